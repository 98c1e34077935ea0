/*
 * Supplies the rows of the navigation drawer list. Each row is inflated from drawer_list_item and
 * given an icon chosen by its position. It also gets the label at that position from the array
 * passed to the constructor, shown in a light Helvetica font loaded once from assets. Positions 0
 * to 7 map to fixed icons and any other position falls back to the logo, so the order of the label
 * array must match the icon order.
 */
package com.fenlevik.bluenationreview.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevik.bluenationreview.R;

public class MenuItemAdapter extends ArrayAdapter<String> {

    private String[] menus;
    private Typeface font;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is and is inflated only when none is given; passing parent
        // with false applies its layout params without attaching the view.
        if (convertView == null) {
        	
            convertView = li.inflate(R.layout.drawer_list_item, parent, false);
        }

            ViewHolder vh = new ViewHolder();
            
            // Choose the appropriate icon
            int iconId;
            switch(position) {
		            case 0:
		            	iconId = R.drawable.latest_icon;
		            	break;
		            case 1:
		            	iconId = R.drawable.breaking_icon;
		            	break;
		            case 2:
		            	iconId = R.drawable.progressives_icon;
		            	break;
		            case 3:
		            	iconId = R.drawable.hillary_icon;
		            	break;
		            case 4:
		            	iconId = R.drawable.missthis_icon;
		            	break;
		            case 5:
		            	iconId = R.drawable.pubenemies_icon;
		            	break;
		            case 6:
		            	iconId = R.drawable.heroes_icon;
		            	break;
		            case 7:
		            	iconId = R.drawable.settings_icon;
		            	break;
		            default:
		            	iconId = R.drawable.bnr_logo;
            }
            vh.image = convertView.findViewById(R.id.iv);
            vh.image.setImageDrawable(getContext().getResources().getDrawable(iconId));
            
            vh.text = convertView.findViewById(R.id.text1);
            vh.text.setTypeface(font);
            // Labels are read straight from the constructor's array, so position must lie within
            // its length.
            vh.text.setText(menus[position]);
            
            // The holder is stored as the row's tag alongside the view it describes.
            convertView.setTag(vh);
        return convertView;
    }

    private final LayoutInflater li;

    public MenuItemAdapter(final Context context, final int resourceId,
            final int textViewResourceId, final String[] objects) {
        super(context, resourceId, textViewResourceId, objects);
        // The inflater is built once from the adapter's context and reused by every getView call.
        li = LayoutInflater.from(getContext());
        // The font is loaded once per adapter instead of once per row, which avoids reading the
        // asset file on every scroll.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/helveticaneue_light.ttf");
        this.menus = objects;
    }

    public class ViewHolder {
        ImageView image;
        TextView text;
    }
}
