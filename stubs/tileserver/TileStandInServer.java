/*
 * Answers every HTTP request on the loopback address with a freshly drawn 256x256 PNG tile, tinted
 * by the request path's hash and labelled with that path; start records the bound port in the
 * host.tiles system property.
 */
package tileserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Stand-in tile server (not part of the app): answers every GET with a 256x256 PNG tile made on
 * request, so the online map sources can be shown without network. The app reaches it through
 * the system property "host.tiles" = "127.0.0.1:PORT" (mapsforge TileSourceFactory.getTileSource, vtm MapSource.buildTileSource).
 * The tile colour follows the requested path, and the path is written on the tile.
 */
public final class TileStandInServer {
    private TileStandInServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) and sets "host.tiles" to it.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] png = tile(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        System.setProperty("host.tiles", "127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    static byte[] tile(String path) throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x808080 | (path.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, 255, 255);
        g.drawString(path, 8, 128);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("host.tiles=127.0.0.1:" + server.getAddress().getPort());
    }
}
