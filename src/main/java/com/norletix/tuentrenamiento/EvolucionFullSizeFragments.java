package com.norletix.tuentrenamiento;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norletix.tuentrenamiento.Utils.UIUtils;

/**
 * One page of the full-size pager: the image file at "RUTAIMAGEN", fitted to the screen.
 */
public class EvolucionFullSizeFragments extends Fragment {

    public static EvolucionFullSizeFragments newInstance(int position, String rutaImagen) {
        EvolucionFullSizeFragments f = new EvolucionFullSizeFragments();
        Bundle bundle = new Bundle();
        bundle.putInt("POSICION", position);
        bundle.putString("RUTAIMAGEN", rutaImagen);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.evolucion_fullsize_fragment_layout, container, false);
        ImageView imagen = (ImageView) rootView.findViewById(R.id.evolucion_fullsize_iv);
        String rutaImagen = getArguments().getString("RUTAIMAGEN");

        // The file is decoded scaled down to about the screen size; the view fits it (fitCenter).
        int[] dimensiones = UIUtils.DimensionesDePatanlla(getActivity());
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(rutaImagen, bmOptions);
        int scaleFactor = 1;
        if (dimensiones[0] > 0 && dimensiones[1] > 0) {
            scaleFactor = Math.max(1, Math.min(bmOptions.outWidth / dimensiones[0], bmOptions.outHeight / dimensiones[1]));
        }
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        // A missing file decodes to null and leaves the page blank.
        imagen.setImageBitmap(BitmapFactory.decodeFile(rutaImagen, bmOptions));

        return rootView;
    }
}
