package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.RutinasEjerciciosDTO;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.Utils.UIUtils;
import com.norletix.tuentrenamiento.adapters.DiasRutinasAdapter;
import com.norletix.tuentrenamiento.adapters.RutinasSpinnerAdapter;
import com.norletix.tuentrenamiento.dialogs.AnyadirDiaRutinaDialog;
import com.norletix.tuentrenamiento.dialogs.AnyadirRutinaDialog;

/**
 * Clase usada para añadir una rutina a un ejercicio.
 *
 */
public class RutinaEjercicioAgregar extends Fragment {

    private Context mContexto;
    private SQLControlador mSqlControlador;
    private RutinasSpinnerAdapter mRutinasAdapter;
    private Spinner mRutinasSpinner, mDiasSpinner;
    private ImageButton mAgregarRutinaIb, mAgregarDiaRutinaIb;
    private Fragment mFragment;
    /**
     * Only mRutinaId has an explicit initialiser, and the other two start at 0 as field defaults.
     * mDiasId stays 0 until the day spinner reports a selection.
     */
    private long mIdEjercicio, mDiasId,  mRutinaId = 0;
    private TextView mNombreEjercicio;
    private EditText mEjecucion, mCometario;
    private Activity mActivity;

    private static final int ANYADIR_RUTINA_REQUEST = 1;
    private static final int ANYADIR_DIA_RUTINA_REQUEST = 2;

