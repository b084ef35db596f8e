package unnamed;

import com.daltelin.overlay.api.OverlayAdapter;

/** An adapter for bubbles */
public final class BubbleOverlayAdapter extends OverlayAdapter {
    /** The owner that created this adapter for bubbles */
    public final RouteOverlayController owner;

    public BubbleOverlayAdapter(final RouteOverlayController owner) {
        this.owner = owner;
    }

    /** Set that the bubbles are hidden and nothing should be selected */
    @Override
    public final void bubblesHidden() {
        // -1 is the no-selection value, so readers must check for it before indexing.
        owner.selectedStopover = -1;
    }
}
