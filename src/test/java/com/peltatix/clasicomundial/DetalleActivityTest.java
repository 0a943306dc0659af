package com.peltatix.clasicomundial;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peltatix.clasicomundial.activity.AboutActivity;
import com.android.volley.RequestQueue;
import com.peltatix.clasicomundial.activity.DetalleActivity;
import com.peltatix.clasicomundial.activity.DetalleFragment;
import com.peltatix.clasicomundial.activity.JugadasFragment;
import com.peltatix.clasicomundial.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game detail: opened by tapping the game's row on Home's "Hoy" page; its tabs
 * Detalle, Alineaciones and Jugadas, the share text and About. A tall screen, so the lists lay
 * out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DetalleActivityTest {

    private static final String JUEGO = "mlb.mlb.com/gdcross/components/game/int/year_2017/month_03/day_15/gid_2017_03_15_purmlb_venmlb_1/";

    private Feeds feeds;
    private ActivityController<DetalleActivity> control;

    @Before
    public void iniciar() throws Exception {
        feeds = Feeds.iniciar();
    }

    @After
    public void detener() {
        feeds.detener();
    }

    @Test
    public void detalleMuestraMarcadorInningsYPitchers() throws Exception {
        DetalleActivity detalle = abrirDetalle("Puerto Rico");
        ViewGroup visita = detalle.findViewById(R.id.row_boxscore_away);
        Feeds.esperar(() -> visita.getChildCount() == 14);
        assertEquals("Puerto Rico 4 Venezuela 3 Final 1 2 3 4 5 6 7 8 9 10 C H E PUR 0 1 0 0 2 0 0 0 0 1 4 9 0"
                + " VEN 0 0 2 0 0 0 1 0 0 0 3 7 1 Estadio Charros Guadalajara Ganador Edwin Diaz 1- 0 1.50"
                + " Perdedor Hector Rondon 0- 1 4.50 Salvado Joe Jimenez 2 0.00", contenido(detalle));

        // A refresh keeps one column per extra inning, and "Game Over" shows the pitchers too.
        File linescore = new File(feeds.datos, JUEGO + "linescore.json");
        feeds.escribir(JUEGO + "linescore.json", new String(Files.readAllBytes(linescore.toPath()), StandardCharsets.UTF_8)
                .replace("\"status\":\"Final\"", "\"status\":\"Game Over\""));
        String antes = contenido(detalle);
        refrescar(detalle, DetalleFragment.class);
        assertEquals(14, visita.getChildCount());
        assertEquals(antes, contenido(detalle));

        DetalleActivity vivo = abrirDetalle("Japon");
        View bateador = vivo.findViewById(R.id.nombre_bateador);
        Feeds.esperar(() -> bateador.isShown());
        assertEquals("Japon 1 Estados Unidos 2 6 1- 2, 1 OUT 1 2 3 4 5 6 7 8 9 C H E JPN 0 0 0 1 0 0 1 4 1"
                + " USA 0 1 0 1 0 2 5 0 Dodger Stadium Los Angeles Tanner Roark 1- 0 3.20 Nori Aoki .280", contenido(vivo));
    }

    @Test
    public void alineacionesMuestraCadaEquipo() throws Exception {
        DetalleActivity detalle = abrirDetalle("Puerto Rico");
        ((ViewPager) detalle.findViewById(R.id.pager)).setCurrentItem(1);
        View lineup = (View) detalle.findViewById(R.id.tab_equipos).getParent();
        String visita = "PUERTO RICO, VENEZUELA, Lindor; SS, Correa; 3B, Molina; C, TOTAL, Berrios, Diaz, Jimenez, TOTAL";
        Feeds.esperar(() -> nombres(lineup).equals(visita));
        assertEquals(visita, nombres(lineup));
        List<String> filas = Feeds.textos(lineup);
        assertTrue(filas.contains("TOTAL | 14 | 4 | 7 | 4 | 1 | 3 | -"));
        assertTrue(filas.contains("TOTAL | 10.0 | 7 | 3 | 3 | 9 | 1 | -"));

        detalle.findViewById(R.id.tab_equipo_2).performClick();
        String casa = "PUERTO RICO, VENEZUELA, Altuve; 2B, Cabrera; 1B, Perez; C, Herrera; PH, TOTAL, Hernandez, Rondon, TOTAL";
        Feeds.esperar(() -> nombres(lineup).equals(casa));
        assertEquals(casa, nombres(lineup));
    }

    @Test
    public void jugadasPorMedioInning() throws Exception {
        DetalleActivity detalle = abrirDetalle("Puerto Rico");
        abrirJugadas(detalle);
        List<String> jugadas = Feeds.textos(detalle.findViewById(R.id.list));
        assertEquals(8, jugadas.size());
        assertEquals("Doble | Herrera batea doble al jardín derecho. Perez anota. | Inning 2 Baja", jugadas.get(0));
        assertEquals("Ponche | Berrios se poncha mirando. | Inning 2 Alta", jugadas.get(2));
        assertEquals("Sencillo | Lindor batea sencillo al jardín central.", jugadas.get(7));

        // Eleven at-bats in the 1st inning stay after the 2nd inning, the 11th first.
        StringBuilder primera = new StringBuilder();
        for (int i = 0; i <= 10; i++) {
            primera.append(i == 0 ? "" : ",").append("{\"des_es\":\"Turno ").append(i + 1).append("\",\"event_es\":\"Out\"}");
        }
        feeds.escribir(JUEGO + "game_events.json", "{\"data\":{\"game\":{\"inning\":[{\"num\":1,\"top\":{\"atbat\":["
                + primera + "]}},{\"num\":2,\"top\":{\"atbat\":{\"des_es\":\"Molina se poncha.\",\"event_es\":\"Ponche\"}}}]}}}");
        refrescar(detalle, JugadasFragment.class);
        jugadas = Feeds.textos(detalle.findViewById(R.id.list));
        assertEquals("Ponche | Molina se poncha. | Inning 2 Alta", jugadas.get(0));
        assertEquals("Out | Turno 11 | Inning 1 Alta", jugadas.get(1));
        assertEquals("Out | Turno 10", jugadas.get(2));
    }

    @Test
    public void jugadasSinArchivoQuedaSinJugadas() throws Exception {
        new File(feeds.datos, JUEGO + "game_events.json").delete();
        DetalleActivity detalle = abrirDetalle("Puerto Rico");
        abrirJugadas(detalle);
        assertEquals(Arrays.asList("No hay jugadas todavía"), Feeds.textos(detalle.findViewById(R.id.no_data)));
    }

    @Test
    public void jugadasConErrorDelServidorMuestraReconectar() throws Exception {
        DetalleActivity detalle = abrirDetalle("Puerto Rico");
        feeds.fallar();
        abrirJugadas(detalle);
        assertEquals(Arrays.asList("Sin conexión", "Reconectar"), Feeds.textos(detalle.findViewById(R.id.no_data)));
    }

    @Test
    public void salirAntesDeLasRespuestas() throws Exception {
        // The lineups answer after the screen is gone: no new request follows.
        abrirDetalle("Puerto Rico");
        Thread.sleep(500);
        control.pause().stop().destroy();
        Feeds.pausa();
        RequestQueue cola = ReflectionHelpers.callInstanceMethod(AppController.getInstance(), "getRequestQueue");
        AtomicInteger boxscores = new AtomicInteger();
        cola.cancelAll(peticion -> peticion.getUrl().endsWith("boxscore.json") && boxscores.incrementAndGet() < 0);
        assertEquals(0, boxscores.get());

        // The plays fail after the screen is gone: nothing is shown on it, nor thrown.
        DetalleActivity detalle = abrirDetalle("Puerto Rico");
        feeds.detener();
        ((ViewPager) detalle.findViewById(R.id.pager)).setCurrentItem(2);
        Thread.sleep(500);
        control.pause().stop().destroy();
        Feeds.pausa();
    }

    @Test
    public void compartirYAcercaDe() throws Exception {
        DetalleActivity detalle = abrirDetalle("Puerto Rico");
        shadowOf(detalle).clickMenuItem(R.id.menu_item_share);
        Intent selector = shadowOf(detalle).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Puerto Rico 4 - Venezuela 3 .Final.  Síguelo en vivo con la aplicación Clásico Mundial.",
                envio.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detalle).clickMenuItem(R.id.about_title);
        assertEquals(AboutActivity.class.getName(), shadowOf(detalle).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts on Home, waits for the "Hoy" rows, taps the game's row and opens the intent it starts. */
    private DetalleActivity abrirDetalle(String equipo) throws Exception {
        MainActivity main = Feeds.inicio();
        ViewGroup dias = main.findViewById(R.id.pager);
        Feeds.esperar(() -> fila(dias, equipo) != null);
        fila(dias, equipo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetalleActivity.class.getName(), intent.getComponent().getClassName());
        control = Robolectric.buildActivity(DetalleActivity.class, intent).setup();
        return control.get();
    }

    /** Pulls to refresh the tab's fragment and waits for its spinner to stop. */
    private static void refrescar(DetalleActivity detalle, Class<? extends Fragment> tipo) throws Exception {
        for (Fragment f : detalle.getSupportFragmentManager().getFragments()) {
            if (tipo.isInstance(f)) {
                SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swipe_refresh_layout);
                ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
                Feeds.esperar(() -> !swipe.isRefreshing());
                assertTrue(!swipe.isRefreshing());
            }
        }
    }

    private static void abrirJugadas(DetalleActivity detalle) throws Exception {
        ((ViewPager) detalle.findViewById(R.id.pager)).setCurrentItem(2);
        View cargando = detalle.findViewById(R.id.loadingPanel);
        Feeds.esperar(() -> cargando.getVisibility() == View.GONE);
        assertEquals(View.GONE, cargando.getVisibility());
    }

    /** The Detalle tab's texts, in screen order. */
    private static String contenido(DetalleActivity detalle) {
        return String.join(" ", Feeds.textos((View) detalle.findViewById(R.id.venue).getParent()));
    }

    /** The first column of each lineup row (team names, then players and TOTAL). */
    private static String nombres(View lineup) {
        return Feeds.textos(lineup).stream().map(f -> f.split(" \\| ")[0]).collect(Collectors.joining(", "));
    }

    private static View fila(ViewGroup dias, String equipo) {
        for (int i = 0; i < dias.getChildCount(); i++) {
            RecyclerView juegos = dias.getChildAt(i).findViewById(R.id.recyclerView);
            for (int j = 0; juegos != null && j < juegos.getChildCount(); j++) {
                if (Feeds.textos(juegos.getChildAt(j)).contains(equipo)) {
                    return juegos.getChildAt(j);
                }
            }
        }
        return null;
    }
}
