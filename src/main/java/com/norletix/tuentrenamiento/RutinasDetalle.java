package com.norletix.tuentrenamiento;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norletix.tuentrenamiento.adapters.RutinasModificarViewPager_adapter;

/**
 * Edits the routine whose id comes in the "_ID" argument, on two pages: its data
 * (RutinasModificar) and its exercises (RutinasModificarMuestraRutina).
 */
public class RutinasDetalle extends Fragment {

	private Context mContexto;
	private long mId;

	/**
	 * The host activity implements it. The pages talk to the activity through their own
	 * interfaces, so it holds no callbacks.
	 */
	public interface OnItemSelectedRutinasDetalle {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Se reutiliza el layout del detalle de ejercicios por su ViewPager; las pestañas no se usan
		View rootView = inflater.inflate(R.layout.ejerciciosdetalle_layout, container, false);

		mContexto = getActivity().getApplicationContext();
		mId = getArguments().getLong("_ID");

		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// El child fragment manager anida las paginas en el ciclo de vida de este fragment
		viewPager.setAdapter(new RutinasModificarViewPager_adapter(mContexto, getChildFragmentManager(), mId));

		return rootView;
	}
}
