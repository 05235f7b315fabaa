package com.norletix.tuentrenamiento.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norletix.tuentrenamiento.R;

/**
 * This dialog deletes nothing itself. It only reports RESULT_OK or RESULT_CANCELED to the target
 * fragment, which must be set before the dialog is shown.
 */
public class BorrarAlertaDialog extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Se borrará la rutina. Los ejercicios realizados se mantendrán pero sin relación a ninguna rutina, ¿Deseas continuar?:")
		.setTitle("Te dispones a borrar una rutina")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// si pulsamos el boton positivo, se confirma el borrado.
				// En el targetFragment, se recoge el resultado.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());

			}
		})

		.setNegativeButton(R.string.dialog_negativeButton_text_string, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// Both answers use the same request code, so the target tells them apart by the
				// result code alone.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());

			}
		});
		// Create the AlertDialog object and return it
		return builder.create();

	}
	
	

}
