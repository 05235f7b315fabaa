/*
 * Backs a RecyclerView that lists a routine's exercises, where rows can be deleted and reordered.
 * A row shows a bold day header when its orden_rutinaejercicios value is 1. Tapping the delete
 * button opens a confirmation dialog that calls onItemDismiss with the row id. Pressing down on
 * that button also starts a drag through OnStartDragListener. onItemMove swaps two records in the
 * database, and onItemDismiss deletes one. Each of them then reloads the routine's full cursor and
 * calls notifyDataSetChanged. Every database step opens its own writable connection and closes it
 * right after.
 */
package com.norletix.tuentrenamiento.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.helpers.ItemTouchHelperAdapter;
import com.norletix.tuentrenamiento.helpers.ItemTouchHelperViewHolder;
import com.norletix.tuentrenamiento.helpers.OnStartDragListener;

public class RutinasModificarMostrarRutinaReclycledViewAdapter extends RecyclerViewCursorAdapter<RutinasModificarMostrarRutinaReclycledViewAdapter.RutinasViewHolder> implements ItemTouchHelperAdapter {

    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_SECTIONED_CELL = 1;
    private static final int STATE_REGULAR_CELL = 2;

    private static final String TAG = RutinasModificarMostrarRutinaReclycledViewAdapter.class.getSimpleName();

    private final CharArrayBuffer mBuffer =  new CharArrayBuffer(128);
    private final Context mContext;


    private final long mIdRutina;
    private final Activity mActivity;
    private final Boolean mMostrarIconos;
    private final OnStartDragListener mDragStartListener;
    private int[] mCellStates;

    private final SQLControlador mSqlControlador;

    public RutinasModificarMostrarRutinaReclycledViewAdapter(Context context,
                                       Activity activity,
                                       Cursor cursor,
                                       long idRutina,
                                       Boolean mostrarIconos,
                                       OnStartDragListener dragStartListener) {
        // The base adapter starts with no cursor. The real cursor is handed to swapCursor only
        // after all final fields are assigned.
        super(null);
        mContext = context;
        mIdRutina = idRutina;
        mActivity = activity;
        mMostrarIconos = mostrarIconos;
        mDragStartListener = dragStartListener;
        mCellStates = cursor == null ? null : new int[cursor.getCount()];
        mSqlControlador = new SQLControlador(context);
        swapCursor(cursor);
    }

