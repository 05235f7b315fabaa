/*
 * Robolectric tests that cover routines from two sides: the screens, driven through the Pantalla
 * helpers, menu items built with RoboMenuItem, list clicks and dialogs, and the ordering rules of
 * SQLControlador, called directly. Every test first starts MainActivity with Pantalla.arrancar.
 * Results are checked on toasts and views, and then straight in the database with the filas and
 * ordenes queries. Those queries read the same DataBaseOpenHelper singleton of the Robolectric
 * application that the screens write to. The routine in use is also checked in the shared
 * preferences.
 */
package com.norletix.tuentrenamiento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;
import com.norletix.tuentrenamiento.BaseDatos.SQLControlador;
import com.norletix.tuentrenamiento.DTOs.EjerciciosRegistrosMusculacionDTO;
import com.norletix.tuentrenamiento.DTOs.RutinasDTO;
import com.norletix.tuentrenamiento.DTOs.RutinasEjerciciosDTO;
import com.norletix.tuentrenamiento.Utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rutinas: añadir un ejercicio a una rutina, rutinas predefinidas, tus rutinas y su edición,
 * y las reglas de orden de SQLControlador en que se apoyan.
 */
@RunWith(RobolectricTestRunner.class)
public class RutinasTest {

    // Desde el menú del detalle del ejercicio, rutina y día nuevos por sus diálogos; se recuerda la elección
    @Test
    public void agregarEjercicioARutina() {
        MainActivity a = Pantalla.arrancar();
        // An existing routine "Otra" means the "Fuerza" created below is not the only choice, and
        // the final query shows that both saved exercises went to Fuerza.
        new SQLControlador(a).guardarRutina(new RutinasDTO(0, "Otra", "", "", "2024-01-01"));
        // Section 1, then the first row twice: first the area, then its first exercise. That
        // exercise's detail menu offers action_addrutina, and the assertion below confirms it is
        // Press de banca.
        Pantalla.abrirSeccion(a, 1);
        clicFila((ListView) Pantalla.actual(a).getView().findViewById(R.id.listView), 0);
        clicFila((ListView) Pantalla.actual(a).getView().findViewById(R.id.listView), 0);
        Pantalla.actual(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_addrutina));
        // Pantalla.esperar follows each action that replaces the screen or opens a dialog, so the
        // new view is read only after it is shown.
        Pantalla.esperar();
        View v = Pantalla.actual(a).getView();
        assertTrue(Pantalla.textos(v).contains("Press de banca"));

