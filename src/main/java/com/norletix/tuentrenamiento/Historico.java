/*
 * Shows the training history as a list read through SQLControlador, or an informative no-data
 * screen when the query returns no rows. A tap hands the row id and its displayed date to the host
 * activity, which must implement OnItemSelectedHistorico. A long press stores the row id and date,
 * then asks for confirmation before deleting. After a successful delete, mActualizaLvRun closes
 * the current cursor, queries again and rebuilds the adapter, so mCursor is the one backing the
 * adapter on screen.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.adapters.HistoricoAdapter;

public class Historico extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    private ListView mLista;
    private Context mContexto;
    private Activity mActivity;
    private HistoricoAdapter mAdapter;
    private SQLControlador mSQLControlador;
    private String mFechaSeleccionada;
    private long mIdABorrar;
    private long mIdRutinaSeleccionada;
    /**
     * Backs the adapter while the list is shown and is closed and replaced on each refresh. On the
     * no-data screen it is closed at once.
     */
    private Cursor mCursor;
    private TextView mFechaTv;

    /**
     * Built only when the list layout is inflated. On the no-data screen it stays null, and no
     * list listeners are registered there.
     */
    private Runnable mActualizaLvRun;

    /**
     * Set in onAttach, so it is available before any row can be clicked.
     */
    private OnItemSelectedHistorico mListener;

    public interface OnItemSelectedHistorico {
        void onRssItemSelected(long id, String fecha, String accion);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that does not implement the callback fails with ClassCastException at attach
        // time, before onCreateView runs.
        if (activity instanceof OnItemSelectedHistorico) {
            mListener = (OnItemSelectedHistorico) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // The application context serves the database helper and the adapter, while the activity
        // itself is also handed to the adapter.
        mContexto = this.getActivity().getApplicationContext();
        mActivity = getActivity();

        setHasOptionsMenu(true);

        mSQLControlador = new SQLControlador(mContexto);
        // The argument 0 is passed unchanged to the per-year query; the row count then decides
        // which layout is inflated.
        mCursor = mSQLControlador.obtenerHistoricoEjerciciosPorAnyo(0);

        if (mCursor.getCount() > 0) {
            rootView = inflater.inflate(R.layout.historico_layout, container, false);
            mLista = (ListView) rootView.findViewById(R.id.historico_lv);
            mAdapter = new HistoricoAdapter(mContexto, mActivity, mCursor, 1);
            mLista.setAdapter(mAdapter);

            mActualizaLvRun = new Runnable() {
                @Override
                public void run() {
                    // The old cursor is closed before the reference is replaced, and a new adapter
                    // is created around the fresh cursor instead of reusing the existing one.
                    mCursor.close();
                    mCursor = mSQLControlador.obtenerHistoricoEjerciciosPorAnyo(0);
                    mAdapter = new HistoricoAdapter(mContexto, mActivity, mCursor, 1);
                    mLista.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mLista.invalidateViews();
                    mLista.refreshDrawableState();
                }
            };

            mLista.setOnItemLongClickListener(this);
            mLista.setOnItemClickListener(this);
        } else {
            rootView = inflater.inflate(R.layout.no_hay_datos_layout, container, false);
            ImageView imagenInformativa = (ImageView) rootView.findViewById(R.id.no_hay_datos_imagen_tv);
            TextView textoInformativo = (TextView) rootView.findViewById(R.id.no_hay_datos_text_tv);
            textoInformativo.setText(R.string.no_hay_historico_datos_texto_string);
            imagenInformativa.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_hay_datos_exclamacion));
            // Closed here because no adapter takes over this cursor.
            mCursor.close();
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The date is taken from the clicked row's text, so the listener gets it in displayed
        // form, unlike the long press, which converts it back.
        mFechaTv = (TextView) view.findViewById(R.id.historico_fecha_tv);
        String fechaaux = (String) mFechaTv.getText();
        mListener.onRssItemSelected(id, fechaaux, "HISTORICOMOSTRARSELECCION");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long idRutina) {
        mFechaTv = (TextView) view.findViewById(R.id.historico_fecha_tv);
        // The row text is converted back with DateUtils.getOriginalString before it becomes part
        // of the delete key.
        mFechaSeleccionada = DateUtils.getOriginalString((String) mFechaTv.getText());
        mIdRutinaSeleccionada = idRutina;

        mostrarAlertDialog();

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it, and only Aceptar reaches
     * borrarRegistroHistorico.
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

    /**
     * Passes the stored routine id and date to borrarRegistroHistoricoPorFecha. A null or empty
     * date shows an error toast, while zero deleted rows shows nothing and leaves the list
     * unchanged.
     */
    public void borrarRegistroHistorico() {
        if(mFechaSeleccionada != null && !mFechaSeleccionada.isEmpty()) {
            int numRows = mSQLControlador.borrarRegistroHistoricoPorFecha(mIdRutinaSeleccionada, mFechaSeleccionada);
            if(numRows != 0) {
                Toast.makeText(mContexto, "Registro borrado", Toast.LENGTH_SHORT).show();
                actualizaListView();
            }
        } else {
            Toast.makeText(mContexto, "Error en Registro", Toast.LENGTH_SHORT).show();
        }
    }

    public void actualizaListView(){
        // Reached from the dialog button handler on the UI thread, so runOnUiThread executes the
        // refresh immediately.
        getActivity().runOnUiThread(mActualizaLvRun);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first makes R.menu.main replace whatever items were already in the menu instead
        // of adding to them.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