    @Override
    public RutinasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rutinasmodificar_mostrarrutinas_row, parent, false);
        // The delete button's word shows only where the button does.
        if (mMostrarIconos) {
            view.findViewById(R.id.rutinasmodificar_remove_row_tv).setVisibility(View.VISIBLE);
        }
        return new RutinasViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final RutinasViewHolder holder, Cursor cursor) {

        String aux;

        // The header comes from the stored order value, not from comparing neighbouring rows, so
        // the cursor is never moved. Example: orders 1, 2, 1 give headers on rows 0 and 2.
        if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("orden_rutinaejercicios"))) == 1) {

            aux = "<b>";
            aux = aux.concat(cursor.getString(cursor.getColumnIndex(
                    "nombre_diasrutinas"))).concat("</b>");
            // The day name is wrapped in bold tags and rendered through Html.fromHtml.
            holder.txtTitleDia.setText(Html.fromHtml(aux));

            holder.txtTitleDia.setVisibility(View.VISIBLE);
        } else {
            holder.txtTitleDia.setVisibility(View.GONE);
        }

        holder.txtidEjercicio.setText(
                cursor.getString(cursor.getColumnIndex(
                        "idejercicio_rutinaejercicios")));

        // Name and execution are joined by two spaces, and the comment below is added only when
        // present; the text goes through Html.fromHtml.
        String rowEJercicio = (cursor.getString(cursor.getColumnIndex(
                "nombre_ejerciciosinfo")) + "  " +
                cursor.getString(cursor.getColumnIndex(
                        "ejecucion_rutinaejercicios")));

        if (cursor.getString(cursor.getColumnIndex(
                "comentario_rutinaejercicios")) != null) {
            rowEJercicio = rowEJercicio.concat("&nbsp;&nbsp;-&nbsp;&nbsp;" +
                    cursor.getString(cursor.getColumnIndex(
                            "comentario_rutinaejercicios")));
        }

        holder.txtTitle.setText(Html.fromHtml(rowEJercicio));

        // Stores the row's _id as a string on the button, so the click listener can recover the
        // record to delete.
        holder.borrarRowRutina.setTag(
                cursor.getString(cursor.getColumnIndex("_id")));
        holder.borrarRowRutina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long idABorrar = Long.parseLong(view.getTag().toString());
                mostrarAlertDialog(idABorrar);
            }
        });

        // With icons off, the button is invisible and squeezed to 1 pixel high so it takes almost
        // no space.
        if (!mMostrarIconos) {
            holder.borrarRowRutina.getLayoutParams().height = 1;
            holder.borrarRowRutina.setVisibility(View.INVISIBLE);
        }

        holder.borrarRowRutina.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the delete button starts the drag. Returning false leaves the event
                // unconsumed, so the button's click listener can still receive the tap.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }
    public void mostrarAlertDialog(final long idBorrar) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setTitle("Borrar Registro Seleccionado")
                .setMessage("¿Deseas borrar el registro seleccionado?")
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // NO_POSITION is passed because the dialog knows only the record id;
                        // onItemDismiss works from itemId alone.
                        onItemDismiss(RecyclerView.NO_POSITION, idBorrar);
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

    // BORRADO DE EJERCICIO SELECCIONADO

    public void borrarRegistroDeEntreno(long idBorrar, boolean ordenIgual1) {

        int numRows;

        // An id of 0 skips the database. Only a positive row count shows the toast. This method
        // does not reload the list; onItemDismiss does that afterwards.
        if (idBorrar != 0) {
            final SQLiteDatabase db = mSqlControlador.abrirBaseDeDatosEscritura();
            numRows = mSqlControlador.borrarEjercicioEnRutina(db, idBorrar, mIdRutina, ordenIgual1);
            mSqlControlador.cerrarBaseDeDatos(db);

            if (numRows > 0) {
                Toast.makeText(mContext, "Registro borrado", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks SQLControlador to swap the two records, identified by row id, within this routine,
     * using a writable connection opened and closed here.
     */
    public void moverRegistroDeEntreno(long idFromPosition, long idToPosition) {

        final SQLiteDatabase db = mSqlControlador.abrirBaseDeDatosEscritura();
        mSqlControlador.swapEjercicioEnRutina(db, idFromPosition, idToPosition, mIdRutina);
        mSqlControlador.cerrarBaseDeDatos(db);
    }

  @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adapter positions are turned into record ids through getItemId, so the swap acts on
        // database rows. The whole cursor is then reloaded rather than a single moved item being
        // signalled, and the move is always reported as handled.
        moverRegistroDeEntreno(getItemId(fromPosition), getItemId(toPosition));
        changeCursor(mSqlControlador.obtenerEjerciciosEnRutina(mIdRutina));
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void onItemDismiss(int position, long itemId) {

        int nOrden;
        boolean ordenIgual1;

        final SQLiteDatabase db = mSqlControlador.abrirBaseDeDatosEscritura();
        // The order number is read in its own connection before the delete, because it decides the
        // flag passed to the delete.
        nOrden = mSqlControlador.obtenerNumeroOrden(db, itemId);
        mSqlControlador.cerrarBaseDeDatos(db);

        // The flag is true only when the record's order is 1. For example, order 1 gives true and
        // order 3 gives false.
        if (nOrden != 1) {
            ordenIgual1 = false;
            borrarRegistroDeEntreno(itemId, ordenIgual1);
        } else {
            ordenIgual1 = true;
            borrarRegistroDeEntreno(itemId, ordenIgual1);
        }

        // The cursor is reloaded and the list refreshed even when no row was deleted.
        changeCursor(mSqlControlador.obtenerEjerciciosEnRutina(mIdRutina));
        notifyDataSetChanged();
    }


    public static class RutinasViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {
        TextView txtTitle;
        LinearLayout lyLayout;
        TextView txtTitleDia;
        TextView txtidEjercicio;
        ImageButton borrarRowRutina;

        RutinasViewHolder(View row) {
            super(row);
            this.txtTitle = (TextView) row.findViewById(R.id.rutinasmodificar_rutinaejercicio_tv);
            this.lyLayout = (LinearLayout) row.findViewById(R.id.rutinasejerciciosmostrar_ly);
            this.txtTitleDia = (TextView) row.findViewById(R.id.rutinasmodificar_dia_tv);
            this.txtidEjercicio =
                    (TextView) row.findViewById(R.id.rutinasmodificar_idEjercicio_tv);
            this.borrarRowRutina =
                    (ImageButton) row.findViewById(R.id.rutinasmodificar_remove_row_Ib);
        }

        @Override
        public void onItemSelected() {
            // A row being dragged or swiped is highlighted in light grey.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // This removes the highlight rather than restoring a background from the layout.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
