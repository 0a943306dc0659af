package com.peltatix.clasicomundial;

import android.content.Context;
import android.widget.ListView;

import com.peltatix.clasicomundial.activity.MainActivity;
import com.peltatix.clasicomundial.activity.PosicionesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: Posiciones from the drawer shows the standings in two sticky groups of 15 teams.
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
        RuntimeEnvironment.getApplication().getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE)
                .edit().putBoolean("primeraVezMLB", true).commit();
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) actividad.findViewById(R.id.lista_drawer);
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        Feeds.esperar(() -> actividad.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof PosicionesFragment);
        StickyListHeadersListView lista = (StickyListHeadersListView) actividad.getSupportFragmentManager()
                .findFragmentById(R.id.container_body).getView().findViewById(R.id.list_grupos);
        Feeds.esperar(() -> lista.getCount() == 30);
        assertEquals(30, lista.getCount());
        List<String> textos = Feeds.textos(lista);
        assertTrue(textos.contains("Australia | 14 | 1 | .933 | - | 10-0 | W1 | Cactus League"));

        lista.setSelection(15);
        Feeds.esperar(() -> Feeds.textos(lista).toString().contains("GrapeFruit"));
        textos = Feeds.textos(lista);
        assertTrue(textos.contains("Venezuela | 14 | 1 | .933 | - | 10-0 | W1 | GrapeFruit League"));
    }
}
