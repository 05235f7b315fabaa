/*
 * Shows one training session in detail: a header with date, routine and day, a row of work-area
 * icons, and the list of recorded exercises. The routine id and date arrive as arguments under _ID
 * and FECHA, and the date is converted with DateUtils.getOriginalString before it is used in the
 * queries. The first detail cursor feeds the header and icons; then mActualizaLvRun closes it and
 * loads a fresh one for the list. The same runnable reloads the list after a long press and a
 * confirmed delete of one exercise record.
 */
package com.norletix.tuentrenamiento;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.UIUtils;
import com.norletix.tuentrenamiento.adapters.HistoricoMostrarAdapterLV;

public class HistoricoMostrarSeleccion extends Fragment implements AdapterView.OnItemLongClickListener {
    private ListView mLista;
    private Context mContexto;
    private HistoricoMostrarAdapterLV mAdapter;
    private SQLControlador mSQLControlador;
    private LinearLayout mLayoutIconos;
    private Cursor mCursor;
    /**
     * Row id of the exercise record picked by a long press; the value 0 counts as no selection.
     */
    private long idEjercicioEnRutina;
    /**
     * Taken from _ID. The value 0 marks a session trained without a routine and switches the
     * header to fixed text.
     */
    private long mIdRutina;
    /**
     * Stored-format date used as a query key; it is shown to the user only after
     * DateUtils.getReverseString.
     */
    private String mFechaEntreno;

    TextView mFechaTv;
    TextView mDiaTv;
    TextView mRutinaTv;

    /**
     * Closes mCursor before replacing it, so it must not run until mCursor has been assigned.
     */
    private Runnable mActualizaLvRun;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        rootView =  inflater.inflate(R.layout.historicomostrarseleccion_layout, container, false);

        mContexto = this.getActivity().getApplicationContext();

        mFechaTv = (TextView) rootView.findViewById(R.id.historicomostrar_fecha_tv);
        mDiaTv = (TextView) rootView.findViewById(R.id.historicomostrar_dia_tv);
        mRutinaTv = (TextView) rootView.findViewById(R.id.historicomostrar_rutina_tv);
        mLayoutIconos = (LinearLayout) rootView.findViewById(R.id.historicomostrarseleccion_iconos_layout);

        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        // getArguments must return a bundle here, because it is dereferenced without a check.
        mIdRutina = bundle.getLong("_ID");
        mFechaEntreno = DateUtils.getOriginalString(bundle.getString("FECHA"));

        mSQLControlador = new SQLControlador(mContexto);
        mLista = (ListView) rootView.findViewById(R.id.historicomostrar_lv);

        mActualizaLvRun = new Runnable() {
            @Override
            public void run() {
                // The previous cursor is closed before the new detail query runs, and the list
                // then receives a new adapter around the fresh cursor.
                mCursor.close();
                mCursor = mSQLControlador.obtenerHistoricoEjerciciosDetalle(mIdRutina, mFechaEntreno);
                mAdapter = new HistoricoMostrarAdapterLV(mContexto, mCursor, 1);
                mLista.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                mLista.invalidateViews();
                mLista.refreshDrawableState();
            }
        };

        mLista.setOnItemLongClickListener(this);

        // The header and mostrarIconos both read this first cursor. They must run before
        // actualizaListView, which closes and replaces mCursor; called on the UI thread,
        // runOnUiThread runs the refresh immediately.
        mCursor = mSQLControlador.obtenerHistoricoEjerciciosDetalle(mIdRutina, mFechaEntreno);

        mFechaTv.setText(DateUtils.getReverseString(mFechaEntreno));
        // Routine and day names are read from the cursor only when a routine id exists.
        if(mIdRutina != 0) {
            mRutinaTv.setText(mCursor.getString(mCursor.getColumnIndex("nombre_rutinas")));
            mDiaTv.setText(mCursor.getString(mCursor.getColumnIndex("nombre_diasrutinas")));
        } else {
            mRutinaTv.setText("Entrenaste sin Rutina");
            mDiaTv.setText("...");
        }

        mostrarIconos();

        actualizaListView();

