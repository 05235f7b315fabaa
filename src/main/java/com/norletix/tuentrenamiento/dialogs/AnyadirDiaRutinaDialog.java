/*
 * Asks the user for a name, saves a new training day with it through SQLControlador and reports
 * the outcome to the fragment set as target. Both buttons answer through the target's
 * onActivityResult with the dialog's target request code, so the dialog must be shown with a
 * target fragment. Ok sends RESULT_OK with the new id on success or Constantes.ERROR_BD_REQUEST on
 * failure, and the other button sends RESULT_CANCELED.
 */
package com.norletix.tuentrenamiento.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.DiasDTO;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.Constantes;

public class AnyadirDiaRutinaDialog extends DialogFragment {

	private EditText mNombreDiasEt;
	private SQLControlador mSqlControlador;
	private Context mContexto;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View rootView = getActivity().getLayoutInflater().inflate(
				R.layout.dias_agregar_layout, null);

		mContexto = getActivity().getApplicationContext();
		mSqlControlador = new SQLControlador(mContexto);

		mNombreDiasEt = (EditText) rootView
				.findViewById(R.id.diasagregar_nombre_et);

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setMessage("Introduce la descripción para el día de entrenamiento:").setView(rootView)
				.setTitle("Vas a añadir un día de entrenamiento")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Guarda el nuevo día con el nombre introducido

						DiasDTO dDto = new DiasDTO();

						// The name is taken as typed, so an empty field still creates a day with
						// an empty name.
						dDto.setNombreDias(mNombreDiasEt.getText().toString());

						long newId = mSqlControlador.guardarDia(dDto);

						// Se manda el resultado al TargetFragment con el id
						// del nuevo día; si no se ha guardado, con código 100.
						if (newId != -1) {
							// The id is put on the host activity's own intent, which is then
							// passed as the result data, so the "_id" extra stays on that intent
							// afterwards.
							getTargetFragment()
									.onActivityResult(
											getTargetRequestCode(),
											Activity.RESULT_OK,
											getActivity().getIntent().putExtra(
													"_id", newId));
						} else {
							getTargetFragment()
									.onActivityResult(
											getTargetRequestCode(),
											Constantes.ERROR_BD_REQUEST,
											getActivity().getIntent());
						}
					}

				})

				.setNegativeButton(R.string.dialog_negativeButton_text_string,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Cancel passes the same activity intent without adding anything
								// to it.
								getTargetFragment().onActivityResult(
										getTargetRequestCode(),
										Activity.RESULT_CANCELED,
										getActivity().getIntent());

							}
						});
		// Create the AlertDialog object and return it
		return builder.create();

	}

}
