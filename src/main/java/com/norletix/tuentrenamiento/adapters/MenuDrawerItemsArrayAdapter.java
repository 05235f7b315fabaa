/*
 * Fills navigation drawer rows from two parallel arrays, giving one title and one icon resource id
 * per position. The row count comes from itemname, and getView inflates a fresh row on every call
 * before setting the title and icon for that position. imgid is read at the same positions as
 * itemname, so it needs at least as many entries.
 */
package com.norletix.tuentrenamiento.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;

public class MenuDrawerItemsArrayAdapter extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;

    public MenuDrawerItemsArrayAdapter(Activity context, String[] itemname, Integer[] imgid) {
        // The item count comes from itemname, and imgid is indexed with the same positions.
        super(context, R.layout.fragment_navigation_drawer_row, itemname);

        this.context = context;
        this.itemname = itemname;
        this.imgid = imgid;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.fragment_navigation_drawer_row, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.navigation_drawer_text_row);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.navigation_drawer_icon_row);

        txtTitle.setText(itemname[position]);

        imageView.setImageResource(imgid[position]);

        return rowView;

    }

    /**
     * Holds the title and icon views found in a drawer row.
     */
    static class ViewHolderMenuDrawer {
        TextView titleTv;
        ImageView iconIv;

        public ViewHolderMenuDrawer (View row) {
            titleTv = (TextView) row.findViewById(R.id.navigation_drawer_text_row);
            iconIv = (ImageView) row.findViewById(R.id.navigation_drawer_icon_row);
        }
    }

}
