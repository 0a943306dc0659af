package com.peltatix.clasicomundial;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.peltatix.clasicomundial.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import servidor.ServidorFeeds;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test and start helper: serves a copy of the sample feeds (stubs/datos) with today's scoreboard
 * through the feed stand-in, points the JVM's proxy at it, waits for the answers on the main
 * looper and reads the screen.
 */
public class Feeds {

    public File datos;
    public ServidorFeeds servidor;
    private HttpServer fallas;
    private ServerSocket silencio;

    public static Feeds iniciar() throws IOException {
        Feeds feeds = new Feeds();
        feeds.datos = Files.createTempDirectory("datos").toFile();
        Path origen = Paths.get("stubs/datos");
        try (Stream<Path> archivos = Files.walk(origen)) {
            for (Path p : (Iterable<Path>) archivos::iterator) {
                Path destino = feeds.datos.toPath().resolve(origen.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(destino);
                } else {
                    Files.copy(p, destino, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Date hoy = new Date();
        String plantilla = new String(Files.readAllBytes(origen.resolve("plantillas/master_scoreboard.json")), StandardCharsets.UTF_8);
        feeds.escribir("www.mlb.com/gdcross/components/game/mlb/" + new SimpleDateFormat("'year_'yyyy/'month_'MM/'day_'dd").format(hoy) + "/master_scoreboard.json",
                plantilla.replace("FECHA", new SimpleDateFormat("yyyy/MM/dd").format(hoy)));
        feeds.servidor = ServidorFeeds.iniciar(feeds.datos, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feeds.servidor.getPuerto()));
        return feeds;
    }

    /** Starts MainActivity past the first start, so it opens on Home. */
    public static MainActivity inicio() {
        return control().get();
    }

    /** The same start, with its controller to pause, resume or destroy it. */
    public static ActivityController<MainActivity> control() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BeisbolConfig", Context.MODE_PRIVATE)
                .edit().putBoolean("primeraVezMLB", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Points the proxy at a feed server that fails: every request gets a 500. */
    public void fallar() throws IOException {
        fallas = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fallas.createContext("/", intercambio -> {
            byte[] cuerpo = "500".getBytes();
            intercambio.sendResponseHeaders(500, cuerpo.length);
            intercambio.getResponseBody().write(cuerpo);
            intercambio.close();
        });
        fallas.start();
        System.setProperty("http.proxyPort", String.valueOf(fallas.getAddress().getPort()));
    }

    /** Taps drawer entry n; returns the view of the screen it puts in container_body. */
    public static View tocar(MainActivity actividad, int n) {
        ListView drawer = (ListView) actividad.findViewById(R.id.lista_drawer);
        drawer.performItemClick(drawer.getChildAt(n), n, n);
        actividad.getSupportFragmentManager().executePendingTransactions();
        return actividad.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
    }

    public void escribir(String ruta, String contenido) throws IOException {
        File archivo = new File(datos, ruta);
        archivo.getParentFile().mkdirs();
        Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
    }

    /** Points the proxy at a server that takes each request and never answers (a slow network). */
    public void callar() throws IOException {
        silencio = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("http.proxyPort", String.valueOf(silencio.getLocalPort()));
    }

    /** Points the proxy at the feeds again. */
    public void reanudar() {
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPuerto()));
    }

    public void detener() {
        servidor.detener();
        if (fallas != null) {
            fallas.stop(0);
        }
        try {
            if (silencio != null) {
                silencio.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (the feeds answer on other threads). */
    public static void esperar(Callable<Boolean> condicion) throws Exception {
        for (int i = 0; i < 100 && !condicion.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for about a second, for answers that must not change the screen. */
    public static void pausa() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The texts the view shows, a list row per line ("a | b | c"). */
    public static List<String> textos(View vista) {
        List<String> lineas = new ArrayList<>();
        recorrer(vista, lineas);
        return lineas;
    }

    private static void recorrer(View vista, List<String> lineas) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            String texto = ((TextView) vista).getText().toString().trim();
            if (!texto.isEmpty()) {
                lineas.add(texto);
            }
        } else if (vista instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) vista;
            boolean lista = grupo instanceof AbsListView || grupo instanceof RecyclerView;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                if (lista) {
                    List<String> fila = textos(grupo.getChildAt(i));
                    if (!fila.isEmpty()) {
                        lineas.add(String.join(" | ", fila));
                    }
                } else {
                    recorrer(grupo.getChildAt(i), lineas);
                }
            }
        }
    }
}
