/*
 * Forwards map tool events from MapToolAdapter to an AppController's libraries. kind decides
 * whether target is read as a PreferenceApplier or a PreferenceApplier2, each with its own
 * searchLibrary and navigationLibrary. Coordinate changes go to the search library as an overlay,
 * and measurement events go to the navigation library.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.map.tool.MapToolAdapter;

public final class MapToolListener2 extends MapToolAdapter {

    /**
     * Must be a PreferenceApplier when kind is 0 and a PreferenceApplier2 otherwise, or every
     * callback fails its cast.
     */
    public final AppController target;

    public final int kind;

    public MapToolListener2(final AppController target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void coordinatesChanged(final double y, final double x) {
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) target).searchLibrary.overlayCoordinates(y, x, null);
                break;
            default:
                ((PreferenceApplier2) target).searchLibrary.overlayCoordinates(y, x, null);
                break;
        }
    }

    @Override
    public final void measureChanged(final float pixels, final float meters) {
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) target).navigationLibrary.measureChanged(pixels, meters);
                break;
            default:
                ((PreferenceApplier2) target).navigationLibrary.measureChanged(pixels, meters);
                break;
        }
    }

    @Override
    public final void measureEnabled(final boolean enable) {
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) target).navigationLibrary.measureEnabled(enable);
                break;
            default:
                ((PreferenceApplier2) target).navigationLibrary.measureEnabled(enable);
                break;
        }
    }
}
