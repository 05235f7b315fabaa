/*
 * Lists the exercises of a cursor, each with an icon that starts adding that exercise to a
 * routine. newView inflates the row and caches its views in a holder tag. bindView sets the name
 * and tags the icon with the row's "_id". On a click, the listener reads the id back from the
 * clicked icon and hands it, with the key "EJERCICIOSRUTINASAGREGAR", to the host context. That
 * context must implement EjerciciosPorMusculo.OnItemSelectedEjerciciosPorMusculo, or the cast
 * fails on click.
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

import com.norletix.tuentrenamiento.EjerciciosPorMusculo;
import com.norletix.tuentrenamiento.R;

public class EjerciciosPorMusculoAdapter extends CursorAdapter {
    private Context context;
    private Cursor cursor;
    private LayoutInflater inflater;
    private long mId;

    public EjerciciosPorMusculoAdapter(final Context context, Cursor c, int flags) {
        super(context, c, flags);

        this.context = context;
        this.cursor = c;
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

        // mId is shared by all rows and ends up holding the id of the last row bound, which is why
        // the click reads the tag instead.
        mId = cursor.getLong(cursor.getColumnIndex("_id"));


        holder.txtTitle.setText(cursor.getString(cursor
                .getColumnIndex("nombre_ejerciciosinfo")));


        // The long is boxed to a Long here, which matches the (Long) cast in onClick.
        holder.anyadirARutinaIm.setTag(mId);

        holder.anyadirARutinaIm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The context is the host activity: it opens the add-to-routine screen for this row.
                ((EjerciciosPorMusculo.OnItemSelectedEjerciciosPorMusculo) context)
                        .onRssItemSelected((Long) v.getTag(), "EJERCICIOSRUTINASAGREGAR");
            }
        });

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
