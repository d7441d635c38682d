/*
 * Stand-in for the maps server, which can't be had here. It serves, on this machine only:
 *   /json.php          maps.json, its {server} addresses pointed at this server;
 *   /images/<file>     the map icons of images/ (plain placeholder PNGs);
 *   /zips/<name>.zip   a map: the world/ folder, zipped as it is asked for.
 */
package mapsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MapsServer {
    private final Path root;
    private final HttpServer server;

    /** A server for the files under root, on the loopback address; port 0 takes a free one. */
    public MapsServer(Path root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String json = new String(Files.readAllBytes(root.resolve("maps.json")), StandardCharsets.UTF_8);
                send(exchange, "application/json", json.replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path image = root.resolve("images").resolve(lastSegment(exchange));
                if (Files.isRegularFile(image)) {
                    send(exchange, "image/png", Files.readAllBytes(image));
                } else {
                    send(exchange, null, null);
                }
            }
        });
        server.createContext("/zips/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, "application/zip", lastSegment(exchange).endsWith(".zip") ? zipWorld() : null);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address of the maps JSON, for the setting maps.url. */
    public String mapsUrl() {
        return baseUrl() + "/json.php";
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private byte[] zipWorld() throws IOException {
        Path world = root.resolve("world");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(world)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(world.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Sends body, or 404 when there is none. */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
