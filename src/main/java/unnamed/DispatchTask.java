/*
 * Runnable that hands three lists to RouteImporter.addResults for its importer; every kind value
 * makes the same call.
 */
package unnamed;

import java.util.List;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final RouteImporter owner;
    public final List firstList;
    public final List secondList;
    public final List thirdList;

    /**
     * The lists are stored as given, and run passes them on in this same order.
     */
    public DispatchTask(RouteImporter importer, List list, List list2, List list3, int kind) {
        this.kind = kind;
        this.owner = importer;
        this.firstList = list;
        this.secondList = list2;
        this.thirdList = list3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RouteImporter.addResults(owner, firstList, secondList, thirdList);
                return;
            default:
                RouteImporter.addResults(owner, firstList, secondList, thirdList);
                return;
        }
    }
}
