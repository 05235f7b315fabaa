/*
 * Shows one routine, loaded by the id in the fragment's "_ID" argument, as editable name,
 * description and information fields, and lets the user update or delete it from the options menu.
 * Updating copies the three fields into a RutinasDTO and writes it at once. Deleting runs in two
 * steps: BorrarRutina opens a confirmation dialog targeted at this fragment, and onActivityResult
 * deletes the row only when that dialog returns RESULT_OK. After a successful delete it clears the
 * stored current routine if it was this one and tells the host activity to show "RUTINAS". The
 * host must implement OnItemSelectedRutinasModificar, which onAttach checks.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.Utils.UIUtils;
import com.norletix.tuentrenamiento.dialogs.BorrarAlertaDialog;

public class RutinasModificar extends Fragment {
	/**
	 * Id of the routine on screen, read from "_ID" in onCreateView and used by update, delete and
	 * UsarRutina.
	 */
	private long mId;
	private Context mContexto;
	private Activity mActivity;
	private TextView mNombretv;
	private TextView mDescripciontv;
	private TextView mInformaciontv;
	private SQLControlador mSqlControlador;
	/**
	 * Host activity callback set in onAttach, called only after a successful delete.
	 */
	private OnItemSelectedRutinasModificar mListener;


	/**
	 * Request code given to the dialog by setTargetFragment and matched again in onActivityResult.
	 */
	static final int BORRAR_RUTINA_REQUEST = 1;

	public interface OnItemSelectedRutinasModificar
	{
		public void onRssItemSelected(String seccion);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Checking at attach time means mListener is set before any delete can call it.
		if (activity instanceof OnItemSelectedRutinasModificar)
		{
			mListener = (OnItemSelectedRutinasModificar) activity;
		}
		else
		{
			throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedRutinasAgregar");
		}
	}
	
	/**
	 * The returned fragment has no arguments, so the caller must add a Bundle with a long "_ID"
	 * before the view is created, because onCreateView reads it.
	 */
	public static Fragment newInstance(Context context) 
	{
		RutinasModificar f = new RutinasModificar();
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.rutinas_modificar_layout, container, false);
		// Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
		setHasOptionsMenu(true);
		mContexto = getActivity().getApplicationContext();
		mActivity = getActivity();
		
		mNombretv = (TextView) rootView.findViewById(R.id.rutinasmofificar_nombre_et);
		mDescripciontv = (TextView) rootView.findViewById(R.id.rutinasmodificar_descripcion_et);
		mInformaciontv = (TextView) rootView.findViewById(R.id.rutinasmodificar_informacion_et);
		
		mId = getArguments().getLong("_ID");
		
		mSqlControlador = new SQLControlador(mContexto);
		// The columns are read without moving the cursor, so obtenerRutina must return it already
		// on the routine's row.
		Cursor c = mSqlControlador.obtenerRutina(mId);
		mNombretv.setText(c.getString(c.getColumnIndex("nombre_rutinas")).toString());
		// Info and description may be NULL in the table and then stay blank; the name is read
		// without a check.
		if(!c.isNull(c.getColumnIndex("info_rutinas"))) {
			mInformaciontv.setText(c.getString(c.getColumnIndex("info_rutinas")).toString());
		}
		if(!c.isNull(c.getColumnIndex("descripcion_rutinas"))) {
			mDescripciontv.setText(c.getString(c.getColumnIndex("descripcion_rutinas")).toString());
		}
		c.close();
		
		mSqlControlador = new SQLControlador(mContexto);
		mSqlControlador.obtenerEjerciciosEnRutina(mId);
		
		return rootView;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // Starts as true so that only items not matched here fall through to super.
    boolean handled = true;
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.action_actualizaritem:
        	ActualizarRutina();
        	break;
        case R.id.action_borraritem:
        	BorrarRutina();
        	break;
        default:
        	handled = super.onOptionsItemSelected(item);
        	break;
        }
        return handled;
    }
    
    /**
     * Receives the answer of the delete dialog opened by BorrarRutina. Any result other than
     * RESULT_OK leaves the routine untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        case BORRAR_RUTINA_REQUEST:
        	if(resultCode == Activity.RESULT_OK) {
        		
            	// borrarRutina returns the number of deleted rows; 0 means nothing was removed and
            	// the error toast is shown.
            	int nRows = mSqlControlador.borrarRutina(mId);
            	
				if(nRows > 0) {
					// If the saved current routine is the one just deleted, the preference is
					// removed so it no longer points at a missing row.
					if(SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.rutina_en_curso, R.string.rutina_en_curso_default) 
							== mId) 
					{
						SharedPreferencesHelper.borrarValor(mActivity, 
								mActivity.getResources().getString(R.string.rutina_en_curso));
					}
					UIUtils.hideKeyboard(mActivity.getCurrentFocus(), mActivity);
					Toast.makeText(mContexto, "Rutina Borrada", Toast.LENGTH_SHORT).show();	
					// The routine no longer exists, so the host is asked to go back to the routine
					// list.
					mListener.onRssItemSelected("RUTINAS");
				}
				else {
					UIUtils.hideKeyboard(mActivity.getCurrentFocus(), mActivity);
					Toast.makeText(mContexto, "Error al Borrar", Toast.LENGTH_SHORT).show();									
				}        		
        	}
        	
    		break;
        }
    }

	public void ActualizarRutina() {
		// The DTO is built with mId so the update hits the same row that was loaded.
		RutinasDTO rdto = new RutinasDTO(mId);
		
		// The name is required; description and info are saved even when empty, as empty strings.
		if(!TextUtils.isEmpty(mNombretv.getText().toString())) {
			// Nombre
			rdto.setNombre(mNombretv.getText().toString());
			// Descripcion 				
			rdto.setDescripcion(mDescripciontv.getText().toString());
			// Info 		
			rdto.setInformacion(mInformaciontv.getText().toString());
			int nRows = mSqlControlador.actualizarRutina(rdto);
			if(nRows > 0) {
				UIUtils.hideKeyboard(mActivity.getCurrentFocus(), mActivity);
				Toast.makeText(mContexto, "Rutina Actulizada", Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(mContexto, "Error al Actualizar", Toast.LENGTH_SHORT).show();
			}
		}
		else 
		{
			Toast.makeText(mContexto, "Introduce nombre de Rutina", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void BorrarRutina() {
		BorrarAlertaDialog dialog = new BorrarAlertaDialog();	
		// The request code set here is what lets the dialog's answer reach onActivityResult.
		dialog.setTargetFragment(this, BORRAR_RUTINA_REQUEST);
		dialog.show(getFragmentManager().beginTransaction(), "hola");
		
	}
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first keeps only the items inflated below, main plus actualizar_item.
    menu.clear();

    // Inflate the menu; this adds items to the action bar if it is present.
    inflater.inflate(R.menu.main, menu);
    inflater.inflate(R.menu.actualizar_item, menu);
    super.onCreateOptionsMenu(menu, inflater);
    }	
	
	public void UsarRutina() {
		// Saves under the same rutina_en_curso key that onActivityResult checks and clears when
		// this routine is deleted.
		SharedPreferencesHelper.guardarPreferenciaLong(mActivity, R.string.rutina_en_curso, mId);
		Toast.makeText(mContexto, mContexto.getString(R.string.rutina_seleccionada)
					, Toast.LENGTH_SHORT).show();			
	}
	
}
