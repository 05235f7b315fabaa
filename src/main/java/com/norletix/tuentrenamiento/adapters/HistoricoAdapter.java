/*
 * Lists training history records: each row shows the routine name, the routine day name, the
 * record's date and a strip of work-area icons. bindView reads the names and ids from the current
 * row. It then runs a second query through SQLControlador with the routine id, day id and raw date
 * to get that record's work areas. Each area's "imagen_ejerciciosareatrab" name becomes a drawable
 * through UIUtils and the activity. That per-row cursor is opened and closed within each bind.
 */
package com.norletix.tuentrenamiento.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.UIUtils;

public class HistoricoAdapter extends CursorAdapter {

    Context context;
    Cursor cursor;
    LayoutInflater inflater;
    Activity mActivity;
    SQLControlador mSQLControlador;

    public HistoricoAdapter(Context ctx, Activity actividad, Cursor c, int flags) {
        super(ctx, c, flags);

        this.context = ctx;
        this.cursor = c;
        mActivity = actividad;
        mSQLControlador = new SQLControlador(ctx);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.historico_row_layout, parent, false);

        HistoricoViewHolder holder = new HistoricoViewHolder(row);

        row.setTag(holder);

        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        HistoricoViewHolder holder = (HistoricoViewHolder) view.getTag();

        //Nombre de dia de rutina (diasrutinas) y nombre de rutina ( Rutinas);
        String diaNombre = cursor.getString(cursor.getColumnIndex("nombre_diasrutinas"));
        String rutinaNombre = cursor.getString(cursor.getColumnIndex("nombre_rutinas"));


        //Nombre de rutina X
        holder.rutinaTv.setText((rutinaNombre != null && !rutinaNombre.isEmpty()) ? rutinaNombre : "Sin rutina seleccionada");

        //Nombre del dia de rutina
        holder.diaDescricpionTv.setText((diaNombre != null && !diaNombre.isEmpty()) ? diaNombre : "Sin día seleccionado");

        //fecha ( dia )
        holder.fechaTv.setText(DateUtils.getReverseString(cursor.getString(cursor.getColumnIndex("dia_ejerciciosregistros"))));


        String aux = cursor.getString(cursor.getColumnIndex("iddiasrutinas_ejerciciosregistros"));
        // A null or empty id becomes 0 and is still passed to the query; any other text must parse
        // as a long.
        long idDia = (aux != null  && !aux.isEmpty() ) ? Long.parseLong(cursor.getString(cursor.getColumnIndex("iddiasrutinas_ejerciciosregistros"))) : 0;

        aux = cursor.getString(cursor.getColumnIndex("idrutina_ejerciciosregistros"));
        long idRutina = (aux != null  && !aux.isEmpty() ) ? Long.parseLong(cursor.getString(cursor.getColumnIndex("idrutina_ejerciciosregistros"))) : 0;

        // The raw stored date, not the reversed display text, is the query key.
        aux =  cursor.getString(cursor.getColumnIndex("dia_ejerciciosregistros"));

        Cursor c =  mSQLControlador.obtenerHistoricoNombreAreasTrabajo(idRutina, idDia, aux);

        // The icons are built on every bind, so a recycled row drops those of the record it showed
        // before.
        holder.layoutImagenes.removeAllViews();
            if (c.getCount() > 0) {

                //bucle y cargamos las imagenes a dinamic Drawables

                c.moveToPosition(-1);
                while (c.moveToNext()) {

                    ImageView icono = new ImageView(context);

                    aux = c.getString(c.getColumnIndex("imagen_ejerciciosareatrab"));
                    Drawable del = UIUtils.obtenerDrawableFromDrawFolder(aux, mActivity);
                    icono.setImageDrawable(del);
                    // The icon is added before its size is set because getLayoutParams returns
                    // null until the view has a parent; addView gives it the LinearLayout's
                    // default params.
                    holder.layoutImagenes.addView(icono);

                    //pixels
                    float scale = context.getResources().getDisplayMetrics().density;
                    int imageSizeDp = 30;
                    // Converts dp to pixels with rounding: at density 2.0, 30 dp is 30 * 2.0 + 0.5
                    // = 60.5, truncated to 60 px.
                    int imageSizePixel = (int) (imageSizeDp * scale + 0.5f);
                    icono.getLayoutParams().width = imageSizePixel;
                    icono.getLayoutParams().height = imageSizePixel;

                    //set margin

                    int marginDP = 5;
                    // At density 2.0 this gives 10 px of left margin before each icon.
                    int marginPixel = (int) (marginDP * scale + 0.5f);

                    //px
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(icono.getLayoutParams());
                    params.setMargins(marginPixel, 0, 0, 0);
                    icono.setLayoutParams(params);

                }


            }
            // The cursor is closed whether or not it had rows, which releases the cursor opened by
            // this bind.
            c.close();


    }

    static class HistoricoViewHolder  {
        TextView fechaTv;
        TextView diaDescricpionTv;
        TextView rutinaTv;
        LinearLayout layoutImagenes;

        public HistoricoViewHolder(View base) {

            fechaTv = (TextView) base.findViewById(R.id.historico_fecha_tv);
            diaDescricpionTv = (TextView) base.findViewById(R.id.historico_dia_tv);
            rutinaTv = (TextView) base.findViewById(R.id.historico_rutina_tv);
            layoutImagenes = (LinearLayout) base.findViewById(R.id.historico_imagenes_ly);
        }

    }
}
