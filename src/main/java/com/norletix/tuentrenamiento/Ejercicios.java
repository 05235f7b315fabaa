/*
 * Lists the exercises returned by SQLControlador and starts a training session for the current
 * routine. The host activity must implement OnItemSelectedEjercicios, checked in onAttach, because
 * every navigation goes through it with a section tag: a list click, the routine button, and the
 * result of the training dialog. The train button opens EntrenarDialog with this fragment as
 * target, and its reply comes back in onActivityResult. There the chosen day is saved in
 * preferences, the day's exercises for the current routine are queried, and the host is asked to
 * open that exercise's detail.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.adapters.AreasdeTrabajoSpinnerAdapter;
import com.norletix.tuentrenamiento.dialogs.EntrenarDialog;

public class Ejercicios extends Fragment{

	private Button mEntrenarBt;

	private SQLControlador mSQLControlador;

	private Context mContexto;

	private Button mSeleccionRutinaBt;

	private AreasdeTrabajoSpinnerAdapter adapter;

	private OnItemSelectedEjercicios mListener;

	private Activity mActivity;

	private Fragment mFragment;

	/**
	 * Request code passed with setTargetFragment so onActivityResult can tell that a result came
	 * from EntrenarDialog.
	 */
	private static final int ENTRENAR_DIALOG_REQUEST = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Failing here, at attach time, keeps later clicks from breaking, since all of them call
		// mListener.
		if (!(activity instanceof OnItemSelectedEjercicios)) {
			throw new ClassCastException(activity.toString()
					+ " must implement MyListFragment.OnItemSelectedListener");
		}

		mListener = (OnItemSelectedEjercicios) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {

		// Inflamos el layout del Fragment
		View rootView = inflater.inflate(R.layout.ejercicios_layout, container, false);

		mContexto = getActivity().getApplicationContext();

		mEntrenarBt = (Button) rootView.findViewById(R.id.ejercicios_entrenar_bt);
		mSeleccionRutinaBt = (Button) rootView.findViewById(R.id.ejercicios_selecionarrutina_bt);

		mActivity = getActivity();
		// Kept in a field because inside the anonymous listeners "this" is the listener, while
		// setTargetFragment needs the fragment.
		mFragment = this;


		mSQLControlador = new SQLControlador(mContexto);
		Cursor c = mSQLControlador.listarEjercicios();


		setHasOptionsMenu(true);

		ListView lista = (ListView) rootView.findViewById(R.id.listView);
		// The list is backed by the exercise cursor, so the id given to onItemClick is the row id
		// from that cursor; it is forwarded with the section EJERCICIOSPORMUSCULO.
		adapter = new AreasdeTrabajoSpinnerAdapter(mContexto, c, 1);
		lista.setAdapter(adapter);

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mListener.onRssItemSelected(id, "EJERCICIOSPORMUSCULO");
			}});

		mEntrenarBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//Llamamos al Dialog
				EntrenarDialog entrenarDialog = new EntrenarDialog();
				//Con esto recibiremos lo que nos devuelva
				entrenarDialog.setTargetFragment(mFragment, ENTRENAR_DIALOG_REQUEST);
				entrenarDialog.show(getFragmentManager().beginTransaction(), "Entrenar");	
			}
		});

		mSeleccionRutinaBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No item is chosen here, so 0 is sent as the id.
				mListener.onRssItemSelected(0, "RUTINAS");
			}
		});

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Procesar datos de peticiones 

		Cursor c;

		switch(requestCode) {
		case ENTRENAR_DIALOG_REQUEST:
			if(resultCode == Activity.RESULT_OK){

				// The dialog returns the chosen day under "_id"; storing it under dia_en_curso is
				// what EjerciciosDetalle reads later to build its tabs.
				long idDiaRutina = data.getExtras().getLong("_id");

				SharedPreferencesHelper.guardarPreferenciaLong(mActivity, R.string.dia_en_curso, idDiaRutina);

				// The routine id comes from preferences, falling back to the default given by the
				// resource.
				long idRutina = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_en_curso, R.string.rutina_en_curso_default);

				SQLiteDatabase mDB = mSQLControlador.abrirBaseDeDatosEscritura();

				c = mSQLControlador.obtenerEjerciciosEnRutinaPorDia(mDB, idRutina, idDiaRutina);				

				mSQLControlador.cerrarBaseDeDatos(mDB);

				//idEjercicio lo obtenemos del cursor
				long idEjercicio = c.getLong(c.getColumnIndex("idejercicio_rutinaejercicios"));
				c.close();

				//Avisamos a la actividad
				mListener.onRssItemSelected(idEjercicio, 0, "EJERCICIOSDETALLEORDEN");

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Callbacks the host activity implements; the three-argument form also carries the position of
	 * an exercise within the routine.
	 */
	public interface OnItemSelectedEjercicios {
		public void onRssItemSelected(long mId, String section);
		public void onRssItemSelected(long mId, int rutinaEjercicioPosicion, String section);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    menu.clear();
	    inflater.inflate(R.menu.main, menu);
	    super.onCreateOptionsMenu(menu, inflater);
	}

}
