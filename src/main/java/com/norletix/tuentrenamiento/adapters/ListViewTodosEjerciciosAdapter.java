package com.norletix.tuentrenamiento.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.UIUtils;

/**
 * Adaptador para mostrar la informacion contenida en el cursor en un ListView con secciones en
 * TodosEjercicios.
 */
public class ListViewTodosEjerciciosAdapter extends CursorAdapter {

    private Context context;
    private LayoutInflater inflater;

    private Cursor cursor;

    // Variables necesarias para manejar las secciones
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_SECTIONED_CELL = 1;
    private static final int STATE_REGULAR_CELL = 2;
    /**
     * One [state, series number] pair per cursor row. A value of 0 (STATE_UNKNOWN) means the row
     * has not been worked out yet.
     */
    private int[][] mCellStates;

    private final CharArrayBuffer mBuffer = new CharArrayBuffer(128);

    private SQLControlador mSQLControlador;

    private long mIdEjercicio;
    private Activity mActivity;
    private boolean mMostrarIconos;

    public ListViewTodosEjerciciosAdapter(Context context, Cursor c, int flags, long idEjercicio, Activity activity, boolean mostrarIconos) {
        super(context, c, flags);
        this.context = context;
        this.cursor = c;

        // Por cada fila: tipo de celda y numero de serie
        mCellStates = (cursor == null) ? null : new int[cursor.getCount()][2];

        mSQLControlador = new SQLControlador(context);

        mIdEjercicio = idEjercicio;
        mActivity = activity;
        mMostrarIconos = mostrarIconos;
    }

