/*
 * Shows progress photos in a grid fed by a cursor from SQLControlador.obtenerEvolucion, and lets
 * the user add and delete them. The host activity must implement OnItemSelectedEvolucionGrid,
 * which onAttach checks, and it receives taps on grid cells. Adding spans two calls:
 * lanzarHacerFotoIntent records the temp photo path in a field, and onActivityResult later reads
 * it to write both images and the database row. Deleting also spans two calls: a long press stores
 * the row id and both paths, and the dialog's confirm button runs borrarEvolucion with them. Each
 * successful add or delete requeries the grid.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.EvolucionDTO;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.UIUtils;
import com.norletix.tuentrenamiento.adapters.EvolucionGridViewCursorAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Progress photos: a grid of thumbnails with date and weight. The add item takes a photo with the
 * camera and stores it full size and as a thumbnail with the typed weight.
 */
public class Evolucion extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * onActivityResult compares the returned request code with this value to recognise the camera
     * result.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private Context mContexto;
    private SQLControlador mSqlControlador;
    private EditText mPesoEt;
    private GridView mGrid;
    private EvolucionGridViewCursorAdapter mAdapter;
    private File mImagenDirectorioFull;
    private File mImagenDirectorioThumbnail;
    private File mImagenDirectorioTemp;
    /**
     * Written by lanzarHacerFotoIntent before the camera starts and read back in onActivityResult,
     * since the result intent is not used for the image.
     */
    private String mPhotoCameraAbsoluteTempPath;
    /**
     * These three hold the row chosen by a long press until the dialog is confirmed;
     * borrarEvolucion reads them, so they must be set before it runs.
     */
    private long mIdABorrar;
    private String mRutaFullABorrar;
    private String mRutaThumbnailABorrar;

    private OnItemSelectedEvolucionGrid mListener;

    /**
     * The host gets either a grid position or an id, with an action string that names the screen
     * to open.
     */
    public interface OnItemSelectedEvolucionGrid {
        void onRssItemSelected(long id, String accion);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity without this interface makes attaching fail at once instead of failing later
        // on the first tap.
        if (activity instanceof OnItemSelectedEvolucionGrid) {
            mListener = (OnItemSelectedEvolucionGrid) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must implement MyListFragment.OnItemSelectedEvolucionGrid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.evolucion_layout, container, false);
        mContexto = getActivity().getApplicationContext();
        mSqlControlador = new SQLControlador(mContexto);

        // Without this, onCreateOptionsMenu is not called and the add item never appears.
        setHasOptionsMenu(true);

        mPesoEt = (EditText) rootView.findViewById(R.id.evolucion_peso_et);
        mGrid = (GridView) rootView.findViewById(R.id.evolucion_gv);

        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        mImagenDirectorioFull = new File(storageDir, Constantes.CARPETA_IMAGEN_FULL_SIZE);
        mImagenDirectorioThumbnail = new File(storageDir, Constantes.CARPETA_IMAGEN_THUMBNAIL);
        // The camera writes here; the temp copy is deleted once both images are saved.
        mImagenDirectorioTemp = new File(storageDir, Constantes.CARPETA_IMAGEN_FULL_SIZE + "/temp");
        // mkdirs also creates the missing full-size folder, because it is the parent of temp.
        mImagenDirectorioTemp.mkdirs();

        // Both click listeners are this fragment, so taps and long presses arrive at onItemClick
        // and onItemLongClick below.
        mAdapter = new EvolucionGridViewCursorAdapter(mContexto, mSqlControlador.obtenerEvolucion(), 1);
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(this);
        mGrid.setOnItemLongClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position, not the row id, is sent: the pager opens at that page.
        mListener.onRssItemSelected(position, "EVOLUCIONFULLSIZE");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the adapter's cursor at the pressed row, so the paths come from the same row
        // as the id.
        Cursor c = (Cursor) mAdapter.getItem(position);
        mIdABorrar = id;
        mRutaFullABorrar = c.getString(c.getColumnIndex("rutaimagenfull_evolucion"));
        mRutaThumbnailABorrar = c.getString(c.getColumnIndex("rutathumbnail_evolucion"));

        mostrarAlertDialog();
        // Returning true consumes the long press, so onItemClick does not fire as well.
        return true;
    }

    public void mostrarAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialogBuilder.setTitle("Borrar Registro Seleccionado")
                .setMessage("¿Deseas borrar la foto seleccionada?")
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        borrarEvolucion();
                    }
                })
                .setNegativeButton(R.string.dialog_negativeButton_text_string, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void borrarEvolucion() {
        // The files are removed only when the database reports at least one deleted row; a null
        // path skips that file.
        if (mSqlControlador.borrarEvolucion(mIdABorrar) > 0) {
            if (mRutaFullABorrar != null) {
                new File(mRutaFullABorrar).delete();
            }
            if (mRutaThumbnailABorrar != null) {
                new File(mRutaThumbnailABorrar).delete();
            }
            Toast.makeText(mContexto, "Registro borrado", Toast.LENGTH_SHORT).show();
            actualizaGridView();
        } else {
            Toast.makeText(mContexto, "Error al Borrar", Toast.LENGTH_SHORT).show();
        }
    }

    public void actualizaGridView() {
        // changeCursor closes the previous cursor.
        mAdapter.changeCursor(mSqlControlador.obtenerEvolucion());
    }

    /**
     * The photo is named JPEG_ plus the time down to seconds, for example
     * JPEG_20240101_093000_.jpg, inside the temp folder.
     */
    private void lanzarHacerFotoIntent() {
        Intent intentImagen = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the intent, nothing is launched.
        if (intentImagen.resolveActivity(getActivity().getPackageManager()) != null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File photoFile = new File(mImagenDirectorioTemp, "JPEG_" + timeStamp + "_" + ".jpg");
            // The camera writes the full image to EXTRA_OUTPUT, so the result is read from this path.
            mPhotoCameraAbsoluteTempPath = photoFile.getAbsolutePath();
            intentImagen.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intentImagen, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or another request code does nothing, and the temp path stays set.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            File imagenTemp = new File(mPhotoCameraAbsoluteTempPath);
            // The full-resolution photo is decoded from the path the camera wrote, then rotated by
            // UIUtils.rotarImagen before the thumbnail is cut.
            Bitmap bMap = BitmapFactory.decodeFile(mPhotoCameraAbsoluteTempPath);
            try {
                bMap = UIUtils.rotarImagen(bMap, mPhotoCameraAbsoluteTempPath);
                // extractThumbnail scales and centre-crops the rotated image to 250 by 250 pixels.
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bMap, 250, 250);
                // Full size and thumbnail keep the camera file's name, each in its own folder.
                String rutaFull = UIUtils.guardarImagen(bMap, mImagenDirectorioFull.getAbsolutePath(), 80, imagenTemp.getName());
                String rutaThumbnail = UIUtils.guardarImagen(thumbnail, mImagenDirectorioThumbnail.getAbsolutePath(), 40, imagenTemp.getName());
                // The temp file is removed before the row is saved, so if guardarEvolucion fails,
                // both saved images stay on disk.
                imagenTemp.delete();

                // The weight is whole kilograms; an empty field is stored as 0, which shows no weight.
                String peso = mPesoEt.getText().toString();
                EvolucionDTO edto = new EvolucionDTO();
                edto.setRutaimagenfull_evolucion(rutaFull);
                edto.setRutaimagenthumbnail_evolucion(rutaThumbnail);
                edto.setFecha_evolucion(DateUtils.getDateTimeNoHours(new Date()));
                edto.setPeso_evolucion(TextUtils.isEmpty(peso) ? 0 : Integer.parseInt(peso));

                // A result of -1 counts as a failed insert; any other value refreshes the grid.
                if (mSqlControlador.guardarEvolucion(edto) != -1) {
                    Toast.makeText(mContexto, "Foto Guardada", Toast.LENGTH_SHORT).show();
                    actualizaGridView();
                } else {
                    Toast.makeText(mContexto, "Error al Guardar", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                Toast.makeText(mContexto, "Error al Guardar", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        // Only the add item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_additem:
                lanzarHacerFotoIntent();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or by other fragments, so the bar shows
        // the main menu followed by the add item.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        inflater.inflate(R.menu.anyadir_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
