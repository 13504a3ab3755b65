/*
 * Serves placeholder ads over HTTP on the loopback address. handle splits each path under /mad/.
 * /mad/ads answers 400 without a key query parameter, and otherwise a JSON list whose icon, image,
 * app and click URLs come from the request's Host header and each ad's index. Those URLs give a
 * solid PNG in the ad's colour (64x64 icon, 320x180 image), an HTML page with its title, or a 302
 * to that page. A bad number, unknown index or unknown path gives 404. Construct, then start (it
 * returns the server), then stop.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the in-house ("MAd") ad server that MadConfig's server URLs point at. Serves, on
 * loopback only, the ad list (GET /mad/ads?key=..., JSON as AdListFetcher parses it), each ad's
 * icon and image (plain one-colour PNGs), its click link (/mad/app/N, a plain page) and its
 * tracking link (/mad/click/N, redirected to the click link).
 * Run: java -cp target/classes stubs.MadAdServer [port]   (default port 8765)
 */
public class MadAdServer {

    /** One plain ad: title, body, call to action, colour of its icon and image. */
    public static final class Ad {
        final String title, body, cta;
        final int color;

        public Ad(String title, String body, String cta, int color) {
            this.title = title;
            this.body = body;
            this.cta = cta;
            this.color = color;
        }
    }

    private final HttpServer server;
    private final List<Ad> ads;

    public MadAdServer(int port, List<Ad> ads) throws IOException {
        this.ads = new ArrayList<>(ads);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mad/", this::handle);
    }

    public static List<Ad> plainAds() {
        return Arrays.asList(new Ad("Plain Ad One", "The first plain ad.", "Open", 0xFF1E88E5),
            new Ad("Plain Ad Two", "The second plain ad.", "Install", 0xFF43A047));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public MadAdServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String query = ex.getRequestURI().getQuery();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/mad/";
        try {
            if (parts.length == 3 && parts[2].equals("ads")) {
                if (query == null || !query.matches("(.*&)?key=[^&]+.*")) {
                    send(ex, 400, "text/plain", "missing key".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json", list(base).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int n = parts.length == 4 ? Integer.parseInt(parts[3].replace(".png", "")) : -1;
            Ad ad = ads.get(n);
            switch (parts[2]) {
                case "icon":
                    send(ex, 200, "image/png", png(ad.color, 64, 64));
                    return;
                case "image":
                    send(ex, 200, "image/png", png(ad.color, 320, 180));
                    return;
                case "app":
                    send(ex, 200, "text/html", ("<html><body><h1>" + ad.title + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                    return;
                case "click":
                    ex.getResponseHeaders().set("Location", base + "app/" + n);
                    send(ex, 302, "text/plain", new byte[0]);
                    return;
                default:
                    break;
            }
        } catch (RuntimeException notFound) {
            // an unknown ad number falls through to 404
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private String list(String base) {
        StringBuilder sb = new StringBuilder("{\"ads\":[");
        for (int i = 0; i < ads.size(); i++) {
            Ad ad = ads.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"title\":").append(quote(ad.title))
                .append(",\"body\":").append(quote(ad.body)).append(",\"cta\":").append(quote(ad.cta))
                .append(",\"sponsored\":\"Sponsored\"")
                .append(",\"icon\":\"").append(base).append("icon/").append(i).append(".png\"")
                .append(",\"image\":\"").append(base).append("image/").append(i).append(".png\"")
                .append(",\"link\":\"").append(base).append("app/").append(i).append('"')
                .append(",\"tracking\":\"").append(base).append("click/").append(i).append('"')
                .append(",\"media_optional\":false,\"cache_image\":true}");
        }
        return sb.append("]}").toString();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static byte[] png(int color, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new MadAdServer(port, plainAds()).start();
        System.out.println("MAd ad server on http://127.0.0.1:" + port + "/mad/ads");
    }
}
