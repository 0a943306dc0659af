package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the app's HTTP feed servers (mlb.mlb.com, www.mlb.com and the app's own
 * backends), which can't be had here. It is used as an HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=getPuerto()), so the app's URLs stay as written. The answer to
 * http://host/path?query is the file datos/host/path?query, read as is (no decoding, so
 * %27 stays in the name; "//" in a path resolves like "/" on disk), or a 404 when absent.
 * It holds no data of its own.
 */
public class ServidorFeeds {

    private final File datos;
    private final HttpServer servidor;

    private ServidorFeeds(File datos, int puerto) throws IOException {
        this.datos = datos;
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", this::responder);
        servidor.start();
    }

    /** Starts serving datos on 127.0.0.1:puerto (0 = any free port). */
    public static ServidorFeeds iniciar(File datos, int puerto) throws IOException {
        return new ServidorFeeds(datos, puerto);
    }

    public int getPuerto() {
        return servidor.getAddress().getPort();
    }

    public void detener() {
        servidor.stop(0);
    }

    private void responder(HttpExchange intercambio) throws IOException {
        URI uri = intercambio.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = intercambio.getRequestHeaders().getFirst("Host").split(":")[0];
        }
        String ruta = uri.getRawPath();
        String nombre = uri.getRawQuery() == null ? ruta : ruta + "?" + uri.getRawQuery();
        File archivo = new File(new File(datos, host), nombre);
        // A 404 carries a body too: Volley's HurlStack fails on an error answer without one.
        boolean existe = archivo.isFile();
        byte[] cuerpo = existe ? Files.readAllBytes(archivo.toPath()) : "404".getBytes();
        intercambio.getResponseHeaders().set("Content-Type",
                !existe ? "text/plain" : ruta.endsWith(".png") ? "image/png" : "application/json");
        intercambio.sendResponseHeaders(existe ? 200 : 404, cuerpo.length);
        OutputStream salida = intercambio.getResponseBody();
        salida.write(cuerpo);
        salida.close();
    }

    /** By hand: java servidor.ServidorFeeds carpetaDatos puerto */
    public static void main(String[] args) throws IOException {
        ServidorFeeds servidor = iniciar(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("ServidorFeeds en 127.0.0.1:" + servidor.getPuerto());
    }
}
