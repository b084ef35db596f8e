package com.daltelin.map.mapsforge;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.mapsforge.core.model.Tile;

import tileserver.TileStandInServer;

public class TileSourceFactoryTest {

    /**
     * Servers with their own tile path layout: Esri rows before columns, Mapy.cz dashes,
     * maps-for-free row folders; plain sources keep z/x/y.
     */
    @Test
    public void tileUrlsFollowEachServersLayout() throws Exception {
        // Tile x 8801, y 5747 at zoom 14 with 256-pixel tiles; each expected URL shows where that
        // server puts zoom, column and row.
        Tile tile = new Tile(8801, 5747, (byte) 14, 256);
        assertEquals("https://services.arcgisonline.com:443/arcgis/rest/services/World_Topo_Map/MapServer/tile/14/5747/8801.jpg",
                TileSourceFactory.ESRI_TOPO.getTileUrl(tile).toString());
        assertEquals("https://mapserver.mapy.cz:443/turist-m/14-8801-5747.png",
                TileSourceFactory.MAPYCZ_OUTDOOR.getTileUrl(tile).toString());
        assertEquals("https://maps-for-free.com:443/layer/relief/z14/row5747/14_8801-5747.jpg",
                TileSourceFactory.RELIEF.getTileUrl(tile).toString());
        assertEquals("https://basemaps.cartocdn.com:443/rastertiles/voyager/14/8801/5747.png",
                TileSourceFactory.CARTO_VOYAGER.getTileUrl(tile).toString());
    }

    /**
     * With host.tiles set, an online source asks that server for the same tile path.
     */
    @Test
    public void tileHostSettingPointsSourcesAtThatServer() throws Exception {
        // Port 0 lets the system pick a free port, which the expected URL reads back from the
        // server.
        HttpServer server = TileStandInServer.start(0);
        try {
            URL url = TileSourceFactory.getTileSource(TileSourceFactory.CARTO_VOYAGER.getName()).getTileUrl(new Tile(8801, 5747, (byte) 14, 256));
            assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/rastertiles/voyager/14/8801/5747.png", url.toString());
            assertEquals(256, ImageIO.read(url).getWidth());
        } finally {
            server.stop(0);
            // Clears host.tiles so the setting does not carry over to later tests in the same JVM.
            System.clearProperty("host.tiles");
        }
    }
}
