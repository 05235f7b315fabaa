/*
 * Shows a history of exercise records as a sectioned list. Consecutive rows with the same exercise
 * name, compared without regard to case, form one group: the first row of each group shows a
 * header, and every row shows its series number within the group. newView inflates the row layout
 * and attaches a view holder. bindView works out each row's header flag and series number once and
 * caches both per position in mCellStates, so that later rebinds of that row reuse them. The cache
 * is sized to the cursor's row count and is rebuilt whenever changeCursor installs a new cursor.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.UIUtils;

/**
 * Adaptador para mostrar la informacion contenida en el cursor en un ListView con secciones en
 * Historico.
 */
public class HistoricoMostrarAdapterLV extends CursorAdapter {

    Context context;
    LayoutInflater inflater;

    Cursor cursor;

    // Variables necesarias para manejar las secciones
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_SECTIONED_CELL = 1;
    private static final int STATE_REGULAR_CELL = 2;
    /**
     * Holds, for each cursor position, the cell state in index 0 and the series number in index 1;
     * new int arrays start at zero, so every row starts as STATE_UNKNOWN until it is first bound.
     */
    private int[][] mCellStates;

    private final CharArrayBuffer mBuffer = new CharArrayBuffer(128);

    public HistoricoMostrarAdapterLV(Context context, Cursor c, int flags) {
        super(context, c, flags);
        this.context = context;
        this.cursor = c;

        // Por cada fila: tipo de celda y numero de serie
        mCellStates = (cursor == null) ? null : new int[cursor.getCount()][2];
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // The positions in the cache refer to rows of the old cursor, so it is replaced with a
        // zeroed array of the new size; otherwise headers and series numbers from the old data
        // would be shown.
        super.changeCursor(cursor);

        // Por cada fila del nuevo cursor: tipo de celda y numero de serie
        mCellStates = (cursor == null) ? null : new int[cursor.getCount()][2];
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.historico_mostrar_seleccion_row, parent, false);

        ListadoTodosEjerciciosViewHolder viewHolder = new ListadoTodosEjerciciosViewHolder(convertView);
        // The holder is stored as the tag so that bindView can reach the row's views without
        // looking them up again.
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        boolean isNewSection = false;
        ListadoTodosEjerciciosViewHolder holder = (ListadoTodosEjerciciosViewHolder) view.getTag();

        // The position is saved before the cursor is moved to read earlier rows, so the cursor can
        // be returned to this row afterwards.
        int currentPosition = cursor.getPosition();

        // Kept on the holder so it can be compared with the names of earlier rows.
        holder.nombreEjercicio = cursor.getString(cursor.getColumnIndex("nombre_ejerciciosinfo"));
        // Once a row's state is cached, its header decision and series number no longer need the
        // previous row, which may not have been bound yet.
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
                } else { // para el resto de casos, comprobar el nombre con el anterior y poner cuantas veces aparece
                    // The cursor leaves the current row here and is moved back to currentPosition
                    // before the fields below are read, because every later getString call reads
                    // whichever row the cursor is on.
                    cursor.moveToPosition(currentPosition - 1);
                    String nombreAnterior = cursor.getString(cursor.getColumnIndex("nombre_ejerciciosinfo"));
                    if (!holder.nombreEjercicio.equalsIgnoreCase(nombreAnterior)) {
                        isNewSection = true;
                        mCellStates[currentPosition][1] = 1;
                    } else {
                        // Se cuentan hacia atrás las filas del mismo ejercicio, aunque no se hayan mostrado
                        int serie = 1;
                        // The loop counts backwards until the name changes or the cursor passes
                        // row 0. For names A, B, B, B at position 3, it matches rows 2 and 1 and
                        // stops at A, so serie goes from 1 to 3.
                        while (!cursor.isBeforeFirst() && holder.nombreEjercicio.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("nombre_ejerciciosinfo")))) {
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

        if (isNewSection) {
            holder.txtSeccion.setText(holder.nombreEjercicio);
            holder.txtSeccion.setVisibility(View.VISIBLE);
        } else {
            // The view may be recycled from a header row, so the header is hidden explicitly.
            holder.txtSeccion.setVisibility(View.GONE);
        }

        holder.txtsubTitlepart1.setText("Serie " + mCellStates[currentPosition][1] + ":");

        // A non-empty repetitions value is shown as a count. Otherwise the integer in the time
        // column is formatted by UIUtils.
        if (cursor.getString(cursor.getColumnIndex("repeticiones_ejerciciosregistros")) != null &&
                !cursor.getString(cursor.getColumnIndex("repeticiones_ejerciciosregistros")).isEmpty()) {
            holder.txtsubTitlepart2.setText((cursor.getString(cursor.getColumnIndex("repeticiones_ejerciciosregistros")) +
                    "   Rep.   " + "x" + "   "));

        } else {
            holder.txtsubTitlepart2.setText(UIUtils.FormatSegungosToString(cursor.getInt(cursor.getColumnIndex("tiempo_ejerciciosregistros"))) +
                    "   " + "x" + "   ");
        }

        holder.txtsubTitlepart3.setText(cursor.getString(cursor.getColumnIndex("peso_ejerciciosregistros")) + " " + context.getString(R.string.magnitudpeso));

        String aux = cursor.getString(cursor.getColumnIndex("comentarios_ejerciciosregistros"));
        // The comment is shown only when it is non-null and non-empty; otherwise it is set to
        // GONE, so a recycled row does not keep a previous comment.
        if (aux != null && !aux.isEmpty()) {
            holder.txtEntrenoComent.setText((cursor.getString(cursor.getColumnIndex("comentarios_ejerciciosregistros"))));
            holder.txtEntrenoComent.setVisibility(View.VISIBLE);
        } else {
            holder.txtEntrenoComent.setVisibility(View.GONE);
        }

    }


    /**
     * Holds the looked-up views of one row plus the exercise name of the row currently bound to
     * it.
     */
    static class ListadoTodosEjerciciosViewHolder {
        TextView txtSeccion;
        String nombreEjercicio;
        TextView txtEntreno;
        TextView txtsubTitlepart1;
        TextView txtsubTitlepart2;
        TextView txtsubTitlepart3;
        TextView txtEntrenoComent;

        public ListadoTodosEjerciciosViewHolder (View row) {
            txtSeccion = (TextView) row.findViewById(R.id.historicomostrar_row_seccion_tv);
            txtsubTitlepart1 = (TextView) row.findViewById(R.id.historicoMostrarPart1_sub_tv);
            txtsubTitlepart2 = (TextView) row.findViewById(R.id.historicoMostrarPart2_sub_tv);
            txtsubTitlepart3 = (TextView) row.findViewById(R.id.historicoMostrarPart3_sub_tv);
            txtEntrenoComent = (TextView) row.findViewById(R.id.historicomostrar_row_entrenocoment_tv);

        }
    }
}
