package com.fenlevik.bluenationreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerShowsEachMenuWithItsIcon() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        String[] titles = {"Latest", "Breaking", "Progressives", "Hillary",
                "Don't Miss This", "Public Enemies", "Heroes", "Settings"};
        int[] icons = {R.drawable.latest_icon, R.drawable.breaking_icon, R.drawable.progressives_icon,
                R.drawable.hillary_icon, R.drawable.missthis_icon, R.drawable.pubenemies_icon,
                R.drawable.heroes_icon, R.drawable.settings_icon};
        assertEquals(titles.length, drawer.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.text1)).getText().toString());
            ImageView icon = (ImageView) row.findViewById(R.id.iv);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
