/*
 * Shows one name per cursor row in a spinner-style list. newView inflates a row layout and stores
 * a holder with its looked-up views as the row's tag. bindView reads that tag back and writes the
 * row's "nombre_ejerciciosareatrab" value into the title, so a recycled row needs no new view
 * lookups.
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

public class AreasdeTrabajoSpinnerAdapter extends CursorAdapter {
    Context context;
    Cursor cursor;
    LayoutInflater inflater;


    public AreasdeTrabajoSpinnerAdapter(Context ctx, Cursor c, int flags) {
        super(ctx, c, flags);
        this.context = ctx;
        this.cursor = c;

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.areadetrabajorow_layout, parent, false);

        ViewHolderEjerciciosAreaTrabajo holder = new ViewHolderEjerciciosAreaTrabajo(row);

        // bindView casts this tag back to the holder, so every row this adapter binds must come
        // from newView.
        row.setTag(holder);

        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderEjerciciosAreaTrabajo holder = (ViewHolderEjerciciosAreaTrabajo) view.getTag();
        // The cursor must include this column, because getColumnIndex gives -1 for a missing one.
        holder.txtTitle.setText(cursor.getString(cursor
                .getColumnIndex("nombre_ejerciciosareatrab")));

    }

    static class ViewHolderEjerciciosAreaTrabajo {
        TextView txtTitle;
        ImageView imageview;

        public ViewHolderEjerciciosAreaTrabajo(View base) {

            txtTitle = (TextView) base
                    .findViewById(R.id.areadetrabajo_nombre_tv);
            imageview = (ImageView) base
                    .findViewById(R.id.areadetrabajo_imagen_im);

        }
    }
}
