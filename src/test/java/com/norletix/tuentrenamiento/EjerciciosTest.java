/*
 * Robolectric tests that drive the exercise catalogue the way a user would. Each test boots
 * MainActivity through Pantalla and seeds the database through SQLControlador or raw SQL. It then
 * walks from the area list to an area's exercises and into the detail screen, and checks its five
 * ViewPager tabs. Every interaction is followed by Pantalla.esperar or dibujar, so the paused main
 * looper runs the work it has pending before any view is read. Tab pages are fetched from the
 * pager's adapter at its current item. Chart bars are read by reflection, and chart text by
 * replaying what a shadow canvas recorded.
 */
package com.norletix.tuentrenamiento;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.EjerciciosDTO;
import com.norletix.tuentrenamiento.DTOs.EjerciciosRegistrosMusculacionDTO;
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;
import com.norletix.tuentrenamiento.Utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Catálogo de ejercicios y pestañas del detalle.
 */
@RunWith(RobolectricTestRunner.class)
public class EjerciciosTest {

    /**
     * Id of the seeded "Press de banca" exercise; serie() stores every record against it, so the
     * detail screen's history and charts pick those records up.
     */
    private static final long PRESS_BANCA = 1;

    /**
     * Text a chart draws when it has nothing to plot; textosDibujados returns it when the chart is
     * empty.
     */
    private static final String SIN_DATOS = "No hay datos para Mostrar";

    // Áreas, ejercicios del área y detalle con cinco pestañas que cambian al deslizar y al pulsar
    @Test
    public void catalogoAreasEjerciciosYPestanyas() {
        MainActivity activity = Pantalla.arrancar();
        Pantalla.abrirSeccion(activity, 1);
        ListView areas = Pantalla.actual(activity).getView().findViewById(R.id.listView);
        // The seeded catalogue has exactly eight areas, so a ninth area added by a test lands at
        // position 8.
        assertEquals(8, areas.getCount());
        assertTrue(Pantalla.textos(areas).containsAll(Arrays.asList("Pecho", "Espalda", "Hombros")));

        pulsarFila(activity, 0);
        // Each exercise row contributes its name followed by the text of its "Añadir" button, so
        // three exercises give six strings.
        assertEquals(Arrays.asList("Press de banca", "Añadir", "Aperturas con mancuernas", "Añadir", "Fondos en paralelas", "Añadir"),
                Pantalla.textos(Pantalla.actual(activity).getView()));

        pulsarFila(activity, 0);
        assertTrue(Pantalla.actual(activity) instanceof EjerciciosDetalle);
        ViewGroup tira = tira(activity);
        assertEquals(Arrays.asList("Guardar", "Ejecución", "Imagen", "Histórico", "Gráficas"), Pantalla.textos(tira));
        // The pager opens on tab 0, the registration page.
        assertTrue(pagina(activity) instanceof EjerciciosRegistrarTab);

        // A right-to-left drag advances one page, and the tab strip must move its selection to
        // follow the pager, not only follow clicks.
        deslizarALaIzquierda(activity);
        assertTrue(pagina(activity) instanceof EjerciciosInformacionTab);
        assertTrue(tira.getChildAt(1).isSelected() && !tira.getChildAt(0).isSelected());

        // Tapping a tab jumps straight to that page, here from page 1 to the last one.
        pulsarPestanya(activity, 4);
        assertTrue(pagina(activity) instanceof EjerciciosGraficas2);
        assertTrue(tira.getChildAt(4).isSelected());
    }

