/*
 * Shows the exercises of one routine in a list, grouped by day: a bold day name appears above the
 * first row of each day, followed by the exercise name, its execution and an optional comment.
 * mCellStates caches whether each row needs a day header, and changeCursor rebuilds it at the new
 * cursor's size. bindView works out a header by moving the cursor to the row before and back
 * again. Each row's delete button shows a confirmation dialog; on accept, borrarRegistroDeEntreno
 * deletes the record through SQLControlador, reloads the routine's cursor and refreshes the list.
 */
package com.norletix.tuentrenamiento.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.R;

import java.util.HashMap;
import java.util.Map;

public class RutinaMostrarAdapterLV extends CursorAdapter {

    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_SECTIONED_CELL = 1;
    private static final int STATE_REGULAR_CELL = 2;
    /**
     * Maps a list position to the position passed on to the base adapter; getItemId, getItem and
     * getView all read it through getSwappedPositionIfExists.
     */
    private Map<Integer, Integer> swappedPositions = new HashMap<Integer, Integer>();

    LayoutInflater inflater;
    Context context;
    Cursor cursor;
    /**
     * Holds one entry per cursor row: 0 means not yet decided, otherwise STATE_SECTIONED_CELL or
     * STATE_REGULAR_CELL, so each row's header is worked out only once.
     */
    private int[] mCellStates;
    private final CharArrayBuffer mBuffer = new CharArrayBuffer(128);
    long mIdRutina;
    private SQLControlador mSqlControlador;
    Activity mActivity;
    boolean mMostrarIconos;