    /**
     * Only calls super; spinner selections are restored from preferences instead of from this
     * bundle.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Creo la vista del fragment, relleno los edittext y demás.
     * @param inflater  Usado para inflar la vista del fragment
     * @param container Contenedor del fragment
     * @param savedInstanceState Para recibir el estado del fragment cuando vuelve de otro activity
     * @return La vista inflada
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rutinasejerciciosagregar_layout, container,
                false);

        // Obtengo los datos pasados por bundle y relleno los controles con ellos
        mContexto = getActivity().getApplicationContext();
        mActivity = getActivity();
        mFragment = this;
        // The fragment must be created with an arguments bundle holding a long under "_ID".
        // getLong returns 0 if the key is missing.
        mIdEjercicio = getArguments().getLong("_ID");
        mSqlControlador = new SQLControlador(mContexto);
        setHasOptionsMenu(true);

        mEjecucion = (EditText)rootView.findViewById(R.id.rutinasejercicios_ejecucion_et);
        mCometario = (EditText)rootView.findViewById(R.id.rutinasejercicios_cometarios_et);
        mNombreEjercicio = (TextView)rootView.findViewById(R.id.rutinasejercicios_ejercicio_tv);
        mDiasSpinner = (Spinner)rootView.findViewById(R.id.rutinasejercicios_dias_spinner);
        mAgregarRutinaIb = (ImageButton)rootView.findViewById(R.id.rutinasejercicios_anayadirrutinas_ib);
        mAgregarDiaRutinaIb = (ImageButton) rootView.findViewById(R.id.rutinasejercicios_anayadirdiarutinas_ib);

        mRutinasSpinner = (Spinner)rootView.findViewById(R.id.rutinasejercicios_rutinas_spinner);
        // Reset to -1 on every view creation; the routine spinner listener overwrites it once an
        // item is selected.
        mRutinaId = -1;

        // Pongo el nombre del ejercicio
        Cursor e = mSqlControlador.obtenerEjercicios(mIdEjercicio);
        // With no matching exercise, the name label keeps its layout text.
        if(e.getCount() != 0){
            mNombreEjercicio.setText(e.getString(e.getColumnIndex("nombre_ejerciciosinfo")));
        }
        e.close();
        // Relleno el spinner de las rutinas y días
        actualizaRutinasSpinner(true);
        actualizaDiasSpinner(true);

        mRutinasSpinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The id is the row id supplied by the cursor adapter, not the list position.
                    if(id != mRutinaId) {
                        mRutinaId = id;
                    }
            }
                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            }
        );

        mDiasSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Like mRutinaId, this holds the row id of the selected day. It is what
                        // gets saved, not the spinner position.
                        mDiasId = id;
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                }
        );

        // LAYOUT PARA AÑADIR UNA NUEVA RUTINA, EN CASO DE NO ENCONTRAR ESTA SELECIONADA
        mAgregarRutinaIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnyadirRutinaDialog dialog = new AnyadirRutinaDialog();
                dialog.setTargetFragment(mFragment, ANYADIR_RUTINA_REQUEST);
                dialog.show(getFragmentManager().beginTransaction(), "AnyadirRutina");
            }
        });

        // LAYOUT PARA AÑADIR UN NUEVO DIA DE RUTINA, EN CASO DE NO ENCONTRAR ESTE SELECIONADO
        mAgregarDiaRutinaIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnyadirDiaRutinaDialog dialog = new AnyadirDiaRutinaDialog();
                dialog.setTargetFragment(mFragment, ANYADIR_DIA_RUTINA_REQUEST);
                dialog.show(getFragmentManager().beginTransaction(), "AnyadirDiaRutina");
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_rutinaejercicioagregar_fragment);
    }

    /**
     * Refresco el spineer con la lista de días de rutina, se usa el cursor directamente.
     * @param primeraVez    Es la primera vez que carga el adapter, true si se debe cargar la preferencia
     */
    public void actualizaDiasSpinner(boolean primeraVez){
        // A new adapter replaces the previous one on every call, so any prior selection is lost
        // unless it is set again afterwards.
        Cursor cdias = mSqlControlador.obtenerDias();
        DiasRutinasAdapter adapterDias = new DiasRutinasAdapter(mContexto, cdias, 1);
        // El cursor del adaptador anterior se cierra al cambiarlo
        if (mDiasSpinner.getAdapter() != null) ((CursorAdapter) mDiasSpinner.getAdapter()).getCursor().close();
        mDiasSpinner.setAdapter(adapterDias);

        if(primeraVez) {
            long idRow  = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.diarutina_actual_preferencia, R.string.diarutina_actual_preferencia_default);
            // -1 means no day has been stored yet, so the spinner is left at its default position.
            if(idRow != -1) {
                UIUtils.getPositionByIdSpinner(idRow, mDiasSpinner);
            }
        }
    }

    /**
     * Refresco el spineer con la lista de rutinas
     * @param primeraVez    Es la primera vez que carga el adapter, true si se debe cargar la preferencia
     */
    private void actualizaRutinasSpinner(boolean primeraVez) {
        // Same pattern as actualizaDiasSpinner. A fresh adapter is built from a new routine list
        // cursor each time.
        Cursor c = mSqlControlador.listarRutinas();
        if (mRutinasAdapter != null) mRutinasAdapter.getCursor().close();
        mRutinasAdapter = new RutinasSpinnerAdapter(mContexto, c, 1, mActivity);
        mRutinasSpinner.setAdapter(mRutinasAdapter);

        if(primeraVez) {
            long idRow  = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_actual_preferencia, R.string.rutina_actual_preferencia_default);
            if(idRow != -1) {
                UIUtils.getPositionByIdSpinner(idRow, mRutinasSpinner);
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        // Inflation order matters: the shared main menu goes first onto the cleared menu, then the
        // save item is added.
        inflater.inflate(R.menu.guardar_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch(item.getItemId()) {
            // The DTO is built from the current field values and the last ids the spinners
            // reported, whatever the user has typed so far.
            case R.id.action_saveitem:
                // El _id del ejercicio y el de la rutina se pasan por el constructor
                RutinasEjerciciosDTO reDTO = new RutinasEjerciciosDTO(mIdEjercicio, mRutinaId);
                reDTO.setEjecucion_rutinaejercicios(mEjecucion.getText().toString());
                reDTO.setComentario_rutinaejercicios(mCometario.getText().toString());
                reDTO.setDia_rutinaejercicios(mDiasId);

                // A -1 result means the insert failed. Only on success are the routine and day
                // stored, so the next visit preselects them.
                if(mSqlControlador.guardarRutinaEJercicios(reDTO) != -1) {
                    // Guardo la preferencia, la rutina seleccionada
                    SharedPreferencesHelper.guardarPreferenciaLong(mActivity, R.string.rutina_actual_preferencia, mRutinaId);
                    // Guardo el día seleccionado
                    SharedPreferencesHelper.guardarPreferenciaLong(mActivity, R.string.diarutina_actual_preferencia, mDiasId);
                    Toast.makeText(mContexto, "Guardado!!", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContexto, "NOO NOOOOOO!!", Toast.LENGTH_SHORT).show();
                }
                // The item is reported as handled whether the save succeeded or failed.
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }


    /**
     * Se llama a este método cuando se vuelve de los dialogs de añadir rutina o día de rutina, con el REQUEST_CODE
     * y el _id del elemento creado.
     *
     * @param requestCode El código con el que se llamó al dialog
     * @param resultCode El código resultante del dialog
     * @param data El objeto intent usado para recibir bundle
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ANYADIR_RUTINA_REQUEST:
                // Only RESULT_OK is handled; any other result leaves both spinners untouched.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Actualizo el spinner para que aparezca la rutina recien creada
                        actualizaRutinasSpinner(false);
                        long idrow = data.getExtras().getLong("_id");
                        // Obtengo el la posición dentro del listado del elemento que tiene el ID idrow
                        int pos = UIUtils.getPositionByIdSpinner(idrow, mRutinasSpinner);
                        mRutinasSpinner.setSelection(pos);
                        break;
                }
                break;
            case ANYADIR_DIA_RUTINA_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Actualizo el spinner para que aparezca el día recien creado
                        actualizaDiasSpinner(false);
                        long idrow = data.getExtras().getLong("_id");
                        // Obtengo el la posición dentro del listado del elemento que tiene el ID idrow
                        int pos = UIUtils.getPositionByIdSpinner(idrow, mDiasSpinner);
                        mDiasSpinner.setSelection(pos);

                        break;
                }
                break;
        }
    }
}
