package com.norletix.tuentrenamiento;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Arranque de la app (la parte del anfitrión): lanza MainActivity con Robolectric como lo haría
 * Android e imprime lo que muestra la primera pantalla. Lo ejecuta el comando de arranque del README.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() {
        MainActivity activity = Pantalla.arrancar();
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        for (String texto : Pantalla.textos(activity.findViewById(R.id.container))) {
            System.out.println(texto);
        }
    }
}
