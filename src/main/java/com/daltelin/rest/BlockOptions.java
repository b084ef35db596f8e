/*
 * Holds one shared set of areas to keep routes away from: points with a radius, polylines and
 * polygons. Each getter turns one kind into a "|"-separated string of coordinates with longitude
 * first. The lists start as copy-on-write lists, so a getter can iterate while another thread adds
 * entries.
 */
package com.daltelin.rest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BlockOptions {

    /**
     * Final and never replaced, unlike the option singletons that offer reset.
     */
    private static final BlockOptions INSTANCE = new BlockOptions();

    /**
     * Points to be blocked: latitude, longitude, radius
     */
    public List<double[]> nogos;

    /**
     * Polylines to be blocked, each an array of points: latitude, longitude
     */
    public List<List<double[]>> polylines;

    /**
     * Polygons to be blocked, each an array of points: latitude, longitude
     */
    public List<List<double[]>> polygons;

    private BlockOptions() {
        nogos = new CopyOnWriteArrayList<>();
        polylines = new CopyOnWriteArrayList<>();
        polygons = new CopyOnWriteArrayList<>();
    }

    public static BlockOptions getInstance() {
        return INSTANCE;
    }

    /**
     * Each entry becomes "lon,lat,radius,10000" with the radius rounded, although entries are
     * stored latitude first; for example, {52.5, 13.4, 99.6} gives "13.4,52.5,100,10000". Entries
     * are joined by "|", and an empty list gives "".
     */
    public String getBRouterNogos() {
        if (nogos.isEmpty())
            return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nogos.size(); i++) {
            double[] nogo = nogos.get(i);
            double lat, lon;
            int r;
            lat = nogo[0];
            lon = nogo[1];
            // Round radius
            r = (int) Math.round(nogo[2]);
            if (i > 0) {
                sb.append("|");
            }
            sb.append(lon).append(",").append(lat).append(",").append(r).append(",10000");
        }
        return sb.toString();
    }

    /**
     * Each polygon becomes its points as "lon,lat" joined by commas, followed by ",10000"; for
     * example, {{1,2},{3,4}} gives "2.0,1.0,4.0,3.0,10000". Polygons are separated by "|".
     */
    public String getBRouterPolygons() {
        if (polygons.isEmpty())
            return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < polygons.size(); i++) {
            List<double[]> polygon = polygons.get(i);
            double lat, lon;
            if (i > 0) {
                sb.append("|");
            }
            for (int j = 0; j < polygon.size(); j++) {
                double[] geom = polygon.get(j);
                lat = geom[0];
                lon = geom[1];
                if (j > 0) {
                    sb.append(",");
                }
                sb.append(lon).append(",").append(lat);
            }
            sb.append(",10000");
        }
        return sb.toString();
    }

    /**
     * Uses the same format as the polygons; an empty inner list contributes just ",10000".
     */
    public String getBRouterPolylines() {
        if (polylines.isEmpty())
            return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < polylines.size(); i++) {
            List<double[]> polyline = polylines.get(i);
            double lat, lon;
            if (i > 0) {
                sb.append("|");
            }
            for (int j = 0; j < polyline.size(); j++) {
                double[] geom = polyline.get(j);
                lat = geom[0];
                lon = geom[1];
                if (j > 0) {
                    sb.append(",");
                }
                sb.append(lon).append(",").append(lat);
            }
            sb.append(",10000");
        }
        return sb.toString();
    }
}
