/*
 * Shows one exercise as swipeable tabs. The exercise id and position arrive as fragment arguments,
 * and the current routine day comes from shared preferences, where Ejercicios stores it after the
 * training dialog. All three go to a TabsPagerAdapter, and a SlidingTabLayout is bound to the
 * pager with evenly spread tabs and a fixed indicator colour. The options menu adds an
 * add-to-routine action that asks the host activity, which must implement
 * OnItemSelectedEjerciciosDetalle, to open EJERCICIOSRUTINASAGREGAR for this exercise.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.adapters.TabsPagerAdapter;
import com.norletix.tuentrenamiento.slidingtabs.SlidingTabLayout;

public class EjerciciosDetalle extends Fragment{

	private TabsPagerAdapter mAdapter;

	private Context mContexto;

	private Activity mActivity;

	private SlidingTabLayout mSlidingTabLayout;

	private ViewPager mViewPager;

	private long mId;

	private long mIdDiaRutina;

	private OnItemSelectedEjerciciosDetalle mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is checked at attach time so the menu action later cannot fail on the cast.
		if (!(activity instanceof OnItemSelectedEjerciciosDetalle)) {
			throw new ClassCastException(activity.toString()
					+ " must implement MyListFragment.OnItemSelectedEjerciciosDetalle");
		}
		mListener = (OnItemSelectedEjerciciosDetalle) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {

		// Inflamos el layout del Fragment
		View rootView = inflater.inflate(R.layout.ejerciciosdetalle_layout, container, false);

		setHasOptionsMenu(true);

		mContexto = getActivity().getApplicationContext();
		mActivity = getActivity();

		// The fragment must be created with arguments, because getArguments is otherwise null; a
		// missing key reads as 0.
		Bundle bundle = this.getArguments();
		mId = bundle.getLong("_ID");
		
		int rutinaEjercicioPosicion = bundle.getInt("RUTINAEJERCICIOPOSICION");


		// Day stored by Ejercicios after the training dialog, or the resource default when none
		// has been chosen yet.
		mIdDiaRutina = SharedPreferencesHelper.obtenerPrerenciaLong(mActivity, R.string.dia_en_curso, R.string.dia_en_curso_default);

		// Initilization
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// The child fragment manager is used because the pages are fragments nested inside this
		// one, so they live and die with it.
		viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), mContexto, mId, mIdDiaRutina, rutinaEjercicioPosicion));

		// Asiganamos el objeto SlidingTabLayout del layout que hemos diseñado
		SlidingTabLayout slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
		// Centramos las pestañas (sin esto quedan alineadas a la izquierda)
		slidingTabLayout.setDistributeEvenly(true);
		// Le indicamos a la librería que nuestro SlidingTabLayout está en conjunto con nuestro ViewPager
		slidingTabLayout.setViewPager(viewPager);

		// Ahora personalizamos el color del indicador de las pestañas
		slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				// Every tab gets the same colour; the position is ignored.
				return getResources().getColor(R.color.bluegray);
			}
		});


		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    menu.clear();
	    inflater.inflate(R.menu.main, menu);
	    // The add-exercise items are inflated after main, once the clear has dropped items left by
	    // other fragments.
	    inflater.inflate(R.menu.agregar_ejercicios_menu, menu);

	    super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The add-to-routine action is consumed and returns true; any other item is passed to the
		// superclass, whose answer is returned.
		boolean itemDevuelto = true;
		switch(item.getItemId()){
		case R.id.action_addrutina:
			mListener.onRssItemSelected(mId, "EJERCICIOSRUTINASAGREGAR");
			break;
		default:	
			itemDevuelto = super.onOptionsItemSelected(item);
			break;
		}
		return itemDevuelto;
	}

	public interface OnItemSelectedEjerciciosDetalle {
		public void onRssItemSelected(long mId, String section);
		public void onRssItemSelected(long mId, int rutinaEjercicioPosicion, String section);
	}

}
