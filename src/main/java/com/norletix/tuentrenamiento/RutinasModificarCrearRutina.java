package com.norletix.tuentrenamiento;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.RutinasEjerciciosDTO;
import com.norletix.tuentrenamiento.adapters.CrearRutinaListViewAdapter;
import com.norletix.tuentrenamiento.adapters.DiasRutinasAdapter;
import com.norletix.tuentrenamiento.adapters.EjerciciosSpinnerAdapter;

public class RutinasModificarCrearRutina extends Fragment {
    /**
     * 0 means no exercise picked; comprobarCampos requires a positive id.
     */
    private long mIdEjercicio = 0;
	private long mIdDiaEntreno;
	private long mIdGrupoMuscular;
	private long mIdRutina;
	private Context mContexto;
	private Spinner mEjerciciosSpinner;	
	private Spinner mDiaEntrenoSpinner;
	private EditText mComentarios;
	private EditText mEjecucion;
	private ListView mListViewEjercicios;
	private Button mGuardarbt;
	private Cursor cGrupoMuscular;
	private CrearRutinaListViewAdapter mEjerciciosAdapter;
	private SQLControlador mSqlControlador;
	private Runnable mActualizaLvRun;
	private RutinasEjerciciosDTO mRutinaEjercicioDTO;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView =  inflater.inflate(R.layout.rutinas_crear_rutina_layout, container, false);
		mContexto = getActivity().getApplicationContext();
		mSqlControlador = new SQLControlador(mContexto);
		setHasOptionsMenu(true);

		mEjerciciosSpinner = ((Spinner) rootView.findViewById(R.id.rutinas_crearrutina_ejercicios_sp));
		mDiaEntrenoSpinner = ((Spinner) rootView.findViewById(R.id.rutinas_crearrutina_diaentreno_sp));
		mListViewEjercicios = (ListView) rootView.findViewById(R.id.rutinas_crearrutina_lv);
		//Declaracion de los botones y cuadros de texto
		mGuardarbt = (Button) rootView.findViewById(R.id.rutinas_crearrutina_guardar_bt);
		mComentarios = (EditText) rootView.findViewById(R.id.rutinas_crearrutina_comentario_et);
		mEjecucion = (EditText) rootView.findViewById(R.id.rutinas_crearrutina_ejecucion_et);
         
		//coger el id de la rutina
		mIdRutina = getArguments().getLong("_ID");        
        
		//rellenar el spinner con los ejercicios
		Cursor c =  mSqlControlador.listarEjercicios();
		EjerciciosSpinnerAdapter adapterEjercicios = new EjerciciosSpinnerAdapter(mContexto, c, 1);
			 
		//setear el adapter
		mEjerciciosSpinner.setAdapter(adapterEjercicios);

		//Rellenar el spinner de dias    
		//conseguir cursor dias a traves de la base de datos
		Cursor cdias = mSqlControlador.obtenerDias();
		//cubrir un cursor con una fila con valores vacios y requisitos
		MatrixCursor extras = new MatrixCursor(DataBaseOpenHelper.rutinasdias_columns);
		// Placeholder row shown first in the day spinner. Its -1 id is skipped by the day
		// listener, so it never counts as a chosen day.
		extras.addRow(new String[] {"-1", "Selecciona Día", ""});
		//mezclar cursores 
		Cursor[] cursors = {extras, cdias};
		Cursor extendedCursor = new MergeCursor(cursors);
		//crear el adaptador
		DiasRutinasAdapter adapterDias = new DiasRutinasAdapter(mContexto, extendedCursor, 1);
		//setear adapter
		mDiaEntrenoSpinner.setAdapter(adapterDias);



		//Runnable para actualizar el listview con el ejercicio
		mActualizaLvRun = new Runnable()
		{
			// Each run queries by the current mIdGrupoMuscular and replaces the adapter, which
			// also drops any highlighted position.
			public void run() 
			{
				//actualizar cursor, cerrando el anterior
				if (cGrupoMuscular != null) cGrupoMuscular.close();
				cGrupoMuscular = mSqlControlador.listarEjerciciosPorMusculo(mIdGrupoMuscular);
				//actualizar adapter
				mEjerciciosAdapter = new CrearRutinaListViewAdapter(mContexto, cGrupoMuscular, 1);
				//setear adapter a listview
				mListViewEjercicios.setAdapter(mEjerciciosAdapter);
			}
		};
			
			
		//Listener para el spinner de ejercicios
		mEjerciciosSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            	// Ids of -1 are skipped. Any other selected row id becomes the muscle-group id
            	// used to reload the exercise list.
            	if(id != -1) {
            		//actualizar el id del grupo muscular
            		mIdGrupoMuscular = id;
            		actualizaListView();
            	}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
			
