/*
 * Robolectric tests for exercises the user creates, their images, and the workout history. They
 * drive MainActivity through Pantalla and check the results with SQLControlador calls and raw
 * queries. For the camera and gallery, resolver gives each intent a matching activity, and the
 * test answers the started intent through ShadowActivity.receiveResult. The Galeria content
 * provider, registered under MediaStore.AUTHORITY, returns the path held in its static ruta, so
 * tests set ruta before each gallery pick. The jpeg helper writes small 8x6 pictures, and lists
 * are laid out by medir before their rows are clicked.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.EjerciciosDTO;
import com.norletix.tuentrenamiento.DTOs.EjerciciosRegistrosMusculacionDTO;
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tus Ejercicios, crear tu ejercicio e Histórico, con sus reglas: ids desde 10000 y
 * las consultas del histórico con rutina, sin rutina (NULL, que piden con id 0) y con la rutina borrada.
 */
@RunWith(RobolectricTestRunner.class)
public class TusEjerciciosHistoricoTest {

    /**
     * Two exercises are created in area 1, one with two image files and one without. The test then
     * lists them and deletes the first with a long press, checking that its files go too, opens
     * the other, and follows the Seleccionar Rutina button.
     */
    @Test
    public void tusEjerciciosListaBorraYAbre() throws IOException {
        MainActivity activity = Pantalla.arrancar();
        File f1 = jpeg(new File(fotos(), "a1.jpg")), f2 = jpeg(new File(fotos(), "a2.jpg"));
        long a = guardarTuEjercicio("Press casero", 1, f1.getPath(), f2.getPath());
        long b = guardarTuEjercicio("Cruce en polea", 1, null, null);
        // The first user exercise takes id 10000.
        assertEquals(10000, a);

        // The section title changes to "Tus Ejercicios", and row 0 is Pecho while row 1 is
        // Espalda.
        Pantalla.abrirSeccion(activity, 2);
        assertEquals("Tus Ejercicios", activity.getSupportActionBar().getTitle().toString());
        List<String> areas = Pantalla.textos(lista(activity, R.id.listView));
        assertTrue(areas.toString(), areas.contains("Pecho") && areas.contains("Cardio"));
        // Espalda no tiene ejercicios tuyos: pantalla de no hay datos
        pulsarFila(lista(activity, R.id.listView), 1);
        assertTrue(textoEnPantalla(activity, "Todavía no has creado ejercicios en esta área."));

        // The section is opened again because clicking an area replaced the screen.
        Pantalla.abrirSeccion(activity, 2);
        pulsarFila(lista(activity, R.id.listView), 0);
        ListView ejercicios = lista(activity, R.id.listView);
        assertEquals(2, ejercicios.getCount());
        assertTrue(textoEnPantalla(activity, "Press casero"));

        // pulsación larga y Aceptar: se borra el ejercicio y sus dos imágenes
        pulsacionLarga(ejercicios, 0);
        confirmar();
        assertEquals("Registro borrado", ShadowToast.getTextOfLatestToast());
        // The same ListView object now counts 1 item, so the adapter was refreshed in place after
        // the delete.
        assertEquals(1, ejercicios.getCount());
        assertEquals(b, ejercicios.getItemIdAtPosition(0));
        // Both image files of the deleted exercise are removed from disk.
        assertFalse(f1.exists() || f2.exists());
        assertEquals(0, new SQLControlador(activity).obtenerEjerciciosTusEjerciciosPorID(a).getCount());

        pulsarFila(ejercicios, 0);
        assertTrue(Pantalla.actual(activity) instanceof EjerciciosDetalle);
        // The detail gets the exercise id under the "_ID" argument.
        assertEquals(b, Pantalla.actual(activity).getArguments().getLong("_ID"));

        // "Seleccionar Rutina" lleva a Tus Rutinas
        Pantalla.abrirSeccion(activity, 2);
        Pantalla.actual(activity).getView().findViewById(R.id.ejercicios_selecionarrutina_bt).performClick();
        Pantalla.esperar();
        assertTrue(Pantalla.actual(activity) instanceof Rutinas);
    }

