/*
 * Shows one predefined routine, chosen by the long "_ID" argument, and lets the user copy it into
 * their own routines from the options menu. onCreateView fills the name, level, type, description
 * and information views from the routine query and keeps the exercises cursor in a field.
 * cargarRutinaPredeterminanda renders that cursor as HTML grouped by day. onOptionsItemSelected
 * later reads the displayed texts and the same cursor to save the copy, so it relies on
 * onCreateView having run first.
 */
package com.norletix.tuentrenamiento;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.adapters.RutinaPredMostrarAdapterLV;

import java.util.Date;

public class RutinasPredefinidasMostrar extends Fragment {

    private TextView mNombreRutinaPred, mNivel, mTipo, mDescricpion, mInformacion, mEjerciciosRutina;
    private SQLControlador mSqlControlador;
    private Context mContexto;
    /**
     * Loaded once in onCreateView and read twice: to build the HTML exercise list and, on the add
     * action, to save the exercises under the new routine id.
     */
    private Cursor mCursorEjercicios;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rutinaspredefinidasmostrar_layout, container, false);
        mContexto = getActivity().getApplicationContext();
        mSqlControlador = new SQLControlador(mContexto);

        long id = getArguments().getLong("_ID");

        setHasOptionsMenu(true);

        mNombreRutinaPred = (TextView) rootView.findViewById(R.id.rutinaspredmostrar_nombre_tv);
        mNivel = (TextView) rootView.findViewById(R.id.rutinaspredmostrar_nivel_tv);
        mTipo = (TextView) rootView.findViewById(R.id.rutinaspredmostrar_tipo_tv);
        mDescricpion = (TextView) rootView.findViewById(R.id.rutinaspredmostrar_descripcion_tv);
        mInformacion = (TextView) rootView.findViewById(R.id.rutinaspredmostrar_informacion_tv);
        mEjerciciosRutina = (TextView) rootView.findViewById(R.id.rutinaspredmostrar_ejerciciosrutina_tv);

        Cursor c = mSqlControlador.obtenerRutinaPredefinidaPorId(id);

        mCursorEjercicios = mSqlControlador.obtenerEjerciciosRutinaPredefinidaPorId(id);
        RutinaPredMostrarAdapterLV adapter = new RutinaPredMostrarAdapterLV(mContexto, mCursorEjercicios, 1);

        // The views and the exercise list are filled only when the routine query returned rows;
        // with none, the views keep their layout defaults.
        if (c.getCount()!=0) {
            mNombreRutinaPred.setText(c.getString(c.getColumnIndex("nombre_rutinasdefinidas")));
            mNivel.setText(c.getString(c.getColumnIndex("nombre_nivelrutinas")));
            mTipo.setText(c.getString(c.getColumnIndex("nombre_tiporutinas")));
            // Description and information columns are rendered with Html.fromHtml, so any markup
            // they hold is shown formatted rather than as raw text.
            mDescricpion.setText(Html.fromHtml(c.getString(c.getColumnIndex("descripcion_rutinasdefinidas"))));
            mInformacion.setText(Html.fromHtml(c.getString(c.getColumnIndex("info_rutinasdefinidas"))));

            cargarRutinaPredeterminanda(mCursorEjercicios);
        }
        c.close();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items from the host or an earlier fragment, so main and the
        // add-item menu are not shown twice.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        inflater.inflate(R.menu.anyadir_item, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public void cargarRutinaPredeterminanda(Cursor c){

        String cadenaHtml ="";
        String rowEJercicio;

        c.moveToPosition(-1);

        while (c.moveToNext()) {

            // A bold, underlined day heading is emitted for the first row and whenever the day id
            // differs from the previous row's, so rows are expected to arrive grouped by day; for
            // day ids 1, 1, 2 the headings come before rows 1 and 3.
            boolean needSeccion = false;

            if (c.isFirst()) {
                needSeccion = true;
            } else {
                // Steps back to read the previous row's day id, then forward again so the rest of
                // the loop body reads the current row.
                c.moveToPrevious();
                int dia = Integer.parseInt(c.getString(c.getColumnIndex("iddia_rutinasdefinidasejercicios")));
                c.moveToNext();
                if (dia != Integer.parseInt(c.getString(c.getColumnIndex("iddia_rutinasdefinidasejercicios")))) {
                    needSeccion = true;
                }
            }

            if (needSeccion) {
                cadenaHtml = cadenaHtml.concat("<p>").concat("<b>").concat("<u>");
                cadenaHtml = cadenaHtml.concat(c.getString(c.getColumnIndex("nombre_diasrutinas"))).concat("</u>").concat("</b>").concat("</p>");
            }

            cadenaHtml=cadenaHtml.concat("<p>");

            // A null or empty comment gives "name  execution"; otherwise " - comment" is added
            // with &nbsp; because repeated plain spaces collapse to one when the HTML is rendered.
            String comentarioSerie = c.getString(c.getColumnIndex("comentario_rutinasdefinidasejercicios"));

            if (comentarioSerie != null && !comentarioSerie.isEmpty()) {
                rowEJercicio = c.getString(c.getColumnIndex("nombre_ejerciciosinfo")) + "  " + c.getString(c.getColumnIndex("ejecucion_rutinasdefinidasejercicios")) + "&nbsp;&nbsp;-&nbsp;&nbsp;" + c.getString(c.getColumnIndex("comentario_rutinasdefinidasejercicios"));
            }else {

                rowEJercicio = c.getString(c.getColumnIndex("nombre_ejerciciosinfo")) + "  " + c.getString(c.getColumnIndex("ejecucion_rutinasdefinidasejercicios"));
            }

            cadenaHtml=cadenaHtml.concat(rowEJercicio).concat("</p>");

        }

        mEjerciciosRutina.setText(Html.fromHtml(cadenaHtml));

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_rutina_predefinida_mostrar_fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Date date = new Date();

        switch (item.getItemId()){
            case R.id.action_additem:

                String fechahoy = DateUtils.getDateTime(date);

                // guardamos la rutina predetermidada en Tus Rutinas
                RutinasDTO rdto = new RutinasDTO(0, mNombreRutinaPred.getText().toString(),
                        mDescricpion.getText().toString(), mInformacion.getText().toString(),
                        fechahoy);

                long newId = mSqlControlador.guardarRutina(rdto);

                // guardarRutina returns -1 on failure; only a valid new id is used to attach the
                // exercises.
                if (newId != -1) {

                    // guardamos los ejercicios de la rutina predetermidada; si falla se borra la rutina
                    if (mSqlControlador.guardarRutinaPredEJercicios(mCursorEjercicios, newId) != -1) {
                        Toast.makeText(mContexto, "Guardada en Tus Rutinas con \u00c9xito!", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContexto, "Se ha producido un Error", Toast.LENGTH_SHORT).show();
                        // Removes the routine row just created, so a failed exercise save does not
                        // leave it in Tus Rutinas without its exercises.
                        mSqlControlador.borrarRutina(newId);
                    }
                } else {Toast.makeText(mContexto, "Se ha producido un Error", Toast.LENGTH_SHORT).show();}

                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
