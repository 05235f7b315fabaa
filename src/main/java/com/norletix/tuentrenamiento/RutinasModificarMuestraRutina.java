/*
 * Lists the exercises of the routine whose id comes in the "_ID" argument, in a vertical
 * RecyclerView whose rows can be dragged. onCreateView runs the query, builds the adapter with
 * this fragment as its OnStartDragListener, and attaches an ItemTouchHelper built from a
 * SimpleItemTouchHelperCallback over that adapter. When a row asks for a drag, onStartDrag passes
 * its view holder to that helper. onResume runs the query again through a stored Runnable on the
 * UI thread and swaps the adapter's cursor, so changes made on other screens show up when the
 * fragment comes back.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.adapters.RutinasModificarMostrarRutinaReclycledViewAdapter;
import com.norletix.tuentrenamiento.helpers.OnStartDragListener;
import com.norletix.tuentrenamiento.helpers.SimpleItemTouchHelperCallback;

public class RutinasModificarMuestraRutina extends Fragment implements OnStartDragListener{
	private long mId;
	private long mIdRutinaEjercicios;
	private Context mContexto;
	private Activity mActivity;
	private SQLControlador mSqlControlador;
	private RecyclerView mRutinaEjerciciosRecyclerView;
	private RutinasModificarMostrarRutinaReclycledViewAdapter mRutinasAdapter;
	private ItemTouchHelper mItemTouchHelper;
	/**
	 * Holds the cursor currently shown; the refresh Runnable replaces it with a new query.
	 */
	private Cursor cRutinaEjercicios;
	private OnStartDragListener mThisOnDragListener;
	private Runnable mActualizaLvRun;
	
	public static Fragment newInstance(Context context) 
	{
		RutinasModificarMuestraRutina f = new RutinasModificarMuestraRutina();
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.rutinas_modificar_muestrarutina_layout, container, false);
		mContexto = getActivity().getApplicationContext();
		mActivity = getActivity();
		mSqlControlador = new SQLControlador(mContexto);
		setHasOptionsMenu(true);
		mId = getArguments().getLong("_ID");
		
		mRutinaEjerciciosRecyclerView = (RecyclerView) rootView.findViewById(R.id.diasrutinas_rv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContexto);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRutinaEjerciciosRecyclerView.setLayoutManager(linearLayoutManager);
		
		// First query for the routine's exercises, so the list has data before onResume runs.
		cRutinaEjercicios = mSqlControlador.obtenerEjerciciosEnRutina(mId);
		
		// Passing this as the last argument lets the adapter ask the fragment to start a drag
		// through onStartDrag.
		mRutinasAdapter = new RutinasModificarMostrarRutinaReclycledViewAdapter(mContexto, 
				mActivity, 
				cRutinaEjercicios, 
				mId, 
				true, 
				this);
		mRutinaEjerciciosRecyclerView.setAdapter(mRutinasAdapter);
		
		mThisOnDragListener = this;
		// The callback wraps the adapter, so touch moves and swipes detected by the helper go to
		// the adapter.
		ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRutinasAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRutinaEjerciciosRecyclerView);
		
		// Kept in a field so every call to actualizaListView posts the same re-query.
		mActualizaLvRun = new Runnable()
		{
			public void run() 
			{
				cRutinaEjercicios = mSqlControlador.obtenerEjerciciosEnRutina(mId);
				// Swaps in the new cursor, then notifies so every row is bound again from it.
				mRutinasAdapter.changeCursor(cRutinaEjercicios);
				mRutinasAdapter.notifyDataSetChanged();
			}
		};
		
		return rootView;
	}
	
	public void actualizaListView(){
		// getActivity must be non-null here, so this only works while the fragment is attached.
		getActivity().runOnUiThread(mActualizaLvRun);
	}	
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clears items left by others, so only R.menu.main is shown.
    menu.clear();

    // Inflate the menu; this adds items to the action bar if it is present.
    inflater.inflate(R.menu.main, menu);

    super.onCreateOptionsMenu(menu, inflater);
    }	
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs after the first onCreateView, so the query runs twice when the
		// fragment is first shown.
		actualizaListView();
	}
	
	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		// The helper attached in onCreateView takes over the drag for the given row.
		mItemTouchHelper.startDrag(viewHolder);
	}
}
