/*
 * Builds the five exercise tabs for a view pager. getItem creates a new fragment for each position
 * and passes it three arguments: the exercise id, the id of the routine day in progress and the
 * exercise's position in the routine. getPageTitle returns the title at the same index, so the
 * order of tabTitles must match the order of the switch cases.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norletix.tuentrenamiento.EjerciciosFotoTab;
import com.norletix.tuentrenamiento.EjerciciosGraficas2;
import com.norletix.tuentrenamiento.EjerciciosInformacionTab;
import com.norletix.tuentrenamiento.EjerciciosRegistrarTab;
import com.norletix.tuentrenamiento.EjerciciosTodosEntrenos;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
	
	final int PAGE_COUNT = 5;
	private String[] tabTitles = new String[] { "Guardar", "Ejecución", "Imagen", "Histórico", "Gráficas" };
	private Context context;
	/**
	 * Static, so these three values are shared by every instance, and each new adapter overwrites
	 * them for fragments built by any other adapter still in use.
	 */
	private static long id_ejercicio = 0;
	private static long mIdDiaRutinaEnCurso = 0;
	private static int mEjercicioRutinaPosicion = 0;

	public TabsPagerAdapter(FragmentManager fm, Context context, long id, long idDiaRutinaEnCurso, int rutinaEjercicioPosicion) {
		super(fm);
		this.context = context;
		id_ejercicio = id;
		mIdDiaRutinaEnCurso = idDiaRutinaEnCurso;
		mEjercicioRutinaPosicion = rutinaEjercicioPosicion;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// getCount limits positions to 0–4, so each position the pager asks for hits one case; for
		// example position 3 gives EjerciciosTodosEntrenos, titled "Histórico".
		switch (position) {
		case 0:
			fragment= new EjerciciosRegistrarTab();
			break;
		case 1:
			fragment= new EjerciciosInformacionTab();
			break;
		case 2:
			fragment= new EjerciciosFotoTab();
			break;
		case 3:
			fragment= new EjerciciosTodosEntrenos();
			break;
		case 4:
			fragment= new EjerciciosGraficas2();
			break;
		
		}
		
		Bundle b = new Bundle();
		b.putLong("_ID", id_ejercicio);
		b.putLong("IDDIADERUTINAENCURSO", mIdDiaRutinaEnCurso);
		b.putInt("RUTINAEJERCICIOPOSICION", mEjercicioRutinaPosicion);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}
	
	

}
