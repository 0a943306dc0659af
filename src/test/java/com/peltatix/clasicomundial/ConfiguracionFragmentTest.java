package com.peltatix.clasicomundial;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.peltatix.clasicomundial.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Configuración from the drawer: the notifications switch is stored; Contacto writes a
 * mail and Califícanos opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionFragmentTest {

    private Feeds feeds;
    private MainActivity actividad;
    private View pantalla;

    @Before
    public void iniciar() throws Exception {
        feeds = Feeds.iniciar();
        actividad = Feeds.inicio();
        pantalla = Feeds.tocar(actividad, 5);
    }

    @After
    public void detener() {
        feeds.detener();
    }

    @Test
    public void interruptorGuardaNotificaciones() {
        Switch interruptor = (Switch) pantalla.findViewById(R.id.switch1);
        assertTrue(interruptor.isChecked());
        interruptor.performClick();
        assertFalse(interruptor.isChecked());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE)
                .getBoolean("NotificacionConfig", true));
    }

    @Test
    public void contactoYCalificanosAbrenCorreoYTienda() throws Exception {
        ListView lista = (ListView) pantalla.findViewById(R.id.list_configuracion);
        Feeds.esperar(() -> lista.getChildCount() == 3);
        assertEquals("Contacto", Feeds.textos(lista).get(0).split(" \\| ")[0]);

        lista.performItemClick(lista.getChildAt(0), 0, 0);
        Intent correo = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, correo.getAction());
        assertEquals("mailto", correo.getData().getScheme());

        lista.performItemClick(lista.getChildAt(1), 1, 1);
        Intent tienda = shadowOf(actividad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.peltatix.clasicomundial", tienda.getDataString());
    }
}
