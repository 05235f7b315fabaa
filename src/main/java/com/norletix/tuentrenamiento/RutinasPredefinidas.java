/*
 * Lists the predefined routines from the database in a ListView. Tapping a row sends that row's id
 * and the destination "RUTINAPREDEFINIDAMOSTRAR" to the host activity, which must implement
 * OnItemSelectedRutinaPredefinida, as checked in onAttach.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.adapters.RutinasPredefinidasAdapter;

public class  RutinasPredefinidas extends Fragment{

	private SQLControlador mSqlControlador;
	private Context mContexto;
	private OnItemSelectedRutinaPredefinida mListener;
	
	public interface OnItemSelectedRutinaPredefinida
	{
		/**
		 * id is the row id the ListView reports for the tapped item, and destino names the screen
		 * the host should open.
		 */
		public void onRssItemSelected(long id, String destino);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throwing at attach time ensures mListener is set before any row click can use it.
		if (activity instanceof OnItemSelectedRutinaPredefinida)
		{
			mListener = (OnItemSelectedRutinaPredefinida) activity;
		}
		else
		{
			throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.rutinaspredefinidas_layout, container, false);
		
		
		mContexto = getActivity().getApplicationContext();
		mSqlControlador = new SQLControlador(mContexto);
		
		
		// The cursor is handed to the adapter and stays open while the list shows it.
		Cursor c = mSqlControlador.obtenerRutinasPredefinidas();
		
		ListView lista = (ListView) rootView.findViewById(R.id.rutinaspred_lv);
		RutinasPredefinidasAdapter adapter = new RutinasPredefinidasAdapter(mContexto, c, 1);
		lista.setAdapter(adapter);
		
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Lanzar el fragment que muestra la rutina predefinida
				mListener.onRssItemSelected(id, "RUTINAPREDEFINIDAMOSTRAR");
			}
		});
		return rootView;
	}
}
