/*
 * Pages through full-size progress images, one fragment per cursor row, built from the row's
 * position and its "rutaimagenfull_evolucion" path.
 */
package com.norletix.tuentrenamiento.adapters;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norletix.tuentrenamiento.EvolucionFullSizeFragments;

public class EvolutionFullSizeAdapter extends FragmentStatePagerAdapter {

    private Cursor mListadoImagenesCursor;

    public EvolutionFullSizeAdapter(FragmentManager fm, Cursor listadoImagenes) {
        super(fm);
        this.mListadoImagenesCursor = listadoImagenes;
    }

    @Override
    public Fragment getItem(int position) {

        // The cursor is shared across pages, so it is moved to the requested row before reading.
        mListadoImagenesCursor.moveToPosition(position);

        return EvolucionFullSizeFragments.newInstance(position, mListadoImagenesCursor.getString(mListadoImagenesCursor.getColumnIndex("rutaimagenfull_evolucion")));
    }



    @Override
    public int getCount() {
            // The page count tracks the cursor's row count.
            return  mListadoImagenesCursor.getCount();
    }
}
