// Stand-in for the GraphHopper geocode API ("/api/1/geocode", host graphhopper.com), served by
// RoutingStandInServer (not part of the app). It has no gazetteer of its own: it searches the
// places its caller adds (name, position, optional city/country). A forward search
// (q=..) returns the places whose name or city holds every word of the query, case-insensitively,
// nearest to "point" first when one is given; reverse=true with point=lat,lon returns the nearest
// places. Both honour "limit". As the service does, it answers 401 without a key and 400 for a
// forward search without q or a reverse one without point. Hits use the service's JSON fields.
package routingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GeocodeHandler implements HttpHandler {
    private final List<String[]> places = new CopyOnWriteArrayList<>();

    /** Adds a place the service can find: name, lat, lon, city, country. */
    public GeocodeHandler place(String name, double lat, double lon, String city, String country) {
        places.add(new String[]{name, String.valueOf(lat), String.valueOf(lon), city == null ? "" : city, country == null ? "" : country});
        return this;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (q.get("key") == null || q.get("key").isEmpty()) {
            send(ex, 401, "{\"message\":\"Wrong credentials. Register and get a valid API key at https://www.graphhopper.com/developers/\"}");
            return;
        }
        boolean reverse = "true".equals(q.get("reverse"));
        String text = q.get("q");
        double[] point = null;
        if (q.get("point") != null) {
            String[] f = q.get("point").split(",");
            point = new double[]{Double.parseDouble(f[0]), Double.parseDouble(f[1])};
        }
        if (reverse ? point == null : text == null || text.isBlank()) {
            send(ex, 400, "{\"message\":\"" + (reverse ? "Specify a point for reverse geocoding" : "q parameter cannot be empty") + "\"}");
            return;
        }
        List<String[]> hits = new ArrayList<>();
        for (String[] p : places) {
            if (reverse || matches(p, text)) hits.add(p);
        }
        if (point != null) {
            final double[] near = point;
            hits.sort(Comparator.comparingDouble(p -> Math.hypot(Double.parseDouble(p[1]) - near[0], Double.parseDouble(p[2]) - near[1])));
        }
        int limit = q.get("limit") != null ? Integer.parseInt(q.get("limit")) : 10;
        StringBuilder body = new StringBuilder("{\"hits\":[");
        for (int i = 0; i < Math.min(limit, hits.size()); i++) {
            String[] p = hits.get(i);
            if (i > 0) body.append(',');
            body.append("{\"point\":{\"lat\":").append(p[1]).append(",\"lng\":").append(p[2]).append("},\"name\":\"").append(p[0])
                    .append("\",\"city\":\"").append(p[3]).append("\",\"country\":\"").append(p[4]).append("\",\"osm_key\":\"place\"}");
        }
        send(ex, 200, body.append("],\"took\":0}").toString());
    }

    private static boolean matches(String[] place, String text) {
        String haystack = (place[0] + " " + place[3]).toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (!word.isEmpty() && !haystack.contains(word)) return false;
        }
        return true;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
