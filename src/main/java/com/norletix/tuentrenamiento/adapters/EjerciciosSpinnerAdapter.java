/*
 * Shows the "nombre_ejerciciosareatrab" value of each cursor row in a spinner row layout. newView
 * inflates the layout for each new view and keeps its text view in a holder set as the tag.
 * bindView reads the holder back and writes the current row's name, so recycled views skip the
 * lookup.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;

public class EjerciciosSpinnerAdapter extends CursorAdapter {

    Context context;
    Cursor cursor;
    LayoutInflater inflater;


    public EjerciciosSpinnerAdapter(Context ctx, Cursor c, int flags) {
        super(ctx, c, flags);
        this.context = ctx;
        this.cursor = c;

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.ejercicios_spinner_layout, parent, false);

        RutinasViewHolder holder = new RutinasViewHolder(row);

        row.setTag(holder);

        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // This cast only works for views made by newView, which is the one place the holder tag is
        // set.
        RutinasViewHolder holder = (RutinasViewHolder) view.getTag();
        holder.txtTitle.setText(cursor.getString(cursor
                .getColumnIndex("nombre_ejerciciosareatrab")));

    }

   static class RutinasViewHolder {
        TextView txtTitle;

        public RutinasViewHolder(View base) {

            txtTitle = (TextView) base
                    .findViewById(R.id.ejercicios_nombre_tv);

        }

    }
}
