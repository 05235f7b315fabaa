/*
 * Robolectric tests that launch MainActivity through Pantalla.arrancar and check what the first
 * start leaves behind: the bundled tables readable, default preferences written, a nine-entry
 * drawer and an empty Principal screen. Other tests write rows and preferences directly and then
 * relaunch, or call activity methods, to check the Principal list, navigation by drawer, menu and
 * back, the rule that drops the training day after more than three hours without use, and the
 * counter stored under admob_interstitial_count. Tests share state with the activity only through
 * preferencias() and base(), so seeding must happen before the launch or call that reads it.
 */
package com.norletix.tuentrenamiento;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.Utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Arranque, navegación por el cajón y el menú, regla de las 3 horas y contador de interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Drawer titles in drawer order; index i is both the row Pantalla.abrirSeccion clicks and the
     * action bar title expected after it, so a reordered drawer needs this list reordered too.
     */
    private static final List<String> TITULOS = Arrays.asList("Principal", "Ejercicios", "Tus Ejercicios",
            "Rutinas Predefinidas", "Tus Rutinas", "Hist\u00f3rico", "Evoluci\u00f3n", "Calcular IMC",
            "Calculadora de Prote\u00ednas");
    /**
     * One hour in milliseconds; the three-hour tests move the last-use time by 3 * HORA plus or
     * minus 60000 ms, one minute either side of the limit.
     */
    private static final long HORA = 3600 * 1000L;

    /** Las preferencias de MainActivity (activity.getPreferences usa el nombre de la clase). */
    private static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    private static String titulo(MainActivity activity) {
        // The action bar title is how these tests tell which section is on screen.
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static List<String> pantalla(MainActivity activity) {
        // Only visible, non-empty texts under the fragment container, depth-first, so a message
        // whose view is GONE is absent from the result.
        return Pantalla.textos(activity.findViewById(R.id.container));
    }

    private static SQLiteDatabase base() {
        // Call after Pantalla.arrancar, which clears the helper singleton, so this returns the
        // database of the current launch.
        return DataBaseOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @Test
    public void arranqueCopiaLaBaseEscribePreferenciasYMuestraPrincipalVacio() {
        MainActivity activity = Pantalla.arrancar();

        // La base incluida se copió: sus tablas de partida se leen
        Cursor c = base().rawQuery("SELECT nombre_ejerciciosareatrab FROM ejerciciosareatrab ORDER BY _id", null);
        // Eight work-area rows, first Pecho by _id, are what the launch must find in
        // ejerciciosareatrab.
        assertEquals(8, c.getCount());
        c.moveToFirst();
        assertEquals("Pecho", c.getString(0));
        c.close();

        SharedPreferences p = preferencias();
        assertEquals("es-ES", p.getString("codigo_pais", null));
        assertEquals("es-ES", p.getString("codigo_pais_default", null));
        // Defaults of -5 make a missing key fail instead of matching a default by chance.
        assertEquals(1, p.getInt("registrar_tiempo_repeticiones", -5));
        assertEquals(90L, p.getLong("registrar_tiempo_descando_series", -5));
        assertEquals(60L, p.getLong("registrar_tiempo_por_serie", -5));

        // El cajón con las nueve secciones
        ListView cajon = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Each of the nine rows is rendered with getView and its texts must include the title at
        // the same index.
        assertEquals(9, cajon.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            assertTrue(Pantalla.textos(cajon.getAdapter().getView(i, null, cajon)).contains(TITULOS.get(i)));
        }

        assertEquals("Principal", titulo(activity));
        List<String> textos = pantalla(activity);
        assertTrue(textos.contains("No hay rutina seleccionada."));
        assertTrue(textos.contains("No hay dia de entreno seleccionado."));
        assertTrue(textos.contains("Bienvenido a Tu Entrenamiento."));
        // With no routine in use the welcome text shows and the training list stays GONE; the next
        // test checks the reverse.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.principal_texto_bienvenida_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
    }

    // La base es compartida: quien la cierra al acabar no la cierra bajo quien aún la usa (como al entrenar)
    @Test
    public void cerrarLaBaseNoLaCierraBajoOtroUsuario() {
        SQLControlador sql = new SQLControlador(Pantalla.arrancar());
        SQLiteDatabase db = sql.abrirBaseDeDatosEscritura();
        // A query that handles its own access must leave db, opened just before, still open.
        sql.listarRutinas().close();
        assertTrue(db.isOpen());
        sql.obtenerEjerciciosEnRutinaPorDia(db, 1, 1).close();
        // Only the explicit close by the holder of db closes it.
        sql.cerrarBaseDeDatos(db);
        assertFalse(db.isOpen());
    }

    @Test
    public void principalMuestraRutinaDiaYLosUltimosDiezEntrenos() {
        Pantalla.arrancar();
        SQLiteDatabase db = base();
        // The routine _id is fixed at 7 so rutina_en_curso below can point at it.
        db.execSQL("INSERT INTO rutinas (_id, nombre_rutinas) VALUES (?, ?)", new Object[]{7, "Mi Rutina"});
        // Twelve records, one per day from 2015-03-01 to 2015-03-12, all for routine 7 and day 1;
        // Principal must list only ten of them.
        for (int d = 1; d <= 12; d++) {
            db.execSQL("INSERT INTO ejerciciosregistros (dia_ejerciciosregistros, idejercicio_ejerciciosregistros,"
                            + " idrutina_ejerciciosregistros, iddiasrutinas_ejerciciosregistros, repeticiones_ejerciciosregistros,"
                            + " peso_ejerciciosregistros) VALUES (?, 1, 7, 1, 10, 50)",
                    new Object[]{String.format("2015-03-%02d", d)});
        }
        // commit writes synchronously, so the relaunch below reads these values.
        preferencias().edit().putLong("rutina_en_curso", 7).putLong("dia_en_curso", 1).commit();

        // Otra vez la app: Principal con rutina y día en curso y la lista de los últimos 10 días
        MainActivity activity = Pantalla.arrancar();
        List<String> textos = pantalla(activity);
        assertTrue(textos.contains("Mi Rutina"));
        assertTrue(textos.contains("D\u00eda 1"));
        assertTrue(textos.contains("\u00daltimos Entrenamientos:"));
        assertEquals(View.GONE, activity.findViewById(R.id.principal_texto_bienvenida_tv).getVisibility());
        ListView lista = (ListView) activity.findViewById(R.id.listView);
        assertEquals(10, lista.getAdapter().getCount());
        // El más reciente primero, con la fecha en formato largo
        List<String> fila = Pantalla.textos(lista.getChildAt(0));
        // Row 0 must hold the newest date, 2015-03-12, in the form DateUtils.getReverseString
        // gives; the message prints the row's texts on failure.
        assertTrue(fila.toString(), fila.contains(DateUtils.getReverseString("2015-03-12")));
    }

    @Test
    public void cajonAbreCadaSeccionYAtrasVuelveAPrincipal() {
        MainActivity activity = Pantalla.arrancar();
        // Positions 1 to 8: each must show its title, and back must restore the fragment tagged
        // PRINCIPAL with its title.
        for (int i = 1; i < 9; i++) {
            Pantalla.abrirSeccion(activity, i);
            assertEquals(TITULOS.get(i), titulo(activity));
            activity.onBackPressed();
            Pantalla.esperar();
            assertEquals("PRINCIPAL", Pantalla.actual(activity).getTag());
            assertEquals("Principal", titulo(activity));
        }
        // Position 0 is Principal itself; choosing it while on Principal still leaves a Principal
        // fragment in the container.
        Pantalla.abrirSeccion(activity, 0);
        assertTrue(Pantalla.actual(activity) instanceof Principal);
        assertEquals("Principal", titulo(activity));
    }

    @Test
    public void menuPrincipalVaAInicioRutinasYRutinasPredefinidas() {
        MainActivity activity = Pantalla.arrancar();
        // RoboMenuItem carries only the id, which is all onOptionsItemSelected needs here; esperar
        // then runs the pending fragment transaction.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_seleccionar_rutina));
        Pantalla.esperar();
        assertTrue(Pantalla.actual(activity) instanceof Rutinas);
        assertEquals("Tus Rutinas", titulo(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_gohome));
        Pantalla.esperar();
        assertTrue(Pantalla.actual(activity) instanceof Principal);
        assertEquals("Principal", titulo(activity));

        // El botón Seleccionar Rutina de Principal lleva a la misma lista, con su título
        activity.findViewById(R.id.principal_selecionarrutina_bt).performClick();
        Pantalla.esperar();
        assertEquals("Tus Rutinas", titulo(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_seleccionar_rutina_predefinida));
        Pantalla.esperar();
        assertTrue(Pantalla.actual(activity) instanceof RutinasPredefinidas);
        assertEquals("Rutinas Predefinidas", titulo(activity));
    }

    @Test
    public void reglaDeLasTresHorasQuitaElDiaEnCurso() {
        // Más de 3 horas sin uso: al arrancar se pierde el día en curso
        preferencias().edit().putLong("dia_en_curso", 1)
                .putString("ultimo_uso_de_app", DateUtils.getDateTime(new Date(System.currentTimeMillis() - 3 * HORA - 60000)))
                .commit();
        // Last use 3 h 1 min ago: launch removes the key entirely, so contains must be false, and
        // Principal shows the no-day message.
        MainActivity activity = Pantalla.arrancar();
        assertFalse(preferencias().contains("dia_en_curso"));
        assertTrue(pantalla(activity).contains("No hay dia de entreno seleccionado."));

        // Menos de 3 horas: se queda
        preferencias().edit().putLong("dia_en_curso", 1)
                .putString("ultimo_uso_de_app", DateUtils.getDateTime(new Date(System.currentTimeMillis() - 3 * HORA + 60000)))
                .commit();
        // Last use 2 h 59 min ago: calling actualizarEstadoIdDia rechecks the rule without
        // relaunching, and the day must stay.
        activity.actualizarEstadoIdDia();
        assertEquals(1L, preferencias().getLong("dia_en_curso", -1));

        // Sin último uso guardado: se queda
        preferencias().edit().putString("ultimo_uso_de_app", "").commit();
        activity.actualizarEstadoIdDia();
        assertEquals(1L, preferencias().getLong("dia_en_curso", -1));
    }

    @Test
    public void contadorInterstitialSubeYSeReiniciaA20() {
        MainActivity activity = Pantalla.arrancar();
        // Principal no cuenta; Ejercicios sí
        assertEquals(0, preferencias().getInt("admob_interstitial_count", 0));
        Pantalla.abrirSeccion(activity, 1);
        assertEquals(1, preferencias().getInt("admob_interstitial_count", 0));

        // Seeded at 19: section 7 raises it to 20, then section 8 brings it back to 0 instead of
        // 21.
        preferencias().edit().putInt("admob_interstitial_count", 19).commit();
        Pantalla.abrirSeccion(activity, 7);
        assertEquals(20, preferencias().getInt("admob_interstitial_count", 0));
        Pantalla.abrirSeccion(activity, 8);
        // Default -1 so a missing key cannot pass as 0.
        assertEquals(0, preferencias().getInt("admob_interstitial_count", -1));
    }

    @Test
    public void contadorInterstitialSeLimitaA18AlArrancar() {
        // A stored 19 is lowered to 18 on launch, while 17 is left alone, so launch caps the
        // counter at 18 rather than resetting it.
        preferencias().edit().putInt("admob_interstitial_count", 19).commit();
        Pantalla.arrancar();
        assertEquals(18, preferencias().getInt("admob_interstitial_count", 0));

        // Por debajo no se toca
        preferencias().edit().putInt("admob_interstitial_count", 17).commit();
        Pantalla.arrancar();
        assertEquals(17, preferencias().getInt("admob_interstitial_count", 0));
    }
}
