/*
 * Fills the information tab of one exercise: its name, the muscles it works, a description,
 * execution steps and two pictures. onCreateView reads the "_ID" argument and queries the exercise
 * row into field c. It also queries the muscle tags into a local cursor, which is closed once its
 * names are joined into one string. Text views are filled right away from c. The images are loaded
 * in a Runnable posted on the root view, and that Runnable closes c last, so c must stay open
 * until it runs. Ids below Constantes.IDMINIMA_PARA_TUSEJERCICIOS take their images from app
 * drawables; other ids take them from file paths.
 */
package com.norletix.tuentrenamiento;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.UIUtils;

import java.io.File;

public class EjerciciosInformacionTab extends Fragment {


    /**
     * Exercise row shared by onCreateView and the posted Runnable; it is closed only at the end of
     * that Runnable.
     */
    Cursor c;

    SQLControlador mSQLControlador;

    DataBaseOpenHelper mDBHelper;

    private Context mContexto;

    ImageView imagen1_im;

    ImageView imagen2_im;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        //------------------ RECIBIMOS EL ID DEL EJERCICIO -------------/

        View rootView = inflater.inflate(R.layout.ejerciciosinformaciontab_layout, container, false);


        mContexto = this.getActivity().getApplicationContext();


        Bundle bundle= this.getArguments();

        // If the fragment was created without arguments, bundle is null and this line throws.
        final long id = bundle.getLong("_ID");

        ///////////--------------CREAMOS EL OBJETO SQLCONTROLADOR PARA TRABAJAR CON NUESTROS EJERCICIOS--------///////////
        mSQLControlador = new SQLControlador(mContexto);


        //-----------CARGAMOS EN C TODAS LAS INFORMACIONES ASOCIADAS A EL ID DE EJERCICIO---------//

        this.c= mSQLControlador.obtenerEjercicios(id);


        //-----------CARGAMOS TAGS MUSCULO


        // CREAMOS UN OBJETOSQLCONTROLADOR PARA TAGS

        mSQLControlador = new SQLControlador(mContexto);

        // CREAMOS CURSOR QUE TIENE AL COLUMNA STRING AÑADITADA DE TAGS

        Cursor d = mSQLControlador.obtenerEjerciciosTags(id);

        // CREAMOS UN STRING PARA AÑADIR AL FINAL LA CADENA CON LOS MÚSCULOS

        String musculosSolic = "";

        // METEMOS EL PRIMER CURSORINDEX

        if (d.getCount() != 0){

            // The first tag is read before any moveToNext, so the cursor must arrive positioned on
            // its first row; the loop below then starts from the second row.
            musculosSolic = musculosSolic.concat(d.getString(d.getColumnIndex("nombre_tagmusculos")));

        }

        // Each further tag is appended after " - ": tags Pecho, Tríceps, Hombro give "Pecho -
        // Tríceps - Hombro". With no rows the string stays empty.
        while (d.moveToNext()){

            musculosSolic = musculosSolic.concat(" - " + d.getString(d.getColumnIndex("nombre_tagmusculos")));

        }
        d.close();




        TextView tv_nombre = (TextView)rootView.findViewById(R.id.ejerciciosInformacion_tv_nombre);
        // As with the tags, c is read without moving it, so it must already be on the exercise
        // row.
        tv_nombre.setText(c.getString(c.getColumnIndex("nombre_ejerciciosinfo")));
        TextView et_musculossolicitados= (TextView)rootView.findViewById(R.id.ejerciciosInformacion_tv_musculos_solicitados);
        et_musculossolicitados.setText(musculosSolic);
        TextView et_informacion= (TextView)rootView.findViewById(R.id.ejerciciosInformacion_tv_informacion);
        String aux = c.getString(c.getColumnIndex("descripcion_ejerciciosinfo"));



        // A null or empty description hides its TextView with GONE, so it takes no space in the
        // layout.
        if (aux!=null && (!aux.isEmpty())){

            et_informacion.setText(aux);
        }
        else{
            et_informacion.setVisibility(View.GONE);
        }
        TextView et_ejecucion= (TextView)rootView.findViewById(R.id.ejerciciosInformacion_tv_ejecucion);


        c.getString(c.getColumnIndex("ejecucion_ejerciciosinfo"));
        // The execution column holds HTML markup, which Html.fromHtml turns into styled text for
        // the TextView.
        et_ejecucion.setText(Html.fromHtml(c.getString(c.getColumnIndex("ejecucion_ejerciciosinfo"))));


        // LAS DOS IMAGENES DEL EJERCICIO

        imagen1_im = (ImageView) rootView.findViewById(R.id.ejercicioinfo_imagen1_im);
        imagen2_im = (ImageView) rootView.findViewById(R.id.ejercicioinfo_imagen2_im);



        //------------ PRIMERO INTENTAMOS CARGAR LAS IMAGENES QUE PUEDA TENER EL EJERCICIO -------------//

        // ---- SI EL EJERCICIOS ES DE DEFECTO --------//

        if(id < Constantes.IDMINIMA_PARA_TUSEJERCICIOS){
            // The images are loaded later from the view's message queue, reading the same current
            // row of c.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    String aux;
                    aux = c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));
                    if (aux != null && !TextUtils.isEmpty(aux)) {
                        // Built-in exercises store a drawable name; the "drawable/" prefix plus
                        // the package name lets getIdentifier find it, and 0 means no match, so
                        // the view keeps its layout image.
                        String uri_imagen = "drawable/" + c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));
                        int imageResource = getResources().getIdentifier(uri_imagen, "drawable", getActivity().getPackageName());
                        if (imageResource > 0) {
                            Drawable image = getResources().getDrawable(imageResource);
                            imagen1_im.setImageDrawable(image);
                        }
                    }


                    aux = c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));
                    if (aux != null && !TextUtils.isEmpty(aux)) {
                        String uri_imagen = "drawable/" + c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));
                        int imageResource = getResources().getIdentifier(uri_imagen, "drawable", getActivity().getPackageName());
                        if (imageResource > 0) {
                            Drawable image = getResources().getDrawable(imageResource);
                            imagen2_im.setImageDrawable(image);
                        }
                    }

                    // Las imágenes eran lo último que leía el cursor
                    c.close();

                }
            });
        }
        else{


            //---- SI EL EJERCICIO NO ES DE DEFECTO ------//

            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // User exercises store file paths; a path whose file no longer exists is
                    // skipped and the view is left as it was.
                    String aux = c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));

                    if (aux!=null && ! TextUtils.isEmpty(aux)){

                        String imageInSD = c.getString(c.getColumnIndex("imagen_ejerciciosinfo"));
                        File file = new File(imageInSD);



                        if (file.exists()) {

                            UIUtils.setImagenEnImageViewFromPath(imagen1_im, imageInSD);

                        }
                    }

                    aux = c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));

                    if (aux!=null && ! TextUtils.isEmpty(aux)){

                        String imageInSD = c.getString(c.getColumnIndex("imagen2_ejerciciosinfo"));
                        File file = new File(imageInSD);


                        if (file.exists()) {

                            UIUtils.setImagenEnImageViewFromPath(imagen2_im, imageInSD);

                        }
                    }

                    // Last use of c, after both image columns have been read.
                    c.close();

                }
            });






        }


        return rootView;
    }


}
