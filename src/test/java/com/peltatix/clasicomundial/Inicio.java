package com.peltatix.clasicomundial;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.peltatix.clasicomundial.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs MainActivity over the sample feeds and prints what the screen shows;
 * with -Dposicion=N it then taps drawer entry N and prints the screen again. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {

    @Test
    public void iniciar() throws Exception {
        Feeds feeds = Feeds.iniciar();
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        imprimir(actividad);
        String posicion = System.getProperty("posicion");
        if (posicion != null) {
            ListView drawer = (ListView) actividad.findViewById(R.id.lista_drawer);
            int n = Integer.parseInt(posicion);
            drawer.performItemClick(drawer.getChildAt(n), n, n);
            imprimir(actividad);
        }
        feeds.detener();
    }

    private static void imprimir(AppCompatActivity actividad) throws Exception {
        Feeds.esperar(() -> false);
        View contenido = actividad.findViewById(R.id.tabs_group).getVisibility() == View.VISIBLE
                ? actividad.findViewById(R.id.tabs_group) : actividad.findViewById(R.id.container_body);
        System.out.println("=== " + actividad.getSupportActionBar().getTitle());
        for (String linea : Feeds.textos(contenido)) {
            System.out.println(linea);
        }
    }
}
