/*
 * Checks MainActivity as a whole: each test builds it through iniciar, sometimes with a push
 * payload in the onesignal_data extra. Each then inspects the title, the fragment in
 * container_body, the tabs, started intents, dialogs, toasts or the BeisbolConfig preferences.
 * Those preferences steer start-up: primeraVezMLB decides between the first-run Favoritos screen
 * and Inicio, and a version stored by an update push makes the next start show a dialog. terminar
 * tears down the controller the last iniciar stored, then stops feeds.
 */
package com.peltatix.clasicomundial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.peltatix.clasicomundial.activity.CalendarioFragment;
import com.peltatix.clasicomundial.activity.ConfiguracionFragment;
import com.peltatix.clasicomundial.activity.DetalleActivity;
import com.peltatix.clasicomundial.activity.FavoritoFragment;
import com.peltatix.clasicomundial.activity.HomeFragment;
import com.peltatix.clasicomundial.activity.LideresFragment;
import com.peltatix.clasicomundial.activity.MainActivity;
import com.peltatix.clasicomundial.activity.PosicionesFragment;
import com.peltatix.clasicomundial.model.Partido;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity: start screen, drawer entries, back, push payloads, copa.json and the ad slot.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Feeds feeds;
    /**
     * Latest controller from iniciar, torn down in terminar. Tests that start the activity twice
     * destroy the first one themselves before calling iniciar again.
     */
    private ActivityController<MainActivity> control;
    private SharedPreferences prefs;

    @Before
    public void preparar() throws Exception {
        feeds = Feeds.iniciar();
        // The same preferences file the activity uses: tests seed primeraVezMLB here and read
        // version and _copa back.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE);
    }

    @After
    public void terminar() {
        // Null only if the test failed before iniciar ran.
        if (control != null) {
            control.pause().stop().destroy();
        }
        feeds.detener();
    }

    private MainActivity iniciar(Intent intent) {
        control = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs tasks posted to the main looper during setup, such as the ad stubs' posted no-fill
        // callbacks, before the test inspects anything.
        shadowOf(getMainLooper()).idle();
        return control.get();
    }

    @Test
    public void primerInicioMuestraFavoritosLuegoInicio() {
        // With empty preferences the first start shows Favoritos without tabs and stores
        // primeraVezMLB as true. The second start reads that flag and opens Inicio with tabs.
        MainActivity a = iniciar(null);
        assertEquals(View.GONE, a.findViewById(R.id.tabs_group).getVisibility());
        assertEquals("Favoritos", a.getSupportActionBar().getTitle());
        assertTrue(prefs.getBoolean("primeraVezMLB", false));
        control.pause().stop().destroy();

        a = iniciar(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tabs_group).getVisibility());
        assertEquals("Inicio", a.getSupportActionBar().getTitle());
        // Tabs are Ayer, Hoy, Mañana, then three days formatted "EEE dd MMM" in the default
        // locale. If today is the 10th, the last three tabs show the 12th, 13th and 14th, built
        // here by adding 2, then 1, then 1 more day.
        Calendar dia = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM");
        dia.add(Calendar.DAY_OF_MONTH, 2);
        String d2 = sdf.format(dia.getTime());
        dia.add(Calendar.DAY_OF_MONTH, 1);
        String d3 = sdf.format(dia.getTime());
        dia.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(Arrays.asList("Ayer", "Hoy", "Mañana", d2, d3, sdf.format(dia.getTime())),
                Feeds.textos(a.findViewById(R.id.tabs)));
    }

    @Test
    public void drawerAbreCadaPantallaYCompartir() {
        // Setting the flag first skips the Favoritos first run, so the loop begins on the home
        // screen.
        prefs.edit().putBoolean("primeraVezMLB", true).apply();
        MainActivity a = iniciar(null);
        String[] titulos = a.getResources().getStringArray(R.array.nav_drawer_labels);
        // Drawer indexes 0 to 5 map to these fragments in this order. Each tap must set the title
        // from nav_drawer_labels and show the tabs only for index 0.
        Class<?>[] pantallas = {HomeFragment.class, LideresFragment.class, PosicionesFragment.class,
                FavoritoFragment.class, CalendarioFragment.class, ConfiguracionFragment.class};
        for (int i = 0; i < pantallas.length; i++) {
            Feeds.tocar(a, i);
            assertEquals(titulos[i], a.getSupportActionBar().getTitle());
            assertEquals(pantallas[i], a.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, a.findViewById(R.id.tabs_group).getVisibility());
        }

        // Index 6 opens no screen: it starts a chooser wrapping an ACTION_SEND whose text is the
        // descarga_completa string.
        Feeds.tocar(a, 6);
        Intent selector = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals(a.getString(R.string.descarga_completa), envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void atrasVuelveAInicioYDosVecesSale() {
        prefs.edit().putBoolean("primeraVezMLB", true).apply();
        MainActivity a = iniciar(null);
        // Back from Configuración (index 5) returns to Home instead of closing. The looper is
        // idled so the fragment swap has run before the checks.
        Feeds.tocar(a, 5);
        a.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tabs_group).getVisibility());
        assertEquals("Inicio", a.getSupportActionBar().getTitle());
        assertEquals(HomeFragment.class, a.getSupportFragmentManager().findFragmentById(R.id.container_body).getClass());

        // On Home, the first back only shows the salir toast and keeps the activity. A second back
        // right after finishes it.
        a.onBackPressed();
        assertEquals(a.getString(R.string.salir), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pushDetalleAbreElPartido() throws Exception {
        // The id_partido path becomes the Partido's url, and the logo codes map to drawables, 816
        // to equipo816.
        String juego = "/components/game/int/year_2017/month_03/day_15/gid_2017_03_15_purmlb_venmlb_1";
        JSONObject datos = new JSONObject().put("tipo", "detalle").put("id_partido", juego)
                .put("equipo_casa", "Venezuela").put("equipo_visita", "Puerto Rico").put("estado", "Final")
                .put("logo_casa", "816").put("logo_visita", "813");
        // A payload whose tipo is detalle makes start-up launch DetalleActivity with a Partido in
        // the detalle extra.
        MainActivity a = iniciar(new Intent().putExtra("onesignal_data", datos.toString()));

        Intent detalle = shadowOf(a).getNextStartedActivity();
        assertEquals(DetalleActivity.class.getName(), detalle.getComponent().getClassName());
        Partido partido = (Partido) detalle.getSerializableExtra("detalle");
        assertEquals(juego, partido.getUrl());
        assertEquals("Venezuela", partido.getEquipo_casa());
        assertEquals("Puerto Rico", partido.getEquipo_visitante());
        assertEquals(R.drawable.equipo816, partido.getLogo_casa());

        // Recreated (a rotation), it does not open the game again.
        control.recreate();
        // After recreate, control.get() is the new instance; null means it did not start the game
        // a second time.
        assertNull(shadowOf(control.get()).getNextStartedActivity());
    }

    @Test
    public void pushActualizacionGuardaVersionYMuestraDialogo() throws Exception {
        // An actualizacion payload stores version 5 and opens url_actualizacion with ACTION_VIEW.
        // It also shows a dialog, dismissed here so the next start's dialog is the latest one.
        JSONObject datos = new JSONObject().put("tipo", "actualizacion").put("version", 5)
                .put("url_actualizacion", "http://apps.example/clasico");
        MainActivity a = iniciar(new Intent().putExtra("onesignal_data", datos.toString()));
        assertEquals(5, prefs.getInt("version", 0));
        Intent ver = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals(Uri.parse("http://apps.example/clasico"), ver.getData());
        ShadowDialog.getLatestDialog().dismiss();
        control.pause().stop().destroy();

        // A plain start with the saved version still in preferences must show a dialog containing
        // dialog_version_msg. The text is read through the first activity's resources.
        iniciar(null);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertTrue(Feeds.textos(dialogo.getWindow().getDecorView()).contains(a.getString(R.string.dialog_version_msg)));
    }

    @Test
    public void verificarCopaGuardaLaCopa() throws Exception {
        MainActivity a = iniciar(null);
        // verificarCopa is called directly. Its result reaches the _copa preference later, hence
        // the wait before the assert.
        a.verificarCopa();
        Feeds.esperar(() -> prefs.getBoolean("_copa", false));
        assertTrue(prefs.getBoolean("_copa", false));
    }

    @Test
    public void sinAnuncioDeFacebookQuedaAdMob() {
        // The Facebook AdView stub answers every load with a posted onError. Once the looper has
        // idled, the slot must hold exactly one view, the AdMob banner.
        MainActivity a = iniciar(null);
        ViewGroup espacio = (ViewGroup) a.findViewById(R.id.adView);
        assertEquals(1, espacio.getChildCount());
        assertTrue(espacio.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }
}
