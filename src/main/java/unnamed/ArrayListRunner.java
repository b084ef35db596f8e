/*
 * Runnable that, when run, passes its stored helper and list to OverlayClearHelper.clearOverlays.
 * The kind chosen at construction picks a switch branch.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayListRunner implements Runnable {
    /**
     * Selects the branch in run; 0 and every other value lead to the same call.
     */
    public final int kind;
    public final ArrayList items;
    public final OverlayClearHelper owner;

    public ArrayListRunner(OverlayClearHelper helper, ArrayList arrayList, int i) {
        this.kind = i;
        this.owner = helper;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ArrayList arrayList = this.items;
        OverlayClearHelper helper = this.owner;
        switch (i) {
            case 0:
                OverlayClearHelper.clearOverlays(helper, arrayList);
                return;
            default:
                OverlayClearHelper.clearOverlays(helper, arrayList);
                return;
        }
    }
}
