/*
 * Lists the user's exercises and sends the user's choices to the hosting activity through
 * OnItemSelectedTusEjercicios, passing an id and a tag string. onAttach stores the host as
 * mListener, which the list, both buttons and the menu use afterwards. The train button opens
 * EntrenarDialog with this fragment as its target. The day chosen there comes back through
 * onActivityResult, is stored as the day in progress, and the matching exercise of the routine in
 * progress is opened.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.adapters.AreasdeTrabajoSpinnerAdapter;
import com.norletix.tuentrenamiento.dialogs.EntrenarDialog;

public class TusEjercicios extends Fragment {

    private static final int ENTRENAR_DIALOG_REQUEST = 1;

    private Context mContexto;
    private Button mEntrenarBt, mSeleccionRutinaBt;
    private SQLControlador mSQLControlador;
    private AreasdeTrabajoSpinnerAdapter adapter;
    private Activity mActivity;
    private TextView mRutinaEnCursoTv, mDiaRutinaEnCursoTv;
    private Fragment mFragment;


    /**
     * Callbacks the host must implement; the overload with modo is used only to open the exercise
     * detail once a training day is chosen.
     */
    public interface OnItemSelectedTusEjercicios {
        void onRssItemSelected(long id, String fragment);

        void onRssItemSelected(long id, int modo, String fragment);
    }
    // The object that references the hosting activity
    private OnItemSelectedTusEjercicios mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (!(activity instanceof OnItemSelectedTusEjercicios)) {
            throw new ClassCastException(activity.toString()
                    + " must implement MyListFragment.OnItemSelectedListener");
        }
        mListener = (OnItemSelectedTusEjercicios) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ejercicios_layout, container, false);
        mContexto = getActivity().getApplicationContext();
        mEntrenarBt = (Button) rootView.findViewById(R.id.ejercicios_entrenar_bt);
        mSeleccionRutinaBt = (Button) rootView.findViewById(R.id.ejercicios_selecionarrutina_bt);
        mActivity = getActivity();
        // Kept because inside the anonymous click listeners this refers to the listener, while
        // setTargetFragment needs the fragment itself.
        mFragment = this;

        setHasOptionsMenu(true);

        mSQLControlador = new SQLControlador(mContexto);
        Cursor c = mSQLControlador.listarEjercicios();

        ListView lista = (ListView) rootView.findViewById(R.id.listView);

        adapter = new AreasdeTrabajoSpinnerAdapter(mContexto, c, 1);

        lista.setAdapter(adapter);

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The id the cursor adapter reports for the clicked row is forwarded
                        // unchanged.
                        mListener.onRssItemSelected(id, "EJERCICIOSPORMUSCULOTUSEJERCICIOS");
                    }
                });

        mEntrenarBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EntrenarDialog entrenarDialog = new EntrenarDialog();

                // Setting the target fragment and request code makes the dialog's result arrive in
                // this fragment's onActivityResult under ENTRENAR_DIALOG_REQUEST.
                entrenarDialog.setTargetFragment(mFragment, ENTRENAR_DIALOG_REQUEST);
                entrenarDialog.show(getFragmentManager().beginTransaction(), "Entrenar");
            }
        });

        mSeleccionRutinaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRssItemSelected(0, "RUTINAS");
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case ENTRENAR_DIALOG_REQUEST:
                if (resultCode == Activity.RESULT_OK) {

                    // The dialog's Intent carries the chosen day id under "_id". It is saved as
                    // the day in progress, then the routine in progress is read back with
                    // R.integer.rutina_en_curso_default passed as the fallback.
                    long idDiaRutina = data.getExtras().getLong("_id");
                    SharedPreferencesHelper.guardarPreferenciaLong(mActivity, R.string.dia_en_curso, idDiaRutina);

                    long idRutina = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_en_curso, R.integer.rutina_en_curso_default);

                    SQLiteDatabase mDB = mSQLControlador.abrirBaseDeDatosEscritura();

                    // Queries the exercises for that routine and day through a writable database
                    // opened here and closed right after the query.
                    Cursor c = mSQLControlador.obtenerEjerciciosEnRutinaPorDia(mDB, idRutina, idDiaRutina);

                    mSQLControlador.cerrarBaseDeDatos(mDB);

                    // The exercise id read from the cursor is handed to the host in mode 1 with
                    // the EJERCICIOSDETALLEORDEN tag, after the cursor is closed.
                    long idEjercicio = c.getLong(c.getColumnIndex("idejercicio_rutinaejercicios"));
                    c.close();
                    mListener.onRssItemSelected(idEjercicio, 1, "EJERCICIOSDETALLEORDEN");
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items from the host or an earlier fragment, so main and this
        // fragment's menu are not shown twice.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        inflater.inflate(R.menu.anaydir_tusejercicios_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts as handled; only items other than action_addrutina take the superclass result.
        boolean handled = true;

        switch (item.getItemId()){

            case R.id.action_addrutina:
                mListener.onRssItemSelected(0, "TUSEJERCICIOSAGREGAR");
                break;

            default: handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

}
