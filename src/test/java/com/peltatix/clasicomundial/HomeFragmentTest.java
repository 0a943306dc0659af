package com.peltatix.clasicomundial;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.peltatix.clasicomundial.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home's "Hoy" page: the day's scoreboard (live first, final, scheduled, other days left out),
 * a failing server with Reconectar, and a day without scoreboard.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String RUTA = "www.mlb.com/gdcross/components/game/mlb/"
            + new SimpleDateFormat("'year_'yyyy/'month_'MM/'day_'dd").format(new Date()) + "/master_scoreboard.json";
    private Feeds feeds;
    private ActivityController<MainActivity> control;

    @Before
    public void preparar() throws Exception {
        feeds = Feeds.iniciar();
        RuntimeEnvironment.getApplication().getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE)
                .edit().putBoolean("primeraVezMLB", true).apply();
    }

    @After
    public void terminar() {
        control.pause().stop().destroy();
        feeds.detener();
    }

    private MainActivity iniciar() {
        control = Robolectric.buildActivity(MainActivity.class).setup();
        return control.get();
    }

    /** The pager's page of today (date 1); container_body holds another HomeFragment. */
    private static View hoy(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == a.findViewById(R.id.pager)
                    && f.getArguments().getInt("date") == 1) {
                return f.getView();
            }
        }
        return null;
    }

    private static boolean mostrando(MainActivity a, int id) {
        return hoy(a) != null && hoy(a).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void hoyMuestraLosJuegosDelDiaEnVivoPrimero() throws Exception {
        String plantilla = new String(Files.readAllBytes(Paths.get("stubs/datos/plantillas/master_scoreboard.json")), "UTF-8");
        String otroDia = "{\"home_league_id\":0,\"description\":\"\",\"original_date\":\"2017/03/01\",\"game_type\":\"S\","
                + "\"home_team_name\":\"Cuba\",\"away_team_name\":\"Israel\",\"home_team_id\":806,\"away_team_id\":809,"
                + "\"home_file_code\":\"cub\",\"away_file_code\":\"isr\",\"game_data_directory\":\"/otro\","
                + "\"time\":\"1:00\",\"ampm\":\"PM\",\"status\":{\"status\":\"Preview\"}},";
        feeds.escribir(RUTA, plantilla.replace("\"game\":[", "\"game\":[" + otroDia)
                .replace("FECHA", new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        MainActivity a = iniciar();
        Feeds.esperar(() -> hoy(a) != null && Feeds.textos(hoy(a)).size() == 3);

        List<String> filas = Feeds.textos(hoy(a));
        assertEquals("Japon | 1 | Estados Unidos | 2 | 6 | 1- | 2 | 1 OUT", filas.get(0));
        assertEquals("Puerto Rico | 4 | Venezuela | 3 | Final", filas.get(1));
        assertTrue(filas.get(2), filas.get(2).matches("Mexico \\| Republica Dominicana \\| \\d\\d:\\d\\d [AP]M"));
        assertEquals(3, filas.size());
    }

    @Test
    public void errorDelServidorReconectarRecargaLosJuegos() throws Exception {
        feeds.fallar();
        MainActivity a = iniciar();
        Feeds.esperar(() -> mostrando(a, R.id.btnReconectar));
        assertEquals(a.getString(R.string.no_conexion),
                ((TextView) hoy(a).findViewById(R.id.tvMensaje)).getText().toString());
        assertTrue(mostrando(a, R.id.btnReconectar));

        feeds.reanudar();
        hoy(a).findViewById(R.id.btnReconectar).performClick();
        Feeds.esperar(() -> Feeds.textos(hoy(a)).size() == 3);
        assertEquals("Puerto Rico | 4 | Venezuela | 3 | Final", Feeds.textos(hoy(a)).get(1));
    }

    @Test
    public void diaSinMarcadorOcultaLaCarga() throws Exception {
        assertTrue(new File(feeds.datos, RUTA).delete());
        MainActivity a = iniciar();
        Feeds.esperar(() -> hoy(a) != null && !mostrando(a, R.id.loadingPanel));
        assertEquals(View.GONE, hoy(a).findViewById(R.id.loadingPanel).getVisibility());
        assertEquals(a.getString(R.string.no_juegos),
                ((TextView) hoy(a).findViewById(R.id.tvMensaje)).getText().toString());
    }
}
