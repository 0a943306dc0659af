package com.peltatix.clasicomundial;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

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
        // Started before the activity is built, so the activity's first requests already find the
        // sample feeds.
        Feeds feeds = Feeds.iniciar();
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        imprimir(actividad);
        String posicion = System.getProperty("posicion");
        if (posicion != null) {
            // A value that is not a whole number stops the run with NumberFormatException after
            // the first print.
            Feeds.tocar(actividad, Integer.parseInt(posicion));
            imprimir(actividad);
        }
        feeds.detener();
    }

    private static void imprimir(AppCompatActivity actividad) throws Exception {
        // The condition never holds, so this waits as long as esperar allows, letting pending
        // answers reach the screen.
        Feeds.esperar(() -> false);
        System.out.println("=== " + actividad.getSupportActionBar().getTitle());
        View contenido = actividad.findViewById(R.id.container_body);
        if (actividad.findViewById(R.id.tabs_group).getVisibility() == View.VISIBLE) {
            // Home opens on the first tab (Ayer); a tap on Hoy shows today's sample games.
            ViewGroup tabs = (ViewGroup) actividad.findViewById(R.id.tabs);
            System.out.println(String.join(" | ", Feeds.textos(tabs)));
            tabs.getChildAt(1).performClick();
            Feeds.esperar(() -> false);
            ViewPager pager = (ViewPager) actividad.findViewById(R.id.pager);
            // instantiateItem gives back the fragment already made for the current page, so its
            // view holds the loaded games.
            contenido = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        }
        for (String linea : Feeds.textos(contenido)) {
            System.out.println(linea);
        }
    }
}
