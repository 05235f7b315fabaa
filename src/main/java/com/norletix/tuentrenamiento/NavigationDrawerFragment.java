package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norletix.tuentrenamiento.adapters.MenuDrawerItemsArrayAdapter;

/**
 * Navigation drawer with the nine sections, in the position order of
 * MainActivity.onNavigationDrawerItemSelected. The host activity must implement
 * NavigationDrawerCallbacks and call setUp once its layout is set.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Key of the selected position in the saved state.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;

    private int mCurrentSelectedPosition = 0;

    /**
     * The host opens the section of the tapped position.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof NavigationDrawerCallbacks)) {
            throw new ClassCastException(activity.toString()
                    + " must implement NavigationDrawerFragment.NavigationDrawerCallbacks");
        }
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        } else {
            // Al crearse se muestra Principal, para que el container tenga fragment (y tag)
            // antes del primer menu
            selectItem(mCurrentSelectedPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Para que el boton home de la action bar llegue a onOptionsItemSelected
        setHasOptionsMenu(true);

        // Titulos e iconos en el orden de las posiciones de MainActivity
        String[] titulos = new String[]{
                getString(R.string.title_section0),
                getString(R.string.title_section1),
                getString(R.string.title_section10),
                getString(R.string.title_section2),
                getString(R.string.title_section3),
                getString(R.string.title_section4),
                getString(R.string.title_section6),
                getString(R.string.title_section7),
                getString(R.string.title_section8)};
        Integer[] iconos = new Integer[]{
                R.drawable.ic_action_expand,
                R.drawable.ic_action_add_ejercicio,
                R.drawable.ic_action_anyadir_tusejercicios_white,
                R.drawable.ic_no_hay_datos,
                R.drawable.ic_no_hay_datos_exclamacion,
                R.drawable.ic_action_picture,
                R.drawable.ic_action_new_picture,
                R.drawable.ic_action_expand,
                R.drawable.ic_action_add_ejercicio};

        mDrawerListView.setAdapter(new MenuDrawerItemsArrayAdapter(getActivity(), titulos, iconos));
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Joins this fragment to the activity's DrawerLayout and lets the action bar's home button
     * open and close it.
     *
     * @param fragmentId   id of this fragment in the activity layout
     * @param drawerLayout the DrawerLayout that holds it
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Se rehace el menu: con el menu lateral cerrado, MainActivity pone el suyo
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };

        // El icono del boton home se sincroniza cuando el DrawerLayout ya esta restaurado
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // El boton home abre y cierra el menu lateral
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
