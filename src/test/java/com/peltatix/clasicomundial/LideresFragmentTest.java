/*
 * Exercises the leaders screen through a running MainActivity. Each test opens it as drawer entry
 * 1 and reads list rows as strings such as "Francisco Lindor | PUR, SS | 11". The tests change the
 * statistic with the activity's spinner, follow a tap into the player detail, pause the activity
 * while the load is in progress, and return an empty result. Each test gets its own Feeds from
 * iniciar and stops it in detener.
 */
package com.peltatix.clasicomundial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltatix.clasicomundial.activity.DetalleJugadorActivity;
import com.peltatix.clasicomundial.activity.LideresFragment;
import com.peltatix.clasicomundial.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Líderes from the drawer; the spinner picks the statistic, a tap opens the player.
 */
@RunWith(RobolectricTestRunner.class)
public class LideresFragmentTest {

    private Feeds feeds;

    @Before
    public void iniciar() throws Exception {
        feeds = Feeds.iniciar();
    }

    @After
    public void detener() {
        feeds.detener();
    }

    /**
     * Index 1 of the drawer is Líderes, the same slot MainActivityTest checks. The view tocar
     * returns is dropped, and callers use pantalla to reach the screen.
     */
    private MainActivity abrirLideres() throws Exception {
        MainActivity actividad = Feeds.inicio();
        Feeds.tocar(actividad, 1);
        return actividad;
    }

    /**
     * Looks up whatever fragment fills container_body at call time, so after a drawer tap it gives
     * the newly shown screen's view.
     */
    private static View pantalla(MainActivity actividad) {
        return actividad.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    @Test
    public void eraMuestraPitchersYAbreSuDetalle() throws Exception {
        MainActivity actividad = abrirLideres();
        RecyclerView lista = (RecyclerView) pantalla(actividad).findViewById(R.id.recyclerView);
        // The screen first loads the hitting leaders. Waiting for that row means the spinner
        // change below replaces a list that has already filled, not one still loading.
        Feeds.esperar(() -> Feeds.textos(lista).contains("Francisco Lindor | PUR, SS | 11"));

        // Choosing TIPO_ERA on the activity's own spinner triggers a new load. Pitchers then show
        // their ERA in the last column, 1.50 for this row.
        actividad.mSpinner.setSelection(LideresFragment.TIPO_ERA);
        Feeds.esperar(() -> Feeds.textos(lista).contains("Seth Lugo | PUR, P | 1.50"));
        assertTrue(Feeds.textos(lista).contains("Seth Lugo | PUR, P | 1.50"));

        // The second visible row is the one the assertions expect to be Seth Lugo. Its intent is
        // fed into a real DetalleJugadorActivity, so the extras it carries must be enough to fill
        // name, team, ERA, innings, strikeouts and wins.
        lista.getChildAt(1).performClick();
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(DetalleJugadorActivity.class.getName(), intent.getComponent().getClassName());
        DetalleJugadorActivity detalle = Robolectric.buildActivity(DetalleJugadorActivity.class, intent).setup().get();
        assertEquals("Seth Lugo", texto(detalle, R.id.jg_nombre));
        assertEquals("PUR", texto(detalle, R.id.jg_equipo));
        assertEquals("1.50", texto(detalle, R.id.pic_era));
        assertEquals("12.0", texto(detalle, R.id.pic_ip));
        assertEquals("14", texto(detalle, R.id.pic_so));
        assertEquals("2", texto(detalle, R.id.pic_w));
    }

    @Test
    public void pausaAntesDeLaRespuestaYVolverCarga() throws Exception {
        // The controller is needed to pause and resume by hand. callar comes before the tap and
        // reanudar only after control.pause, so the leaders request is made while the activity
        // runs and answered around the pause. The list must still fill after resume.
        ActivityController<MainActivity> control = Feeds.control();
        feeds.callar();
        RecyclerView lista = (RecyclerView) Feeds.tocar(control.get(), 1).findViewById(R.id.recyclerView);
        Feeds.pausa();
        control.pause();
        feeds.reanudar();
        control.resume();
        Feeds.esperar(() -> Feeds.textos(lista).contains("Francisco Lindor | PUR, SS | 11"));
        assertTrue(Feeds.textos(lista).contains("Francisco Lindor | PUR, SS | 11"));

        // A tap while the list is being changed, before its new layout, opens nothing.
        lista.getAdapter().notifyDataSetChanged();
        lista.getChildAt(0).performClick();
        // Null from getNextStartedActivity means the click on the stale row started no activity.
        assertNull(shadowOf(control.get()).getNextStartedActivity());
    }

    @Test
    public void sinDatosMuestraAviso() throws Exception {
        // Replaces the answer to the hitting leaders query, sorted by h, with one whose totalSize
        // is 0. It is written before the screen opens, so the very first load has no rows and
        // no_data must carry the "No hay datos disponibles" message.
        feeds.escribir("mlb.mlb.com/pubajax/wf/flow/stats.splayer?season=2017&sort_order=%27desc%27&sort_column=%27h%27&stat_type=hitting&page_type=SortablePlayer&game_type=%27S%27&player_pool=QUALIFIER&season_type=ANY&sport_code=%27mlb%27&recSP=1&recPP=30",
                "{\"stats_sortable_player\":{\"queryResults\":{\"totalSize\":0}}}");
        View noData = pantalla(abrirLideres()).findViewById(R.id.no_data);
        Feeds.esperar(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No hay datos disponibles", ((TextView) noData.findViewById(R.id.tvMensaje)).getText().toString());
    }

    private static String texto(DetalleJugadorActivity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }
}
