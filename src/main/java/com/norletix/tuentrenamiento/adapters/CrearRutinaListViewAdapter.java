/*
 * Lists exercise names from a cursor and highlights at most one row, chosen by its position.
 * setSelectedIndex stores a cursor position and calls notifyDataSetChanged, which makes the list
 * rebind its visible rows. bindView then gives the row at that position one background color and
 * every other row another. Each row's add icon is tagged with that row's "_id".
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;

public class CrearRutinaListViewAdapter extends CursorAdapter {
    private Context context;
    private Cursor cursor;
    private LayoutInflater inflater;
    private long mId;
    /**
     * Cursor position of the highlighted row; -1 means no row is highlighted.
     */
    private int mSelectedIndex = -1;

    public CrearRutinaListViewAdapter(final Context context, Cursor c, int flags) {
        super(context, c, flags);

        this.context = context;
        this.cursor = c;
    }

    public void setSelectedIndex(int ind) {
        mSelectedIndex = ind;
        notifyDataSetChanged();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.ejerciciospormusculo_row, parent, false);

        ViewHolder holder = new ViewHolder(row);

        row.setTag(holder);

        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder holder = (ViewHolder) view.getTag();

        // mId is overwritten on every bind, so it holds the id of the last row bound; the icon's
        // tag keeps this row's own id.
        mId = cursor.getLong(cursor.getColumnIndex("_id"));


        holder.txtTitle.setText(cursor.getString(cursor
                .getColumnIndex("nombre_ejerciciosinfo")));


        holder.anyadirARutinaIm.setTag(mId);

        holder.anyadirARutinaIm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Both branches set a color because rows are recycled. If index 2 is selected and then 5,
        // the view bound again for position 2 must go back to the plain color.
        if (mSelectedIndex != -1 && cursor.getPosition() == mSelectedIndex) {
            view.setBackgroundResource(R.color.greycloud);
        }
        else {
            view.setBackgroundResource(R.color.platinum);
        }
    }

    static class ViewHolder {
        TextView txtTitle;
        ImageView anyadirARutinaIm;

        public ViewHolder(View base) {

            txtTitle = (TextView) base
                    .findViewById(R.id.ejerciciospormusculo_row_text);

            anyadirARutinaIm = (ImageView) base
                    .findViewById(R.id.ejerciciospormusculo_row_addtorutina_ib);

        }
    }
}
