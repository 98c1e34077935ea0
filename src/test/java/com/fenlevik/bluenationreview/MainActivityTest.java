/*
 * Builds MainActivity under Robolectric and checks that its drawer holds eight rows, each showing
 * the menu_titles entry and the icon at the same position.
 */
package com.fenlevik.bluenationreview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerShowsEachMenuWithItsIcon() {
        ListView drawer = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.left_drawer);
        String[] titles = drawer.getResources().getStringArray(R.array.menu_titles);
        int[] icons = {R.drawable.latest_icon, R.drawable.breaking_icon, R.drawable.progressives_icon,
                R.drawable.hillary_icon, R.drawable.missthis_icon, R.drawable.pubenemies_icon,
                R.drawable.heroes_icon, R.drawable.settings_icon};
        assertEquals(8, drawer.getCount());
        View row = null;
        for (int i = 0; i < 8; i++) {
            // Passing the previous row back as convertView means a recycling adapter must reset
            // both text and icon for every position.
            row = drawer.getAdapter().getView(i, row, drawer);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.text1)).getText().toString());
            // getCreatedFromResId compares the drawable's source resource id, not its pixels.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        }
    }
}
