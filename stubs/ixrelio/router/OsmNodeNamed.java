// Stand-in for BRouter's ixrelio.router.OsmNodeNamed (BRouter is not served by any registry).
// Only the members the app uses: a named point in BRouter's integer coordinates
// (ilon = (lon + 180) * 1e6, ilat = (lat + 90) * 1e6) with a radius in metres, used as a nogo.
package ixrelio.router;

public class OsmNodeNamed {
    public int ilon;
    public int ilat;
    public String name;
    public double radius;

    public OsmNodeNamed() {
    }

    public OsmNodeNamed(double lat, double lon, String name, double radius) {
        this.ilon = (int) Math.round((lon + 180) * 1e6);
        this.ilat = (int) Math.round((lat + 90) * 1e6);
        this.name = name;
        this.radius = radius;
    }

    public double getLat() {
        return ilat / 1e6 - 90;
    }

    public double getLon() {
        return ilon / 1e6 - 180;
    }
}
