/*
 * Lets the user pick which day of the current routine to train and passes the chosen day id back.
 * The routine id comes from shared preferences. When it is -1 the spinner is hidden and an
 * explanation is shown instead; otherwise the spinner lists that routine's days. Selecting a
 * spinner item stores its row id in mIdDia, and Ok sends that id to the target fragment if one is
 * set, or else to the host activity through OnDiaEntrenoSelected.
 */
package com.norletix.tuentrenamiento.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.adapters.DiasRutinasAdapter;

public class EntrenarDialog extends DialogFragment {

	private long mRutinaEnUso;
	private SQLControlador mSqlControlador;
	private Context mContexto;
	private TextView mTexto;
	private Activity mActivity;

	private Spinner mDiasSpinner;
	private OnDiaEntrenoSelected mListener;

	/**
	 * Holds the day chosen in the spinner, with -1 meaning no choice. It is reset in
	 * onCreateDialog and set only by the spinner's selection callback.
	 */
	private long mIdDia;

	// Container Activity must implement this interface
	public interface OnDiaEntrenoSelected {
		public void onRssdiaEntrenoSelected(long idDiaEntreno);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Verify that the host activity implements the callback interface
		if (!(activity instanceof OnDiaEntrenoSelected)) {
			throw new ClassCastException(activity.toString()
					+ " must implement MyListFragment.OnItemSelectedListener");
		}

		mListener = (OnDiaEntrenoSelected) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
		View rootview = getActivity().getLayoutInflater().inflate(
				R.layout.dias_entrenar_dialog_layout, null);

		mActivity = getActivity();
		mContexto = getActivity().getApplicationContext();
		mSqlControlador = new SQLControlador(mContexto);
		// Reset so that a recreated dialog does not reuse a day chosen earlier.
		mIdDia = -1;

		mDiasSpinner = (Spinner) rootview
				.findViewById(R.id.dias_entrenar_spinner);

		mTexto = (TextView) rootview.findViewById(R.id.entrenardialog_texto_tv);
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// SI Existe rutina en uso, cargamos su información
		mRutinaEnUso = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity,
				R.string.rutina_en_curso,
				R.string.rutina_en_curso_default);

		// This code treats -1 as "no routine in use". In that case the spinner stays hidden,
		// mIdDia keeps -1 and Ok only shows a toast.
		if (mRutinaEnUso != -1) {

			Cursor cdias = mSqlControlador.obtenerDiasDeRutina(mRutinaEnUso);

			DiasRutinasAdapter adapterDias = new DiasRutinasAdapter(mContexto,
					cdias, 1);

			mDiasSpinner.setVisibility(Spinner.VISIBLE);
			mDiasSpinner.setAdapter(adapterDias);

			mTexto.setText("Selecciona que día de tu rutina quieres entrenar:");

		} else {
			mTexto.setText(mActivity
					.getString(R.string.texto_informacion_uso_dialog));
			mDiasSpinner.setVisibility(Spinner.GONE);
		}

		builder.setView(rootview)
				.setTitle("Queda poco para empezar a entrenar!")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						// si pulsamos el boton positivo, se envía el día
						// seleccionado al targetFragment o, si no lo hay,
						// a la actividad contenedora.
						if (mIdDia != -1) {

							// With a target fragment the result goes through onActivityResult,
							// with the id on the activity's intent; without one, the host
							// activity's listener receives the id directly.
							if (EntrenarDialog.this.getTargetFragment() != null) {
								EntrenarDialog.this
										.getTargetFragment()
										.onActivityResult(
												EntrenarDialog.this
														.getTargetRequestCode(),
												Activity.RESULT_OK,
												EntrenarDialog.this
														.getActivity()
														.getIntent()
														.putExtra(
																"_id",
																mIdDia));
							} else {
								mListener.onRssdiaEntrenoSelected(mIdDia);
							}

						} else {
							// The AlertDialog still closes after Ok, so the user must open it again
							// to pick a day.
							Toast.makeText(mContexto,
									"Selecciona día de Entreno", Toast.LENGTH_SHORT).show();
						}
					}
				})

				.setNegativeButton(R.string.dialog_negativeButton_text_string,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (EntrenarDialog.this.getTargetFragment() != null) {
									EntrenarDialog.this
											.getTargetFragment()
											.onActivityResult(
													EntrenarDialog.this.getTargetRequestCode(),
													Activity.RESULT_CANCELED,
													EntrenarDialog.this
															.getActivity()
															.getIntent());
								} else {
									// The listener gets -1 to mean the user cancelled, the same
									// value mIdDia uses for no choice.
									mListener.onRssdiaEntrenoSelected(-1);
								}

							}
						});

		mDiasSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// id is the adapter's row id for the chosen item, which for a cursor
						// adapter is the _id column of that day.
						mIdDia = id;

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Create the AlertDialog object and return it
		return builder.create();

	}
}