    // Un área sin ejercicios de defecto da "no hay datos"; los tuyos (ids desde 10000) no cuentan
    @Test
    public void areaSinEjerciciosDeDefectoMuestraNoHayDatos() {
        MainActivity activity = Pantalla.arrancar();
        // Area 9 is inserted by hand because the seeded catalogue stops at eight areas; the user
        // exercise saved into it must not make the list appear.
        DataBaseOpenHelper.getInstance(activity).getWritableDatabase().execSQL(
                "INSERT INTO ejerciciosareatrab (_id, nombre_ejerciciosareatrab) VALUES (?, ?)",
                new Object[]{9, "Estiramientos"});
        guardarTuEjercicio(activity, 9, null, null);

        Pantalla.abrirSeccion(activity, 1);
        // Position 8 is the ninth row, the area inserted above.
        pulsarFila(activity, 8);
        View vista = Pantalla.actual(activity).getView();
        assertEquals(" Lo sentimos, todav\u00eda no hay datos en esta secci\u00f3n :( ",
                ((TextView) vista.findViewById(R.id.no_hay_datos_text_tv)).getText().toString());
        // With no data the layout has no list at all, not an empty one.
        assertNull(vista.findViewById(R.id.listView));
    }

    // Nombre, músculos unidos con " - ", descripción, ejecución en HTML e imágenes
    @Test
    public void pestanyaEjecucionMuestraLaInformacion() {
        MainActivity activity = Pantalla.arrancar();
        abrirPressBanca(activity);
        pulsarPestanya(activity, 1);
        View v = pagina(activity).getView();
        assertEquals("Press de banca", texto(v, R.id.ejerciciosInformacion_tv_nombre));
        assertEquals("Pectoral - Tríceps - Deltoides", texto(v, R.id.ejerciciosInformacion_tv_musculos_solicitados));
        assertEquals("Ejercicio básico para el pecho con barra.", texto(v, R.id.ejerciciosInformacion_tv_informacion));
        String ejecucion = texto(v, R.id.ejerciciosInformacion_tv_ejecucion);
        assertTrue(ejecucion, ejecucion.startsWith("Túmbate en el banco") && ejecucion.contains("Empuja hasta estirar"));
        // The execution text is rendered from HTML, so no tag markup may survive into the
        // TextView.
        assertFalse(ejecucion, ejecucion.contains("<"));
        // Seeded exercises take their images from drawable resources; the shadow records which
        // resource id built the drawable.
        assertEquals(R.drawable.img_area_pecho, drawableDe(v, R.id.ejercicioinfo_imagen1_im));
        assertEquals(R.drawable.img_area_pecho, drawableDe(v, R.id.ejercicioinfo_imagen2_im));
    }

    // Las dos imágenes del ejercicio
    @Test
    public void pestanyaImagenMuestraLasDosImagenes() {
        MainActivity activity = Pantalla.arrancar();
        abrirPressBanca(activity);
        pulsarPestanya(activity, 2);
        View v = pagina(activity).getView();
        assertEquals(R.drawable.img_area_pecho, drawableDe(v, R.id.ejerciciosfoto_imagen1));
        assertEquals(R.drawable.img_area_pecho, drawableDe(v, R.id.ejerciciosfoto_imagen2));
    }

    // Tus ejercicios: las imágenes salen de sus ficheros; un fichero que ya no existe deja la vista vacía
    @Test
    public void pestanyaImagenDeTuEjercicioLeeLosFicheros() throws Exception {
        MainActivity activity = Pantalla.arrancar();
        File foto = new File(activity.getFilesDir(), "foto1.png");
        // A real PNG is copied into the app's files dir so a bitmap can be decoded from a path;
        // the second path is never created, to cover a missing file.
        Files.copy(new File("src/main/res/drawable/img_area_pecho.png").toPath(), foto.toPath());
        guardarTuEjercicio(activity, 1, foto.getPath(), new File(activity.getFilesDir(), "borrada.png").getPath());

        // The test expects section 2, first area, first exercise, to reach the exercise just saved
        // into area 1.
        Pantalla.abrirSeccion(activity, 2);
        pulsarFila(activity, 0);
        pulsarFila(activity, 0);
        pulsarPestanya(activity, 2);
        View v = pagina(activity).getView();
        ImageView imagen1 = v.findViewById(R.id.ejerciciosfoto_imagen1);
        // The bitmap's shadow remembers the file it was decoded from, proving the image came from
        // the stored path.
        assertEquals(foto.getPath(), shadowOf(((BitmapDrawable) imagen1.getDrawable()).getBitmap()).getCreatedFromPath());
        assertNull(((ImageView) v.findViewById(R.id.ejerciciosfoto_imagen2)).getDrawable());
    }

