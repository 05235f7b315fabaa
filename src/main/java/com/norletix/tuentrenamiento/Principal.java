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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.adapters.HistoricoAdapter;
import com.norletix.tuentrenamiento.dialogs.EntrenarDialog;

/**
 * Principal Fragment
 */
public class Principal extends Fragment {

    private Context mContexto;
    private Button mEntrenarBt;
    private Button mSeleccionRutinaBt;
    private TextView mRutinaEnCursoTv;
    private TextView mDiaRutinaEnCursoTv;
    private Fragment mFragment;
    private HistoricoAdapter mAdapter;

    private static final int ENTRENAR_DIALOG_REQUEST = 1;
    private OnItemSelectedEjercicios mListener;
    private SQLControlador mSQLControlador;
    private Activity mActivity;
    private TextView mTextoBienvenida;
    private TextView mTituloSuperior;
    private TextView mFechaTv;


    // The container Activity must implements this interface so the frag can deliver messages
    public interface OnItemSelectedEjercicios {
        public void onRssItemSelected(long id, String accion);
        public void onRssItemSelected(long id, int flag, String accion);
        /**
         *  Callback for OnItemTap..
         *  Recive el ejercicio_ID, fechaHistorico y que accion de las que dispone la clase se va a ejecutar
         */
        public void onRssItemSelected(long id, String fechaHistorico, String accion);

    }

    /**
     * Throws ClassCastException unless the host Activity implements OnItemSelectedEjercicios, so
     * mListener is always set when the click handlers below run.
     */
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        if (activity instanceof OnItemSelectedEjercicios) {
            mListener = (OnItemSelectedEjercicios)activity;
        }else {
            throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.principal_layout, container, false);

        mContexto = getActivity().getApplicationContext();
        mEntrenarBt = (Button)rootView.findViewById(R.id.principal_entrenar_bt);
        mSeleccionRutinaBt = (Button)rootView.findViewById(R.id.principal_selecionarrutina_bt);
        mRutinaEnCursoTv = (TextView)rootView.findViewById(R.id.principal_rutina_en_curso_tv);
        mDiaRutinaEnCursoTv = (TextView)rootView.findViewById(R.id.principal_diarutina_en_curso_tv);
        mTextoBienvenida = (TextView)rootView.findViewById(R.id.principal_texto_bienvenida_tv);
        mTituloSuperior = (TextView)rootView.findViewById(R.id.principal_titulo_superior_tv);
        mActivity = getActivity();
        mFragment = this;

        ListView lista = (ListView) rootView.findViewById(R.id.listView);
        mSQLControlador = new SQLControlador(mContexto);
        // Its row count decides which of the two layouts below is shown, and the same cursor backs
        // the adapter.
        Cursor c = mSQLControlador.obtenerHistoricoEjerciciosPorAnyo(Constantes.NUMERO_REGISTROS_HISTORICO);

        setHasOptionsMenu(true);
        // Must run after mActivity and mSQLControlador are assigned above, because it reads
        // preferences through the Activity and queries the database.
        rellenarInfoPanel();