    /**
     * The cache is rebuilt to match the new cursor's row count, so no state carries over from the
     * previous rows.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);

        // Por cada fila del nuevo cursor: tipo de celda y numero de serie
        mCellStates = (cursor == null) ? null : new int[cursor.getCount()][2];
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.ejerciciostodosentrenos_row, parent, false);

        ListadoTodosEjerciciosViewHolder viewHolder = new ListadoTodosEjerciciosViewHolder(convertView);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        boolean isNewSection = false;

        ListadoTodosEjerciciosViewHolder holder = (ListadoTodosEjerciciosViewHolder) view.getTag();

        int currentPosition = cursor.getPosition();

        // rellenar campos del holder
        holder.dia = cursor.getString(cursor.getColumnIndex("dia_ejerciciosregistros"));

        // Cached rows reuse their header decision and series number, so they don't depend on row
        // currentPosition - 1 having been bound.
        switch (mCellStates[currentPosition][0]) {
            case STATE_SECTIONED_CELL:
                isNewSection = true;
                mCellStates[currentPosition][1] = 1;
                break;
            case STATE_REGULAR_CELL:
                // el número de serie se guardó en la primera visita
                break;
            case STATE_UNKNOWN:
            default:
                if (currentPosition == 0) {
                    isNewSection = true;
                    mCellStates[currentPosition][1] = 1;
                } else { // para el resto de casos, comprobar el dia con el anterior y poner cuantas veces aparece
                    // The cursor is moved to the previous row. It must be restored before the
                    // columns below are read.
                    cursor.moveToPosition(currentPosition - 1);

                    String diaAnterior = cursor.getString(cursor.getColumnIndex("dia_ejerciciosregistros"));
                    // Only the first 10 characters decide the section. Rows that match there share
                    // a section and count 2, 3, and so on, while any difference restarts at 1. The
                    // comparison is case-sensitive, and a string shorter than 10 characters never
                    // matches, so it always starts a new section.
                    if (!holder.dia.regionMatches(0, diaAnterior, 0, 10)) { // se comparan solo los 10 primeros caracteres
                        isNewSection = true;
                        mCellStates[currentPosition][1] = 1;
                    } else {
                        // Se cuentan hacia atrás las filas del mismo día, aunque no se hayan mostrado
                        int serie = 1;
                        while (!cursor.isBeforeFirst() && holder.dia.regionMatches(0, cursor.getString(cursor.getColumnIndex("dia_ejerciciosregistros")), 0, 10)) {
                            serie++;
                            cursor.moveToPrevious();
                        }
                        mCellStates[currentPosition][1] = serie;
                    }
                    // hay que devolver el cursor a su estado de antes.
                    cursor.moveToPosition(currentPosition);
                }
                int newState = isNewSection ? STATE_SECTIONED_CELL : STATE_REGULAR_CELL;
                mCellStates[currentPosition][0] = newState;
                break;
        }

        // Visibility is set in both branches because recycled views keep their last state.
        if (isNewSection) {
            holder.txtSeccion.setText(DateUtils.getReverseString(holder.dia));
            holder.txtSeccion.setVisibility(View.VISIBLE);
        } else {
            holder.txtSeccion.setVisibility(View.GONE);
        }

        // All parts are joined into one string, for example "Serie 3:   12   Rep.   x   " followed
        // by the weight and its unit.
        String registroEjercicio = "Serie " + mCellStates[currentPosition][1] + ":   ";

        // Se decide si es por repeticiones o por tiempo
        if (cursor.getString(cursor.getColumnIndex("repeticiones_ejerciciosregistros")) != null &&
                !cursor.getString(cursor.getColumnIndex("repeticiones_ejerciciosregistros")).isEmpty()) {
            registroEjercicio = registroEjercicio.concat((cursor.getString(cursor.getColumnIndex("repeticiones_ejerciciosregistros")) + "   Rep.   " + "x" + "   "));
        } else {
            // The time column must hold a numeric string here. Long.parseLong throws on null or
            // non-numeric text.
            String aux = UIUtils.obtenerFormatoSegundosMinutos(Long.parseLong(cursor.getString(cursor.getColumnIndex("tiempo_ejerciciosregistros"))), context, 1);
            registroEjercicio = registroEjercicio.concat(aux + "   " + "x" + "   ");
        }

        // Colocamos el peso
        registroEjercicio = registroEjercicio.concat((cursor.getString(cursor.getColumnIndex("peso_ejerciciosregistros")) + " " + context.getString(R.string.magnitudpeso)));

        holder.txtsubTitlepart1.setText(registroEjercicio);

        // Se coloca el texto del comentario si lo hubiera
        String aux = cursor.getString(cursor.getColumnIndex("comentarios_ejerciciosregistros"));
        if (aux != null && !aux.isEmpty()) {
            holder.txtComentario.setText((cursor.getString(cursor.getColumnIndex("comentarios_ejerciciosregistros"))));
            holder.txtComentario.setVisibility(View.VISIBLE);
        } else {
            holder.txtComentario.setVisibility(View.GONE);
        }

        // Setting INVISIBLE alone still reserves space, so the height is also cut to 1.
        // mMostrarIconos is fixed for the whole adapter, so every row gets the same treatment.
        if (!mMostrarIconos) {
            holder.borrarRegistroIb.getLayoutParams().height = 1; // se le baja el alto para que ocupe lo mínimo posible
            holder.borrarRegistroIb.setVisibility(View.INVISIBLE);
        }
    }

    static class ListadoTodosEjerciciosViewHolder {
        TextView txtSeccion;
        String dia;
        TextView txtsubTitlepart1;
        TextView txtsubTitlepart2;
        TextView txtsubTitlepart3;
        TextView txtComentario;
        ImageButton borrarRegistroIb;
        CharArrayBuffer titleBuffer = new CharArrayBuffer(128);

        public ListadoTodosEjerciciosViewHolder(View row) {
            txtSeccion = (TextView) row.findViewById(R.id.listadoTodosEntrenos_seccion_tv);
            txtsubTitlepart1 = (TextView) row.findViewById(R.id.listadoTodosEntrenosPart1_sub_tv);
            txtsubTitlepart2 = (TextView) row.findViewById(R.id.listadoTodosEntrenosPart2_sub_tv);
            txtsubTitlepart3 = (TextView) row.findViewById(R.id.listadoTodosEntrenosPart3_sub_tv);
            txtComentario = (TextView) row.findViewById(R.id.listadoTodosEntrenos_comentario_tv);
            borrarRegistroIb = (ImageButton) row.findViewById(R.id.listadoTodosEntrenos_Ib);
        }
    }
}
