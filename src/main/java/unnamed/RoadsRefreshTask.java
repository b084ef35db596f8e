/*
 * Runnable that applies its RoadsDescriptor to the owner's routing controller with the flags true,
 * false, true.
 */
package unnamed;

import com.daltelin.rest.model.RoadsDescriptor;

public final class RoadsRefreshTask implements Runnable {
    public final OverlayClearHelper owner;
    public final RoadsDescriptor descriptor;
    public final int mode;

    public RoadsRefreshTask(OverlayClearHelper owner, RoadsDescriptor descriptor, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.descriptor = descriptor;
    }

    @Override
    public void run() {
        // Both branches make the same call, so the value of mode does not change what run does.
        switch (this.mode) {
            case 0:
                owner.routing.applyDescriptor(this.descriptor, true, false, true);
                break;
            default:
                owner.routing.applyDescriptor(this.descriptor, true, false, true);
        }

    }
}
