package com.norletix.tuentrenamiento;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.adapters.ListViewTodosEjerciciosAdapter;

/**
 * Histórico tab of an exercise: every record of the exercise whose id comes in the "_ID"
 * argument, grouped by day, without delete icons.
 */
public class EjerciciosTodosEntrenos extends Fragment {

	private Context mContexto;
	private SQLControlador mSqlControlador;
	private long mId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Se reutiliza el layout con un solo ListView
		View rootView = inflater.inflate(R.layout.ejerciciospormusculo_layout, container, false);

		mContexto = getActivity().getApplicationContext();
		mId = getArguments().getLong("_ID");

		mSqlControlador = new SQLControlador(mContexto);
		// 0 = todos los registros
		Cursor c = mSqlControlador.obtenerEjerciciosRegistrosAnteriores(mId, 0);

		ListView lista = (ListView) rootView.findViewById(R.id.listView);
		ListViewTodosEjerciciosAdapter adapter = new ListViewTodosEjerciciosAdapter(
				mContexto, c, 1, mId, getActivity(), false);
		lista.setAdapter(adapter);

		return rootView;
	}
}
