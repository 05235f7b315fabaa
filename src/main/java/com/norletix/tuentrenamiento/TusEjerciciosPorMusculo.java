package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.adapters.EjerciciosPorMusculoAdapter;

public class TusEjerciciosPorMusculo extends Fragment implements AdapterView.OnItemLongClickListener {

    //Bases de datos
    private SQLControlador mSQLControlador;
    private Cursor mCursor;
    private long mId;
    private long mIdTuEjercicio;

    //Layout
    private Button mSeleccionRutinaBt, mEntrenarBt;
    private ListView mLista;
    private EjerciciosPorMusculoAdapter mAdapter;

    //Otros
    private Context mContexto;
    private Runnable mActualizaLvRun;

    //Interfaz
    private OnItemSelectedEjerciciosPorMusculoTusEjercicios mListener;

    //Implementar Interfaz
    public interface OnItemSelectedEjerciciosPorMusculoTusEjercicios {
        public void onRssItemSelected(long id, String destino);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time because item clicks and the add menu call mListener without a
        // null check.
        if (activity instanceof OnItemSelectedEjerciciosPorMusculoTusEjercicios) {
            mListener = (OnItemSelectedEjerciciosPorMusculoTusEjercicios) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The application context is kept for toasts and drawables, so they do not hold the
        // activity. The adapter gets the activity, which opens the add-to-routine screen.
        mContexto = getActivity().getApplicationContext();
        setHasOptionsMenu(true);

        // Pasamos el id enviado con el bundle
        Bundle bundle = this.getArguments();
        // The caller must pass the muscle id under "_ID". A missing key gives 0.
        mId = bundle.getLong("_ID");

        // Instanciamos el controlador de la base de datos para obtener el cursor a pasar al adapter
        mSQLControlador = new SQLControlador(mContexto);
        // This cursor is only used to decide which layout to inflate.
        Cursor c = mSQLControlador.listarEjerciciosPorMusculoTusEjercicios(mId); // recibimos cursor

        // Agregar Vista
        View rootView;

        // The layout is chosen once, when the view is created. If every row is later deleted, the
        // list layout stays until the view is created again.
        if (c.getCount() > 0) {

            // Agrega el layout de lista a la vista
            rootView = inflater.inflate(R.layout.ejerciciospormusculo_layout, container, false);

            // Inicializa las variables necesarias para el funcionamiento de la listview
            mLista = (ListView) rootView.findViewById(R.id.listView);

            // Runnable que recarga los datos de la lista en el hilo de la interfaz
            mActualizaLvRun = new Runnable() {
                public void run() {

                    // This re-queries instead of reusing the cursor from onCreateView, so after a
                    // deletion the list shows the current database contents. A new adapter is
                    // built on each refresh, and the previous cursor is closed.
                    if (mCursor != null) mCursor.close();
                    mCursor = mSQLControlador.listarEjerciciosPorMusculoTusEjercicios(mId);
                    // AQUI SE MUESTRAN LOS DATOS enviando el contexto, cursor
                    mAdapter = new EjerciciosPorMusculoAdapter(getActivity(), mCursor, 1);
                    // Establecemos el adapter en la ListView creada anteriormente
                    mLista.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    // Este es el truco
                    mLista.invalidateViews();
                    mLista.refreshDrawableState();

                }
            };


            mLista.setOnItemLongClickListener(this);

            // Registra el click corto para mostrar el detalle del ejercicio
            mLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    mListener.onRssItemSelected(id, "EJERCICIOSDETALLE");


                }
            });

            // Metodo que actualiza la lista
            actualizaListView();

        } else {

            // Agrega el layout de NO DATOS a la vista
            rootView = inflater.inflate(R.layout.no_hay_datos_layout, container, false);

            // Inicializar los IMAGEVIEW del layout de NO HAY DATOS
            ImageView imagenInformativa = (ImageView) rootView.findViewById(R.id.no_hay_datos_imagen_tv);
            TextView textoInformativo = (TextView) rootView.findViewById(R.id.no_hay_datos_text_tv);
            ImageView imagenInformativaOpcional = (ImageView) rootView.findViewById(R.id.imagen_opcional_no_hay_datos_Iv);
            TextView textoInformativoOpcional = (TextView) rootView.findViewById(R.id.texto_opcional_no_hay_datos_Iv);

            // Establecer el texto del mensaje
            textoInformativo.setText(R.string.no_hay_ejercicios_tusejercicios_string);

            // Incluir imagen y texto de la imagen
            imagenInformativa.setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_no_hay_datos));
            imagenInformativaOpcional.setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.ic_action_anyadir_tusejercicios_white));
            textoInformativoOpcional.setText("Icono para añadir ejercicio.");

            // Cambiar la visibilidad de los elementos
            imagenInformativaOpcional.setVisibility(View.VISIBLE);
            textoInformativoOpcional.setVisibility(View.VISIBLE);

        }
        c.close();


        return rootView;
    }

    // Nos aseguramos de que se actualiza el titulo de la Action Bar
    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title is restored when returning from another screen.
        getActivity().setTitle(R.string.title_tusejercicios_por_musculo_fragment);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                   int position, long id) {

        // Pasamos el id a la variable global
        mIdTuEjercicio = id;
        mostrarAlertDialog();

        // Returning true consumes the long click, so the short-click detail navigation does not
        // also fire.
        return true;
    }

    public void mostrarAlertDialog() {
        // crear el AlertDialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // poner las características del AlertDialog
        alertDialogBuilder
                .setTitle("Borrar Registro Seleccionado")
                .setMessage("¿Deseas borrar el registro seleccionado?")
                .setCancelable(false)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            // Deletion runs only on confirmation. The dialog is not cancelable, so
                            // the user must pick one of the buttons.
                            public void onClick(DialogInterface dialog, int id) {
                                borrarRegistroTusEjercicios();
                            }
                        })
                .setNegativeButton("Cancerlar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    public void borrarRegistroTusEjercicios() {

        // Zero means no row has been long-clicked yet, since the field starts at 0 and only
        // onItemLongClick sets it; in that case nothing is deleted and an error toast is shown.
        if (mIdTuEjercicio != 0) {
            int numRows = mSQLControlador.borrarEjercicioTusEjercicios(mIdTuEjercicio);

            // The toast and refresh happen only if a row was actually removed. Zero rows leaves
            // the list as it is, with no message.
            if (numRows != 0) {
                Toast.makeText(mContexto, "Registro borrado", Toast.LENGTH_SHORT).show();
                actualizaListView();
            }
        } else {
            Toast.makeText(mContexto, "Error en Registro", Toast.LENGTH_SHORT).show();
        }

    }

    // Método para actualizar la lista
    public void actualizaListView() {
        // mActualizaLvRun is only assigned when the first query returned rows. Deletion is only
        // reached from a long click on that list, so this is never called from the no-data layout.
        getActivity().runOnUiThread(mActualizaLvRun);
    }

    // Añade los menús a la ActionBar
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops items already added by the activity or other fragments from being
        // duplicated. Both menus are then inflated in order.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        inflater.inflate(R.menu.anaydir_tusejercicios_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // Acciones ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.action_addrutina:
                result = true;
                // No list row is involved when adding, so 0 is passed as the id.
                mListener.onRssItemSelected(0, "TUSEJERCICIOSAGREGAR");
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

}
