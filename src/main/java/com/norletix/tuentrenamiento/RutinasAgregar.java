/*
 * Form for creating a routine. onCreateView binds the name, description and information fields and
 * opens a SQLControlador. The save action in the options menu builds a RutinasDTO from the three
 * fields plus the current date and time, stores it, hides the keyboard and pops the back stack to
 * return to the previous screen. The fields are read only when save is tapped, so nothing is kept
 * between views.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.UIUtils;

import java.util.Date;

/**
 * Fragment para añadir una rutina.
 */
public class RutinasAgregar extends Fragment {

    SQLControlador mSqlControlador;
    Context mContexto;
    TextView mNombretv;
    TextView mDescripciontv;
    Activity mActivity;

    private TextView mInformaciontv;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Objeto view que será devuelto al final de la función que guarda la vista del fragment
        View rootView = inflater.inflate(R.layout.rutinas_agregar_layout, container, false);

        mContexto = getActivity().getApplicationContext();
        mActivity = getActivity();

        mNombretv = (TextView)rootView.findViewById(R.id.rutinasagregar_nombre_et);
        mDescripciontv = (TextView)rootView.findViewById(R.id.rutinasagregar_descripcion_et);
        mInformaciontv = (TextView)rootView.findViewById(R.id.rutinasagregar_informacion_et);

        mSqlControlador = new SQLControlador(mContexto);
        // Focus starts on the name field so the user can type it first.
        mNombretv.requestFocus();
        // Enables the options menu callbacks, which carry the save action.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_agregar_rutina_fragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Quito el menú que viene por defecto.
        menu.clear();
        // Inflo el menú personalizado
        inflater.inflate(R.menu.main, menu);
        inflater.inflate(R.menu.guardar_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch(item.getItemId()) { // will handle when actions are taps
            case R.id.action_saveitem:
                RutinasDTO rdto = new RutinasDTO(0);
                rdto.setNombre(mNombretv.getText().toString());
                rdto.setDescripcion(mDescripciontv.getText().toString());
                rdto.setInformacion(mInformaciontv.getText().toString());
                Date Ahora = new Date();
                // The creation date is stamped at the moment of saving, formatted as text by
                // DateUtils.getDateTime.
                rdto.setFecha(DateUtils.getDateTime(Ahora));

                mSqlControlador.guardarRutina(rdto);
                // The keyboard is hidden while this fragment's focused view still exists, before
                // the pop removes it.
                UIUtils.hideKeyboard(mActivity.getCurrentFocus(), mActivity);
                FragmentManager fm = getFragmentManager();
                // Returns to the previous fragment. If that is the Rutinas list, its view is
                // rebuilt and its query runs again, so the new routine shows up.
                fm.popBackStack();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

}
