/*
 * Lists routines from a cursor with a radio button on each row, checking the row whose _id equals
 * the routine id stored in shared preferences. The constructor reads that id once into
 * mRutinaUtilizando. Clicking a radio button saves that row's id to preferences and to the field,
 * then calls notifyDataSetChanged so the visible rows rebind against the new id and only the
 * chosen one stays checked.
 */
package com.norletix.tuentrenamiento.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;

public class ListViewRutinasAdapter extends CursorAdapter {

    Context context;
    LayoutInflater inflater;
    Cursor cursor;

    /**
     * Holds the id of the selected routine; the constructor replaces the -1 with the stored
     * preference.
     */
    long mRutinaUtilizando = -1;
    Activity mActivity;

    public ListViewRutinasAdapter(Context context, Cursor c, int flags, Activity activity) {
        super(context, c, flags);
        this.context = context;
        this.cursor = c;
        mActivity = activity;
        mRutinaUtilizando = SharedPreferencesHelper.obtenerPrerenciaLong(activity, R.string.rutina_en_curso, R.string.rutina_en_curso_default);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.rutinas_formato_fila_lv, parent, false);

        RutinasViewHolder viewHolder = new RutinasViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        RutinasViewHolder holder = (RutinasViewHolder) view.getTag();
        holder.txtTitle.setText(cursor.getString(cursor.getColumnIndex("nombre_rutinas")));
        // The row id is kept on the button because the click happens later, when the cursor may be
        // on another row; the listener reads the id from the tag instead.
        holder.rbSeleccion.setTag(cursor.getLong(cursor.getColumnIndex("_id")));
        // The checked state is set on every bind, so a recycled row never keeps a check from
        // another routine.
        holder.rbSeleccion.setChecked(mRutinaUtilizando == (cursor.getLong(cursor.getColumnIndex("_id"))));


        holder.rbSeleccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRutinaUtilizando = (Long) v.getTag();
                SharedPreferencesHelper.guardarPreferenciaLong(mActivity, R.string.rutina_en_curso, mRutinaUtilizando);
                // Rebinding all visible rows clears the check from the previously selected
                // routine.
                notifyDataSetChanged();
                Toast.makeText(context, context.getString(R.string.rutina_seleccionada), Toast.LENGTH_SHORT).show();
            }
        });

    }

    static class RutinasViewHolder {
        TextView txtTitle;
        RadioButton rbSeleccion;

        public RutinasViewHolder (View row) {
            txtTitle = (TextView) row.findViewById(R.id.rutinas_nombre_tv);
            rbSeleccion = (RadioButton) row.findViewById(R.id.rutinas_nombre_rb);
        }
    }

}
