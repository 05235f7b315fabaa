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
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;
import com.norletix.tuentrenamiento.R;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.DateUtils;

import java.util.Date;

/**
 * Collects a name and a description for a new routine, saves them with the current date and
 * reports to the target fragment. The target must be set before the dialog is shown.
 */
public class AnyadirRutinaDialog extends DialogFragment{

	private EditText mNombretv;
	private EditText mDescripciontv;
	private Context mContexto;
	private SQLControlador mSqlControlador;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {


		mContexto = getActivity().getApplicationContext();
		mSqlControlador = new SQLControlador(mContexto);
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.rutinas_agregar_dialog_layout, null);
		//Referenciamos los campos a modificar en el GUI
		mNombretv = (EditText) rootView.findViewById(R.id.rutinasagregar_nombre_et);
		mDescripciontv = (EditText) rootView.findViewById(R.id.rutinasagregar_descripcion_et);
		
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(rootView)
		.setMessage("Introduce datos para la nueva Rutina:")
		.setTitle("Añadir Rutina")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// si pulsamos el boton positivo, guardamos una rutina con los
				// valores introducidos en los EditText.
				// En el targetFragment, se recoge el resultado.

				RutinasDTO rdto =  new RutinasDTO(0);

				// Both fields are stored as typed, including empty strings.
				rdto.setNombre(mNombretv.getText().toString());
				rdto.setDescripcion(mDescripciontv.getText().toString());
				Date Ahora = new Date();
				// The date is taken when Ok is pressed, not when the dialog opened.
				rdto.setFecha(DateUtils.getDateTime(Ahora));


				// A value of -1 means nothing was saved. The target then gets result code 100, and
				// no "_id" extra is added.
				long newId = mSqlControlador.guardarRutina(rdto);

				//se manda el resultado con el id de la nueva rutina;
				//si no se ha guardado, con código 100.
				if ( newId != -1 ){
					// The new id goes onto the host activity's intent, so "_id" stays set there
					// afterwards.
					getTargetFragment().onActivityResult(
							getTargetRequestCode(),
							Activity.RESULT_OK, 
							getActivity().getIntent().putExtra("_id", newId));
				}
				else{
					getTargetFragment().onActivityResult(
							getTargetRequestCode(),
							Constantes.ERROR_BD_REQUEST, 
							getActivity().getIntent());
				}
			}
		})

		.setNegativeButton(R.string.dialog_negativeButton_text_string, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// Cancel reports RESULT_CANCELED and saves nothing.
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
