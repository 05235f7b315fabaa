/*
 * Builds the form for adding a custom exercise: a name, an execution description, a work area and
 * an exercise type chosen from database-backed spinners, and up to two images. Tapping an image
 * slot records which slot (1 or 2) is active and opens a dialog that starts either the camera or
 * the gallery picker. onActivityResult then shows a 250x250 thumbnail in that slot and stores the
 * source path in the slot's Imagen holder. The save menu action checks that both text fields are
 * filled, writes each chosen image to the final pictures folder, and inserts an EjerciciosDTO
 * through SQLControlador before telling the host activity to switch section.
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
import android.graphics.drawable.Drawable;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.EjerciciosDTO;
import com.norletix.tuentrenamiento.Utils.Constantes;
import com.norletix.tuentrenamiento.Utils.UIUtils;
import com.norletix.tuentrenamiento.adapters.AreasdeTrabajoSpinnerAdapter;
import com.norletix.tuentrenamiento.adapters.MenuDrawerItemsArrayAdapter;
import com.norletix.tuentrenamiento.adapters.TipoEjercicioSpinnerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TusEjerciciosAgregar extends Fragment {
    /**
     * Used both as the startActivityForResult request codes and as the origin values the dialog
     * passes to lanzarHacerFotoIntent, so the two meanings must stay equal.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_GALLERY = 2;
    private EditText mNombre;
    private Spinner mAreaTrabajoSp;
    private Spinner mTipoEjercicioSp;
    private EditText mDescrpcionEjecucion;
    private File mImagenDirectorio;
    private File mImagenDirectorioTemp;
    /**
     * Routes every image step to a slot: 1 means slot one, and any other value, including the
     * initial -1, means slot two.
     */
    private int mImagenOnClickChoosen = -1;
    private int mImagenView2MediaChoosen = -1;
    private int mImagenOrigenSeleccionado;
    private ImageView mImagenEjercicio1;
    private ImageView mImagenEjercicio2;
    private ImageView mImagenEjercicioGaleria;
    private ImageButton mBotonCamara;
    private ImageButton mBotonGaleria;
    /**
     * Set before the camera starts and read back in onActivityResult, because the capture result
     * carries no path of its own.
     */
    private String mPhotoCameraAbsoluteTempPath;
    private String mImagen1AbsolutePath;
    private String mImagen2AbsolutePath;
    private String mImageFileName1;
    private String mImageFileName2;
    private String mTimeStamp;
    /**
     * One holder per slot; the outer class reads and writes its fields directly as the image moves
     * from chosen to saved.
     */
    private Imagen mImagen1Datos;
    private Imagen mImagen2Datos;
    private SQLControlador mSqlControlador;
    private Context mContexto;
    private OnItemSelectedTusEjerciciosAgregar mListener;
    /**
     * Row ids of the spinners' last selected items, copied into the DTO on save; they stay 0 until
     * the first selection callback runs.
     */
    private long mIdAreaTrabajoSpinner;
    private long mIdTipoEjercicioSpinner;

    /**
     * The host activity must implement the listener interface, otherwise attaching fails at once
     * with a ClassCastException rather than later on save.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnItemSelectedTusEjerciciosAgregar) {
            mListener = (OnItemSelectedTusEjerciciosAgregar) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implement MyListFragment.OnItemSelectedListener");
        }
    }

    public TusEjerciciosAgregar() {
    }

    /**
     * Called after a successful save with id 0 and the section name "TUSEJERCICIOS" so the host
     * can show that section.
     */
    public interface OnItemSelectedTusEjerciciosAgregar {
        public void onRssItemSelected(long id, String seccion);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tusejerciciosagregar_layout, container,
                false);
        // The application context outlives the activity, and it backs the database helper, the
        // spinner adapters and every toast in this fragment.
        mContexto = getActivity().getApplication();
        mSqlControlador = new SQLControlador(mContexto);
        mNombre = (EditText) rootView.findViewById(R.id.tusejercicios_nombre_et);
        mDescrpcionEjecucion = (EditText) rootView.findViewById(R.id.tusejercicios_descripcion_ejecucion_et);
        mAreaTrabajoSp = (Spinner) rootView.findViewById(R.id.tusejercicios_areadetrabajo_sp);
        mTipoEjercicioSp = (Spinner) rootView.findViewById(R.id.tusejercicios_tipoejercicio_sp);
        mImagenEjercicio1 = (ImageView) rootView.findViewById(R.id.tusejercicios_imagen1_iv);
        mImagenEjercicio2 = (ImageView) rootView.findViewById(R.id.tusejercicios_imagen2_iv);
        Drawable actionNewPictureDw =  getResources().getDrawable(R.drawable.ic_action_new_picture);
        mImagenEjercicio1.setImageDrawable(actionNewPictureDw);
        mImagenEjercicio2.setImageDrawable(actionNewPictureDw);
        // Each holder keeps its own ImageView so the result and save code can tell the two slots
        // apart.
        mImagen1Datos = new Imagen(mImagenEjercicio1);
        mImagen2Datos = new Imagen(mImagenEjercicio2);

        // The temporary folder receives camera shots, while the final folder receives the images
        // written on save; both live under the shared public Pictures directory.
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        mImagenDirectorioTemp = new File(storageDir, Constantes.CARPETA_IMAGEN_TUSEJERCICIOS_TEMP);
        mImagenDirectorio = new File(storageDir, Constantes.CARPETA_IMAGEN_TUSEJERCICIOS);
        // Runs on every view creation; mkdirs returns false when the folder already exists, and
        // that result is ignored.
        mImagenDirectorioTemp.mkdirs();
        mImagenDirectorio.mkdirs();
        setHasOptionsMenu(true);

        // Both cursors are handed to their adapters, which supply the row ids that the selection
        // listeners store.
        Cursor c = mSqlControlador.listarAreadeTrabajo();
        AreasdeTrabajoSpinnerAdapter AreaTrabajoAdapter = new AreasdeTrabajoSpinnerAdapter(
                mContexto, c, 1);
        mAreaTrabajoSp.setAdapter(AreaTrabajoAdapter);


        Cursor d = mSqlControlador.listarTipoEjercicios();
        TipoEjercicioSpinnerAdapter tipoEjercicioAdapter = new TipoEjercicioSpinnerAdapter(
                mContexto, d, 1);
        mTipoEjercicioSp.setAdapter(tipoEjercicioAdapter);

        // The dialog is only shown here, and the user's choice arrives later, so the slot number
        // set on the next line is already in place when the chooser callback runs.
        mImagenEjercicio1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                imagenSeleccionarOrigenDialogo();
                mImagenOnClickChoosen = 1;
            }
        });

        mImagenEjercicio2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                imagenSeleccionarOrigenDialogo();
                mImagenOnClickChoosen = 2;
            }
        });

        // Keeps just the row id of the chosen area; the position is not used.
        mAreaTrabajoSp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                mIdAreaTrabajoSpinner = id;

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mTipoEjercicioSp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                mIdTipoEjercicioSpinner = id;

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_agregar_ejercicio_fragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added earlier in the menu pass, so the menu shows only the
        // main items and the save item inflated here.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        inflater.inflate(R.menu.guardar_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Tracks one image slot: mImagenNombre is the generated file name the image is saved under,
     * mImagenTempPath is the file the image is read from, and mImagenPath is the path returned
     * after saving, which goes into the DTO.
     */
    class Imagen {
        private ImageView mImagenTv;
        private String mImagenNombre;
        private String mTimeStamp;
        private String mImagenTempPath;
        private String mImagenPath;

        public Imagen() {
        }

        public Imagen(ImageView imagenTv) {
            this.mImagenTv = imagenTv;
        }

        public void setmImagenTv(ImageView mImagenTv) {
            this.mImagenTv = mImagenTv;
        }

        public void setmImagenNombre(String mImagenNombre) {
            this.mImagenNombre = mImagenNombre;
        }

        public void setmImagenTempPath(String mImagenTempPath) {
            this.mImagenTempPath = mImagenTempPath;
        }


        public void setmTimeStamp(String mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
        }
    }

    /**
     * Both branches make a new file name in the temporary folder and give it to the active slot
     * before the external activity starts; only the camera branch passes that file as the output
     * target.
     */
    private void lanzarHacerFotoIntent(int origenImagen) {
        Intent intentImagen;
        // The request code tells onActivityResult which of the two results arrives.
        int requestValue = REQUEST_IMAGE_CAPTURE;
        switch (origenImagen) {
            case REQUEST_IMAGE_CAPTURE:
                intentImagen = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                requestValue = REQUEST_IMAGE_CAPTURE;
                if (intentImagen != null) {
                    // When no app can handle the intent, nothing starts and the slot stays as it
                    // was.
                    if (intentImagen.resolveActivity(getActivity().getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            // The camera writes the full image to EXTRA_OUTPUT and returns no
                            // bitmap path, so onActivityResult decodes from this stored path
                            // instead of the result intent. The slot takes it only once a photo
                            // is taken.
                            mPhotoCameraAbsoluteTempPath = photoFile.getAbsolutePath();
                            if (mImagenOnClickChoosen == 1) {
                                mImagen1Datos.mImagenNombre = photoFile.getName();
                            } else {
                                mImagen2Datos.mImagenNombre = photoFile.getName();
                            }

                        } catch (IOException ex) {

                        }
                        if (photoFile != null) {
                            intentImagen.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(photoFile));
                            startActivityForResult(intentImagen, requestValue);
                        }
                    }
                }

                break;
            case REQUEST_IMAGE_GALLERY:
                // Here the generated file is only a name for the final copy; the picked image is
                // read from its own location and this temporary file is never written.
                intentImagen = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                requestValue = REQUEST_IMAGE_GALLERY;
                if (intentImagen != null) {
                    if (intentImagen.resolveActivity(getActivity().getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            if (mImagenOnClickChoosen == 1) {
                                mImagen1Datos.mImagenNombre = photoFile.getName();
                            } else {
                                mImagen2Datos.mImagenNombre = photoFile.getName();
                            }

                        } catch (IOException ex) {

                        }
                        if (photoFile != null) {
                            // Without EXTRA_OUTPUT the picker returns the chosen item's content
                            // URI in the result intent, which onActivityResult resolves.
                            startActivityForResult(intentImagen, requestValue);
                        }
                    }
                }
                break;
            default:

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture fails the RESULT_OK check, so the slot keeps its previous image and
        // paths.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            Bitmap bMap = BitmapFactory.decodeFile(mPhotoCameraAbsoluteTempPath);
            try {
                bMap = UIUtils.rotarImagen(bMap, mPhotoCameraAbsoluteTempPath);
                // extractThumbnail scales and center-crops to exactly 250x250, so a 4000x3000
                // photo shows its central 3000x3000 square scaled down.
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bMap, 250, 250);


                if (mImagenOnClickChoosen == 1) {
                    mImagenEjercicio1.setImageBitmap(thumbnail);
                    // Camera shots live in the temporary folder, which lets the save step delete
                    // them after copying.
                    mImagen1Datos.mImagenTempPath = mPhotoCameraAbsoluteTempPath;
                } else {
                    mImagenEjercicio2.setImageBitmap(thumbnail);
                    mImagen2Datos.mImagenTempPath = mPhotoCameraAbsoluteTempPath;
                }
            } catch (IOException e) {
                Toast.makeText(mContexto, "Error al leer la imagen", Toast.LENGTH_SHORT).show();
            }

        }

        // The picked image's URI comes from data.getData(), and the MediaStore DATA column is
        // queried to turn it into a file path that BitmapFactory can decode.
        if (requestCode == REQUEST_IMAGE_GALLERY && resultCode == Activity.RESULT_OK) {

            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

// Get the cursor
            Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Sin cursor o sin ruta no hay fichero que leer: se avisa y el hueco queda como estaba
            if (cursor == null) {
                Toast.makeText(mContexto, "Error al leer la imagen", Toast.LENGTH_SHORT).show();
                return;
            }
// Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            // A row without a file path cannot be decoded, so the slot is left untouched.
            if (imgDecodableString == null) {
                Toast.makeText(mContexto, "Error al leer la imagen", Toast.LENGTH_SHORT).show();
                return;
            }

            Bitmap bMap = BitmapFactory.decodeFile(imgDecodableString);
            try {
                // Gallery originals are stored as the temp path unchanged; on save they are
                // copied, but because they lie outside the temporary folder they are never
                // deleted.
                bMap = UIUtils.rotarImagen(bMap, imgDecodableString);
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bMap, 250, 250);
                if (mImagenOnClickChoosen == 1) {
                    mImagenEjercicio1.setImageBitmap(thumbnail);
                    mImagen1Datos.mImagenTempPath = imgDecodableString;
                } else {
                    mImagenEjercicio2.setImageBitmap(thumbnail);
                    mImagen2Datos.mImagenTempPath = imgDecodableString;
                }
            } catch (IOException e) {
                Toast.makeText(mContexto, "Error al leer la imagen", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Save checks the name before the description and shows one toast for the first empty field
     * only; an image failure aborts the whole save before anything reaches the database.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_saveitem:
                String nombre = mNombre.getText().toString();
                String descrpcionEjecucion = mDescrpcionEjecucion.getText().toString();

    /*comprobacion entrada nombre*/
                if (TextUtils.isEmpty(nombre)) {
                    Toast.makeText(mContexto, "Escribe el Nombre", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(descrpcionEjecucion)) {
                    Toast.makeText(mContexto, "Escribe la Descripcion", Toast.LENGTH_SHORT).show();
                } else {
                    // A slot the user never filled has a null temp path and is skipped, so its
                    // mImagenPath stays null.
                    if (mImagen1Datos.mImagenTempPath != null && !mImagen1Datos.mImagenTempPath.isEmpty()) {
                        Bitmap bMap = BitmapFactory.decodeFile(mImagen1Datos.mImagenTempPath);
                        try {

                            bMap = UIUtils.rotarImagen(bMap, mImagen1Datos.mImagenTempPath);
                            // The image is decoded and rotated again from the temp file rather
                            // than from the 250x250 thumbnail, then saved under the slot's
                            // generated name in the final folder, with 80 passed to guardarImagen.
                            mImagen1Datos.mImagenPath = UIUtils.guardarImagen(bMap, mImagenDirectorio.getAbsolutePath(), 80, mImagen1Datos.mImagenNombre);
                            File imagenTempABorrar = new File(mImagen1Datos.mImagenTempPath);
                            // only the app's own temp copies are deleted, never gallery originals
                            if (mImagen1Datos.mImagenTempPath.startsWith(mImagenDirectorioTemp.getAbsolutePath())) {
                                imagenTempABorrar.delete();
                            }
                        } catch (IOException e) {
                            // Sin su imagen el ejercicio no se guarda
                            Toast.makeText(mContexto, "Error al Guardar", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    // Same steps as slot one; if slot one saved but this slot fails, slot one's
                    // copy stays in the final folder while no exercise row is written.
                    if (mImagen2Datos.mImagenTempPath != null && !mImagen2Datos.mImagenTempPath.isEmpty()) {
                        Bitmap bMap = BitmapFactory.decodeFile(mImagen2Datos.mImagenTempPath);
                        try {

                            bMap = UIUtils.rotarImagen(bMap, mImagen2Datos.mImagenTempPath);
                            mImagen2Datos.mImagenPath = UIUtils.guardarImagen(bMap, mImagenDirectorio.getAbsolutePath(), 80, mImagen2Datos.mImagenNombre);
                            File imagenTempABorrar = new File(mImagen2Datos.mImagenTempPath);
                            if (mImagen2Datos.mImagenTempPath.startsWith(mImagenDirectorioTemp.getAbsolutePath())) {
                                imagenTempABorrar.delete();
                            }
                        } catch (IOException e) {
                            Toast.makeText(mContexto, "Error al Guardar", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    // Image fields may be null here when a slot was left empty.
                    EjerciciosDTO edto = new EjerciciosDTO();
                    edto.setNombre_ejerciciosinfo(nombre);
                    edto.setEjecucion_ejerciciosinfo(descrpcionEjecucion);
                    edto.setImagen_ejerciciosinfo(mImagen1Datos.mImagenPath);
                    edto.setImagen2_ejerciciosinfo(mImagen2Datos.mImagenPath);
                    edto.setIdejercicios_ejerciciosinfo(mIdAreaTrabajoSpinner);
                    edto.setTipoejercicio_ejerciciosinfo(mIdTipoEjercicioSpinner);

                    // The database helper returns -1 on a failed insert; any other value counts as
                    // saved.
                    if (mSqlControlador.guardarTusEjercicio(edto) != -1) {
                        Toast.makeText(mContexto, "Ejercicio Guardado", Toast.LENGTH_SHORT).show();
                        // The host is notified only after a successful insert, so a failed save
                        // keeps the user on the filled-in form.
                        mListener.onRssItemSelected(0, "TUSEJERCICIOS");
                    } else {
                        Toast.makeText(mContexto, "Error al Guardar", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a unique-per-second name of the form JPEG_yyyyMMdd_HHmmss_.jpg in the temporary
     * folder, so two calls within the same second produce the same name.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        mTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + mTimeStamp + "_" + ".jpg";
        if (mImagenOnClickChoosen == 1) {
            // Stores the whole file name, not just the stamp, in the active slot's mTimeStamp.
            mImagen1Datos.mTimeStamp = imageFileName;
        } else {
            mImagen2Datos.mTimeStamp = imageFileName;
        }


        // Only a path is built here; the file itself appears on disk once the camera app writes to
        // it.
        File image = new File(mImagenDirectorioTemp, imageFileName);

        return image;
    }


    /**
     * Item order must match the icon array and the index switch: index 0 is the camera and index 1
     * is the gallery.
     */
    private void imagenSeleccionarOrigenDialogo() {
        // The item order must match the switch below: index 0 launches the camera and index 1 the
        // gallery.
        String items[] = {"Cámara", "Galería"};
        Integer icons[] = {R.drawable.ic_action_expand,
                R.drawable.ic_action_picture};
        ListAdapter adapter = new MenuDrawerItemsArrayAdapter(getActivity(), items, icons);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Origen de la imagen:");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item) {
                    case 0:
                        mImagenOrigenSeleccionado = REQUEST_IMAGE_CAPTURE;
                        lanzarHacerFotoIntent(REQUEST_IMAGE_CAPTURE);
                        break;
                    case 1:
                        mImagenOrigenSeleccionado = REQUEST_IMAGE_GALLERY;
                        lanzarHacerFotoIntent(REQUEST_IMAGE_GALLERY);
                        break;
                    default:
                }
            }
        });
        // show returns immediately, and the choice is handled later in the listener above.
        builder.show();
    }


    /**
     * Writes a JPEG of the given bitmap into the final folder under a name built by wrapping the
     * active slot's stored mTimeStamp value between "JPEG_" and "_THUMBNAIL_.jpg".
     */
    private void guardarThumbNail(Bitmap imagenThumb) throws IOException {
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imagenDir = new File(storageDir, Constantes.CARPETA_IMAGEN_TUSEJERCICIOS);
        imagenDir.mkdirs();
        String ImageFileNameThumbNail;
        if (mImagenOnClickChoosen == 1) {
            ImageFileNameThumbNail = "JPEG_" + mImagen1Datos.mTimeStamp + "_THUMBNAIL_" + ".jpg";
        } else {
            ImageFileNameThumbNail = "JPEG_" + mImagen2Datos.mTimeStamp + "_THUMBNAIL_" + ".jpg";
        }
        File image = new File(imagenDir, ImageFileNameThumbNail);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 40 is applied while the whole image is compressed into memory; the bytes are
        // written to the file in one call afterwards.
        imagenThumb.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        // createNewFile returns false when the file exists, and the FileOutputStream opened next
        // then truncates and overwrites it.
        image.createNewFile();
        FileOutputStream fo;
        fo = new FileOutputStream(image);
        fo.write(bytes.toByteArray());
        fo.close();
    }

}