        return  rootView;
    }

    /**
     * Reads routine id, day id and date from the current row of mCursor and adds one icon for each
     * work area returned by obtenerHistoricoNombreAreasTrabajo.
     */
    private void mostrarIconos() {
        long idDia;
        long idRutina;

        // The ids are read as strings so that a null or empty column becomes 0 instead of reaching
        // Long.parseLong; any other non-numeric text would still throw NumberFormatException.
        String aux = mCursor.getString(mCursor.getColumnIndex("iddiasrutinas_ejerciciosregistros"));
        if (aux != null && !aux.isEmpty())
            idDia = Long.parseLong(mCursor.getString(mCursor.getColumnIndex("iddiasrutinas_ejerciciosregistros")));
        else
            idDia = 0;

        aux = mCursor.getString(mCursor.getColumnIndex("idrutina_ejerciciosregistros"));
        if (aux != null && !aux.isEmpty())
            idRutina = Long.parseLong(mCursor.getString(mCursor.getColumnIndex("idrutina_ejerciciosregistros")));
        else
            idRutina = 0;

        String fechaRutina = mCursor.getString(mCursor.getColumnIndex("dia_ejerciciosregistros"));

        Cursor c = mSQLControlador.obtenerHistoricoNombreAreasTrabajo(idRutina, idDia, fechaRutina);
        if (c.getCount() > 0) {
            // Rewinds before the loop so that the first moveToNext lands on row 0, whatever
            // position the query left.
            c.moveToPosition(-1);
            while (c.moveToNext()) {
                ImageView icono = new ImageView(mContexto);
                // The drawable is resolved by the name stored in imagen_ejerciciosareatrab.
                Drawable drawable = UIUtils.obtenerDrawableFromDrawFolder(c.getString(c.getColumnIndex("imagen_ejerciciosareatrab")), getActivity());
                icono.setImageDrawable(drawable);
                // The icon is added first so that getLayoutParams returns the parameters the
                // layout generated; a new ImageView has none before addView.
                mLayoutIconos.addView(icono);
                final float scale = mContexto.getResources().getDisplayMetrics().density;
                // Converts 30 dp to pixels with rounding. At density 2.0 this gives 30*2+0.5 =
                // 60.5, truncated to 60; at density 1.5 it gives 45.5, truncated to 45.
                int pixels = (int) (30 * scale + 0.5f);
                icono.getLayoutParams().width = pixels;
                icono.getLayoutParams().height = pixels;
                // Sets a left margin of 5 dp, for example 10 px at density 2.0 (10.5 truncated).
                int left = (int) (5 * scale + 0.5f);
                // The parameters are copied into LinearLayout.LayoutParams, which carry margins
                // and keep the width and height set above.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(icono.getLayoutParams());
                params.setMargins(left, 0, 0, 0);
                icono.setLayoutParams(params);
            }
        }
        // Closed whether or not any area rows were found.
        c.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_historico_mostrarseleccion_fragment);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the exercise record id for the delete. Returning true consumes the long press.
        idEjercicioEnRutina = id;

        mostrarAlertDialog();

        return true;
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it, and only Aceptar triggers
     * the delete.
     */
    public void mostrarAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Borrar Registro Seleccionado")
                .setMessage("¿Deseas borrar el registro seleccionado?")
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        borrarRegistroHistorico();
                    }
                })
                .setNegativeButton("Cancerlar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void borrarRegistroHistorico() {
        // The id 0 is treated as no selection. The row id is an ejerciciosregistros record, so
        // only that record is deleted. The list is refreshed only when rows were actually removed.
        if(idEjercicioEnRutina != 0) {
            int numRows = mSQLControlador.borrarRegistroDeEjercicio(idEjercicioEnRutina);
            if(numRows != 0) {
                Toast.makeText(mContexto, "Registro borrado", Toast.LENGTH_SHORT).show();
                actualizaListView();
            }
        } else {
            Toast.makeText(mContexto, "Error en Registro", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs immediately when called on the UI thread, as it is from onCreateView and from the
     * dialog button.
     */
    public void actualizaListView(){
        getActivity().runOnUiThread(mActualizaLvRun);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first makes R.menu.main replace the items already in the menu instead of adding
        // to them.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
