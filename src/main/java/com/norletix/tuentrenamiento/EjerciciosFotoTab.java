/*
 * Shows the two pictures of one exercise, whose id arrives in the fragment arguments under "_ID".
 * onCreateView queries that exercise's row into the cursor field. It then posts a Runnable on the
 * root view that reads both image columns and closes the cursor, so the cursor stays open from the
 * query until that Runnable runs. Ids below Constantes.IDMINIMA_PARA_TUSEJERCICIOS hold names of
 * drawables packaged with the app. Any other id holds filesystem paths, and each image is shown
 * only when its file exists.
 */
package com.norletix.tuentrenamiento;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.UIUtils;

import java.io.File;

public class EjerciciosFotoTab extends Fragment {


    /**
     * Row of the exercise, opened in onCreateView and closed only at the end of the posted
     * Runnable, so nothing may close or move it before that Runnable has run.
     */
    private Cursor c;

    private Context mContexto;
    private SQLControlador mSqlControlador;
    private DataBaseOpenHelper mDBHelper;

    private ImageView imagen1_im;
    private ImageView imagen2_im;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.ejerciciosfototab_layout, container, false);

        mContexto = this.getActivity().getApplicationContext();

        Bundle bundle= this.getArguments();

        // The arguments must carry "_ID"; if the fragment was created without arguments, bundle is
        // null and this line throws.
        final long id = bundle.getLong("_ID");

        mSqlControlador = new SQLControlador(mContexto);



        this.c = mSqlControlador.obtenerEjercicios(id);

        this.imagen1_im = (ImageView) rootView.findViewById(R.id.ejerciciosfoto_imagen1);
        this.imagen2_im = (ImageView) rootView.findViewById(R.id.ejerciciosfoto_imagen2);







        //------------ PRIMERO INTENTAMOS CARGAR LAS IMAGENES QUE PUEDA TENER EL EJERCICIO -------------//

        // ---- SI EL EJERCICIOS ES DE DEFECTO --------//

        if(id < Constantes.IDMINIMA_PARA_TUSEJERCICIOS){
            // The image loading runs later from the view's message queue, after onCreateView has
            // returned the view. Both image columns are read from the cursor's current row, which
            // must already be the exercise row.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    String aux;
                    // For a built-in exercise the column holds a bare resource name; prefixing
                    // "drawable/" and passing the app package lets getIdentifier resolve it, e.g.
                    // a stored "press" is looked up as drawable/press.
                    aux = c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));
                    if (aux != null && !TextUtils.isEmpty(aux)) {
                    String uri_imagen = "drawable/" + c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));
                    int imageResource = getResources().getIdentifier(uri_imagen, "drawable", getActivity().getPackageName());
                        // getIdentifier returns 0 when no drawable has that name, so an unknown
                        // name leaves the ImageView showing whatever the layout gave it.
                        if (imageResource > 0) {
                            Drawable image = getResources().getDrawable(imageResource);
                            imagen1_im.setImageDrawable(image);
                        }
                    }


                    // Second picture, resolved the same way as the first into the second
                    // ImageView.
                    aux = c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));
                    if (aux != null && !TextUtils.isEmpty(aux)) {
                    String uri_imagen = "drawable/" + c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));
                    int imageResource = getResources().getIdentifier(uri_imagen, "drawable", getActivity().getPackageName());
                        if (imageResource > 0) {
                            Drawable image = getResources().getDrawable(imageResource);
                            imagen2_im.setImageDrawable(image);
                        }
                    }

                    // Las imágenes eran lo único que leía el cursor
                    c.close();

                }
            });
        }
        else{


            //---- SI EL EJERCICIO NO ES DE DEFECTO ------//

            rootView.post(new Runnable() {
                @Override
                public void run() {

                    // For a user exercise the column stores a path to an image file; the exists()
                    // check skips a path whose file is gone, leaving the view unchanged.
                    String aux = c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));
                    if (aux!=null && ! TextUtils.isEmpty(aux)){

                    String imageInSD = c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));
                    File imgFile = new File(imageInSD);



                        if (imgFile.exists()) {


                            UIUtils.setImagenEnImageViewFromPath(imagen1_im, imageInSD);

                        }
                    }

                    aux = c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));
                    if (aux!=null && ! TextUtils.isEmpty(aux)){

                        String imageInSD = c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));
                        File imgFile = new File(imageInSD);

                        if (imgFile.exists()) {

                            UIUtils.setImagenEnImageViewFromPath(imagen2_im, imageInSD);

                        }
                    }
                    // Last use of the cursor, after both columns have been read.
                    c.close();

                }
            });










        }










        return rootView;
    }





}
