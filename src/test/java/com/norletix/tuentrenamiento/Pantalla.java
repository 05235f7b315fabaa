package com.norletix.tuentrenamiento;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norletix.tuentrenamiento.BaseDatos.DataBaseOpenHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Ayuda de las pruebas: arranca MainActivity como lo hace Android y lee los textos en pantalla.
 */
public class Pantalla {

    /** Olvida el singleton de la base de datos (Robolectric da ficheros nuevos, no campos estáticos nuevos) y arranca la app. */
    public static MainActivity arrancar() {
        try {
            Field f = DataBaseOpenHelper.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar();
        return activity;
    }

    /** Deja correr lo pendiente del hilo principal (transacciones de fragments, diálogos). */
    public static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulsa la fila de la sección en la lista del cajón, como el usuario. */
    public static void abrirSeccion(MainActivity activity, int posicion) {
        ListView lista = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        lista.performItemClick(lista.getChildAt(posicion), posicion, lista.getItemIdAtPosition(posicion));
        esperar();
    }

    /** El fragment que muestra el contenedor. */
    public static Fragment actual(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Textos visibles bajo una vista, en orden. */
    public static List<String> textos(View v) {
        List<String> lista = new ArrayList<>();
        recoger(v, lista);
        return lista;
    }

    private static void recoger(View v, List<String> lista) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            lista.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) recoger(g.getChildAt(i), lista);
        }
    }
}
