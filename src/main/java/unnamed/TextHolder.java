/*
 * Holds text and builds two helpers, each given this holder when created.
 */
package unnamed;

public final class TextHolder {
    public final GraphHopperManager stateSubscriber = new GraphHopperManager(this);

    public final GraphHopperGeocoder stateValidator = new GraphHopperGeocoder(this);

    public String text;
}
