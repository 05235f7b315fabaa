/*
 * Robolectric tests for three screens reached from MainActivity sections: photo evolution with
 * body weight (6), the BMI calculator (7) and the protein calculator (8). For evolution the test
 * plays the camera: it registers an activity that resolves the capture intent and writes a JPEG to
 * the requested EXTRA_OUTPUT path. It then delivers the result and checks the database rows from
 * obtenerEvolucion, the files on disk, the grid, deletion by long press and the full-size pager.
 * The BMI tests read which table row carries the blue background. The protein tests read the table
 * cells to check the gram ranges and their rounding.
 */
package com.norletix.tuentrenamiento;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Evolución (fotos con peso), IMC y calculadora de proteínas.
 */
@RunWith(RobolectricTestRunner.class)
public class EvolucionCalculadorasTest {

    /**
     * ARGB color; a BMI row counts as marked only when its background is a ColorDrawable of
     * exactly this color.
     */
    private static final int AZUL = 0xFF4682B4;

    /** Registra una app de cámara que resuelve ACTION_IMAGE_CAPTURE. */
    private static void instalarCamara(MainActivity a) {
        // Without this entry the package manager resolves no activity for the capture intent, and
        // the screen launches nothing, as the cancel test checks.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "camara";
        ri.activityInfo.name = "camara.Camara";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ri);
    }

    /** Escribe el peso, pulsa añadir y hace de cámara: deja un JPEG en EXTRA_OUTPUT y responde con el resultado dado. */
    private static File foto(MainActivity a, Fragment f, String peso, int resultado) throws Exception {
        ((EditText) f.getView().findViewById(R.id.evolucion_peso_et)).setText(peso);
        // The add action is fired directly through the fragment with a fake menu item, with no
        // toolbar click.
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_additem));
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        // The path the app asked the camera to write to; the fake capture writes there.
        File fichero = new File(((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 400x300 image, so later checks can tell a full-size bitmap by its 400-pixel width.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", fichero);
        // Delivers the given result code with no data Intent, as a camera that wrote to
        // EXTRA_OUTPUT would.
        shadowOf(a).receiveResult(r.intent, resultado, null);
        Pantalla.esperar();
        // El nombre del fichero lleva el segundo: la siguiente foto espera a otro segundo para no pisarla.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        while (fichero.getName().contains(sdf.format(new Date()))) Thread.sleep(50);
        return fichero;
    }

    private static MainActivity abrirEvolucionConDosFotos() throws Exception {
        MainActivity a = Pantalla.arrancar();
        instalarCamara(a);
        Pantalla.abrirSeccion(a, 6);
        Fragment f = Pantalla.actual(a);
        // The first photo carries 80 kg and the second an empty weight, which is stored as "0".
        foto(a, f, "80", Activity.RESULT_OK);
        foto(a, f, "", Activity.RESULT_OK);
        return a;
    }

    private static GridView cuadricula(MainActivity a) {
        GridView g = (GridView) Pantalla.actual(a).getView().findViewById(R.id.evolucion_gv);
        // A GridView only creates child views on layout, so it is measured and laid out at a
        // phone-sized area before getChildAt is used.
        g.measure(1080, 1920);
        g.layout(0, 0, 1080, 1920);
        return g;
    }

    /** Filas de la tabla evolucion: {peso, ruta full, ruta thumbnail}. */
    private static List<String[]> filas(MainActivity a) {
        List<String[]> l = new ArrayList<>();
        // Rows come back in cursor order, which the tests treat as the order of saving; the cursor
        // is closed after copying.
        Cursor c = new SQLControlador(a.getApplicationContext()).obtenerEvolucion();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            l.add(new String[]{c.getString(c.getColumnIndex("peso_evolucion")),
                    c.getString(c.getColumnIndex("rutaimagenfull_evolucion")),
                    c.getString(c.getColumnIndex("rutathumbnail_evolucion"))});
        }
        c.close();
        return l;
    }

    @Test
    public void evolucion_fotoConPeso_cuadricula_y_borradoPorPulsacionLarga() throws Exception {
        MainActivity a = abrirEvolucionConDosFotos();
        assertTrue(Pantalla.actual(a) instanceof Evolucion);
        assertEquals(a.getString(R.string.title_section6), a.getSupportActionBar().getTitle().toString());
        assertEquals("Foto Guardada", ShadowToast.getTextOfLatestToast());

        List<String[]> filas = filas(a);
        assertEquals(2, filas.size());
        assertEquals("80", filas.get(0)[0]);
        assertEquals("0", filas.get(1)[0]);
        for (String[] fila : filas) {
            // Full images and thumbnails go to two sibling directories under tuentrenamiento.
            assertTrue(fila[1], new File(fila[1]).getParent().endsWith("tuentrenamiento/evolucion"));
            assertTrue(fila[2], new File(fila[2]).getParent().endsWith("tuentrenamiento/evolucionthumbnails"));
            assertTrue(new File(fila[1]).exists() && new File(fila[2]).exists());
        }
        // La copia temporal de la cámara se borra.
        File temp = new File(new File(filas.get(0)[1]).getParentFile(), "temp");
        // The camera writes into a temp folder beside the full images, and after saving that
        // folder must be empty.
        assertEquals(0, temp.list().length);

        // La cuadrícula muestra fecha y peso; sin peso, solo la fecha.
        String hoy = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        GridView g = cuadricula(a);
        // The weight is shown only when one was entered; the stored "0" gives the bare date.
        assertEquals(Arrays.asList(hoy + " - 80 Kg", hoy), Pantalla.textos(g));
        ImageView miniatura = (ImageView) g.getChildAt(0).findViewById(R.id.thumbImage);
        assertNotNull(((BitmapDrawable) miniatura.getDrawable()).getBitmap());

        // Pulsación larga en la primera: se confirma y se van su fila y sus dos ficheros.
        g.getOnItemLongClickListener().onItemLongClick(g, g.getChildAt(0), 0, g.getAdapter().getItemId(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Pantalla.esperar();
        assertEquals("Registro borrado", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(filas.get(0)[1]).exists());
        assertFalse(new File(filas.get(0)[2]).exists());
        // Only the pressed entry's files are removed; the other pair stays.
        assertTrue(new File(filas.get(1)[1]).exists() && new File(filas.get(1)[2]).exists());
        assertEquals(1, filas(a).size());
        // cuadricula lays out again so the rebuilt grid has its remaining single child.
        assertEquals(Arrays.asList(hoy), Pantalla.textos(cuadricula(a)));
    }

    @Test
    public void evolucion_fotoATamanoCompleto_deslizando() throws Exception {
        MainActivity a = abrirEvolucionConDosFotos();
        List<String[]> filas = filas(a);
        GridView g = cuadricula(a);
        // Tapping the second cell opens the full-size viewer on page 1 of 2.
        g.performItemClick(g.getChildAt(1), 1, g.getAdapter().getItemId(1));
        Pantalla.esperar();
        Fragment visor = Pantalla.actual(a);
        assertTrue(visor instanceof EvolucionFullSizeViewPager);
        ViewPager vp = (ViewPager) visor.getView().findViewById(R.id.evolucion_fullsize_vp);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        vp.setCurrentItem(0);
        Pantalla.esperar();
        assertEquals(0, vp.getCurrentItem());
        // Cada página muestra a tamaño completo el fichero full de su fila.
        for (Fragment pagina : visor.getChildFragmentManager().getFragments()) {
            // Each page's POSICION argument indexes the rows, and RUTAIMAGEN must be that row's
            // full-image path.
            int pos = pagina.getArguments().getInt("POSICION");
            assertEquals(filas.get(pos)[1], pagina.getArguments().getString("RUTAIMAGEN"));
            ImageView iv = (ImageView) pagina.getView().findViewById(R.id.evolucion_fullsize_iv);
            // A width of 400 matches the JPEG that was written, so the page shows the full file
            // and not the thumbnail.
            assertEquals(400, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void evolucion_sinCamaraOCancelada_noGuardaNada() throws Exception {
        MainActivity a = Pantalla.arrancar();
        Pantalla.abrirSeccion(a, 6);
        Fragment f = Pantalla.actual(a);
        // Sin app de cámara no se lanza nada.
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_additem));
        // With no activity resolving the capture intent, nothing is started.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // La cámara cancelada no guarda fila.
        instalarCamara(a);
        // A cancelled capture leaves no database row and an empty grid.
        foto(a, f, "80", Activity.RESULT_CANCELED);
        assertEquals(0, filas(a).size());
        assertEquals(0, cuadricula(a).getAdapter().getCount());
    }

    // ---- IMC ----

    private static View fila(TableLayout t, int i) {
        return t.getChildAt(i);
    }

    /** Filas pintadas de azul en la tabla del IMC. */
    private static List<Integer> pintadas(Fragment f) {
        TableLayout t = (TableLayout) f.getView().findViewById(R.id.imc_tl);
        List<Integer> l = new ArrayList<>();
        // Collects the index of every blue row, so a result with one element proves that exactly
        // one row is marked.
        for (int i = 0; i < t.getChildCount(); i++) {
            if (fila(t, i).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) fila(t, i).getBackground()).getColor() == AZUL) l.add(i);
        }
        return l;
    }

    private static void calcularIMC(Fragment f, String altura, String peso) {
        ((EditText) f.getView().findViewById(R.id.imc_altura_tv)).setText(altura);
        ((EditText) f.getView().findViewById(R.id.imc_peso_tv)).setText(peso);
        // The button handler runs and then the looper drains, so toasts and repaints are visible
        // to the asserts.
        f.getView().findViewById(R.id.imc_calcular_bt).performClick();
        Pantalla.esperar();
    }

    @Test
    public void imc_alturaYPeso_marcanSuFila_yFaltaUnCampo() {
        MainActivity a = Pantalla.arrancar();
        Pantalla.abrirSeccion(a, 7);
        Fragment f = Pantalla.actual(a);
        assertTrue(f instanceof CalcularIMC);
        calcularIMC(f, "175", "70");
        // The height is in centimetres: 70 / 1.75² = 70 / 3.0625 = 22.857143.
        assertEquals("22.857143", ((TextView) f.getView().findViewById(R.id.imc_resultadoimc_tv)).getText().toString());
        // 22.86 falls in [18.5, 25), the band of row 3.
        assertEquals(Arrays.asList(3), pintadas(f));
        TableRow celda = (TableRow) ((TableRow) ((TableLayout) f.getView().findViewById(R.id.imc_tl)).getChildAt(3)).getChildAt(1);
        assertEquals("Peso normal", ((TextView) celda.getChildAt(0)).getText().toString());
        // The marked row's label turns white on the blue background.
        assertEquals(0xFFFFFFFF, ((TextView) celda.getChildAt(0)).getCurrentTextColor());

        ShadowToast.reset();
        // An empty height or an empty weight each shows the toast and computes nothing.
        calcularIMC(f, "", "70");
        assertEquals("Introduce Altura y Peso", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        calcularIMC(f, "175", "");
        assertEquals("Introduce Altura y Peso", ShadowToast.getTextOfLatestToast());
        // La fila ya marcada sigue igual.
        assertEquals(Arrays.asList(3), pintadas(f));
    }

    @Test
    public void imc_bordesDeCadaFranja_yUnaSolaFilaMarcada() {
        MainActivity a = Pantalla.arrancar();
        Pantalla.abrirSeccion(a, 7);
        CalcularIMC f = (CalcularIMC) Pantalla.actual(a);
        // Cada borde abre su franja (intervalos [a, b)); justo por debajo queda la anterior.
        float[] bordes = {16f, 17f, 18.5f, 25f, 30f, 35f, 40f};
        for (int i = 0; i < bordes.length; i++) {
            f.marcarLineaIMC(bordes[i]);
            assertEquals("IMC " + bordes[i], Arrays.asList(i + 1), pintadas(f));
            // Math.nextDown gives the largest float below the border, so the value just under the
            // edge must still fall in the previous row.
            f.marcarLineaIMC(Math.nextDown(bordes[i]));
            assertEquals("IMC bajo " + bordes[i], Arrays.asList(i), pintadas(f));
        }
        f.marcarLineaIMC(0f);
        assertEquals(Arrays.asList(0), pintadas(f));
        // Al pintar otra fila la anterior vuelve a su gris y texto negro.
        f.marcarLineaIMC(41f);
        TableRow fila0 = (TableRow) ((TableLayout) f.getView().findViewById(R.id.imc_tl)).getChildAt(0);
        assertEquals(0xFFF5F5F5, ((ColorDrawable) fila0.getBackground()).getColor());
        assertEquals(0xFF000000, ((TextView) ((TableRow) fila0.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
        assertEquals(Arrays.asList(7), pintadas(f));
    }

    // ---- Proteínas ----

    /** Textos de la fila i (1..8) de la tabla de proteínas: g/kg, g al 85 % y g con el peso total. */
    private static List<String> columnas(Fragment f, int i) {
        TableRow fila = (TableRow) ((TableLayout) f.getView().findViewById(R.id.proteinas_tl)).getChildAt(i);
        List<String> l = new ArrayList<>();
        for (int x = 1; x <= 3; x++) {
            // Columns 1 to 3 of a row are each a nested TableRow whose first child is the
            // TextView.
            l.add(((TextView) ((TableRow) fila.getChildAt(x)).getChildAt(0)).getText().toString());
        }
        return l;
    }

    private static void calcularProteinas(Fragment f, String peso) {
        ((EditText) f.getView().findViewById(R.id.proteina_peso_tv)).setText(peso);
        ((Button) f.getView().findViewById(R.id.proteina_calcular_bt)).performClick();
        Pantalla.esperar();
    }

    @Test
    public void proteinas_columnaGKgAlAbrir_pesoRellenaGramos_yVacioAvisa() {
        MainActivity a = Pantalla.arrancar();
        Pantalla.abrirSeccion(a, 8);
        Fragment f = Pantalla.actual(a);
        assertTrue(f instanceof CalProteinas);
        // Before any calculation only the g/kg column is filled; both gram columns are empty.
        assertEquals(Arrays.asList("0.8 - 1.2", "", ""), columnas(f, 1));
        assertEquals(Arrays.asList("1.2", "", ""), columnas(f, 3));
        assertEquals(Arrays.asList("1.5 - 2.0", "", ""), columnas(f, 8));

        calcularProteinas(f, "70");
        // 70 kg on row 5 (1.4 to 1.7): 85% is 59.5, so 83.3 gives 83 and 101.15 gives 101; the
        // full weight gives 98 and 119.
        assertEquals(Arrays.asList("1.4 - 1.7", "83 - 101", "98 - 119"), columnas(f, 5));

        ShadowToast.reset();
        calcularProteinas(f, "");
        // An empty weight shows the toast instead of computing.
        assertEquals("Introduce tu Peso", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proteinas_gramosAl85YAlPesoTotal_redondeoAlEntero() {
        MainActivity a = Pantalla.arrancar();
        Pantalla.abrirSeccion(a, 8);
        Fragment f = Pantalla.actual(a);
        // 72,5 kg: 85 % × 0,8 = 49,3; × 1,2 = 73,95; total 58 y 87.
        calcularProteinas(f, "72.5");
        assertEquals(Arrays.asList("0.8 - 1.2", "49 - 74", "58 - 87"), columnas(f, 1));
        // Un solo valor (1,6): 98,6 → 99 y 116 exacto.
        assertEquals(Arrays.asList("1.6", "99", "116"), columnas(f, 4));
        // La mitad exacta redondea hacia arriba: 72,5 × 1,0 = 72,5 → 73; 85 % = 61,625 → 62.
        assertEquals(Arrays.asList("1.0 - 1.2", "62 - 74", "73 - 87"), columnas(f, 7));
        // Otra pulsación reescribe todo con el peso nuevo.
        calcularProteinas(f, "100");
        // 100 kg on row 8 (1.5 to 2.0): 85 × 1.5 = 127.5, which rounds up to 128, and 85 × 2 =
        // 170; the full weight gives 150 and 200.
        assertEquals(Arrays.asList("1.5 - 2.0", "128 - 170", "150 - 200"), columnas(f, 8));
    }
}