        // Each add button opens a dialog whose name field is filled in and accepted by
        // aceptarDialogo, creating the routine "Fuerza" and then the day "Día extra".
        v.findViewById(R.id.rutinasejercicios_anayadirrutinas_ib).performClick();
        aceptarDialogo(R.id.rutinasagregar_nombre_et, "Fuerza");
        v.findViewById(R.id.rutinasejercicios_anayadirdiarutinas_ib).performClick();
        aceptarDialogo(R.id.diasagregar_nombre_et, "Día extra");
        ((EditText) v.findViewById(R.id.rutinasejercicios_ejecucion_et)).setText("4x8");
        ((EditText) v.findViewById(R.id.rutinasejercicios_cometarios_et)).setText("Pesado");
        Pantalla.actual(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_saveitem));
        assertEquals("Guardado!!", ShadowToast.getTextOfLatestToast());

        // La próxima vez salen elegidos la misma rutina y el mismo día, y el ejercicio va al final de ese día
        a.getSupportFragmentManager().popBackStack();
        Pantalla.esperar();
        // Only the execution is typed on the second visit, because the routine and day chosen last
        // time come preselected.
        Pantalla.actual(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_addrutina));
        Pantalla.esperar();
        ((EditText) Pantalla.actual(a).getView().findViewById(R.id.rutinasejercicios_ejecucion_et)).setText("3x12");
        Pantalla.actual(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_saveitem));
        // Both rows share exercise id 1 and the same day, with orders 1 then 2, so the second save
        // went after the first. The empty text after the final "|" shows the comment was stored as
        // an empty string; a NULL would print "null" through filas.
        assertEquals("[Fuerza|Día extra|1|1|4x8|Pesado, Fuerza|Día extra|2|1|3x12|]", filas("SELECT nombre_rutinas,"
                + " nombre_diasrutinas, orden_rutinaejercicios, idejercicio_rutinaejercicios, ejecucion_rutinaejercicios,"
                + " comentario_rutinaejercicios FROM rutinaejercicios JOIN rutinas r ON r._id = idrutina_rutinaejercicios"
                + " JOIN diasrutinas d ON d._id = iddia_rutinaejercicios ORDER BY orden_rutinaejercicios").toString());
    }

    // Desde la lista de un área: el icono de cada fila abre Agregar Ejercicio a Rutina con su ejercicio
    @Test
    public void iconoDeLaFilaAbreAgregarARutina() {
        MainActivity a = Pantalla.arrancar();
        Pantalla.abrirSeccion(a, 1);
        clicFila((ListView) Pantalla.actual(a).getView().findViewById(R.id.listView), 0);
        ListView l = (ListView) Pantalla.actual(a).getView().findViewById(R.id.listView);
        // getChildAt(1) is the second visible row; its icon button is clicked rather than the row,
        // and it opens the add screen for that row's exercise instead of its detail.
        l.getChildAt(1).findViewById(R.id.ejerciciospormusculo_row_addtorutina_ib).performClick();
        Pantalla.esperar();
        assertTrue(Pantalla.actual(a) instanceof RutinaEjercicioAgregar);
        assertEquals("Agregar Ejercicio a Rutina", a.getSupportActionBar().getTitle().toString());
        assertTrue(Pantalla.textos(Pantalla.actual(a).getView()).contains("Aperturas con mancuernas"));
    }

    // Lista con nivel, tipo e info; una se abre agrupada por días; el botón añadir la copia a tus rutinas
    @Test
    public void rutinasPredefinidas() {
        MainActivity a = Pantalla.arrancar();
        // Routine 3 has no info column set, for the recycled-view check below.
        filas("INSERT INTO rutinasdefinidas (_id, nombre_rutinasdefinidas, nivel_rutinasdefinidas, tipo_rutinasdefinidas)"
                + " VALUES (3, 'Sin información', 1, 1)");
        Pantalla.abrirSeccion(a, 3);
        ListView lista = (ListView) Pantalla.actual(a).getView().findViewById(R.id.rutinaspred_lv);
        // The first row must show the level, the type and the info text.
        assertTrue(Pantalla.textos(lista.getChildAt(0)).containsAll(java.util.Arrays.asList(
                "Iniciación", "Principiante", "Cuerpo completo", "Para empezar en el gimnasio")));
        // una rutina sin información, pintada en la vista reciclada de otra, no enseña la información ajena
        int sinInfo = 0;
        while (lista.getItemIdAtPosition(sinInfo) != 3) sinInfo++;
        // Asks the adapter for the view of routine 3 while passing row 0's view, which already
        // shows "Para empezar en el gimnasio" as convertView. The empty info text proves getView
        // clears the field instead of leaving the old text.
        View reciclada = lista.getAdapter().getView(sinInfo, lista.getChildAt(0), lista);
        assertEquals("", ((TextView) reciclada.findViewById(R.id.rutinaspred_informacion_tv)).getText().toString());
        clicFila(lista, 0);
        String texto = Pantalla.textos(Pantalla.actual(a).getView()).toString();
        // Each day block is its heading, a blank line, then "name execution" per exercise.
        assertTrue(texto, texto.contains("Día 1\n\nPress de banca 3x10"));
        assertTrue(texto, texto.contains("Día 2\n\nPress militar 3x10"));

        Pantalla.actual(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_additem));
        assertEquals("Guardada en Tus Rutinas con \u00c9xito!", ShadowToast.getTextOfLatestToast());
        // The copy makes one routine named Iniciación with 9 rows in rutinaejercicios, counted
        // through the join.
        assertEquals("[Iniciación|9]", filas("SELECT nombre_rutinas, COUNT(t._id) FROM rutinas r"
                + " JOIN rutinaejercicios t ON t.idrutina_rutinaejercicios = r._id GROUP BY r._id").toString());
    }

    // Sin rutinas sale la pantalla de no hay datos; añadir abre RutinasAgregar; el radio fija la rutina en uso
    @Test
    public void tusRutinas() {
        MainActivity a = Pantalla.arrancar();
        Pantalla.abrirSeccion(a, 4);
        // With no saved routine the section shows the no-routines message instead of a list.
        assertTrue(Pantalla.textos(Pantalla.actual(a).getView()).contains(a.getString(R.string.no_hay_rutinas_exclamacion_text_string)));

        Pantalla.actual(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_additem));
        Pantalla.esperar();
        View v = Pantalla.actual(a).getView();
        ((EditText) v.findViewById(R.id.rutinasagregar_nombre_et)).setText("Volumen");
        ((EditText) v.findViewById(R.id.rutinasagregar_descripcion_et)).setText("Cuatro días");
        ((EditText) v.findViewById(R.id.rutinasagregar_informacion_et)).setText("Descanso corto");
        Pantalla.actual(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_saveitem));
        Pantalla.esperar();
        // The last column prints 1 because the save fills fecha_rutinas even though the form has
        // no date field.
        assertEquals("[Volumen|Cuatro días|Descanso corto|1]", filas("SELECT nombre_rutinas, descripcion_rutinas, info_rutinas,"
                + " fecha_rutinas IS NOT NULL FROM rutinas").toString());

        ListView lista = (ListView) Pantalla.actual(a).getView().findViewById(R.id.rutinas_lv);
        RadioButton radio = (RadioButton) lista.getChildAt(0).findViewById(R.id.rutinas_nombre_rb);
        // Clicking the radio stores the row's id as rutina_en_curso. The row is looked up again
        // after esperar, so the checked state is read from the list as redrawn.
        radio.performClick();
        Pantalla.esperar();
        assertEquals(lista.getItemIdAtPosition(0), SharedPreferencesHelper.obtenerPrerenciaLong(a, R.string.rutina_en_curso, R.string.rutina_en_curso_default));
        assertTrue(((RadioButton) lista.getChildAt(0).findViewById(R.id.rutinas_nombre_rb)).isChecked());
        assertEquals(a.getString(R.string.rutina_seleccionada), ShadowToast.getTextOfLatestToast());
    }

    // Editar rutina, página uno: el nombre es obligatorio; actualiza; borra tras confirmar y olvida la rutina en uso
    @Test
    public void modificarYBorrarRutina() {
        MainActivity a = Pantalla.arrancar();
        long r = nuevaRutina(a);
        // Marking this routine as in use lets the delete be seen resetting the preference to -1.
        SharedPreferencesHelper.guardarPreferenciaLong(a, R.string.rutina_en_curso, r);
        RutinasModificar pagina = (RutinasModificar) abrirRutina(a).get(0);
        View v = pagina.getView();
        ((EditText) v.findViewById(R.id.rutinasmofificar_nombre_et)).setText("");
        pagina.onOptionsItemSelected(new RoboMenuItem(R.id.action_actualizaritem));
        assertEquals("Introduce nombre de Rutina", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.rutinasmofificar_nombre_et)).setText("Nueva");
        ((EditText) v.findViewById(R.id.rutinasmodificar_informacion_et)).setText("Otra info");
        pagina.onOptionsItemSelected(new RoboMenuItem(R.id.action_actualizaritem));
        // The single row shows both edits, so the update wrote to the existing routine rather than
        // adding one.
        assertEquals("[Nueva|Otra info]", filas("SELECT nombre_rutinas, info_rutinas FROM rutinas").toString());

        pagina.onOptionsItemSelected(new RoboMenuItem(R.id.action_borraritem));
        Pantalla.esperar();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantalla.esperar();
        assertEquals("Rutina Borrada", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", filas("SELECT _id FROM rutinas").toString());
        assertEquals(-1, SharedPreferencesHelper.obtenerPrerenciaLong(a, R.string.rutina_en_curso, R.string.rutina_en_curso_default));
        // After the delete the screen returns to the routines list.
        assertTrue(Pantalla.actual(a) instanceof Rutinas);
    }

    // Editar rutina, página dos: reordena arrastrando, borra deslizando y con el botón de la fila (el único de su día) tras confirmar
    @Test
    public void ejerciciosDeLaRutina() {
        MainActivity a = Pantalla.arrancar();
        long r = nuevaRutina(a);
        RutinasModificarMuestraRutina pagina = (RutinasModificarMuestraRutina) abrirRutina(a).get(1);
        RecyclerView rv = (RecyclerView) pagina.getView().findViewById(R.id.diasrutinas_rv);
        // Three items match the three exercises of nuevaRutina: 1 and 5 on day 1, 12 on day 2.
        assertEquals(3, rv.getAdapter().getItemCount());
        // The callback is taken from ItemTouchHelper's private mCallback, so onMove and onSwiped
        // can be called without simulating touches.
        ItemTouchHelper.Callback arrastre = (ItemTouchHelper.Callback) campo(ItemTouchHelper.class, "mCallback",
                campo(RutinasModificarMuestraRutina.class, "mItemTouchHelper", pagina));

        // Moving adapter position 0 onto 1 swaps exercises 1 and 5 inside day 1 and writes the new
        // orders at once.
        arrastre.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        assertEquals("[1.1=5, 1.2=1, 2.1=12]", ordenes(r));
        Pantalla.esperar();
        // A swipe on position 1 (exercise 1 after the move) deletes it straight away, with no
        // dialog.
        arrastre.onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        assertEquals("[1.1=5, 2.1=12]", ordenes(r));
        Pantalla.esperar();
        // Position 1 is now exercise 12, the only one of day 2. Its row button asks for
        // confirmation, and the adapter drops it along with the database row.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rutinasmodificar_remove_row_Ib).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantalla.esperar();
        assertEquals("[1.1=5]", ordenes(r));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    // Regla del arrastre: subir y bajar en el mismo día, y pasar a otro día desde el orden 1
    @Test
    public void swapEjercicioEnRutina() {
        MainActivity a = Pantalla.arrancar();
        SQLControlador sql = new SQLControlador(a);
        long r = sql.guardarRutina(new RutinasDTO(0, "R", "", "", "2024-01-01"));
        // e1 to e5 are rutinaejercicios row ids. Day 1 holds exercises 1, 2, 3 at orders 1 to 3,
        // and day 2 holds 4 and 5 at orders 1 and 2.
        long e1 = ejercicio(sql, r, 1, 1), e2 = ejercicio(sql, r, 2, 1), e3 = ejercicio(sql, r, 3, 1);
        ejercicio(sql, r, 4, 2);
        long e5 = ejercicio(sql, r, 5, 2);

        // Moving order 3 onto order 1 in the same day shifts the others down: exercise 3 becomes
        // 1, exercise 1 becomes 2, exercise 2 becomes 3.
        mover(sql, e3, e1, r);
        assertEquals("[1.1=3, 1.2=1, 1.3=2, 2.1=4, 2.2=5]", ordenes(r));
        // e3 is now at order 1 and e2 at order 3; moving down shifts the others up, giving back 1,
        // 2, 3.
        mover(sql, e3, e2, r);
        assertEquals("[1.1=1, 1.2=2, 1.3=3, 2.1=4, 2.2=5]", ordenes(r));
        // e1 leaves day 1 from order 1 and takes e5's place, order 2 of day 2, pushing exercise 5
        // to order 3. In day 1, exercise 2 becomes order 1 and exercise 3 keeps order 3.
        mover(sql, e1, e5, r);
        assertEquals("[1.1=2, 1.3=3, 2.1=4, 2.2=1, 2.3=5]", ordenes(r));
    }

    // Regla del borrado: al quitar el orden 1, el siguiente del día pasa a ser el primero; el único del día también se borra
    @Test
    public void borrarEjercicioEnRutina() {
        MainActivity a = Pantalla.arrancar();
        SQLControlador sql = new SQLControlador(a);
        long r = sql.guardarRutina(new RutinasDTO(0, "R", "", "", "2024-01-01"));
        long e1 = ejercicio(sql, r, 1, 1);
        ejercicio(sql, r, 2, 1);
        ejercicio(sql, r, 3, 1);
        long e4 = ejercicio(sql, r, 4, 2);

        // One writable database is passed to both deletes and closed after them.
        SQLiteDatabase db = sql.abrirBaseDeDatosEscritura();
        // Deleting the order-1 row returns 1 row and promotes exercise 2 to order 1; exercise 3
        // keeps order 3.
        assertEquals(1, sql.borrarEjercicioEnRutina(db, e1, r, true));
        assertEquals("[1.1=2, 1.3=3, 2.1=4]", ordenes(r));
        // Deleting the only row of day 2 removes that day from the listing.
        assertEquals(1, sql.borrarEjercicioEnRutina(db, e4, r, true));
        sql.cerrarBaseDeDatos(db);
        assertEquals("[1.1=2, 1.3=3]", ordenes(r));
    }

    // Regla de guardarRutinaEJercicios: orden 0 va al final del día de esa rutina; un orden dado se respeta
    @Test
    public void guardarRutinaEJerciciosAlFinalDelDia() {
        MainActivity a = Pantalla.arrancar();
        SQLControlador sql = new SQLControlador(a);
        long r = sql.guardarRutina(new RutinasDTO(0, "R", "", "", "2024-01-01"));
        long otra = sql.guardarRutina(new RutinasDTO(0, "Otra", "", "", "2024-01-01"));
        // Two rows for another routine on day 1 prove the end of the day is counted per routine:
        // exercise 1 still gets 1.1 and not 1.3.
        ejercicio(sql, otra, 9, 1);
        ejercicio(sql, otra, 9, 1);
        ejercicio(sql, r, 1, 1);
        ejercicio(sql, r, 2, 2);
        ejercicio(sql, r, 3, 1);
        // An explicit order of 5 is stored as given even though day 2 only holds order 1, giving
        // 2.5.
        RutinasEjerciciosDTO dado = new RutinasEjerciciosDTO(r, 4, "", null, 2);
        dado.setOrden_rutinaejercicios(5);
        sql.guardarRutinaEJercicios(dado);
        assertEquals("[1.1=1, 1.2=3, 2.1=2, 2.5=4]", ordenes(r));
    }

    // Borrar una rutina quita sus ejercicios y deja sus series sin rutina (NULL); las de otra rutina no cambian
    @Test
    public void borrarRutinaMantieneLasSeries() {
        MainActivity a = Pantalla.arrancar();
        SQLControlador sql = new SQLControlador(a);
        long r = nuevaRutina(a);
        long otra = sql.guardarRutina(new RutinasDTO(0, "Otra", "", "", "2024-01-01"));
        // One series is tied to r and one to the other routine.
        sql.guardarRegistroDeEjercicio(new EjerciciosRegistrosMusculacionDTO(0, 10, 50f, "", "2024-01-02", 1, r, 1), 1);
        sql.guardarRegistroDeEjercicio(new EjerciciosRegistrosMusculacionDTO(0, 8, 60f, "", "2024-01-02", 1, otra, 1), 1);

        // borrarRutina returns 1 for the one routine removed. Its exercise rows are gone, and its
        // series survive with a NULL routine, which filas prints as "null".
        assertEquals(1, sql.borrarRutina(r));
        assertEquals("[]", ordenes(r));
        assertEquals("[10|null, 8|" + otra + "]", filas("SELECT repeticiones_ejerciciosregistros, idrutina_ejerciciosregistros"
                + " FROM ejerciciosregistros ORDER BY _id").toString());
    }

    // ---- ayudas de este fichero

    /** Rutina "Fuerza" con Press de banca y Remo con barra el día 1 y Sentadilla el día 2. */
    private static long nuevaRutina(MainActivity a) {
        SQLControlador sql = new SQLControlador(a);
        long r = sql.guardarRutina(new RutinasDTO(0, "Fuerza", "Básica", "Info", "2024-01-01"));
        // Saved in this order, the rows get day 1 orders 1 and 2 and day 2 order 1, since no order
        // is given.
        ejercicio(sql, r, 1, 1);
        ejercicio(sql, r, 5, 1);
        ejercicio(sql, r, 12, 2);
        return r;
    }

    /**
     * Saves the exercise on the given day with execution "3x10" and no order set, so it goes last
     * in that day. Returns the row id that mover and borrarEjercicioEnRutina take.
     */
    private static long ejercicio(SQLControlador sql, long rutina, long ejercicio, long dia) {
        return sql.guardarRutinaEJercicios(new RutinasEjerciciosDTO(rutina, ejercicio, "3x10", null, dia));
    }

    /** Como el adaptador al arrastrar: abre, mueve y cierra. */
    private static void mover(SQLControlador sql, long origen, long destino, long rutina) {
        SQLiteDatabase db = sql.abrirBaseDeDatosEscritura();
        sql.swapEjercicioEnRutina(db, origen, destino, rutina);
        sql.cerrarBaseDeDatos(db);
    }

    /** Tus Rutinas, pulsa la primera fila y devuelve las dos páginas de RutinasDetalle. */
    private static List<Fragment> abrirRutina(MainActivity a) {
        Pantalla.abrirSeccion(a, 4);
        clicFila((ListView) Pantalla.actual(a).getView().findViewById(R.id.rutinas_lv), 0);
        List<Fragment> paginas = new ArrayList<>();
        for (Fragment f : Pantalla.actual(a).getChildFragmentManager().getFragments()) {
            // RutinasModificar is put at index 0 whatever order the fragment manager lists the
            // pages in, and null entries in getFragments are skipped.
            if (f instanceof RutinasModificar) paginas.add(0, f); else if (f != null) paginas.add(f);
        }
        return paginas;
    }

    /** Campo privado (el ItemTouchHelper que la pantalla enganchó a la lista y su callback). */
    private static Object campo(Class<?> clase, String nombre, Object objeto) {
        try {
            // getDeclaredField only sees fields declared in that exact class, so the caller names
            // the class that declares the field.
            Field f = clase.getDeclaredField(nombre);
            f.setAccessible(true);
            return f.get(objeto);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so the test fails with the cause.
            throw new RuntimeException(e);
        }
    }

    private static void clicFila(ListView lista, int pos) {
        // getChildAt counts visible rows, so pos matches the adapter position only while the list
        // shows its first row at the top.
        lista.performItemClick(lista.getChildAt(pos), pos, lista.getItemIdAtPosition(pos));
        Pantalla.esperar();
    }

    private static void aceptarDialogo(int campo, String texto) {
        // The wait comes before reading the dialog so the one just opened is the latest.
        Pantalla.esperar();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(campo)).setText(texto);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pantalla.esperar();
    }

    /** Ejercicios de la rutina como "día.orden=ejercicio", por día y orden. */
    private static String ordenes(long rutina) {
        // SQLite || builds "day.order=exercise", for example "1.2=5" for exercise 5 at order 2 of
        // day 1. Rows are sorted by day and order, and a routine with no rows gives "[]".
        return filas("SELECT iddia_rutinaejercicios || '.' || orden_rutinaejercicios || '=' || idejercicio_rutinaejercicios"
                + " FROM rutinaejercicios WHERE idrutina_rutinaejercicios = ? ORDER BY iddia_rutinaejercicios, orden_rutinaejercicios",
                rutina).toString();
    }

    private static List<String> filas(String sql, Object... valores) {
        // Every bound value is passed as its String.valueOf text.
        String[] args = new String[valores.length];
        for (int i = 0; i < valores.length; i++) args[i] = String.valueOf(valores[i]);
        SQLiteDatabase db = DataBaseOpenHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<String> lista = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            StringBuilder s = new StringBuilder();
            // Columns are joined with "|". A NULL column gives a null String, which
            // StringBuilder.append writes as "null".
            for (int i = 0; i < c.getColumnCount(); i++) s.append(i > 0 ? "|" : "").append(c.getString(i));
            lista.add(s.toString());
        }
        c.close();
        return lista;
    }
}
