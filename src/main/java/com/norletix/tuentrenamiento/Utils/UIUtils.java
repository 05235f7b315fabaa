package com.norletix.tuentrenamiento.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Spinner;

import com.norletix.tuentrenamiento.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class UIUtils {

    /**
     * Written by the buttons of MostrarDialogoSiNO. It starts at 0, which matches neither
     * DIALOG_SINO_REQUEST_SI nor DIALOG_SINO_REQUEST_NO.
     */
    private static int mResultadoDialogSiNo;

    /**
     * longitud 1 selects the short unit labels; any other value picks singular or plural labels.
     * For example, 125 seconds gives 2 minutes and 5 seconds, and exactly 1 uses the singular
     * string.
     */
    public static String obtenerFormatoSegundosMinutos(long segundosTotales, Context contexto, int longitud) {
        String textoTiempo = "";

        long segundos = segundosTotales % 60;
        long minutos = segundosTotales / 60;

        if (longitud == 1) {

            textoTiempo = textoTiempo.concat(Long.toString(minutos) + " " + contexto.getResources().getString(R.string.min_));
            textoTiempo = textoTiempo.concat(" " + Long.toString(segundos) + " " + contexto.getResources().getString(R.string.seg_));

        } else {

            //Calculo Minutos
            if (minutos != 1) {
                textoTiempo = textoTiempo.concat(Long.toString(minutos) + " " + contexto.getResources().getString(R.string.minutos));
            } else {
                textoTiempo = textoTiempo.concat(Long.toString(minutos) + " " + contexto.getResources().getString(R.string.minuto));
            }

            //Calculo Segundos
            if (segundos != 1) {
                textoTiempo = textoTiempo.concat(" " + Long.toString(segundos) + " " + contexto.getResources().getString(R.string.segundos));
            } else {
                textoTiempo = textoTiempo.concat(" " + Long.toString(segundos) + " " + contexto.getResources().getString(R.string.segundo));
            }
        }

        return textoTiempo;
    }

    public static void hideKeyboard(final View vistaFoco, Activity actividad) {
        if (vistaFoco != null) {
            InputMethodManager inputManager = (InputMethodManager) actividad.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow((null == vistaFoco ? null : vistaFoco.getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /* Es importante que el adaptador con el que se rellena el spinner utilice un cursor con
     la columna _id.
     La función devuelve la posición donde se encontró el Id y la selección la hace en el spinner*/
    public static int getPositionByIdSpinner(long newRowId, Spinner spinnerId) {
        // Stops at the first match. When nothing matches it returns 0, which is the same as
        // position 0, and the selection is left untouched.
        boolean found = false;
        int ncont = 0;
        int selectid = 0;

        while (found == false && ncont < spinnerId.getCount()) {
            // Every spinner item must be a Cursor, or this cast throws ClassCastException.
            Cursor c = (Cursor) spinnerId.getItemAtPosition(ncont);
            long nid = c.getLong(c.getColumnIndex("_id"));

            if (nid == newRowId) {
                found = true;
                selectid = ncont;
                spinnerId.setSelection(ncont);
            }

            ncont++;
        }

        return selectid;
    }

    public static void setImagenEnImageViewFromPath(ImageView imagen_im, String rutayarchivoimg) {
        // Get the dimensions of the View de la imagen
        int targetW = imagen_im.getWidth();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first decode reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(rutayarchivoimg, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;


        // Determine how much to scale down the image
        int scaleFactor = 1;

        // Alto objetivo segun la proporcion de la foto
        int targetH;

        if (photoW < photoH) {
            // The ratio keeps its fraction. Example: a 3000x4000 photo gives 4000/3000 = 1.33, so
            // a view width of 500 gives targetH 666.
            float proporcion = (float) photoH / photoW;
            targetH = (int) (targetW * proporcion);

        } else {
            float proporcion = (float) photoW / photoH;
            targetH = (int) (targetW / proporcion);

        }

        // Determine how much to scale down the image. A view not yet laid out (width 0) or a file
        // that can't be decoded gives no target, and the image is decoded at full size.
        if (targetW > 0 && targetH > 0) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }


        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two, so 6 decodes at 1/4 size, giving
        // 750x1000.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(rutayarchivoimg, bmOptions);
        imagen_im.setImageBitmap(bitmap);
    }

    public static String FormatSegungosToString(int segTotales) {
        String tiempoFormat;
        int minutos = segTotales / 60;
        int segundos = segTotales % 60;

        // Example: 125 gives 2' 5". Seconds are not zero-padded. The '"' char is appended as a
        // quote character.
        tiempoFormat = minutos + "' " + segundos + '"';

        return tiempoFormat;
    }

    /**
     * Returns pixels, with index 0 as the width and index 1 as the height.
     */
    public static int[] DimensionesDePatanlla(Activity actividad) {

        //Obtiene tamaño pantalla
        int[] dimensiones = new int[2];
        Display display = actividad.getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        //Ancho
        dimensiones[0] = size.x;
        //Alto
        dimensiones[1] = size.y;

        return dimensiones;

    }

    public static Bitmap rotarImagen(Bitmap bmap, String rutaFicheroFoto) throws IOException {
        ExifInterface exif = new ExifInterface(rutaFicheroFoto);
        // Falls back to the normal orientation when the file has no orientation tag.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        int rotationAngle = exifToDegrees(orientation);
        Matrix matrix = new Matrix();
        Bitmap bm1;
        if (rotationAngle != 0f) {
            matrix.preRotate(rotationAngle);
            // Passing true applies bilinear filtering. This branch returns a new bitmap; the else
            // branch returns the same instance that was passed in.
            bm1 = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight(), matrix, true);

        } else {
            bm1 = bmap;

        }
        return bm1;
    }

    private static int exifToDegrees(int exifOrientation) {
        // Cada giro da sus grados; la orientación normal o sin etiqueta, 0
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
            return 90;
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
            return 180;
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
            return 270;
        return 0;
    }

    public static String guardarImagen(Bitmap imagenBitmap, String rutaCarpetaDestino, int calidadJPG, String imageFileName) throws IOException {

        //Guardar Imagen en la carpeta destino
        File imagenDirectorio = new File(rutaCarpetaDestino);
        // The mkdirs result is ignored, so an existing folder is fine.
        imagenDirectorio.mkdirs();
        File image = new File(imagenDirectorio, imageFileName);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // calidadJPG ranges from 0 to 100. The whole JPEG is built in memory before anything is
        // written.
        imagenBitmap.compress(Bitmap.CompressFormat.JPEG, calidadJPG, bytes);

        image.createNewFile();
        // An existing file with the same name is truncated and overwritten.
        FileOutputStream fo = new FileOutputStream(image);
        try {
            fo.write(bytes.toByteArray());
        } finally {
            fo.close();
        }

        return image.getAbsolutePath();

    }

    public static int MostrarDialogoSiNO(final Activity actividad) {

        // Se libera al pulsar Aceptar o Cancelar; el diálogo no se cierra de otra forma
        final CountDownLatch respuesta = new CountDownLatch(1);

        // Posts to the UI thread, so this method may be called from a background thread, which
        // then waits below for the user's answer.
        actividad.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(actividad);
                // set title
                alertDialogBuilder.setTitle("Borrar Registro Seleccionado");

                // set dialog message
                alertDialogBuilder.setMessage("\u00bfDeseas borrar el registro seleccionado?").setCancelable(false)
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mResultadoDialogSiNo = Constantes.DIALOG_SINO_REQUEST_SI;
                                respuesta.countDown();
                            }
                        })
                        .setNegativeButton("Cancerlar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mResultadoDialogSiNo = Constantes.DIALOG_SINO_REQUEST_NO;
                                respuesta.countDown();

                                dialog.cancel();

                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }

        });

        // On the UI thread the dialog can only be answered after this returns, so there is no
        // wait there and the value is the previous answer.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                respuesta.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return mResultadoDialogSiNo;
    }

    public static Drawable obtenerDrawableFromDrawFolder(String nombreImagenDrawable, Activity actividad) {

        Drawable drawable = null;
        // Returns null for a null or empty name.
        if (nombreImagenDrawable != null && !TextUtils.isEmpty(nombreImagenDrawable)) {
            String uri = "drawable/" + nombreImagenDrawable;
            int imageResource = actividad.getResources().getIdentifier(uri, "drawable", actividad.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and the result stays null.
            if (imageResource > 0) {
                drawable = actividad.getResources().getDrawable(imageResource);
            }
        }
        return drawable;
    }
}
