/*
 * Logs one set of an exercise (id from the "_ID" argument): weight, comments, and either
 * repetitions or a minutes/seconds time. It saves the set through SQLControlador, refreshes the
 * list of previous records and starts a rest countdown. The logging mode and the rest length are
 * read from shared preferences; the mode toggle writes the preference back. When
 * "IDDIADERUTINAENCURSO" is not -1, routine and day ids also come from preferences, and the
 * routine's exercise ids are cached so the arrows and the routine dialog can ask the host activity
 * for another exercise with its index. Dialog results return through onActivityResult, keyed by
 * the three request codes.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.EjerciciosRegistrosMusculacionDTO;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.MiCounterDownTimer;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.Utils.UIUtils;
import com.norletix.tuentrenamiento.adapters.ListViewTodosEjerciciosAdapter;
import com.norletix.tuentrenamiento.dialogs.RutinaMostrarDialog;
import com.norletix.tuentrenamiento.dialogs.TimePickerMinutosSegundosDialog;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * Records sets for one exercise, as repetitions (REGISTRAR_REPETICIONES) or as time
 * (REGISTRAR_TIEMPO). When opened from a routine in progress, the arrow buttons step through that
 * routine's exercises.
 */
public class EjerciciosRegistrarTab extends Fragment implements View.OnClickListener {

	/**
	 * Host activity, set in onAttach; it receives every request to move to another exercise.
	 */
	private OnItemSelectedRutinasMostrarDialog mListener;

	private Context mContexto;
	private Activity mActivity;
	/**
	 * Kept as the target of the dialogs so their results come back to onActivityResult here.
	 */
	private Fragment mFragment;

	// ---DIALOGOS---
	private static final int RUTINA_MOSTRAR_REQUEST = 1; // Dialog de Mostrar
															// Rutina
	private static final int SELECCION_TIEMPO = 2; // Dialog de Seleccion del
													// tiempo de cada serie
	private static final int SELECCION_TIEMPO_DESCANSO = 3;

	private long mId; // Tipo de Ejercicios
	/**
	 * -1 means the screen was not opened from a routine in progress; each routine action tests for
	 * it.
	 */
	private long mBotonEntrenar;

	private String mStringError = null;

	private EditText mRegistrarRepeticionesTiempoEt; // Registar Repeticiones
														// Por Serie
	private EditText mPesoTv;
	private EditText mComentariosTv;
	private ListView mRegistrosAnterioresLv;
	private TextView mCronometroTiempoEntreRep;

	private TextView mRepeticionesTiempoLabelTv;
	/**
	 * Holds Constantes.REGISTRAR_REPETICIONES or REGISTRAR_TIEMPO and decides the label, the input
	 * filter, focusability and how the field is parsed on save.
	 */
	private int mRegistrarTiempoRepeticiones;
	/**
	 * Last saved value, in seconds in time mode and as a count otherwise; it is written back into
	 * the field after a save.
	 */
	private int mTiempoRepeticionesRegistrados = 0;

	private SQLControlador mSqlControlador;
	private DataBaseOpenHelper mDBHelper;

	/**
	 * Stays -1 outside a routine, and is stored as-is in every saved record, as is the day id.
	 */
	private long mIdRutina = -1;
	private long mIdDiaRutina = -1;

	/**
	 * Exercise ids of the routine in query order; filled only when mBotonEntrenar is not -1.
	 */
	private long[] mRutinaEjerciciosPosiciones;

	/**
	 * Index in mRutinaEjerciciosPosiciones of the exercise shown.
	 */
	private int mRutinaEjercicioPosicion;