        // With no rows, the welcome text replaces the list and neither an adapter nor a click
        // listener is set.
        if(c.getCount() <= 0) {
            mTituloSuperior.setText("Bienvenido a Tu Entrenamiento.");
            mTextoBienvenida.setVisibility(View.VISIBLE);
            lista.setVisibility(View.GONE);
            c.close();
        }else{
            mTituloSuperior.setText("Últimos Entrenamientos:");
            mTextoBienvenida.setVisibility(View.GONE);
            lista.setVisibility(View.VISIBLE);

            mAdapter = new HistoricoAdapter(mContexto, mActivity, c, 1);
            lista.setAdapter(mAdapter);

            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The date is taken from the tapped row's view, not from the cursor, and is
                    // sent along with the row id.
                    mFechaTv = (TextView)view.findViewById(R.id.historico_fecha_tv);
                    String fechaaux = (String) mFechaTv.getText();
                    mListener.onRssItemSelected(id, fechaaux, "HISTORICOMOSTRARSELECCION");
                }
            });
        }


        mEntrenarBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntrenarDialog entrenarDialog = new EntrenarDialog();
                // The target fragment and request code route the dialog's result back to
                // onActivityResult in this fragment.
                entrenarDialog.setTargetFragment(mFragment, ENTRENAR_DIALOG_REQUEST);
                entrenarDialog.show(getFragmentManager().beginTransaction(), "Entrenar");
            }
        });

        mSeleccionRutinaBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 0 is passed because the "RUTINAS" action does not refer to any row.
                mListener.onRssItemSelected(0, "RUTINAS");
            }
        });

        return rootView;
    }

    /**
     * Recibo el resultado del dialog Entrenar
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only ENTRENAR_DIALOG_REQUEST is handled, and only on RESULT_OK; other codes and
        // cancellations do nothing.
        switch (requestCode) {
            case ENTRENAR_DIALOG_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // GUARDO LOS DATOS SELECCIONADOS EN EL DIALOG EN EL SHAREDPREFERENCES
                    long idDiaRutina = data.getExtras().getLong("_id");
                    // The chosen day is stored, but the routine id is whatever was stored before
                    // the dialog opened.
                    SharedPreferencesHelper.guardarPreferenciaLong(mActivity, R.string.dia_en_curso, idDiaRutina);
                    long idRutina  = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_en_curso, R.string.rutina_en_curso_default);

                    // OBTENGO EL ID DE EL PRIMER EJRCICIO PARA EL DIA DE RUTINA SELECCIONADO PARA LLAMAR AL SIGUIENTE FRAGMENT
                    SQLiteDatabase mDB = mSQLControlador.abrirBaseDeDatosEscritura();
                    Cursor c = mSQLControlador.obtenerEjerciciosEnRutinaPorDia(mDB, idRutina, idDiaRutina);
                    mSQLControlador.cerrarBaseDeDatos(mDB);
                    // Only this one column of the cursor's current row is read, so the rest of the
                    // day's exercises are not passed on.
                    long idEjercicio = c.getLong(c.getColumnIndex("idejercicio_rutinaejercicios"));
                    c.close();
                    // Flag 0 and the action string are what the host uses to pick the exercise
                    // detail screen.
                    mListener.onRssItemSelected(idEjercicio, 0, "EJERCICIOSDETALLEORDEN");
                }
                break;
        }
    }

    /**
     * Metodo que rellena el panel superior de la actividad con los datos de la rutina y el dia en curso
     */
    public void rellenarInfoPanel(){
        // A stored value of -1 means nothing was selected. The same variable is reused below for
        // the day id.
        Long idRutina;
        // Hago la consulta para obtener el nombre de la rutina seleccionada
        idRutina  = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_en_curso, R.string.rutina_en_curso_default);

        // Si he obtenido un ID
        if(idRutina != -1){
            Cursor c = mSQLControlador.obtenerRutina(idRutina);
            // Si obtengo un cursor con algún registro
            if (c != null && c.getCount() > 0) {
                // If an id is stored but no row matches it, the text view keeps its layout text.
                mRutinaEnCursoTv.setText(c.getString(c.getColumnIndex("nombre_rutinas")));
            }
            c.close();

        }else{
            mRutinaEnCursoTv.setText("No hay rutina seleccionada.");
        }

        // The variable now holds the day id, not the routine id.
        idRutina  = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.dia_en_curso, R.string.dia_en_curso_default);

        // Si he obtenido un ID
        if(idRutina != -1){
            Cursor c = mSQLControlador.obtenerDiaPorId(idRutina);
            // Si obtengo un cursor con algún registro
            if (c != null && c.getCount() > 0) {
                mDiaRutinaEnCursoTv.setText(c.getString(c.getColumnIndex("nombre_diasrutinas")));
            }
            c.close();

        }else{
            mDiaRutinaEnCursoTv.setText("No hay dia de entreno seleccionado.");
        }
    }

    /**
     * Meto las opciones del menu en la barra de la app
     *
     * @param menu El menu donde se añaden los items
     * @param inflater Usado para inflar el menú
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Quito el menú que viene por defecto.
        menu.clear();
        // Inflo el menú personalizado
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