    // Todos los registros del ejercicio, agrupados por día (el más reciente primero) y numerados "Serie N"
    @Test
    public void pestanyaHistoricoAgrupaPorDia() {
        MainActivity activity = Pantalla.arrancar();
        // Records are saved out of order: day 2 holds a rep set at 10:00 and a timed set at 10:10,
        // while day 1 saves 10:05 before 10:00. The expected list shows day 1 first and sets
        // sorted by hour within each day.
        guardarSerie(activity, 2, "10:00:00", 50f, -1);
        EjerciciosRegistrosMusculacionDTO tiempo = serie(2, "10:10:00", 50f, -1);
        // 90 seconds is shown as "1 min 30 seg" in place of the repetition count.
        tiempo.setTiempo(90);
        new SQLControlador(activity).guardarRegistroDeEjercicio(tiempo, 2);
        guardarSerie(activity, 1, "10:05:00", 62.5f, -1);
        guardarSerie(activity, 1, "10:00:00", 60f, -1);

        abrirPressBanca(activity);
        // Lets the detail screen lay out before its tab strip is clicked.
        dibujar();
        // la lista se muestra primero por su segunda fila (posición fijada): la serie se cuenta igual
        tira(activity).getChildAt(3).performClick();
        ((ListView) pagina(activity).getView().findViewById(R.id.listView)).setSelection(1);
        dibujar();
        // Whole weights print without decimals ("60 Kg"), while 62.5 keeps its fraction.
        assertEquals(Arrays.asList(
                diaLargo(1), "Serie 1:   10   Rep.   x   60 Kg", "Serie 2:   10   Rep.   x   62.5 Kg",
                diaLargo(2), "Serie 1:   10   Rep.   x   50 Kg", "Serie 2:   1 min 30 seg   x   50 Kg"),
                Pantalla.textos(pagina(activity).getView()));
    }

