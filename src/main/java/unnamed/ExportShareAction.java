/*
 * Click handler that swaps the open track menu for a second, large menu. It dismisses the current
 * dialog, builds two entries with large icons, and shows a new menu dialog whose reference
 * replaces the old one in controller.dialog, so the next dismiss acts on the new dialog. Every
 * listener it creates is given this object, which carries the controller and the flag.
 */
package unnamed;

import android.view.View;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;

/**
 * "Export / Share" of the large track menu: a large menu with Export (ExportTrackClickListener) and
 * Share, close and back (DialogButtonClickListener2 0, 1, 2), which read controller and flag.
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
        // The old dialog is dismissed first; its reference is overwritten at the end of this
        // method.
        controller.dialog.dismiss();
        TrackController track = controller.host;
        android.content.Context context = (android.content.Context) track.activityRef.get();
        // List order is display order: Export first, then Share.
        ArrayList<MenuDescriptor> items = new ArrayList<>();
        items.add(new MenuDescriptor(track.resourceProxy.getString(BaseProxy.string.export),
                CoreUtils.getMenuLargeDrawable(track.resourceManager, ResourceProxy.svg.ic_upload), new ExportTrackClickListener(this)));
        items.add(new MenuDescriptor(track.resourceProxy.getString(BaseProxy.string.share),
                CoreUtils.getMenuLargeDrawable(track.resourceManager, ResourceProxy.svg.ic_share), new DialogButtonClickListener2(this, 0)));
        // MenuView takes the entries plus two more listeners for its own controls, which is where
        // kinds 1 and 2 are used.
        controller.dialog = UiUtils.showMenuDialog(new AlertDialogBuilder(context),
                new MenuView(context, items, new DialogButtonClickListener2(this, 1), new DialogButtonClickListener2(this, 2)));
    }
}
