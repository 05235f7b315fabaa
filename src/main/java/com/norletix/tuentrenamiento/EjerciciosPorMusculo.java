/*
 * Shows the exercises of the muscle group whose id comes in the "_ID" argument, read through
 * SQLControlador. If the query returns rows they go into a ListView through
 * EjerciciosPorMusculoAdapter; otherwise an empty-state layout with an image and a message is
 * shown. Tapping a row passes its id to the host activity with the tag "EJERCICIOSDETALLE". The
 * host must implement the nested interface, which is checked in onAttach before any click can
 * reach it. The fragment asks for an options menu and fills it with the main menu.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.adapters.EjerciciosPorMusculoAdapter;

public class EjerciciosPorMusculo extends Fragment {

	private OnItemSelectedEjerciciosPorMusculo mListener = null;

	private Context mContexto;

	private Button mSeleccionRutinaBt;
	private Button mEntrenarBt;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host is cast once here and kept, so a host without the interface fails on attach
		// rather than on the first row tap.
		if (!(activity instanceof OnItemSelectedEjerciciosPorMusculo)) {
			throw new ClassCastException(activity.toString()
					+ " must implement MyListFragment.OnItemSelectedListener");
		}

		mListener = (OnItemSelectedEjerciciosPorMusculo) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView;
		mContexto = getActivity().getApplicationContext();

		setHasOptionsMenu(true); // ---Solicitar Options en Fragment

		Bundle bundle = this.getArguments();
		// Arguments must be set before the fragment is shown, because the bundle is used without a
		// null check.
		long id = bundle.getLong("_ID");

		// base de datos
		SQLControlador mSQLControlador = new SQLControlador(mContexto);
		Cursor c = mSQLControlador.listarEjerciciosPorMusculo(id);

		// The row count picks the layout: any row gives the list, zero rows gives the empty-state
		// screen.
		if (c.getCount() > 0) {
			rootView = inflater.inflate(R.layout.ejerciciospormusculo_layout,
					container, false);

			ListView lista = (ListView) rootView.findViewById(R.id.listView);

			EjerciciosPorMusculoAdapter adapter = new EjerciciosPorMusculoAdapter(getActivity(), c, 1);

			// Creo el Adapter y se lo asigno al ListView
			lista.setAdapter(adapter);

			lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// This id is the adapter's id for the tapped row; it hides the muscle id read
					// from the arguments.
					mListener.onRssItemSelected(id, "EJERCICIOSDETALLE");
				}
			});

		} else {
			rootView = inflater.inflate(R.layout.no_hay_datos_layout,
					container, false);

			ImageView imagenInformativa = (ImageView) rootView
					.findViewById(R.id.no_hay_datos_imagen_tv);

			TextView informacionTv = (TextView) rootView
					.findViewById(R.id.no_hay_datos_text_tv);

			informacionTv
					.setText(" Lo sentimos, todav\u00eda no hay datos en esta secci\u00f3n :( ");

			imagenInformativa.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_no_hay_datos));
			// The cursor is closed only in the empty branch, because in the list branch the
			// adapter keeps reading it.
			c.close();
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(R.string.title_ejercicios_informacion_fragment);
	}

	// ////////////////////////////////////
	// ---LIFE CICLE DEL MENU OPTIONS---//
	// ///////////////////////////////////

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Clearing first drops items already put in the menu by the activity or other fragments,
		// so the main menu is not added twice.
		menu.clear();
		inflater.inflate(R.menu.main, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	// Interfaces para comunicar objetos
	public interface OnItemSelectedEjerciciosPorMusculo {
		public void onRssItemSelected(long id, String tipo);
	}

}
