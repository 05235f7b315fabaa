/*
 * Provides a two-page ViewPager: page 0 is RutinasModificar and page 1 is
 * RutinasModificarMuestraRutina. Both pages receive the routine id under the key "_ID". The page
 * count comes from the public static totalPage, so changing it changes how many pages are shown in
 * every instance.
 */
package com.norletix.tuentrenamiento.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norletix.tuentrenamiento.RutinasModificar;
import com.norletix.tuentrenamiento.RutinasModificarMuestraRutina;

public class RutinasModificarViewPager_adapter extends FragmentStatePagerAdapter {

    private Context _context;
    private long mId;

    public static int totalPage = 2;

    public RutinasModificarViewPager_adapter(Context context, FragmentManager fm, long id) {
        super(fm);
        _context = context;
        mId = id;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        // An index other than 0 or 1 leaves this plain Fragment in place, which still gets the id
        // bundle below.
        Fragment f = new Fragment();
        switch (i) {
            case 0:

                f = RutinasModificar.newInstance(_context);
                break;

            case 1:

                f = RutinasModificarMuestraRutina.newInstance(_context);
                break;
        }

        // Every page gets a new Bundle that carries only the routine id.
        Bundle bundle = new Bundle();
        bundle.putLong("_ID", mId);
        f.setArguments(bundle);

        return f;

    }


    @Override
    public int getCount() {
        return totalPage;
    }

}