		//Listener para el spinner de dia
		mDiaEntrenoSpinner.setOnItemSelectedListener(
            	new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
						if(id != -1) {
							mIdDiaEntreno = id;
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}
        });		
  
        //listener en la lista de ejercicios que guarda el ejercicio seleccionado
		mListViewEjercicios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
															@Override
															public void onItemClick(AdapterView<?> parent, View view,
																					int position, long id) {
																view.setSelected(true);

																// The adapter keeps the tapped position so it can
																// highlight that row. The row id is what gets saved.
																mEjerciciosAdapter.setSelectedIndex(position);

																mIdEjercicio = id;
															}
														});
														
        mGuardarbt.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Saving happens only after every check passes,
													// because anyadirARutina uses the DTO filled by
													// comprobarCampos.
													if(comprobarCampos()){
														anyadirARutina();
													}
												}
										});  
		return rootView;
	}

  

	/**
	 * funcion para comprobar los campos para que no se queden vacíos
	 */
	public boolean comprobarCampos(){
		// Checks run in order: exercise, then execution, then day. Once one fails, the later ones
		// only skip, so just the first message is shown. The DTO is filled only while no error has
		// occurred. Returns true only when every check passed.
		boolean resultado = false;
		boolean error = false;
		String mensajeError = "";


		// The DTO is rebuilt on every check from the current exercise and routine ids.
		// mIdEjercicio is 0 until a list row is tapped, and it is reset to 0 after each save.
		if(mIdRutina > 0){
			//Comprobar el ejercicio
			if(mIdEjercicio > 0){
				// inicializamos el dto con los datos fijos
				mRutinaEjercicioDTO = new RutinasEjerciciosDTO(mIdEjercicio, mIdRutina);
			}
			else{
				error = true;
				mensajeError = "Selecciona un Ejercicio.";
			}
		}

		String aux = mEjecucion.getText().toString();
		if(error || TextUtils.isEmpty(aux)){
			if(!error) {
				mensajeError = "Introduce Ejecución de Ejercicio.";
				error = true;
			}
		}
		else {
			mRutinaEjercicioDTO.setEjecucion_rutinaejercicios(aux);
		}

		aux = mComentarios.getText().toString();
		// The comment is optional. Empty text simply leaves it unset.
		if(!error && !TextUtils.isEmpty(aux))
		{
			mRutinaEjercicioDTO.setComentario_rutinaejercicios(aux);
		}

		// mIdDiaEntreno stays 0 until a real day is picked, so a missing day is caught here.
		if(error || mIdDiaEntreno <= 0) {
			if(!error) {
				mensajeError = "Selecciona un Dia de Entrenamiento.";
				error = true;
			}
		}
		else {
			mRutinaEjercicioDTO.setDia_rutinaejercicios(mIdDiaEntreno);
		}


		if(error) {
			Toast.makeText(mContexto, mensajeError, Toast.LENGTH_SHORT).show();
		}

		resultado = error ? false : true;

		return resultado;
	}

	/**
	 * metodo encargado de guardar en la bd la relacion del ejercicio con la rutina
	 */
	public void anyadirARutina(){
		// ACTUALIZAMOS LA BD
		mSqlControlador.guardarRutinaEJercicios(mRutinaEjercicioDTO);
		// ACTULAIZAMOS LA VARIABLE DEL ADAPTER PARA QUE DESPINTE EL QUE SE HA PINTADO AL ANYADIR
		mEjerciciosAdapter.setSelectedIndex(-1);
		// ACTUALIZAMOS LAS VARIABLES QUE SE ACABAN DE UTILIZAR
		mIdEjercicio = 0;
		// Y ACTUALIZAMOS LA LISTA
		actualizaListView();
	}    




	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Cleared so menus from the activity or a previous fragment don't pile up. Only main is
		// shown here.
		menu.clear();
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.main, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}
	
	
	/**
	 * metodo encargado de "lanzar" el hilo que actulizara la listview
	 */
	public void actualizaListView(){
		// runOnUiThread runs the reload at once when already on the UI thread, as it is from the
		// spinner listener and after saving. Otherwise the reload is posted.
		getActivity().runOnUiThread(mActualizaLvRun);
	}	
	
    
 
    
    
	}
