/*
 * Lists the stored routines, or shows a placeholder view when there are none, inside a host
 * Activity that must implement OnItemSelectedRutinasAgregar. onAttach keeps the host as the
 * listener. onCreateView queries the routines through SQLControlador and picks one of two layouts
 * by the cursor's row count. Tapping a row and choosing the add action in the options menu both go
 * to the listener as an id plus an action string: "RUTINASMODIFICAR" with the row id, or
 * "RUTINASAGREGAR" with 0. The host decides which screen to open for each action.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.adapters.ListViewRutinasAdapter;

public class Rutinas extends Fragment {

    private TextView tv_miemID;
    private TextView tv_miemNombre;
    private Context mContexto;
    /**
     * Assigned in onAttach, which throws if the host does not implement the interface, so every
     * callback below has a listener to call.
     */
    private OnItemSelectedRutinasAgregar mListener;
    private Activity mActivity;
    private ListViewRutinasAdapter adapter;
    private Button mAgregarbt;

    // The container Activity must implements this interface so the frag can deliver messages
    public interface OnItemSelectedRutinasAgregar {
        /**
         * The id is the routine's id, or 0 when no routine applies. The action string tells the
         * host which screen to open.
         */
        public void onRssItemSelected(long id, String accion);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Failing here with ClassCastException surfaces a wrongly wired host at attach time
        // instead of at the first tap.
        if (activity instanceof OnItemSelectedRutinasAgregar) {
            mListener = (OnItemSelectedRutinasAgregar)activity;
        }else {
            throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedRutinasAgregar");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Si hay rutinas cargo la lista sino cargo la vista de no hay datos
        mContexto = getActivity().getApplicationContext();
        mActivity = getActivity();

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, and the
        // add action would not appear.
        setHasOptionsMenu(true);

        SQLControlador mSQLControlador = new SQLControlador(mContexto);
        Cursor c = mSQLControlador.listarRutinas();
        // The row count chooses the layout. In the list branch the cursor stays open because the
        // adapter reads rows from it; only the empty branch closes it, at the end.
        if(c.getCount() > 0) {
            rootView = inflater.inflate(R.layout.rutinas_layout, container, false);
            ListView lista = (ListView) rootView.findViewById(R.id.rutinas_lv);
            adapter = new ListViewRutinasAdapter(mContexto, c, 1, mActivity);
            lista.setAdapter(adapter);

            lista.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The id passed by the ListView is the adapter's item id for the
                            // tapped row, and it is forwarded so the host can open that routine
                            // for editing.
                            mListener.onRssItemSelected(id, "RUTINASMODIFICAR");
                        }
                    }

            );
        }else{
            rootView = inflater.inflate(R.layout.no_hay_datos_layout, container, false);
            ImageView imagenInformativa = (ImageView) rootView.findViewById(R.id.no_hay_datos_imagen_tv);
            TextView textoInformativo = (TextView) rootView.findViewById(R.id.no_hay_datos_text_tv);

            // Controles informativos opcionales que indican otro botón para agregar
            ImageView imagenInformativaOpcional = (ImageView) rootView.findViewById(R.id.imagen_opcional_no_hay_datos_Iv);
            TextView textoInformativoOpcional = (TextView) rootView.findViewById(R.id.texto_opcional_no_hay_datos_Iv);

            // Pongo el texto y la imagen que muestro
            textoInformativo.setText(R.string.no_hay_rutinas_exclamacion_text_string);
            imagenInformativa.setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_no_hay_datos_exclamacion));

            // Hago visibles los datos informativos opcionales, pongo texto y drawable.
            imagenInformativaOpcional.setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_action_add_ejercicio));
            textoInformativoOpcional.setText("Icono que agrega el ejercicio a la rutina");
            // The optional hint views are made visible only in this empty-state branch, pointing
            // the user to the other add button.
            imagenInformativaOpcional.setVisibility(View.VISIBLE);
            textoInformativoOpcional.setVisibility(View.VISIBLE);
            c.close();
        }

        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Quito el menú que viene por defecto.
        menu.clear();
        // Inflo el menú personalizado
        inflater.inflate(R.menu.main, menu);
        // Adds the add action whose id, action_additem, is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.anyadir_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch(item.getItemId()) {
            case R.id.action_additem:
                // The id is 0 because no routine exists yet for the new one being added.
                mListener.onRssItemSelected(0, "RUTINASAGREGAR");
                consumed = true;
                break;
            default:
                // Other items, such as those from R.menu.main, go to the base Fragment handler, so
                // the host Activity can handle them.
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

}