	// Cronometro
	private CountDownTimer c;
	/**
	 * Rest countdown; a new one replaces the old one after each save.
	 */
	private MiCounterDownTimer mCounterDownTimer;
	private long mRegistrarTiempoEntreSeries = 90; // 1:30min
	/**
	 * Set to true once a countdown has started, so later saves and onDestroy cancel the current
	 * one.
	 */
	private boolean mIsCounterRunning = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof OnItemSelectedRutinasMostrarDialog)) {
			throw new ClassCastException(activity.toString()
					+ " must implement MyListFragment.OnItemSelectedListener");
		}

		mListener = (OnItemSelectedRutinasMostrarDialog) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.ejerciciosregistrar_layout,
				container, false);

		mContexto = getActivity().getApplicationContext();
		mFragment = this;

		mActivity = getActivity();
		mSqlControlador = new SQLControlador(mContexto);

		Bundle bundle = this.getArguments();
		mId = bundle.getLong("_ID");
		mBotonEntrenar = bundle.getLong("IDDIADERUTINAENCURSO");
		mRutinaEjercicioPosicion = bundle.getInt("RUTINAEJERCICIOPOSICION");

		mRegistrarTiempoRepeticiones = SharedPreferencesHelper
				.obtenerPrerenciaInt(mActivity,
						R.string.registrar_tiempo_repeticiones,
						R.integer.registrar_tiempo_repeticiones_default);

		mRegistrarTiempoEntreSeries = SharedPreferencesHelper
				.obtenerPrerenciaLong(mActivity,
						R.string.registrar_tiempo_descando_series,
						R.string.registrar_tiempo_descando_series_default);

		// Routine mode: routine and day come from preferences, not arguments.
		if (mBotonEntrenar != (-1)) {

			mIdRutina = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity,
					R.string.rutina_en_curso, R.integer.rutina_en_curso_default);
			mIdDiaRutina = SharedPreferencesHelper.obtenerPrerenciaLong(
					mActivity, R.string.dia_en_curso,
					R.integer.dia_en_curso_default);

			// Must run after mId and mIdRutina are set, because it looks up mId in that routine's
			// list.
			cacheRutinaEjerciciosPosicion();
		}

		// base de datos
		Cursor c = mSqlControlador.obtenerEjercicios(mId);

		// ---Vistas---//
		mRegistrarRepeticionesTiempoEt = (EditText) view
				.findViewById(R.id.ejerciciosRegistrar_et_repeticiones_tiempo);

		mPesoTv = (EditText) view.findViewById(R.id.ejerciciosRegistrar_et_peso);
		mComentariosTv = (EditText) view
				.findViewById(R.id.ejerciciosRegistrar_et_comentarios);

		mRegistrosAnterioresLv = (ListView) view
				.findViewById(R.id.ejerciciosregistrar_historico_lv);

		mCronometroTiempoEntreRep = (TextView) view
				.findViewById(R.id.ejerciciosRegistrar_cronometro_tv);

		TextView tv_nombre = (TextView) view
				.findViewById(R.id.ejerciciosRegistrar_tv_nombre);
		
		// No move call is made, so the cursor must already be on a row here.
		tv_nombre.setText(c.getString(c.getColumnIndex("nombre_ejerciciosinfo")));
		c.close();

		Button bt_guardar = (Button) view
				.findViewById(R.id.ejerciciosRegistrar_bt_registrar);

		ImageButton rutinaListarIb = (ImageButton) view
				.findViewById(R.id.ejerciciosregistrar_rutinalistar_Ib);
		ImageButton rutinaIrIzquierdaIb = (ImageButton) view
				.findViewById(R.id.ejerciciosregistrar_izquierda_Ib);
		ImageButton rutinaIrDerechaIb = (ImageButton) view
				.findViewById(R.id.ejerciciosregistrar_derecha_Ib);
		ImageButton registarTiempoRepeticionesIb = (ImageButton) view
				.findViewById(R.id.ejerciciosregistrar_tiemp_repet_ib);
		ImageButton registarTiempoEntreSeriesIb = (ImageButton) view
				.findViewById(R.id.ejerciciosregistrar_tiemposeries_ib);

		mRepeticionesTiempoLabelTv = (TextView) view
				.findViewById(R.id.ejerciciosRegistrar_tv_repeticiones_tiempo);

		// In time mode the field cannot take focus, so no keyboard opens and a tap goes to
		// onClick, which opens the picker; 8 characters fit the picker's text, while repetitions
		// allow 3 digits, up to 999.
		if (mRegistrarTiempoRepeticiones == Constantes.REGISTRAR_TIEMPO) {
			mRegistrarRepeticionesTiempoEt.setFocusable(false);
			mRegistrarRepeticionesTiempoEt
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							8) });
		} else {
			mRegistrarRepeticionesTiempoEt.setFocusableInTouchMode(true);
			mRegistrarRepeticionesTiempoEt.setFocusable(true);
			mRegistrarRepeticionesTiempoEt
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							3) });
		}

		// Runs after mRegistrosAnterioresLv is bound, since it sets that list's adapter.
		actualizarRegistrosAnteriores();

		actualizaTextoTiempoRepeciones();

		bt_guardar.setOnClickListener(this);
		rutinaListarIb.setOnClickListener(this);
		rutinaIrIzquierdaIb.setOnClickListener(this);
		rutinaIrDerechaIb.setOnClickListener(this);
		registarTiempoEntreSeriesIb.setOnClickListener(this);
		registarTiempoRepeticionesIb.setOnClickListener(this);
		mRegistrarRepeticionesTiempoEt.setOnClickListener(this);

		return view;
	}

	private void actualizaTextoTiempoRepeciones() {
		switch (mRegistrarTiempoRepeticiones) {
		case Constantes.REGISTRAR_REPETICIONES:
			mRepeticionesTiempoLabelTv
					.setText(getResources()
							.getText(R.string.ejerciciosRegistrar_tv_repeteciones_st));

			break;
		case Constantes.REGISTRAR_TIEMPO:
			mRepeticionesTiempoLabelTv.setText(getResources().getText(
					R.string.ejerciciosRegistrar_tv_tiempo_st));
			break;
		default:
			break;
		}

	}

	/**
	 * The repetitions or time field is filled with the value just saved so the next set starts
	 * from it, while weight and comments are emptied; in time mode the seconds are turned back
	 * into text by UIUtils.
	 */
	public void limpiarPantalla(int tiempoRepeticionesRegistrados) {

		if (mRegistrarTiempoRepeticiones == Constantes.REGISTRAR_TIEMPO) {
			mRegistrarRepeticionesTiempoEt.setText(""
					+ UIUtils.FormatSegungosToString(tiempoRepeticionesRegistrados));

		} else {
			mRegistrarRepeticionesTiempoEt.setText(""
					+ tiempoRepeticionesRegistrados);
		}

		mPesoTv.setText("");
		mComentariosTv.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ejerciciosRegistrar_et_repeticiones_tiempo:
			// ---Seleccionar el tiempo de la serie
			if (mRegistrarTiempoRepeticiones == Constantes.REGISTRAR_TIEMPO) {
				TimePickerMinutosSegundosDialog dialogTiempo = TimePickerMinutosSegundosDialog
						.newInstance(
								R.string.registrar_tiempo_por_serie,
								R.string.registrar_tiempo_por_serie_default,
								"Tiempo de cada serie");
				dialogTiempo.setTargetFragment(mFragment, SELECCION_TIEMPO);

				dialogTiempo.show(getFragmentManager(),
						"SELECCION_TIEMPO_SERIE");
			}

			break;
		case R.id.ejerciciosregistrar_rutinalistar_Ib:

			// ---Mostrar RutinaMostrarDialog
			RutinaMostrarDialog dialog = new RutinaMostrarDialog();

			dialog.setTargetFragment(mFragment, RUTINA_MOSTRAR_REQUEST);

			dialog.show(getFragmentManager(), "rutina_mostrar");

			break;

		case R.id.ejerciciosregistrar_izquierda_Ib:

			if (mBotonEntrenar != (-1)) {
				// At index 0 the left arrow does nothing. The host gets the exercise id and its
				// new index; this fragment's own index is left unchanged.
				if (mRutinaEjercicioPosicion >= 1) {
					int posicion = mRutinaEjercicioPosicion - 1;
					mListener
							.onRssItemSelected(
									mRutinaEjerciciosPosiciones[posicion],
									posicion, "EJERCICIOSDETALLEORDEN");
				}

			}

			break;
		case R.id.ejerciciosregistrar_derecha_Ib:
			if (mBotonEntrenar != (-1)) {
				// The right arrow stops at the last index: with 3 exercises, nothing happens from
				// index 2.
				if (mRutinaEjercicioPosicion < mRutinaEjerciciosPosiciones.length - 1) {
					int posicion = mRutinaEjercicioPosicion + 1;
					mListener
							.onRssItemSelected(
									mRutinaEjerciciosPosiciones[posicion],
									posicion, "EJERCICIOSDETALLEORDEN");
				}

			}

			break;
		case R.id.ejerciciosregistrar_tiemposeries_ib:

			TimePickerMinutosSegundosDialog dialogTiempoDescanso = TimePickerMinutosSegundosDialog
					.newInstance(
							R.string.registrar_tiempo_descando_series,
							R.string.registrar_tiempo_descando_series_default,
							"Tiempo de descanso entre series");
			dialogTiempoDescanso.setTargetFragment(mFragment,
					SELECCION_TIEMPO_DESCANSO);

			dialogTiempoDescanso.show(getFragmentManager(),
					"SELECCION_TIEMPO_DESCANSO");

			break;
		case R.id.ejerciciosregistrar_tiemp_repet_ib:

			// The new mode is saved to preferences so the next screen opens in it. The field is
			// cleared because text from one mode does not parse in the other: "12" has no ' or "
			// separator for convertirTiempoToInt.
			switch (mRegistrarTiempoRepeticiones) {
			case Constantes.REGISTRAR_REPETICIONES:
				SharedPreferencesHelper.guardarPreferenciaInt(mActivity,
						R.string.registrar_tiempo_repeticiones, Constantes.REGISTRAR_TIEMPO);

				mRegistrarTiempoRepeticiones = Constantes.REGISTRAR_TIEMPO;

				mRegistrarRepeticionesTiempoEt.setText("");

				mRegistrarRepeticionesTiempoEt.setFocusable(false);
				mRegistrarRepeticionesTiempoEt
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								8) });

				Toast.makeText(
						mContexto,
						mContexto
								.getString(R.string.ejerciciosRegistrarSeleccionTiempo),
						Toast.LENGTH_SHORT).show();

				break;
			case Constantes.REGISTRAR_TIEMPO:
				SharedPreferencesHelper.guardarPreferenciaInt(mActivity,
						R.string.registrar_tiempo_repeticiones, Constantes.REGISTRAR_REPETICIONES);

				mRegistrarRepeticionesTiempoEt.setText("");

				mRegistrarRepeticionesTiempoEt.setFocusableInTouchMode(true);
				mRegistrarRepeticionesTiempoEt.setFocusable(true);

				mRegistrarRepeticionesTiempoEt
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								3) });
				mRegistrarTiempoRepeticiones = Constantes.REGISTRAR_REPETICIONES;
				Toast.makeText(
						mContexto,
						mContexto
								.getString(R.string.ejerciciosRegistrarSeleccionRepeticiones),
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

			actualizaTextoTiempoRepeciones();

			break;
		case R.id.ejerciciosRegistrar_bt_registrar:

			String RepeticionesTiempoString = mRegistrarRepeticionesTiempoEt
					.getText().toString();
			String PesoString = mPesoTv.getText().toString();
			String comentariosString = mComentariosTv.getText().toString();

			// comprobarCampos checks only for empty text; the parses below assume the text is
			// numeric.
			if (comprobarCampos(RepeticionesTiempoString, PesoString)) {

				EjerciciosRegistrosMusculacionDTO mERDTO = new EjerciciosRegistrosMusculacionDTO(
						mId);
				mERDTO.setPeso(Float.parseFloat(PesoString));

				if (mRegistrarTiempoRepeticiones == Constantes.REGISTRAR_TIEMPO) {
					// Time is stored as total seconds.
					mERDTO.setTiempo(convertirTiempoToInt(RepeticionesTiempoString));
					mTiempoRepeticionesRegistrados = mERDTO.getTiempo();
				} else {
					mERDTO.setRepeticiones(Integer
							.parseInt(RepeticionesTiempoString));

					mTiempoRepeticionesRegistrados = Integer
							.parseInt(RepeticionesTiempoString);
				}

				// isEmpty is also true for null, so comments are always stored as a string.
				if (TextUtils.isEmpty(comentariosString)) {
					comentariosString = "";
				}

				mERDTO.setComentarios(comentariosString);

				Date fecha = new Date();
				// Date and hour come from the same Date instance, so they describe the same
				// moment.
				mERDTO.setFecha(DateUtils.getDateTimeNoHours(fecha));
				mERDTO.setHora(DateUtils.getDateTimeHours(fecha));

				mERDTO.setId_rutina(mIdRutina);
				mERDTO.setIddias_rutinas(mIdDiaRutina);

				// -1 from the insert means the save failed.
				if (mSqlControlador.guardarRegistroDeEjercicio(mERDTO,
						mRegistrarTiempoRepeticiones) != -1) {

					Toast.makeText(mContexto, "Guardado Correcto",
							Toast.LENGTH_SHORT).show();

					limpiarPantalla(mTiempoRepeticionesRegistrados);

					// The old countdown is cancelled so only one of them writes into
					// mCronometroTiempoEntreRep.
					if (mIsCounterRunning) {
						mCounterDownTimer.cancel();
					}

					// Un vez que que ya tenemos los segundos podemos iniciar el
					// crnometro
					mCounterDownTimer = new MiCounterDownTimer(
							mRegistrarTiempoEntreSeries * 1000, 1000, mContexto,
							mCronometroTiempoEntreRep);
					// The rest time is in seconds and is given in milliseconds with one-second
					// ticks; for example, 90 becomes 90000 ms.
					mCounterDownTimer.start();
					mIsCounterRunning = true;

				} else {
					Toast.makeText(mContexto, "Error al Guardar :(",
							Toast.LENGTH_SHORT).show();
				}
				// The history is reloaded after a failed save as well as a successful one.
				actualizarRegistrosAnteriores();

			}
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(R.string.title_historico_mostrarseleccion_fragment);
	}

	@Override
	public void onDestroy() {
		// La cuenta atrás escribe en la vista de esta pantalla: se para al cerrarla
		if (mIsCounterRunning) {
			mCounterDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Splits on ' and ", for example 2'05" gives "2" and "05", which makes 2*60+5 = 125. Only the
	 * seconds part is trimmed, and text without both parts makes nextToken throw
	 * NoSuchElementException.
	 */
	private int convertirTiempoToInt(String repeticionesTiempoString) {
		StringTokenizer tokens = new StringTokenizer(
				repeticionesTiempoString, "'\"");

		String minutos = tokens.nextToken();
		String segundos = tokens.nextToken();

		return Integer.parseInt(minutos) * 60
				+ Integer.parseInt(segundos.trim());

	}

	public boolean comprobarCampos(String RepeticionesTiempoString,
			String PesoString) {
		// Shows one toast for the first missing value, checked in order: both empty, repetitions
		// or time empty, weight empty; true only when neither is empty.
		boolean correcto = false;

		if (TextUtils.isEmpty(RepeticionesTiempoString)
				&& TextUtils.isEmpty(PesoString)) {
			Toast.makeText(
					mContexto,
					mContexto
							.getString(R.string.ejerciciosregistrar_error_repeticiones_peso),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(RepeticionesTiempoString)) {

			Toast.makeText(
					mContexto,
					mContexto
							.getString(R.string.ejerciciosregistrar_error_repeticiones),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(PesoString)) {

			Toast.makeText(mContexto,
					mContexto.getString(R.string.ejerciciosregistrar_error_peso),
					Toast.LENGTH_SHORT).show();
		} else {
			correcto = true;
		}

		return correcto;
	}

	/**
	 * Called when the view is created and after each save attempt, so the list shows the newest
	 * records.
	 */
	public void actualizarRegistrosAnteriores() {

		Cursor c = mSqlControlador.obtenerEjerciciosRegistrosAnteriores(mId, 30); // Solo
																					// devuelvo
																					// los
																					// ultimos
																					// 30
																					// registros

		ListViewTodosEjerciciosAdapter lvAdapter = new ListViewTodosEjerciciosAdapter(
				mContexto, c, 1, 0L,
				getActivity(), false);

		// El cursor de la lista anterior se cierra al cambiarla
		if (mRegistrosAnterioresLv.getAdapter() != null) {
			((CursorAdapter) mRegistrosAnterioresLv.getAdapter()).getCursor().close();
		}
		mRegistrosAnterioresLv.setAdapter(lvAdapter);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// The chosen exercise and its row index replace the current ones, then the host is asked
		// to show it in routine-order mode.
		case RUTINA_MOSTRAR_REQUEST:
			if (resultCode == Activity.RESULT_OK) {

				Bundle bundle = data.getExtras();
				long idEjercicio = bundle.getLong("_id");
				int rutinaEjercicioPosicion = bundle
						.getInt("IDRUTINAEJERCICIOFILA");

				mId = idEjercicio;
				mRutinaEjercicioPosicion = rutinaEjercicioPosicion;

				mListener.onRssItemSelected(idEjercicio,
						rutinaEjercicioPosicion, "EJERCICIOSDETALLEORDEN");

			}
			break;
		case SELECCION_TIEMPO:
			if (resultCode == Activity.RESULT_OK) {
				Bundle basket = data.getExtras();
				String minutosSegundosString = basket
						.getString("MINUTOSSEGUNDOSSTRING");

				// The picker's text goes in as-is; on save convertirTiempoToInt needs it to hold
				// minutes and seconds split by ' or ".
				mRegistrarRepeticionesTiempoEt.setText(minutosSegundosString);

			}
			break;
		case SELECCION_TIEMPO_DESCANSO:
			if (resultCode == Activity.RESULT_OK) {
				Bundle basket = data.getExtras();
				// Falls back to 150 seconds if the extra is missing; the new value is used from
				// the next countdown on.
				long descansoEntreSeries = basket.getLong("SEGUNDOSTOTALES",
						150);
				mRegistrarTiempoEntreSeries = descansoEntreSeries;

			}
			break;
		}

	}

	// Interfaces para comunicar objetos
	public interface OnItemSelectedRutinasMostrarDialog {
		public void onRssItemSelected(long id, String tipo);

		/**
		 * The three-argument form carries the exercise's index in the routine along with its id;
		 * this screen uses it for every move.
		 */
		public void onRssItemSelected(long id, int posicion, String tipo);
	}

	/**
	 * Reads the current row before advancing, so the cursor must already be on its first row. Row
	 * order becomes the index used by the arrow buttons. A routine with no exercises leaves the
	 * array empty. When the given position does not hold the shown exercise (a day is started at
	 * 0), the position becomes the index where that exercise stands.
	 */
	private void cacheRutinaEjerciciosPosicion() {
		int posicion = 0;
		Cursor cRutinaEjercicios = mSqlControlador
				.obtenerEjerciciosEnRutina(mIdRutina);
		mRutinaEjerciciosPosiciones = (cRutinaEjercicios == null) ? null
				: new long[cRutinaEjercicios.getCount()];

		if (cRutinaEjercicios.getCount() > 0) {
			do {
				mRutinaEjerciciosPosiciones[posicion] = cRutinaEjercicios
						.getLong(cRutinaEjercicios.getColumnIndex("idejercicio_rutinaejercicios"));
				posicion++;
			} while (cRutinaEjercicios.moveToNext());
		}

		cRutinaEjercicios.close();

		// The bounds check comes first so the array is not read past its end; for example, with
		// [5, 8, 3], index 0 and mId 8, the index becomes 1.
		if (mRutinaEjercicioPosicion >= posicion
				|| mRutinaEjerciciosPosiciones[mRutinaEjercicioPosicion] != mId) {
			// If mId is not in the routine, the index keeps the value it came with.
			for (int i = 0; i < posicion; i++) {
				if (mRutinaEjerciciosPosiciones[i] == mId) {
					mRutinaEjercicioPosicion = i;
					break;
				}
			}
		}
	}

}