    // El spinner ofrece "Todas las Rutinas" y cada rutina; sin registros las gráficas lo dicen
    @Test
    public void pestanyaGraficasSinDatos() {
        MainActivity activity = Pantalla.arrancar();
        // A single routine, so the spinner should list the catch-all entry and then "Fuerza".
        new SQLControlador(activity).guardarRutina(new RutinasDTO(0, "Fuerza", "", "", dia(0)));
        abrirPressBanca(activity);
        pulsarPestanya(activity, 4);
        View v = pagina(activity).getView();
        Spinner spinner = v.findViewById(R.id.graficas_rutina_bt);
        List<String> rutinas = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each entry's text is read from its dropdown view, which the adapter builds on demand
            // for any position.
            rutinas.addAll(Pantalla.textos(spinner.getAdapter().getDropDownView(i, null, spinner)));
        }
        assertEquals(Arrays.asList("Todas las Rutinas", "Fuerza"), rutinas);
        // With no records at all, both charts draw only the no-data text.
        assertEquals(Arrays.asList(SIN_DATOS), textosDibujados(v.findViewById(R.id.chartUltimoMes)));
        assertEquals(Arrays.asList(SIN_DATOS), textosDibujados(v.findViewById(R.id.chartUltimoAnyo)));
    }

    // Una barra por día con su peso máximo (mes y año); una rutina filtra, y sin registros vuelve "sin datos"
    @Test
    public void pestanyaGraficasMaximoPorDiaYRutina() {
        MainActivity activity = Pantalla.arrancar();
        SQLControlador sql = new SQLControlador(activity);
        // guardarRutina returns the new routine's id, which is used below to tag one record with
        // this routine.
        long fuerza = sql.guardarRutina(new RutinasDTO(0, "Fuerza", "", "", dia(0)));
        sql.guardarRutina(new RutinasDTO(0, "Volumen", "", "", dia(0)));
        // Sixty days back is outside the month chart but inside the year chart, so 90 only appears
        // in the year values.
        guardarSerie(activity, 60, "10:00:00", 90f, -1);
        // Two records on the same day collapse into one bar holding the larger weight: 70 and 80
        // give 80.
        guardarSerie(activity, 3, "10:00:00", 70f, -1);
        guardarSerie(activity, 3, "10:05:00", 80f, -1);
        guardarSerie(activity, 2, "10:00:00", 60f, fuerza);

        abrirPressBanca(activity);
        pulsarPestanya(activity, 4);
        View v = pagina(activity).getView();
        BarChart mes = v.findViewById(R.id.chartUltimoMes);
        BarChart anyo = v.findViewById(R.id.chartUltimoAnyo);
        // Bars run from the oldest day to the newest: day 3 (80) then day 2 (60) for the month;
        // the year adds the 90 from day 60 in front.
        assertEquals(Arrays.asList(80f, 60f), valores(mes));
        assertEquals(Arrays.asList(90f, 80f, 60f), valores(anyo));

        Spinner spinner = v.findViewById(R.id.graficas_rutina_bt);
        // Position 1 is "Fuerza", so only the 60 kg record tagged with it remains in both charts.
        elegir(spinner, 1);
        assertEquals(Arrays.asList(60f), valores(mes));
        assertEquals(Arrays.asList(60f), valores(anyo));

        // Position 2 is "Volumen", which has no records, so both charts fall back to the no-data
        // text.
        elegir(spinner, 2);
        assertEquals(Arrays.asList(SIN_DATOS), textosDibujados(mes));
        assertEquals(Arrays.asList(SIN_DATOS), textosDibujados(anyo));
    }

    // ---- ayudas de esta prueba ----

    /** Ejercicios > Pecho > Press de banca, como el usuario. */
    private static void abrirPressBanca(MainActivity activity) {
        Pantalla.abrirSeccion(activity, 1);
        pulsarFila(activity, 0);
        pulsarFila(activity, 0);
    }

    private static void pulsarFila(MainActivity activity, int posicion) {
        ListView lista = Pantalla.actual(activity).getView().findViewById(R.id.listView);
        // getChildAt counts from the first visible row, so posicion only matches the adapter
        // position while the list is scrolled to the top; the wait lets the resulting fragment
        // change run.
        lista.performItemClick(lista.getChildAt(posicion), posicion, lista.getItemIdAtPosition(posicion));
        Pantalla.esperar();
    }

    private static ViewGroup tira(MainActivity activity) {
        // The first child of the sliding_tabs container is the strip holding one view per tab, in
        // page order.
        return (ViewGroup) ((ViewGroup) Pantalla.actual(activity).getView().findViewById(R.id.sliding_tabs)).getChildAt(0);
    }

    private static void pulsarPestanya(MainActivity activity, int posicion) {
        // Clicking the tab view selects its page; dibujar then lets the pager settle before the
        // page is read.
        tira(activity).getChildAt(posicion).performClick();
        dibujar();
    }

    private static void elegir(Spinner spinner, int posicion) {
        // Spinner selection reaches its listener through the looper, so the charts only change
        // after dibujar.
        spinner.setSelection(posicion);
        dibujar();
    }

    /** Arrastra el dedo de derecha a izquierda sobre el ViewPager. */
    private static void deslizarALaIzquierda(MainActivity activity) {
        ViewPager pager = Pantalla.actual(activity).getView().findViewById(R.id.viewpager);
        long t = SystemClock.uptimeMillis();
        // The drag starts at 90% of the width and takes ten steps of 8%, ending at 10%. With a
        // width of 1000 it runs from x 900 to x 100.
        float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f, paso = pager.getWidth() * 0.08f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * paso, y, 0));
        }
        // The lift comes 10 ms after the last move, at the point where the moves ended, so the
        // pager sees a quick 80% fling to the left.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 10 * paso, y, 0));
        dibujar();
    }

    /** Deja pasar unos cuadros: se colocan las vistas nuevas y corre lo que dejaron pendiente. */
    private static void dibujar() {
        // Advancing the paused main looper by one second runs posted and delayed work, such as
        // page scroll animations and layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** La página que muestra el ViewPager del detalle. */
    private static Fragment pagina(MainActivity activity) {
        ViewPager pager = Pantalla.actual(activity).getView().findViewById(R.id.viewpager);
        // The test relies on the adapter returning the page already shown at the current position
        // rather than building a new one.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int drawableDe(View v, int id) {
        // Compared against R.drawable ids to tell which resource filled the ImageView.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void guardarTuEjercicio(MainActivity activity, long area, String imagen1, String imagen2) {
        EjerciciosDTO e = new EjerciciosDTO();
        e.setNombre_ejerciciosinfo("Mi ejercicio");
        e.setEjecucion_ejerciciosinfo("Despacio");
        e.setImagen_ejerciciosinfo(imagen1);
        e.setImagen2_ejerciciosinfo(imagen2);
        e.setIdejercicios_ejerciciosinfo(area);
        e.setTipoejercicio_ejerciciosinfo(1);
        new SQLControlador(activity).guardarTusEjercicio(e);
    }

    /** Una serie de 10 repeticiones del press de banca hace tantos días; rutina -1 = sin rutina. */
    private static EjerciciosRegistrosMusculacionDTO serie(int haceDias, String hora, float peso, long rutina) {
        // Ten repetitions at the given weight, dated without hours like the app's own records, for
        // the exercise held in PRESS_BANCA.
        EjerciciosRegistrosMusculacionDTO r = new EjerciciosRegistrosMusculacionDTO(0, 10, peso, "", dia(haceDias), PRESS_BANCA, rutina, 1);
        r.setHora(hora);
        return r;
    }

    private static void guardarSerie(MainActivity activity, int haceDias, String hora, float peso, long rutina) {
        new SQLControlador(activity).guardarRegistroDeEjercicio(serie(haceDias, hora, peso, rutina), 1);
    }

    private static Date fecha(int haceDias) {
        Calendar c = Calendar.getInstance();
        // Adding a negative day count moves back across month and year boundaries as needed.
        c.add(Calendar.DAY_OF_MONTH, -haceDias);
        return c.getTime();
    }

    private static String dia(int haceDias) {
        // Dates are formatted with the app's DateUtils, so they match what the screens compare and
        // group by.
        return DateUtils.getDateTimeNoHours(fecha(haceDias));
    }

    private static String diaLargo(int haceDias) {
        // Day headers use the full weekday name and the default locale, as the history list prints
        // them.
        return new SimpleDateFormat("EEEE, dd-MM-yyyy").format(fecha(haceDias));
    }

    /** Las barras que la pantalla dio a la gráfica (la sustituta no las enseña). */
    private static List<Float> valores(BarChart grafica) {
        try {
            Field f = BarChart.class.getDeclaredField("mData");
            f.setAccessible(true);
            List<Float> lista = new ArrayList<>();
            // One value per bar entry, in the order the screen added them to the data set.
            for (BarEntry e : ((BarData) f.get(grafica)).getDataSet().getEntries()) lista.add(e.getValue());
            return lista;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so the tests need not declare them.
            throw new RuntimeException(e);
        }
    }

    /** Los textos que pinta la gráfica. */
    private static List<String> textosDibujados(View grafica) {
        // The shadow canvas records each drawText call, so listing its history gives the chart's
        // drawn strings in order.
        Canvas canvas = new Canvas();
        grafica.draw(canvas);
        ShadowCanvas sc = shadowOf(canvas);
        List<String> lista = new ArrayList<>();
        for (int i = 0; i < sc.getTextHistoryCount(); i++) lista.add(sc.getDrawnTextEvent(i).text);
        return lista;
    }
}
