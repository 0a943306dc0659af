/*
 * Robolectric tests for the calendar screen, reached from the started MainActivity through
 * Feeds.tocar with index 4. They check the grouped rows and their click-through, the "Sin
 * conexión" and "No hay juegos programados" messages, and loading after a pause. Each test waits
 * with Feeds.esperar until the list or the no-data view reaches the expected state before
 * asserting. The JVM default time zone is swapped for New York in iniciar and put back in detener.
 */
package com.peltatix.clasicomundial;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peltatix.clasicomundial.activity.DetalleActivity;
import com.peltatix.clasicomundial.activity.MainActivity;
import com.peltatix.clasicomundial.model.Partido;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calendario from the drawer groups the games under day headers; a game opens its detail.
 * The device zone is set to the feed's (New York) so the days do not depend on the host's zone.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarioFragmentTest {

    private Feeds feeds;
    private TimeZone zona;

    @Before
    public void iniciar() throws Exception {
        // Saves the host's default zone so that detener can restore it; TimeZone.setDefault is
        // JVM-wide and would otherwise leak into later tests.
        zona = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        feeds = Feeds.iniciar();
    }

    @After
    public void detener() {
        feeds.detener();
        // Runs after feeds.detener and puts back the zone saved in iniciar.
        TimeZone.setDefault(zona);
    }

    private MainActivity abrirCalendario() throws Exception {
        MainActivity actividad = Feeds.inicio();
        Feeds.tocar(actividad, 4);
        return actividad;
    }

    private static View pantalla(MainActivity actividad) {
        return actividad.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    @Test
    public void juegosPorDiaYTocarAbreDetalle() throws Exception {
        MainActivity actividad = abrirCalendario();
        StickyListHeadersListView lista = (StickyListHeadersListView) pantalla(actividad).findViewById(R.id.list_calendario);
        Feeds.esperar(() -> lista.getCount() == 5);
        // Each row reads as team, score or time, team, and the day label appears only on the first
        // game of each day. For example, Japon-Estados Unidos carries no date because it shares
        // Tue, Mar 14 with the row above.
        assertEquals(Arrays.asList(
                "Israel | 2 | - | 12 | Holanda | Tue, Mar 14",
                "Japon | 1 | - | 2 | Estados Unidos",
                "Puerto Rico | 4 | - | 3 | Venezuela | Wed, Mar 15",
                "Holanda | 18:00 | Cuba | Thu, Mar 16",
                "Mexico | 21:00 | Republica Dominicana"), Feeds.textos(lista.getWrappedList()));

        // Clicks the third row, Puerto Rico 4 - 3 Venezuela, so the Partido sent in "detalle" must
        // have Venezuela as its home team and this game's url.
        lista.getWrappedList().performItemClick(lista.getWrappedList().getChildAt(2), 2, 2);
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(DetalleActivity.class.getName(), intent.getComponent().getClassName());
        Partido partido = (Partido) intent.getSerializableExtra("detalle");
        assertEquals("Venezuela", partido.getEquipo_casa());
        assertEquals("/components/game/int/year_2017/month_03/day_15/gid_2017_03_15_purmlb_venmlb_1", partido.getUrl());
    }

    @Test
    public void errorDelServidorMuestraSinConexion() throws Exception {
        feeds.fallar();
        View noData = pantalla(abrirCalendario()).findViewById(R.id.no_data);
        Feeds.esperar(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("Sin conexión", ((TextView) noData.findViewById(R.id.tvMensaje)).getText().toString());
    }

    @Test
    public void pausaAntesDeLaRespuestaYVolverCarga() throws Exception {
        ActivityController<MainActivity> control = Feeds.control();
        feeds.callar();
        // Feeds.callar runs before the tap, and then the steps go pause, feeds.reanudar, resume.
        // The test checks that the list still reaches 5 rows after the activity comes back.
        StickyListHeadersListView lista = (StickyListHeadersListView) Feeds.tocar(control.get(), 4).findViewById(R.id.list_calendario);
        Feeds.pausa();
        control.pause();
        feeds.reanudar();
        control.resume();
        Feeds.esperar(() -> lista.getCount() == 5);
        assertEquals(5, lista.getCount());
    }

    @Test
    public void calendarioVacioMuestraAviso() throws Exception {
        // An empty row array for the calendar path must bring up the "No hay juegos programados"
        // message, not the connection-error one.
        feeds.escribir("schedule.example/beisbol/api/mlb/calendario", "{\"wbc_schedule\":{\"queryResults\":{\"row\":[]}}}");
        View noData = pantalla(abrirCalendario()).findViewById(R.id.no_data);
        Feeds.esperar(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No hay juegos programados", ((TextView) noData.findViewById(R.id.tvMensaje)).getText().toString());
    }
}
