/*
 * Shows the exercises of a predefined routine as a read-only list, grouped by day with the day
 * name above the first row of each day. It uses the same row layout and the same cached header
 * decision as the editable routine list, but reads the rutinasdefinidasejercicios columns. Text is
 * set as plain strings, and rows have no delete control.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norletix.tuentrenamiento.R;

public class RutinaPredMostrarAdapterLV extends CursorAdapter {

    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_SECTIONED_CELL = 1;
    private static final int STATE_REGULAR_CELL = 2;

    LayoutInflater inflater;
    Context context;
    Cursor cursor;
    /**
     * Holds one entry per cursor row: 0 means undecided, 1 means the row shows a day header, 2
     * means it does not. The decision is computed once and reused on later binds.
     */
    private int[] mCellStates;
    private final CharArrayBuffer mBuffer =  new CharArrayBuffer(128);


    int mDia = -1;


    public RutinaPredMostrarAdapterLV(Context context, Cursor c, int flags ) {
        super(context, c, flags);
        this.context = context;
        this.cursor = c;
        // Sized to the cursor's row count and all zeros at first. A null cursor leaves it null.
        mCellStates = cursor == null ? null : new int[cursor.getCount()];
    }
    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Rebuilt for the new cursor so its length and cached decisions match the new rows.
        mCellStates = cursor == null ? null : new int[cursor.getCount()];
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = inflater.inflate(R.layout.rutinasmodificar_mostrarrutinas_row, parent, false);
        RutinaPredMostrarViewHolder viewHolder = new RutinaPredMostrarViewHolder(itemView);
        itemView.setTag(viewHolder);
        return itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final RutinaPredMostrarViewHolder holder = (RutinaPredMostrarViewHolder) view.getTag();
        boolean needSeparator = false;

        // The cursor position is the index into mCellStates.
        final int position = cursor.getPosition();
        switch (mCellStates[position]) {
            case STATE_SECTIONED_CELL:
                needSeparator = true;
                break;
            case STATE_REGULAR_CELL:
                needSeparator = false;
                break;
            default:
                // Row 0 always gets a header. Any other row gets one when its day id differs from
                // the row above. Example: day ids 3, 3, 4 give a header, none, a header.
                if (position == 0) {
                    needSeparator = true;
                    mCellStates[position] = STATE_SECTIONED_CELL;
                } else {
                    // The cursor is moved back to the current row right after reading the previous
                    // day, because the rest of the method reads the current row.
                    cursor.moveToPosition(position - 1);
                    int dia = Integer.parseInt(cursor.getString(
                            cursor.getColumnIndex("iddia_rutinasdefinidasejercicios")));
                    cursor.moveToPosition(position);
                    if (dia != Integer.parseInt(cursor.getString(
                            cursor.getColumnIndex("iddia_rutinasdefinidasejercicios")))) {
                        needSeparator = true;
                    }
                }
                // Stores the decision so this row is not compared again.
                mCellStates[position] = needSeparator ? STATE_SECTIONED_CELL : STATE_REGULAR_CELL;
        }

        if (needSeparator) {
            // The day name is set as plain text, with no bold markup here.
            holder.txtTitleDia.setText(cursor.getString(
                    cursor.getColumnIndex("nombre_diasrutinas")));
            holder.txtTitleDia.setVisibility(View.VISIBLE);
        } else {
            holder.txtTitleDia.setVisibility(View.GONE);
        }

        holder.txtidEjercicio.setText(cursor.getString(
                cursor.getColumnIndex("idejercicio_rutinasdefinidasejercicios")));

        // Joins exercise name and execution with two spaces. A null column becomes the text "null"
        // through string concatenation.
        String rowEJercicio = (cursor.getString(cursor.getColumnIndex(
                "nombre_ejerciciosinfo")) + "  " +
                cursor.getString(cursor.getColumnIndex(
                        "ejecucion_rutinasdefinidasejercicios")));

        holder.txtTitle.setText(rowEJercicio);
    }

    /**
     * Caches the four views of a row, looked up once in newView and reached again through the view
     * tag.
     */
    static class RutinaPredMostrarViewHolder{


        TextView txtTitle;
        LinearLayout lyLayout;
        TextView txtTitleDia;
        TextView txtidEjercicio;


        public RutinaPredMostrarViewHolder (View row){

            txtTitle = (TextView) row.findViewById(R.id.rutinasmodificar_rutinaejercicio_tv);
            lyLayout = (LinearLayout) row.findViewById(R.id.rutinasejerciciosmostrar_ly);
            txtTitleDia = (TextView) row.findViewById(R.id.rutinasmodificar_dia_tv);
            txtidEjercicio = (TextView) row.findViewById(R.id.rutinasmodificar_idEjercicio_tv);
        }
    }
}
