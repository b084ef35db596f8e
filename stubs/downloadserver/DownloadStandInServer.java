// Stand-in server for the download servers the app names (no network here): the mapsforge mirror
// ftp-stud.hs-esslingen.de (Apache index pages), ftp.gwdg.de (OpenAndroMaps), brouter.de and
// download.freizeitkarte-osm.de (plain "<a href>name</a> dd-MMM-yyyy HH:mm size" index pages). It
// serves a folder of this machine: ROOT/<host>/<path>. A file is sent as is; a folder gets an index
// page of its entries in the host's format (Apache for ftp-stud.hs-esslingen.de, plain otherwise),
// with the files' own dates and sizes. A missing .xml of download.freizeitkarte-osm.de is that
// host's repository file, made from the zips of its folder: "*.map.zip" as Map, other zips as
// Theme entries (Url, Size, DescriptionEnglish = base name). Any other missing path answers 404.
// The app reaches it through the system property host.<host> = "http://127.0.0.1:PORT/<host>",
// read where DownloadUtils builds its URLs. Start: new DownloadStandInServer(root, 0).start(); url(host) gives the property value.
package downloadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class DownloadStandInServer {
    private final HttpServer server;
    private final File root;

    public DownloadStandInServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public DownloadStandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the system property "host." + host.
     */
    public String url(String host) {
        return "http://127.0.0.1:" + port() + "/" + host;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        File file = new File(root, path);
        byte[] body;
        String type;
        String host = path.split("/").length > 1 ? path.split("/")[1] : "";
        if (!path.contains("..") && !file.exists() && host.equals("download.freizeitkarte-osm.de") && path.endsWith(".xml") && file.getParentFile().isDirectory()) {
            send(exchange, 200, "text/xml; charset=UTF-8", repository(file.getParentFile(), path.substring(host.length() + 1, path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.contains("..") || !file.exists()) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (file.isDirectory()) {
            body = index(file, path, host.equals("ftp-stud.hs-esslingen.de")).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=UTF-8";
        } else {
            body = Files.readAllBytes(file.toPath());
            type = "application/octet-stream";
        }
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // A HEAD answer has no body but gives the size the GET would send.
            exchange.getResponseHeaders().set("Content-Length", Long.toString(body.length));
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String index(File dir, String path, boolean apache) {
        File[] entries = dir.listFiles();
        if (entries == null) {
            entries = new File[0];
        }
        Arrays.sort(entries);
        StringBuilder html = new StringBuilder("<html><head><title>Index of ").append(path).append("</title></head><body>\n");
        if (apache) {
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            html.append("<table>\n");
            String parent = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            parent = parent.substring(0, parent.lastIndexOf('/') + 1);
            html.append("<tr><td valign=\"top\"><img src=\"/icons/back.gif\" alt=\"[PARENTDIR]\"></td><td><a href=\"").append(parent).append("\">Parent Directory</a></td></tr>\n");
            for (File f : entries) {
                if (f.isDirectory()) {
                    html.append("<tr><td valign=\"top\"><img src=\"/icons/folder.gif\" alt=\"[DIR]\"></td><td><a href=\"").append(f.getName()).append("/\">")
                            .append(f.getName()).append("/</a></td><td align=\"right\">").append(date.format(new Date(f.lastModified()))).append("  </td><td align=\"right\">  - </td></tr>\n");
                } else {
                    html.append("<tr><td valign=\"top\"><img src=\"/icons/unknown.gif\" alt=\"[ ]\"></td><td><a href=\"").append(f.getName()).append("\">")
                            .append(f.getName()).append("</a></td><td align=\"right\">").append(date.format(new Date(f.lastModified()))).append("  </td><td align=\"right\">")
                            .append(apacheSize(f.length())).append("</td></tr>\n");
                }
            }
            html.append("</table>\n");
        } else {
            SimpleDateFormat date = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
            html.append("<pre><a href=\"../\">../</a>\n");
            for (File f : entries) {
                String name = f.getName() + (f.isDirectory() ? "/" : "");
                html.append("<a href=\"").append(name.replace(" ", "%20")).append("\">").append(name).append("</a>    ")
                        .append(date.format(new Date(f.lastModified()))).append("    ").append(f.isDirectory() ? "-" : String.valueOf(f.length())).append("\n");
            }
            html.append("</pre>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    /**
     * The Freizeitkarte repository of the zips in dir, their Url under http://HOST + folder.
     */
    private static String repository(File dir, String folder) {
        File[] entries = dir.listFiles();
        if (entries == null) {
            entries = new File[0];
        }
        Arrays.sort(entries);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Freizeitkarte>\n<General><Timestamp>")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(dir.lastModified()))).append("</Timestamp></General>\n");
        for (File f : entries) {
            String name = f.getName();
            if (!f.isFile() || !name.endsWith(".zip")) {
                continue;
            }
            String element = name.endsWith(".map.zip") ? "Map" : "Theme";
            xml.append('<').append(element).append("><Url>http://download.freizeitkarte-osm.de").append(folder).append(name).append("</Url><Size>").append(f.length())
                    .append("</Size><DescriptionEnglish>").append(name.substring(0, name.indexOf('.'))).append("</DescriptionEnglish></").append(element).append(">\n");
        }
        return xml.append("</Freizeitkarte>\n").toString();
    }

    /**
     * Apache's short size: one decimal below 10 and a K, M or G suffix, never under 1K.
     */
    private static String apacheSize(long bytes) {
        double size = Math.max(bytes, 1024) / 1024d;
        String unit = "K";
        if (size >= 1024) {
            size /= 1024;
            unit = "M";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "G";
        }
        return size < 10 ? String.format(Locale.ROOT, "%.1f%s", size, unit) : Math.round(size) + unit;
    }

    public static void main(String[] args) throws IOException {
        DownloadStandInServer server = new DownloadStandInServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("Download stand-in on port " + server.port() + ", serving " + args[0]);
    }
}
