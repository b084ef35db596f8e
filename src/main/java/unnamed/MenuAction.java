/*
 * Handles the buttons of the recording menu. Each click closes the menu dialog and then acts on
 * the controller's TrackController according to kind.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;

/**
 * Entries and buttons of the large track menus. The dialog is closed first; then kind 6 records,
 * 3 stops, 7 imports a GPX file, 0 saves the track as a collection, 2 and 5 go back; 1 and 4 only
 * close.
 */
public final class MenuAction implements View.OnClickListener {
    public final RecordingMenuController controller;
    public final int kind;

    public MenuAction(RecordingMenuController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        controller.dialog.dismiss();
        TrackController track = controller.host;
        switch (kind) {
            case 6: {
                // The same steps as Record in the list menu
                java.util.ArrayList<String> items = new java.util.ArrayList<>();
                items.add(track.resourceProxy.getString(com.daltelin.core.BaseProxy.string.record));
                // The list holds only the Record title and position 0 selects it, which is how the
                // list menu's Record entry is reused.
                new BubbleMenuListener(controller, items, false).onClick(null, 0);
                break;
            }
            case 3:
                // Disables the track and then refreshes the processor's view, so the stopped state
                // is shown.
                track.setTrackEnabled(false);
                track.trackProcessor.refreshView();
                break;
            case 7:
                // The request code is the enum position of TrackDocumentOpen, which the activity's
                // result handling must match; gpx and gpz names are passed as the accepted
                // extensions.
                ContextUtils.startDocumentOpenPicker((Activity) track.activityRef.get(), RequestCode.TrackDocumentOpen.ordinal(),
                        new String[]{Extension.gpx.name(), Extension.gpz.name()});
                break;
            case 0:
                // Saving runs ActionRunnable with action 14 on a new thread, off the UI thread.
                new Thread(new ActionRunnable(14, controller)).start();
                break;
            case 2:
            case 5:
                track.notifyBackPressed();
                break;
            // Kinds 1, 4 and any unknown value do nothing beyond the dismiss.
            default:
                break;
        }
    }
}
