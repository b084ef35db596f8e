package unnamed;

import android.view.View;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;

import java.util.ArrayList;

/**
 * "Export / Share" of the large track menu: a list with Export and Share, handled like the list
 * menu's entries.
 */
public final class ExportShareAction implements View.OnClickListener {
    public final RecordingMenuController controller;
    public final boolean flag;

    public ExportShareAction(RecordingMenuController controller, boolean flag) {
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        controller.dialog.dismiss();
        TrackController track = controller.host;
        ArrayList<String> items = new ArrayList<>();
        items.add(track.resourceProxy.getString(BaseProxy.string.export));
        items.add(track.resourceProxy.getString(BaseProxy.string.share));
        AlertDialogBuilder builder = new AlertDialogBuilder((android.content.Context) track.activityRef.get());
        builder.setItems(items.toArray(new String[0]), new BubbleMenuListener(controller, items, flag));
        builder.setNegativeButton(null);
        builder.show();
    }
}
