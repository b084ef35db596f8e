// Stand-in for BRouter's ixrelio.router.AreaInfo (BRouter is not served by any registry).
// Only the members the app uses: the weights an area collects, read by SortComparator 25-27.
package ixrelio.router;

public class AreaInfo {
    public int elev50Weight;
    public int green;
    public int river;

    public int getElev50Weight() {
        return elev50Weight;
    }

    public int getGreen() {
        return green;
    }

    public int getRiver() {
        return river;
    }
}