    @Test
    public void crearTuEjercicioConCamaraYGaleria() throws IOException {
        MainActivity activity = Pantalla.arrancar();
        Pantalla.abrirSeccion(activity, 2);
        // In this section action_addrutina opens TusEjerciciosAgregar, as the cast below requires.
        Pantalla.actual(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_addrutina));
        Pantalla.esperar();
        TusEjerciciosAgregar agregar = (TusEjerciciosAgregar) Pantalla.actual(activity);
        View v = agregar.getView();
        ((EditText) v.findViewById(R.id.tusejercicios_nombre_et)).setText("Remo en máquina");
        ((EditText) v.findViewById(R.id.tusejercicios_descripcion_ejecucion_et)).setText("Tira hacia el pecho.");
        ((Spinner) v.findViewById(R.id.tusejercicios_areadetrabajo_sp)).setSelection(1);
        ((Spinner) v.findViewById(R.id.tusejercicios_tipoejercicio_sp)).setSelection(1);
        Pantalla.esperar();

        // imagen 1 con la cámara: el diálogo ofrece dos orígenes; la "cámara" escribe la foto en EXTRA_OUTPUT
        resolver(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        resolver(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        ImageView imagen1 = (ImageView) v.findViewById(R.id.tusejercicios_imagen1_iv);
        Drawable antes = imagen1.getDrawable();
        imagen1.performClick();
        Pantalla.esperar();
        AlertDialog origen = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists two sources; in elegirImagen, item 0 is the camera and item 1 the
        // gallery.
        assertEquals(2, origen.getListView().getAdapter().getCount());
        shadowOf(origen).clickOnItem(0);
        ShadowActivity.IntentForResult foto = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, foto.intent.getAction());
        // The test writes the 8x6 JPEG at the path the app put in EXTRA_OUTPUT; the result intent
        // carries no data, so the app has to read that file.
        File temporal = jpeg(new File(((Uri) foto.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(foto.intent, Activity.RESULT_OK, new Intent());
        assertNotSame(antes, imagen1.getDrawable()); // se ve la miniatura

        // imagen 2 de la galería, girada 180 grados según su EXIF: el proveedor de medios da la ruta del original
        Galeria.ruta = jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "g.jpg")).getPath();
        // Orientation 180 is written into the EXIF of the gallery picture.
        ExifInterface exif = new ExifInterface(Galeria.ruta);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
        exif.saveAttributes();
        Robolectric.buildContentProvider(Galeria.class).create(MediaStore.AUTHORITY);
        v.findViewById(R.id.tusejercicios_imagen2_iv).performClick();
        Pantalla.esperar();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult elegir = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, elegir.intent.getAction());
        // The URI only has to reach Galeria; its query ignores the URI and returns ruta.
        shadowOf(activity).receiveResult(elegir.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        agregar.onOptionsItemSelected(new RoboMenuItem(R.id.action_saveitem));
        Pantalla.esperar();
        assertEquals("Ejercicio Guardado", ShadowToast.getTextOfLatestToast());
        // After saving, the screen goes back to the list of user exercises.
        assertTrue(Pantalla.actual(activity) instanceof TusEjercicios);
        assertEquals("Tus Ejercicios", activity.getSupportActionBar().getTitle().toString());

        // The new exercise takes id 10000, the first user id, in an empty list.
        Cursor c = consulta("SELECT * FROM ejerciciosinfo WHERE _id = 10000");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Remo en máquina", texto(c, "nombre_ejerciciosinfo"));
        assertEquals("Tira hacia el pecho.", texto(c, "ejecucion_ejerciciosinfo"));
        assertEquals("2", texto(c, "idejercicios_ejerciciosinfo"));
        assertEquals("2", texto(c, "tipoejercicio_ejerciciosinfo"));
        // Both saved images are copies inside fotos(), not the original files.
        for (String col : new String[]{"imagen_ejerciciosinfo", "imagen2_ejerciciosinfo"}) {
            File guardada = new File(texto(c, col));
            assertEquals(fotos(), guardada.getParentFile());
            assertTrue(guardada.exists());
            // la foto sin giro y la girada 180 grados quedan apaisadas, como el original de 8x6
            Bitmap b = BitmapFactory.decodeFile(guardada.getPath());
            // An 8x6 source stays 8x6 after a 180-degree turn, while a 90-degree turn would give
            // 6x8.
            assertEquals("8x6", b.getWidth() + "x" + b.getHeight());
        }
        // la copia temporal de la cámara se borra; el original de la galería, no
        assertFalse(temporal.exists());
        assertTrue(new File(Galeria.ruta).exists());
    }

    // La cámara cancelada no pisa la imagen ya elegida, y una galería sin ruta avisa sin cerrar la app
    @Test
    public void crearTuEjercicioConCamaraCanceladaYGaleriaSinRuta() throws IOException {
        MainActivity activity = Pantalla.arrancar();
        // The add screen is opened directly, by the name MainActivity.onRssItemSelected takes.
        activity.onRssItemSelected(0, "TUSEJERCICIOSAGREGAR");
        Pantalla.esperar();
        TusEjerciciosAgregar agregar = (TusEjerciciosAgregar) Pantalla.actual(activity);
        View v = agregar.getView();
        ((EditText) v.findViewById(R.id.tusejercicios_nombre_et)).setText("Remo en máquina");
        ((EditText) v.findViewById(R.id.tusejercicios_descripcion_ejecucion_et)).setText("Tira hacia el pecho.");
        resolver(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        resolver(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // ruta can be set after the provider is created, because query reads it each time it is
        // called.
        Robolectric.buildContentProvider(Galeria.class).create(MediaStore.AUTHORITY);
        Galeria.ruta = jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "g.jpg")).getPath();
        // A gallery pick fills image 1, and then a canceled camera request for image 1 must leave
        // that picture.
        elegirImagen(activity, v, R.id.tusejercicios_imagen1_iv, 1, Activity.RESULT_OK);
        elegirImagen(activity, v, R.id.tusejercicios_imagen1_iv, 0, Activity.RESULT_CANCELED);
        // With ruta null the provider returns one row whose DATA is null, and the app shows an
        // error toast.
        Galeria.ruta = null;
        elegirImagen(activity, v, R.id.tusejercicios_imagen2_iv, 1, Activity.RESULT_OK);
        assertEquals("Error al leer la imagen", ShadowToast.getTextOfLatestToast());

        // The save still works with image 2 left empty, and that column stays NULL.
        agregar.onOptionsItemSelected(new RoboMenuItem(R.id.action_saveitem));
        Pantalla.esperar();
        assertEquals("Ejercicio Guardado", ShadowToast.getTextOfLatestToast());
        Cursor c = consulta("SELECT * FROM ejerciciosinfo WHERE _id = 10000");
        c.moveToFirst();
        assertTrue(new File(texto(c, "imagen_ejerciciosinfo")).exists());
        assertNull(texto(c, "imagen2_ejerciciosinfo"));
    }

    @Test
    public void crearTuEjercicioSinNombreOSinDescripcionAvisa() {
        MainActivity activity = Pantalla.arrancar();
        activity.onRssItemSelected(0, "TUSEJERCICIOSAGREGAR");
        Pantalla.esperar();
        TusEjerciciosAgregar agregar = (TusEjerciciosAgregar) Pantalla.actual(activity);
        // Saving with no name stops at the first toast. With a name but no description it stops at
        // the second, stays on the same screen and stores no row at 10000 or above.
        agregar.onOptionsItemSelected(new RoboMenuItem(R.id.action_saveitem));
        assertEquals("Escribe el Nombre", ShadowToast.getTextOfLatestToast());
        ((EditText) agregar.getView().findViewById(R.id.tusejercicios_nombre_et)).setText("Plancha");
        agregar.onOptionsItemSelected(new RoboMenuItem(R.id.action_saveitem));
        Pantalla.esperar();
        assertEquals("Escribe la Descripcion", ShadowToast.getTextOfLatestToast());
        assertSame(agregar, Pantalla.actual(activity));
        assertEquals(0, consulta("SELECT * FROM ejerciciosinfo WHERE _id >= 10000").getCount());
    }

    @Test
    public void idsDeTusEjerciciosDesde10000YBorradoSinImagenes() {
        Pantalla.arrancar();
        // el primero toma 10000 aunque los de defecto ocupen ids bajos; luego el máximo + 1
        assertEquals(10000, guardarTuEjercicio("Uno", 7, null, null));
        assertEquals(10001, guardarTuEjercicio("Dos", 7, null, null));
        SQLControlador sql = new SQLControlador(RuntimeEnvironment.getApplication());
        // un ejercicio guardado sin imágenes (las dos son opcionales) también se borra
        assertEquals(1, sql.borrarEjercicioTusEjercicios(10000));
        assertEquals(10002, guardarTuEjercicio("Tres", 7, null, null));
        // sólo se listan los tuyos (los de defecto tienen ids bajos)
        assertEquals(2, sql.listarEjerciciosPorMusculoTusEjercicios(7L).getCount());
    }

    @Test
    public void historicoListaAbreYBorra() {
        MainActivity activity = Pantalla.arrancar();
        long rutina = new SQLControlador(RuntimeEnvironment.getApplication()).guardarRutina(
                new RutinasDTO(0, "Rutina Fuerza", "", "", "2024-01-01 10:00:00"));
        // On 2024-03-05 there are two series of exercise 1 and one of exercise 4, all on day 1 of
        // the routine. On 2024-03-07 there is one series with no routine (-1), and on 2024-03-01
        // one series on day 2.
        long p1 = registrar("2024-03-05", "10:00:00", 1, rutina, 1);
        long p2 = registrar("2024-03-05", "10:05:00", 1, rutina, 1);
        registrar("2024-03-05", "10:10:00", 4, rutina, 1);
        registrar("2024-03-07", "18:00:00", 12, -1, -1);
        registrar("2024-03-01", "09:00:00", 6, rutina, 2);

        Pantalla.abrirSeccion(activity, 5);
        ListView dias = lista(activity, R.id.historico_lv);
        // The five series make three day rows, newest first: 03-07, 03-05, 03-01.
        assertEquals(3, dias.getCount());
        // del más reciente al más antiguo, con rutina, día e iconos de las áreas
        List<String> sinRutina = Pantalla.textos(dias.getChildAt(0));
        assertTrue(sinRutina.contains("Sin rutina seleccionada") && sinRutina.contains("Sin día seleccionado"));
        List<String> fila = Pantalla.textos(dias.getChildAt(1));
        assertTrue(fila.toString(), fila.contains("Rutina Fuerza") && fila.contains("Día 1"));
        // The first text of a row ends with the date as dd-MM-yyyy.
        assertTrue(fila.get(0).endsWith("05-03-2024"));
        // The three series of 03-05 give two area icons.
        assertEquals(2, ((LinearLayout) dias.getChildAt(1).findViewById(R.id.historico_imagenes_ly)).getChildCount());
        assertTrue(Pantalla.textos(dias.getChildAt(2)).get(0).endsWith("01-03-2024"));

        // un día abre sus series agrupadas por ejercicio
        pulsarFila(dias, 1);
        assertTrue(Pantalla.actual(activity) instanceof HistoricoMostrarSeleccion);
        ListView series = lista(activity, R.id.historicomostrar_lv);
        // Three series are grouped under their exercises; Press de banca numbers its two series 1
        // and 2, and p1 comes first.
        assertEquals(3, series.getCount());
        List<String> textos = Pantalla.textos(Pantalla.actual(activity).getView());
        assertTrue(textos.toString(), textos.containsAll(Arrays.asList(
                "Rutina Fuerza", "Día 1", "Press de banca", "Serie 1:", "Serie 2:", "Dominadas")));
        assertEquals(p1, series.getItemIdAtPosition(0));

        // en el detalle, la pulsación larga borra sólo ese registro
        pulsacionLarga(series, 1);
        confirmar();
        assertEquals(2, series.getCount());
        assertEquals(0, consulta("SELECT * FROM ejerciciosregistros WHERE _id = " + p2).getCount());
        assertEquals(4, consulta("SELECT * FROM ejerciciosregistros").getCount());

        // en la lista, la pulsación larga borra el día entero
        Pantalla.abrirSeccion(activity, 5);
        dias = lista(activity, R.id.historico_lv);
        // A long press on the 03-05 row of the history list deletes both series left on that date.
        pulsacionLarga(dias, 1);
        confirmar();
        assertEquals(2, dias.getCount());
        assertEquals(0, consulta("SELECT * FROM ejerciciosregistros WHERE dia_ejerciciosregistros = '2024-03-05'").getCount());
        assertEquals(2, consulta("SELECT * FROM ejerciciosregistros").getCount());
    }

    // Un día largo que se muestra desde una fila aún no vista (posición fijada) numera sus series igual
    @Test
    public void historicoDetalleDesdeUnaFilaDelMedio() {
        MainActivity activity = Pantalla.arrancar();
        // Thirty series on one date, each a minute apart, none with a routine.
        for (int i = 0; i < 30; i++) registrar("2024-03-05", String.format("10:%02d:00", i), 1, -1, -1);
        Pantalla.abrirSeccion(activity, 5);
        pulsarFila(lista(activity, R.id.historico_lv), 0);
        ListView series = (ListView) Pantalla.actual(activity).getView().findViewById(R.id.historicomostrar_lv);
        // Row 25 has not been laid out yet, so its view is first bound after setSelection scrolls
        // to it.
        assertTrue(series.getLastVisiblePosition() < 25);
        series.setSelection(25);
        Pantalla.esperar();
        // The row at adapter position 25 shows "Serie 26:", since its number comes from its place
        // in the day and not from the rows bound before it.
        assertTrue(Pantalla.textos(series.getChildAt(25 - series.getFirstVisiblePosition())).contains("Serie 26:"));
    }

    @Test
    public void historicoSinRutinaYConRutinaBorrada() {
        MainActivity activity = Pantalla.arrancar();
        Pantalla.abrirSeccion(activity, 5);
        assertTrue(textoEnPantalla(activity, "Todavía no hay entrenamientos registrados."));

        SQLControlador sql = new SQLControlador(activity);
        long r1 = sql.guardarRutina(new RutinasDTO(0, "R1", "", "", "2024-01-01 10:00:00"));
        long r2 = sql.guardarRutina(new RutinasDTO(0, "R2", "", "", "2024-01-01 10:00:00"));
        // 04-01 holds a series of routine r1 and one with no routine. 04-02 holds a series of r2
        // on day 2, which r2's deletion then leaves with a NULL routine.
        registrar("2024-04-01", "10:00:00", 1, r1, 1);
        registrar("2024-04-01", "11:00:00", 12, -1, -1);
        registrar("2024-04-02", "10:00:00", 4, r2, 2);
        // borrar la rutina deja sus registros sin rutina (NULL), con su día
        assertEquals(1, sql.borrarRutina(r2));
        assertEquals(1, consulta("SELECT * FROM ejerciciosregistros WHERE idrutina_ejerciciosregistros IS NULL"
                + " AND iddiasrutinas_ejerciciosregistros = 2").getCount());

        // 04-01 gives two rows, one per routine value, plus 04-02, making three. texto is read
        // without moveToFirst, relying on the cursor already being on its first row, the newest
        // date.
        Cursor dias = sql.obtenerHistoricoEjerciciosPorAnyo(0);
        assertEquals(3, dias.getCount());
        assertEquals("2024-04-02", texto(dias, "dia_ejerciciosregistros"));
        assertNull(texto(dias, "nombre_rutinas"));
        assertEquals("Día 2", texto(dias, "nombre_diasrutinas"));
        assertEquals(2, sql.obtenerHistoricoEjerciciosPorAnyo(2).getCount());

        // id 0 pide los registros sin rutina: los guardados sin rutina en curso y los de la rutina borrada
        Cursor sinRutina = sql.obtenerHistoricoEjerciciosDetalle(0, "2024-04-01");
        assertEquals(1, sinRutina.getCount());
        assertEquals("Sentadilla", texto(sinRutina, "nombre_ejerciciosinfo"));
        Cursor conRutina = sql.obtenerHistoricoEjerciciosDetalle(r1, "2024-04-01");
        assertEquals(1, conRutina.getCount());
        assertEquals("Press de banca", texto(conRutina, "nombre_ejerciciosinfo"));
        assertEquals(1, sql.obtenerHistoricoEjerciciosDetalle(0, "2024-04-02").getCount());

        // el día de la rutina borrada se abre como entreno sin rutina
        Pantalla.abrirSeccion(activity, 5);
        // Row 0 is 04-02, whose routine was deleted, so the detail opens as a workout with no
        // routine.
        pulsarFila(lista(activity, R.id.historico_lv), 0);
        List<String> textos = Pantalla.textos(Pantalla.actual(activity).getView());
        assertTrue(textos.toString(), textos.contains("Entrenaste sin Rutina") && textos.contains("Dominadas"));
    }

    // ---- ayudas ----

    /** Proveedor de medios de prueba: la galería devuelve la ruta del original en la columna DATA. */
    public static class Galeria extends ContentProvider {
        /**
         * Shared by the whole provider; null puts a null path in the single row returned.
         */
        static String ruta;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns exactly one row with ruta in each requested column, whatever the URI
         * or selection.
         */
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{ruta});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static File fotos() {
        // The folder where saved images must end up; it is created so jpeg can write there.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tuentrenamiento/tusejercicios");
        f.mkdirs();
        return f;
    }

    private static File jpeg(File f) throws IOException {
        f.getParentFile().mkdirs();
        // A new TYPE_INT_RGB image is all black; 8x6 makes it landscape, so a wrong rotation
        // changes the size.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Saves a user exercise directly, with a fixed description, type 1 and optional image paths,
     * and returns its new id.
     */
    private static long guardarTuEjercicio(String nombre, long area, String imagen1, String imagen2) {
        EjerciciosDTO e = new EjerciciosDTO();
        e.setNombre_ejerciciosinfo(nombre);
        e.setEjecucion_ejerciciosinfo("Hazlo despacio.");
        e.setImagen_ejerciciosinfo(imagen1);
        e.setImagen2_ejerciciosinfo(imagen2);
        e.setIdejercicios_ejerciciosinfo(area);
        e.setTipoejercicio_ejerciciosinfo(1);
        return new SQLControlador(RuntimeEnvironment.getApplication()).guardarTusEjercicio(e);
    }

    /** Una serie guardada como la guarda la app; rutina -1 = sin rutina en curso. */
    private static long registrar(String dia, String hora, long ejercicio, long rutina, long diaRutina) {
        // Every series has 10 repetitions and weight 40; the routine and day are stored as passed,
        // so -1 means no routine in use.
        EjerciciosRegistrosMusculacionDTO r = new EjerciciosRegistrosMusculacionDTO(ejercicio);
        r.setFecha(dia);
        r.setHora(hora);
        r.setRepeticiones(10);
        r.setPeso(40);
        r.setComentarios("");
        r.setId_rutina(rutina);
        r.setIddias_rutinas(diaRutina);
        return new SQLControlador(RuntimeEnvironment.getApplication()).guardarRegistroDeEjercicio(r, 1);
    }

    private static Cursor consulta(String sql) {
        SQLControlador c = new SQLControlador(RuntimeEnvironment.getApplication());
        // Returns the raw cursor before its first row; callers use getCount or call moveToFirst
        // before reading.
        return c.abrirBaseDeDatosLectura().rawQuery(sql, null);
    }

    private static String texto(Cursor c, String columna) {
        // Reads the current row; a missing column throws instead of returning null.
        return c.getString(c.getColumnIndexOrThrow(columna));
    }

    private static void resolver(Activity activity, Intent intent) {
        // Registers an activity from another package for exactly this intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "fuera.de.la.app";
        info.activityInfo.name = "Otra";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Pulsa la imagen, elige el origen (0 cámara, 1 galería) y responde con el resultado dado. */
    private static void elegirImagen(MainActivity activity, View v, int imagen, int origen, int resultado) {
        v.findViewById(imagen).performClick();
        Pantalla.esperar();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(origen);
        ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
        // The result always carries the gallery URI; for the camera it has no effect.
        shadowOf(activity).receiveResult(pedido.intent, resultado,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Pantalla.esperar();
    }

    private static ListView lista(MainActivity activity, int id) {
        return medir((ListView) Pantalla.actual(activity).getView().findViewById(id));
    }

    /** Coloca las filas (tras cambiar el adapter) para poder pulsarlas. */
    private static ListView medir(ListView l) {
        // An exact 480x2000 size lets the list lay out its first rows so getChildAt finds them.
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 2000);
        return l;
    }

    private static boolean textoEnPantalla(MainActivity activity, String texto) {
        return Pantalla.textos(Pantalla.actual(activity).getView()).contains(texto);
    }

    private static void pulsarFila(ListView l, int pos) {
        medir(l);
        // The list is laid out first, so getChildAt(pos) is the row at position pos.
        l.performItemClick(l.getChildAt(pos), pos, l.getItemIdAtPosition(pos));
        Pantalla.esperar();
    }

    private static void pulsacionLarga(ListView l, int pos) {
        medir(l);
        // Calls the long-click listener directly, with the same arguments a long press passes.
        l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(pos), pos, l.getItemIdAtPosition(pos));
        Pantalla.esperar();
    }

    /** Pulsa Aceptar en el diálogo de borrado. */
    private static void confirmar() {
        // Pressing the positive button runs the delete, and the wait lets the list refresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Pantalla.esperar();
    }
}
