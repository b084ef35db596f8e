/*
 * Stand-in for vtm-hillshading's HillshadingTileSource (vtm >= 0.25, not served; the build has
 * vtm 0.23). Only the members the app calls. Real work: each tile is shaded from the .hgt files of
 * a DemFolder with mapsforge's own hgt reader and shading algorithm, one 1-degree cell at a time.
 */
package org.oscim.tiling.source.hills;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.mapsforge.core.graphics.GraphicFactory;
import org.mapsforge.core.graphics.HillshadingBitmap;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.hills.DemFolder;
import org.mapsforge.map.layer.hills.MemoryCachingHgtReaderTileSource;
import org.mapsforge.map.layer.hills.ShadingAlgorithm;
import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Tile;
import org.oscim.layers.tile.MapTile;
import org.oscim.tiling.ITileDataSink;
import org.oscim.tiling.ITileDataSource;
import org.oscim.tiling.QueryResult;
import org.oscim.tiling.TileSource;

/**
 * Shades each tile from the DEM folder through a caching hgt reader. render finds the tile's
 * latitude and longitude bounds from its Mercator pixels and visits each integer-degree cell that
 * meets them. For each cell it requests a shading bitmap sized to the cell's pixel extent, crops
 * away the bitmap's padding, and draws the result with the magnitude, clamped to 0..255, as its
 * alpha. query reports FAILED on any exception, and close destroys the reader.
 */
public class HillshadingTileSource extends TileSource {
    private final MemoryCachingHgtReaderTileSource reader;
    private final int magnitude;
    private final int color;

    public HillshadingTileSource(int zoomMin, int zoomMax, DemFolder demFolder, ShadingAlgorithm algorithm, int magnitude, int color, GraphicFactory graphicFactory) {
        super(zoomMin, zoomMax);
        this.reader = new MemoryCachingHgtReaderTileSource(demFolder, algorithm, graphicFactory);
        this.magnitude = magnitude;
        this.color = color;
    }

    @Override
    public ITileDataSource getDataSource() {
        return new ITileDataSource() {
            @Override
            public void query(MapTile tile, ITileDataSink sink) {
                try {
                    sink.setTileImage(new AndroidBitmap(render(tile)));
                    sink.completed(QueryResult.SUCCESS);
                } catch (Exception e) {
                    sink.completed(QueryResult.FAILED);
                }
            }

            @Override
            public void dispose() {
            }

            @Override
            public void cancel() {
            }
        };
    }

    /**
     * Draws every 1-degree shading cell that meets the tile into a Tile.SIZE bitmap, with
     * magnitude (0..255) as its opacity.
     */
    android.graphics.Bitmap render(Tile tile) throws Exception {
        int size = Tile.SIZE;
        long mapSize = (long) size << tile.zoomLevel;
        double left = (double) tile.tileX * size;
        double top = (double) tile.tileY * size;
        double north = MercatorProjection.pixelYToLatitude(top, mapSize);
        double south = MercatorProjection.pixelYToLatitude(top + size, mapSize);
        double west = MercatorProjection.pixelXToLongitude(left, mapSize);
        double east = MercatorProjection.pixelXToLongitude(left + size, mapSize);
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.max(0, Math.min(255, this.magnitude)));
        for (int lat = (int) Math.floor(south); lat < north; lat++) {
            for (int lon = (int) Math.floor(west); lon < east; lon++) {
                int x0 = (int) Math.round(MercatorProjection.longitudeToPixelX(lon, mapSize) - left);
                int x1 = (int) Math.round(MercatorProjection.longitudeToPixelX(lon + 1, mapSize) - left);
                int y0 = (int) Math.round(MercatorProjection.latitudeToPixelY(Math.min(lat + 1, MercatorProjection.LATITUDE_MAX), mapSize) - top);
                int y1 = (int) Math.round(MercatorProjection.latitudeToPixelY(Math.max(lat, MercatorProjection.LATITUDE_MIN), mapSize) - top);
                HillshadingBitmap shading = this.reader.getHillshadingBitmap(lat, lon, tile.zoomLevel, Math.max(1, y1 - y0), Math.max(1, x1 - x0), this.color);
                if (shading == null) {
                    continue;
                }
                android.graphics.Bitmap src = AndroidGraphicFactory.getBitmap(shading);
                int pad = shading.getPadding();
                canvas.drawBitmap(src, new Rect(pad, pad, src.getWidth() - pad, src.getHeight() - pad), new Rect(x0, y0, x1, y1), paint);
            }
        }
        return out;
    }

    @Override
    public OpenResult open() {
        return OpenResult.SUCCESS;
    }

    @Override
    public void close() {
        this.reader.interruptAndDestroy();
    }
}