    public RutinaMostrarAdapterLV(Context context, Cursor c, int flags, long idRutina, Activity activity,
                                  boolean mostrarIconos) {
        super(context, c, flags);
        this.context = context;
        this.cursor = c;
        mIdRutina = idRutina;
        mActivity = activity;
        mMostrarIconos = mostrarIconos;
        // The array starts as all zeros, so every row is undecided until it is first bound.
        mCellStates = cursor == null ? null : new int[cursor.getCount()];
        mSqlControlador = new SQLControlador(context);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Rebuilt on every cursor swap because row count and order can change after a reload;
        // stale entries would show headers on the wrong rows or index past the array.
        mCellStates = cursor == null ? null : new int[cursor.getCount()];
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View itemView = inflater.inflate(R.layout.rutinasmodificar_mostrarrutinas_row, parent, false);
        // The holder keeps the findViewById results with the row view, so bindView only reads
        // fields from the tag.
        RutinaMostrarViewHolder viewHolder = new RutinaMostrarViewHolder(itemView);
        itemView.setTag(viewHolder);
        return itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final RutinaMostrarViewHolder holder = (RutinaMostrarViewHolder) view.getTag();
        boolean needSeparator = false;
        String aux;

        // The cursor's current position doubles as the index into mCellStates.
        final int position = cursor.getPosition();
        switch (mCellStates[position]) {
            case STATE_SECTIONED_CELL:
                needSeparator = true;
                break;
            case STATE_REGULAR_CELL:
                needSeparator = false;
                break;
            default:
                // The first row always starts a day. Example with day ids 1, 1, 2: row 0 gets a
                // header, row 1 compares 1 with 1 and gets none, row 2 compares 1 with 2 and gets
                // one.
                if (position == 0) {
                    needSeparator = true;
                    mCellStates[position] = STATE_SECTIONED_CELL;
                } else {
                    // Steps back to read the previous row's day. The move back on the next line is
                    // required because every later read in this method expects the current row.
                    cursor.moveToPosition(position - 1);
                    // The day id is read as a string and parsed, so a non-numeric value throws
                    // NumberFormatException.
                    int dia = Integer.parseInt(cursor.getString(
                            cursor.getColumnIndex("iddia_rutinaejercicios")));
                    cursor.moveToPosition(position);
                    if (dia != Integer.parseInt(cursor.getString(
                            cursor.getColumnIndex("iddia_rutinaejercicios")))) {
                        needSeparator = true;
                    }
                }

                mCellStates[position] = needSeparator ? STATE_SECTIONED_CELL : STATE_REGULAR_CELL;
        }

        if (needSeparator) {
            // The day name is wrapped in bold tags and rendered through Html.fromHtml.
            aux = "<b>";
            aux = aux.concat(cursor.getString(cursor.getColumnIndex(
                    "nombre_diasrutinas"))).concat("</b>");
            holder.txtTitleDia.setText(Html.fromHtml(aux));
            holder.txtTitleDia.setVisibility(View.VISIBLE);
        } else {
            holder.txtTitleDia.setVisibility(View.GONE);
        }

        holder.txtidEjercicio.setText(
                cursor.getString(cursor.getColumnIndex(
                        "idejercicio_rutinaejercicios")));

        // Name and execution are joined by two spaces; a null value in either column is
        // concatenated as the text "null".
        String rowEJercicio = (cursor.getString(cursor.getColumnIndex(
                "nombre_ejerciciosinfo")) + "  " +
                cursor.getString(cursor.getColumnIndex(
                        "ejecucion_rutinaejercicios")));

        // The comment is appended only when it is not null. The text goes through Html.fromHtml,
        // so the separator is written with &nbsp; entities.
        if (cursor.getString(cursor.getColumnIndex(
                "comentario_rutinaejercicios")) != null) {
            rowEJercicio = rowEJercicio.concat("&nbsp;&nbsp;-&nbsp;&nbsp;" +
                    cursor.getString(cursor.getColumnIndex(
                            "comentario_rutinaejercicios")));
        }

        holder.txtTitle.setText(Html.fromHtml(rowEJercicio));
        // The row's _id goes on the button tag so the listener can tell which record to delete.
        // The listener is set again on each bind because row views are reused for other rows.
        holder.borrarRowRutina.setTag(
                cursor.getString(cursor.getColumnIndex("_id")));
        holder.borrarRowRutina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long idABorrar = Long.parseLong(view.getTag().toString());
                mostrarAlertDialog(idABorrar);
            }
        });

        // With icons off, the button is made invisible and its height forced to 1 pixel, since
        // INVISIBLE on its own still keeps its layout space.
        if (!mMostrarIconos) {
            holder.borrarRowRutina.getLayoutParams().height = 1;
            holder.borrarRowRutina.setVisibility(View.INVISIBLE);
        }
    }

    private int getSwappedPositionIfExists(int source) {
        // Returns the mapped position when source is a key, otherwise source unchanged.
        return swappedPositions.containsKey(source) ? swappedPositions.get(source) : source;
    }

    @Override
    public long getItemId(int position) {
        position = getSwappedPositionIfExists(position);
        return super.getItemId(position);
    }

    @Override
    public Object getItem(int position) {
        position = getSwappedPositionIfExists(position);
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        position = getSwappedPositionIfExists(position);
        return super.getView(position, convertView, parent);
    }

    public void mostrarAlertDialog(final long idBorrar) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        // Back and outside touches do not close the dialog. Aceptar runs the delete, while the
        // negative button only cancels.
        alertDialogBuilder.setTitle("Borrar Registro Seleccionado")
                .setMessage("¿Deseas borrar el registro seleccionado?")
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        borrarRegistroDeEntreno(idBorrar);
                    }
                })
                .setNegativeButton("Cancerlar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

// BOTON BORRAR DEL ALERT DIALOG

    public void borrarRegistroDeEntreno(long idBorrar) {

        int numRows;

        // An id of 0 is skipped and no database work is done.
        if (idBorrar != 0) {
            // A writable database is opened for this one delete and closed straight after it. The
            // false argument is passed to borrarEjercicioEnRutina.
            final SQLiteDatabase db = mSqlControlador.abrirBaseDeDatosEscritura();
            numRows = mSqlControlador.borrarEjercicioEnRutina(db, idBorrar, mIdRutina, false);
            mSqlControlador.cerrarBaseDeDatos(db);

            // Any result other than -1 counts as success. The routine's exercises are then
            // reloaded, which also resets mCellStates through changeCursor.
            if (numRows != -1) {
                Toast.makeText(context, "Registro borrado", Toast.LENGTH_SHORT).show();
                changeCursor(mSqlControlador.obtenerEjerciciosEnRutina(mIdRutina));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches the row's child views. It is built once per inflated row in newView and read back
     * from the view tag.
     */
    static class RutinaMostrarViewHolder {

        TextView txtTitle;
        LinearLayout lyLayout;
        TextView txtTitleDia;
        TextView txtidEjercicio;
        ImageButton borrarRowRutina;

        public RutinaMostrarViewHolder(View row) {

            txtTitle = (TextView) row.findViewById(R.id.rutinasmodificar_rutinaejercicio_tv);
            lyLayout = (LinearLayout) row.findViewById(R.id.rutinasejerciciosmostrar_ly);
            txtTitleDia = (TextView) row.findViewById(R.id.rutinasmodificar_dia_tv);
            txtidEjercicio = (TextView) row.findViewById(R.id.rutinasmodificar_idEjercicio_tv);
            borrarRowRutina = (ImageButton) row.findViewById(R.id.rutinasmodificar_remove_row_Ib);

        }
    }

}
