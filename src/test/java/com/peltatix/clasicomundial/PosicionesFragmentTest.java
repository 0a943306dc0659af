/*
 * Opens the standings as drawer entry 2 and checks the list, a failed load, and an answer that
 * arrives after the user left. Each test creates its own Feeds, and the @After stops whichever one
 * the test left in the field.
 */
package com.peltatix.clasicomundial;

import android.view.View;

import com.peltatix.clasicomundial.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Posiciones from the drawer shows the standings in two sticky groups of 15 teams.
 */
@RunWith(RobolectricTestRunner.class)
public class PosicionesFragmentTest {

    private Feeds feeds;

    @After
    public void detener() {
        feeds.detener();
    }

    @Test
    public void posicionesEnDosGrupos() throws Exception {
        feeds = Feeds.iniciar();
        StickyListHeadersListView lista = (StickyListHeadersListView) Feeds.tocar(Feeds.inicio(), 2).findViewById(R.id.list_grupos);
        // 30 rows in two groups of 15. Rows end with their group's league: Cactus League for the
        // first group, GrapeFruit League for the second.
        Feeds.esperar(() -> lista.getCount() == 30);
        assertEquals(30, lista.getCount());
        List<String> textos = Feeds.textos(lista);
        assertTrue(textos.contains("Australia | 14 | 1 | .933 | - | 10-0 | W1 | Cactus League"));

        // Position 15 is the first team of the second group. Selecting it scrolls so those rows
        // become children that textos can read.
        lista.setSelection(15);
        Feeds.esperar(() -> Feeds.textos(lista).toString().contains("GrapeFruit"));
        textos = Feeds.textos(lista);
        assertTrue(textos.contains("Venezuela | 14 | 1 | .933 | - | 10-0 | W1 | GrapeFruit League"));
    }

    @Test
    public void errorDelServidorMuestraAvisoYSalirAntesDeLaRespuesta() throws Exception {
        feeds = Feeds.iniciar();
        // With the feed failing, the screen must show no_data and hide loadingPanel, not stay on
        // the spinner.
        feeds.fallar();
        View pantalla = Feeds.tocar(Feeds.inicio(), 2);
        Feeds.esperar(() -> pantalla.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.loadingPanel).getVisibility());

        // The standings answer after the user went back to Home: nothing is thrown.
        feeds.detener();
        feeds = Feeds.iniciar();
        MainActivity actividad = Feeds.inicio();
        Feeds.tocar(actividad, 2);
        // A new Feeds replaces the stopped one so the request can succeed. The sleep lets the
        // standings request start, the tap on index 0 replaces the fragment, and pausa gives the
        // answer time to arrive after the fragment is gone. The test passes only if nothing
        // throws.
        Thread.sleep(500);
        Feeds.tocar(actividad, 0);
        Feeds.pausa();
    }
}
