/*
 * Shows the progress photos one per page, built by EvolutionFullSizeAdapter from a cursor returned
 * by obtenerEvolucion, which is the query the grid also uses. The child fragment manager keeps the
 * page fragments inside this fragment's lifecycle.
 */
package com.norletix.tuentrenamiento;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.adapters.EvolutionFullSizeAdapter;

/**
 * Full-size progress photos, one page each, opened at the grid position sent in "_ID".
 */
public class EvolucionFullSizeViewPager extends Fragment {
    private ViewPager mViewPager;
    private EvolutionFullSizeAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.evolucion_fullsize_viewpager_layout, container, false);

        // Needed so onCreateOptionsMenu runs, where clearing the menu removes the grid's add item.
        setHasOptionsMenu(true);

        SQLControlador sqlControlador = new SQLControlador(getActivity().getApplicationContext());
        mViewPager = (ViewPager) rootView.findViewById(R.id.evolucion_fullsize_vp);
        mAdapter = new EvolutionFullSizeAdapter(getChildFragmentManager(), sqlControlador.obtenerEvolucion());
        mViewPager.setAdapter(mAdapter);
        // "_ID" holds the grid position, which is the page index in the same cursor order.
        mViewPager.setCurrentItem((int) getArguments().getLong("_ID"));

        return rootView;
    }

    /**
     * The menu is cleared and rebuilt from the main menu only, so this screen offers no add item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
