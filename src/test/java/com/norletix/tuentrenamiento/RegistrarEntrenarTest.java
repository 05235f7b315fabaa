/*
 * Robolectric tests that drive the exercise registration screen as a user: choose a day in the
 * Entrenar dialog, type into fields, press buttons, then check the toast, the stored rows and the
 * views. Each test gets its own launch through Pantalla.arrancar, and rutinaEnUso copies
 * predefined routine 1 into a user routine marked in use, which the day dialog, the arrows and the
 * routine list depend on. Every click helper idles the main looper afterwards so fragment
 * transactions and dialogs settle before asserting, and comprobarDescanso advances the looper
 * clock to run the rest countdown to its end.
 */
package com.norletix.tuentrenamiento;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;
import com.norletix.tuentrenamiento.Utils.DateUtils;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;
import com.norletix.tuentrenamiento.Utils.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guardar una serie en la pestaña Guardar y entrenar (días de la rutina en uso, flechas y lista de
 * la rutina), con las reglas en que se apoyan.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrarEntrenarTest {

    /**
     * Set anew before each test; every view helper looks up ids through it.
     */
    private MainActivity activity;
    private SQLControlador sql;

    @Before
    public void arrancar() {
        activity = Pantalla.arrancar();
        // A separate controller used to seed routines and read stored series straight from the
        // database, bypassing the screen.
        sql = new SQLControlador(activity.getApplicationContext());
    }

    // Durante el entreno se guarda una serie por repeticiones con peso y comentario
    @Test
    public void guardarSerieDuranteElEntreno() {
        long idRutina = rutinaEnUso();
        // Entrenar opens the day dialog; accepting it with the default selection starts day 1 at
        // Press de banca, exercise 1.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_entrenar));
        Pantalla.esperar();
        aceptarDialogo();

        escribir(R.id.ejerciciosRegistrar_et_repeticiones_tiempo, "10");
        escribir(R.id.ejerciciosRegistrar_et_peso, "62.5");
        escribir(R.id.ejerciciosRegistrar_et_comentarios, "Buena serie");
        // The date is read before and after the click so the check still holds if midnight passes
        // during the save.
        String antes = DateUtils.getDateTimeNoHours(new Date());
        clic(R.id.ejerciciosRegistrar_bt_registrar);
        String despues = DateUtils.getDateTimeNoHours(new Date());

        assertEquals("Guardado Correcto", ShadowToast.getTextOfLatestToast());
        Cursor c = registros(1);
        assertEquals(1, c.getCount());
        assertEquals(10, c.getInt(c.getColumnIndex("repeticiones_ejerciciosregistros")));
        // Repetition mode stores the count and leaves the time column NULL; the time-mode test
        // checks the reverse.
        assertTrue(c.isNull(c.getColumnIndex("tiempo_ejerciciosregistros")));
        assertEquals(62.5, c.getDouble(c.getColumnIndex("peso_ejerciciosregistros")), 0.001);
        assertEquals("Buena serie", c.getString(c.getColumnIndex("comentarios_ejerciciosregistros")));
        assertEquals(idRutina, c.getLong(c.getColumnIndex("idrutina_ejerciciosregistros")));
        assertEquals(1, c.getLong(c.getColumnIndex("iddiasrutinas_ejerciciosregistros")));
        String dia = c.getString(c.getColumnIndex("dia_ejerciciosregistros"));
        assertTrue(dia, dia.equals(antes) || dia.equals(despues));
        // The saved time of day must have the HH:mm:ss shape.
        assertTrue(c.getString(c.getColumnIndex("hora_ejerciciosregistros")).matches("\\d\\d:\\d\\d:\\d\\d"));

        // El campo vuelve con lo registrado; peso y comentario quedan vacíos
        assertEquals("10", texto(R.id.ejerciciosRegistrar_et_repeticiones_tiempo));
        assertEquals("", texto(R.id.ejerciciosRegistrar_et_peso));
        assertEquals("", texto(R.id.ejerciciosRegistrar_et_comentarios));

        // Últimos registros refrescados
        ListView lv = (ListView) activity.findViewById(R.id.ejerciciosregistrar_historico_lv);
        // The history list below the form refreshes at once with the new series as its only row.
        assertEquals(1, lv.getAdapter().getCount());
        List<String> fila = Pantalla.textos(lv.getAdapter().getView(0, null, lv));
        // The row must show the series number, repetitions and weight in one text, and the comment
        // separately.
        assertTrue(fila.toString(), fila.contains("Serie 1:   10   Rep.   x   62.5 Kg") && fila.contains("Buena serie"));

        // Cuenta atrás del descanso por defecto (90 s)
        comprobarDescanso(90);
    }

    // El botón Entrenar de Principal, el día, las flechas y la lista de la rutina
    @Test
    public void entrenarDesdePrincipalYRecorrerLaRutina() {
        rutinaEnUso();
        clic(R.id.principal_entrenar_bt);

        Dialog d = ShadowDialog.getLatestDialog();
        Spinner dias = (Spinner) d.findViewById(R.id.dias_entrenar_spinner);
        assertEquals(View.VISIBLE, dias.getVisibility());
        // The copied routine has two days, so the spinner lists two rows; item 1 is a cursor whose
        // column 0 is the day name.
        assertEquals(2, dias.getAdapter().getCount());
        assertEquals("Día 2", ((Cursor) dias.getAdapter().getItem(1)).getString(0));
        aceptarDialogo();

        // Accepting with the default selection stores day 1 as the day in progress.
        assertEquals(1, SharedPreferencesHelper.obtenerPrerenciaLong(activity, R.string.dia_en_curso, R.string.dia_en_curso_default));
        assertEquals("Press de banca", nombre());
        // Right moves to the next exercise of day 1, Remo con barra, and left goes back to Press
        // de banca.
        clic(R.id.ejerciciosregistrar_derecha_Ib);
        assertEquals("Remo con barra", nombre());
        clic(R.id.ejerciciosregistrar_izquierda_Ib);
        assertEquals("Press de banca", nombre());

        clic(R.id.ejerciciosregistrar_rutinalistar_Ib);
        ListView lista = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rutinas_lv);
        // Nine rows are the whole copied routine, 4 day-1 and 5 day-2 exercises, not just the
        // current day.
        assertEquals(9, lista.getAdapter().getCount());
        // Position 6 is Zancadas; the right arrow then goes to position 7, Plancha, so the arrows
        // continue from the picked position.
        lista.performItemClick(null, 6, lista.getAdapter().getItemId(6));
        Pantalla.esperar();
        assertEquals("Zancadas", nombre());
        // La posición elegida sigue: la flecha lleva al siguiente de la rutina
        clic(R.id.ejerciciosregistrar_derecha_Ib);
        assertEquals("Plancha", nombre());
    }

    // Con el segundo día las flechas parten del sitio del ejercicio mostrado en la rutina
    @Test
    public void entrenarElSegundoDiaLasFlechasSiguenEseDia() {
        rutinaEnUso();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_entrenar));
        Pantalla.esperar();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.dias_entrenar_spinner)).setSelection(1);
        Pantalla.esperar();
        aceptarDialogo();
        assertEquals("Press militar", nombre());
        clic(R.id.ejerciciosregistrar_derecha_Ib);
        assertEquals("Dominadas", nombre());
        clic(R.id.ejerciciosregistrar_izquierda_Ib);
        assertEquals("Press militar", nombre());
    }

    // Con un día en curso, una rutina en uso sin ejercicios no impide abrir un ejercicio y guardar
    @Test
    public void rutinaEnUsoSinEjerciciosAbreYGuarda() {
        rutinaEnUso();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_entrenar));
        Pantalla.esperar();
        aceptarDialogo();
        // An empty routine replaces the one in use after the day was chosen, so dia_en_curso stays
        // set while the routine has no exercises.
        long vacia = sql.guardarRutina(new RutinasDTO(0, "Vacía", "", "", "2024-01-01"));
        SharedPreferencesHelper.guardarPreferenciaLong(activity, R.string.rutina_en_curso, vacia);
        // Back to Principal before opening the exercise from the catalogue.
        activity.onNavigationDrawerItemSelected(0);
        Pantalla.esperar();

        abrirDesdeCatalogo();
        escribir(R.id.ejerciciosRegistrar_et_repeticiones_tiempo, "8");
        escribir(R.id.ejerciciosRegistrar_et_peso, "40");
        clic(R.id.ejerciciosRegistrar_bt_registrar);
        assertEquals("Guardado Correcto", ShadowToast.getTextOfLatestToast());
        Cursor c = registros(1);
        // The series is tagged with the empty routine's id.
        assertEquals(vacia, c.getLong(c.getColumnIndex("idrutina_ejerciciosregistros")));
    }

    @Test
    public void entrenarSinRutinaMuestraElAviso() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_entrenar));
        Pantalla.esperar();
        Dialog d = ShadowDialog.getLatestDialog();
        // With no routine in use the dialog shows the usage text and hides the day spinner.
        assertEquals(activity.getString(R.string.texto_informacion_uso_dialog),
                ((TextView) d.findViewById(R.id.entrenardialog_texto_tv)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.dias_entrenar_spinner).getVisibility());
        aceptarDialogo();
        // Accepting then asks for a day, stays on Principal and stores no day in progress.
        assertEquals("Selecciona día de Entreno", ShadowToast.getTextOfLatestToast());
        assertTrue(Pantalla.actual(activity) instanceof Principal);
        assertFalse(SharedPreferencesHelper.ExisteValor(activity, R.string.dia_en_curso));
    }

    @Test
    public void lasFlechasSeParanEnLosExtremosDeLaRutina() {
        rutinaEnUso();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_entrenar));
        Pantalla.esperar();
        aceptarDialogo();
        Object primero = Pantalla.actual(activity);
        clic(R.id.ejerciciosregistrar_izquierda_Ib);
        // Compared by identity: the left arrow on the first exercise must not replace the fragment
        // at all.
        assertTrue(primero == Pantalla.actual(activity));

        clic(R.id.ejerciciosregistrar_rutinalistar_Ib);
        ListView lista = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rutinas_lv);
        // Position 8 is the last of the nine rows, Cinta de correr; the right arrow there must
        // leave the same fragment.
        lista.performItemClick(null, 8, lista.getAdapter().getItemId(8));
        Pantalla.esperar();
        assertEquals("Cinta de correr", nombre());
        Object ultimo = Pantalla.actual(activity);
        clic(R.id.ejerciciosregistrar_derecha_Ib);
        assertTrue(ultimo == Pantalla.actual(activity));
    }

    @Test
    public void sinDiaEnCursoElRegistroQuedaSinRutinaYLasFlechasNoMueven() {
        // A routine is in use but no day was chosen; the catalogue opens the exercise and the
        // arrows must not move.
        rutinaEnUso();
        abrirDesdeCatalogo();
        Object detalle = Pantalla.actual(activity);
        clic(R.id.ejerciciosregistrar_derecha_Ib);
        assertTrue(detalle == Pantalla.actual(activity));

        escribir(R.id.ejerciciosRegistrar_et_repeticiones_tiempo, "8");
        escribir(R.id.ejerciciosRegistrar_et_peso, "40");
        clic(R.id.ejerciciosRegistrar_bt_registrar);
        Cursor c = registros(1);
        assertEquals(1, c.getCount());
        // Without a day in progress the series stores NULL routine and day.
        assertTrue(c.isNull(c.getColumnIndex("idrutina_ejerciciosregistros")));
        assertTrue(c.isNull(c.getColumnIndex("iddiasrutinas_ejerciciosregistros")));
        // An empty comment is stored as an empty string, not NULL.
        assertEquals("", c.getString(c.getColumnIndex("comentarios_ejerciciosregistros")));
    }

    @Test
    public void camposVaciosDanSuMensajeYNoGuardan() {
        // Both empty, only repetitions, only weight: each gives its own message in that order, and
        // no series is saved.
        abrirDesdeCatalogo();
        clic(R.id.ejerciciosRegistrar_bt_registrar);
        assertEquals(activity.getString(R.string.ejerciciosregistrar_error_repeticiones_peso), ShadowToast.getTextOfLatestToast());
        escribir(R.id.ejerciciosRegistrar_et_repeticiones_tiempo, "8");
        clic(R.id.ejerciciosRegistrar_bt_registrar);
        assertEquals(activity.getString(R.string.ejerciciosregistrar_error_peso), ShadowToast.getTextOfLatestToast());
        escribir(R.id.ejerciciosRegistrar_et_repeticiones_tiempo, "");
        escribir(R.id.ejerciciosRegistrar_et_peso, "40");
        clic(R.id.ejerciciosRegistrar_bt_registrar);
        assertEquals(activity.getString(R.string.ejerciciosregistrar_error_repeticiones), ShadowToast.getTextOfLatestToast());
        assertEquals(0, registros(1).getCount());
    }

    @Test
    public void alternarRepeticionesYTiempoQuedaEnPreferencias() {
        abrirDesdeCatalogo();
        // En repeticiones el campo se escribe: pulsarlo no abre selector
        clic(R.id.ejerciciosRegistrar_et_repeticiones_tiempo);
        assertNull(ShadowDialog.getLatestDialog());

        escribir(R.id.ejerciciosRegistrar_et_repeticiones_tiempo, "12");
        // Switching to time mode relabels the field, clears the typed 12, stops it taking focus,
        // sets its length limit to 8 and stores mode 2.
        clic(R.id.ejerciciosregistrar_tiemp_repet_ib);
        assertEquals("Registrando por tiempo", ShadowToast.getTextOfLatestToast());
        assertEquals("Tiempo:", texto(R.id.ejerciciosRegistrar_tv_repeticiones_tiempo));
        assertEquals("", texto(R.id.ejerciciosRegistrar_et_repeticiones_tiempo));
        assertFalse(campo().isFocusable());
        // getFilters()[0] expects the length filter to be the first filter on the field.
        assertEquals(8, ((InputFilter.LengthFilter) campo().getFilters()[0]).getMax());
        assertEquals(2, SharedPreferencesHelper.obtenerPrerenciaInt(activity, R.string.registrar_tiempo_repeticiones,
                R.integer.registrar_tiempo_repeticiones_default));

        // Un ejercicio abierto de nuevo sigue en modo tiempo
        activity.onBackPressed();
        Pantalla.esperar();
        filaPulsada(0);
        assertEquals("Tiempo:", texto(R.id.ejerciciosRegistrar_tv_repeticiones_tiempo));

        // Switching back restores the label, focus, length limit 3 and mode 1.
        clic(R.id.ejerciciosregistrar_tiemp_repet_ib);
        assertEquals("Registrando por repeticiones", ShadowToast.getTextOfLatestToast());
        assertEquals("Repeticiones:", texto(R.id.ejerciciosRegistrar_tv_repeticiones_tiempo));
        assertTrue(campo().isFocusable());
        assertEquals(3, ((InputFilter.LengthFilter) campo().getFilters()[0]).getMax());
        assertEquals(1, SharedPreferencesHelper.obtenerPrerenciaInt(activity, R.string.registrar_tiempo_repeticiones,
                R.integer.registrar_tiempo_repeticiones_default));
    }

    // Los selectores fijan el tiempo de la serie y el descanso
    @Test
    public void selectoresDeTiempoFijanLaSerieYElDescanso() {
        abrirDesdeCatalogo();
        // Time mode must be on so the field click opens the picker.
        clic(R.id.ejerciciosregistrar_tiemp_repet_ib);
        clic(R.id.ejerciciosRegistrar_et_repeticiones_tiempo);
        // Minutes 1 and seconds index 6 give 1' 30" and 90 s, each seconds index being 5 s: 60 + 6
        // * 5 = 90.
        elegirTiempo(1, 6);
        assertEquals("1' 30\"", texto(R.id.ejerciciosRegistrar_et_repeticiones_tiempo));
        assertEquals(90, SharedPreferencesHelper.obtenerPrerenciaLong(activity, R.string.registrar_tiempo_por_serie,
                R.string.registrar_tiempo_por_serie_default));

        // El descanso abre con el guardado (90 s por defecto) y se cambia a 2' 15"
        clic(R.id.ejerciciosregistrar_tiemposeries_ib);
        Dialog d = ShadowDialog.getLatestDialog();
        // The rest picker opens at the stored 90 s as minutes 1, index 6; 2 and 3 then give 120 +
        // 3 * 5 = 135 s.
        assertEquals(1, ((NumberPicker) d.findViewById(R.id.numberPickerMinutos)).getValue());
        assertEquals(6, ((NumberPicker) d.findViewById(R.id.numberPickerSegundos)).getValue());
        elegirTiempo(2, 3);
        assertEquals(135, SharedPreferencesHelper.obtenerPrerenciaLong(activity, R.string.registrar_tiempo_descando_series,
                R.string.registrar_tiempo_descando_series_default));

        escribir(R.id.ejerciciosRegistrar_et_peso, "20");
        clic(R.id.ejerciciosRegistrar_bt_registrar);
        Cursor c = registros(1);
        // In time mode the series stores the picked 90 s and leaves repetitions NULL; the field
        // keeps 1' 30" and the rest countdown uses 135 s.
        assertEquals(90, c.getInt(c.getColumnIndex("tiempo_ejerciciosregistros")));
        assertTrue(c.isNull(c.getColumnIndex("repeticiones_ejerciciosregistros")));
        assertEquals("1' 30\"", texto(R.id.ejerciciosRegistrar_et_repeticiones_tiempo));
        comprobarDescanso(135);
    }

    @Test
    public void formatosDeTiempo() {
        // Style 1 abbreviates, style 2 writes full words with singular for 1 and plural otherwise,
        // including 0 minutes.
        assertEquals("2 min 5 seg", UIUtils.obtenerFormatoSegundosMinutos(125, activity, 1));
        assertEquals("1 minuto 1 segundo", UIUtils.obtenerFormatoSegundosMinutos(61, activity, 2));
        assertEquals("0 minutos 59 segundos", UIUtils.obtenerFormatoSegundosMinutos(59, activity, 2));
        // The short form does not pad: 125 s gives 2' 5", 0 gives 0' 0".
        assertEquals("2' 5\"", UIUtils.FormatSegungosToString(125));
        assertEquals("0' 0\"", UIUtils.FormatSegungosToString(0));
    }

    // ---Ayudas---

    /** Copia la rutina predefinida 1 (Día 1: ejercicios 1, 5, 12, 15; Día 2: 6, 4, 14, 16, 17) y la deja en uso como el radio de Rutinas. */
    private long rutinaEnUso() {
        long id = sql.guardarRutina(new RutinasDTO(0, "Mi rutina", "Cuerpo completo", "", "2024-01-01"));
        // Copies the exercises of predefined routine 1 into the new id, giving the 4 plus 5 layout
        // the navigation tests count on.
        sql.guardarRutinaPredEJercicios(sql.obtenerEjerciciosRutinaPredefinidaPorId(1), id);
        // Marks the routine in use as the Rutinas radio would; no day is chosen until the Entrenar
        // dialog is accepted.
        SharedPreferencesHelper.guardarPreferenciaLong(activity, R.string.rutina_en_curso, id);
        return id;
    }

    /** Ejercicios, primera área, primer ejercicio (Press de banca). */
    private void abrirDesdeCatalogo() {
        // Drawer position 1 is Ejercicios; the first row click picks the first area and the second
        // picks its first exercise.
        Pantalla.abrirSeccion(activity, 1);
        filaPulsada(0);
        filaPulsada(0);
        assertEquals("Press de banca", nombre());
    }

    private void filaPulsada(int posicion) {
        // The list is looked up inside the current fragment's view, so it reaches whichever
        // section is showing.
        ListView l = (ListView) Pantalla.actual(activity).getView().findViewById(R.id.listView);
        // A null view is enough for performItemClick here; the id comes from the list itself.
        l.performItemClick(null, posicion, l.getItemIdAtPosition(posicion));
        Pantalla.esperar();
    }

    /** Mueve los selectores como el usuario (avisando al oyente) y pulsa Ok. */
    private void elegirTiempo(int minutos, int indiceSegundos) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (int[] p : new int[][]{{R.id.numberPickerMinutos, minutos}, {R.id.numberPickerSegundos, indiceSegundos}}) {
            NumberPicker np = (NumberPicker) d.findViewById(p[0]);
            int antes = np.getValue();
            // setValue does not notify the change listener, so the listener held by the shadow is
            // called by hand with old and new values, as a user scroll would.
            np.setValue(p[1]);
            ((ShadowNumberPicker) Shadow.extract(np)).getOnValueChangeListener().onValueChange(np, antes, p[1]);
        }
        aceptarDialogo();
    }

    private void aceptarDialogo() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantalla.esperar();
    }

    /** La cuenta atrás muestra los minutos del descanso, sigue a 3 s del final y acaba en 00:00. */
    private void comprobarDescanso(int segundos) {
        String inicio = texto(R.id.ejerciciosRegistrar_cronometro_tv);
        // The countdown must start at the whole minutes, zero-padded: 90 s starts with "01:", 135
        // s with "02:".
        assertTrue(inicio, inicio.startsWith(String.format("%02d:", segundos / 60)));
        // Advancing the main looper clock runs the countdown: 3 s before the end it must not show
        // 00:00 yet, and 4 s more passes the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos - 3));
        assertNotEquals("00:00", texto(R.id.ejerciciosRegistrar_cronometro_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("00:00", texto(R.id.ejerciciosRegistrar_cronometro_tv));
    }

    private Cursor registros(long idEjercicio) {
        // Reads the stored series of one exercise from the database, independent of what the
        // screen lists.
        return sql.obtenerEjerciciosRegistrosAnteriores(idEjercicio, 0);
    }

    private void clic(int id) {
        // Idling after the click lets any fragment change or dialog it starts finish first.
        activity.findViewById(id).performClick();
        Pantalla.esperar();
    }

    private EditText campo() {
        return (EditText) activity.findViewById(R.id.ejerciciosRegistrar_et_repeticiones_tiempo);
    }

    private void escribir(int id, String t) {
        ((EditText) activity.findViewById(id)).setText(t);
    }

    private String texto(int id) {
        // Returns the field's current text for comparison.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nombre() {
        // The exercise name at the top of the registration screen shows which exercise is open.
        return texto(R.id.ejerciciosRegistrar_tv_nombre);
    }
}
