/*
 * One click listener for several installer dialogs, where the action code picks the reaction and
 * the clicked button index is ignored. Codes 0 and 5 close the activity. Code 2 deletes a
 * temporary lookups file under the directory from BInstallerActivity.o and then closes. Code 4
 * removes selected segment files. Codes 1, 3 and 6, and any other code, call a different static
 * helper of the activity.
 */
package unnamed;

import android.content.DialogInterface;

import ixrelio.routingapp.BInstallerActivity;

import java.io.File;
import java.util.ArrayList;

public final class InstallerDialogClickListener implements DialogInterface.OnClickListener {

    public final BInstallerActivity activity;
    public final int action;

    public InstallerDialogClickListener(BInstallerActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i){
        switch(action){
            case 0 -> activity.finish();
            case 1 -> BInstallerActivity.r(activity);
            case 2 -> {
                File profileCache = new File(BInstallerActivity.o(activity), "brouter/profiles2/lookups.dat.tmp");
                // The boolean result of delete is ignored, so the activity closes whether or not
                // the file existed.
                profileCache.delete();
                activity.finish();
            }
            case 3 -> BInstallerActivity.t(activity);
            case 4 -> {

                ArrayList<Integer> segmentsIdsAboutToDelete = BInstallerActivity.n(activity).getSelectedTiles(4);
                int size = segmentsIdsAboutToDelete.size();
                // Tiles whose id is in the collection returned by p are left untouched. Each other
                // selected tile is reset with toggleTileStatus(id, 0), and its .rd5 file, named by
                // q for that id, is deleted. u runs once after the loop.
                for (int index = 0; index < size; index++) {
                    Integer nId = segmentsIdsAboutToDelete.get(index);
                    if (!BInstallerActivity.p(activity)
                            .contains(nId)) {
                        BInstallerActivity.n(activity).toggleTileStatus(nId, 0);
                        new File(BInstallerActivity.o(activity),
                                "brouter/segments4/"
                                        + BInstallerActivity.q(activity, nId)
                                        + ".rd5")
                                .delete();
                    }
                }
                BInstallerActivity.u(activity);
            }
            case 5 -> activity.finish();
            case 6 -> BInstallerActivity.v(activity);
            default -> BInstallerActivity.s(activity);
        }
    }

}
