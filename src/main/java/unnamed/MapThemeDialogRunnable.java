/*
 * Shows a single-choice dialog listing map theme names over the controller's activity. It reads
 * the MapController2 held in dialogPresenter.value, takes the title from a string resource, and
 * builds the click listener with kind 2 and itself.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;

import java.util.List;

public final class MapThemeDialogRunnable implements Runnable {
    public final TaggedWrapper dialogPresenter;
    public final String[] themes;
    public final Uri uri;
    public final List items;

    public MapThemeDialogRunnable(final TaggedWrapper dialogPresenter, final String[] themes, final Uri uri, final List items) {
        this.dialogPresenter = dialogPresenter;
        this.themes = themes;
        this.uri = uri;
        this.items = items;
    }

    @Override
    public final void run() {
        AlertDialogBuilder alert = new AlertDialogBuilder((Context) ((MapController2) dialogPresenter.value).activityRef.get());
        MapController2 controller = (MapController2) dialogPresenter.value;
        Context context = (Context) controller.activityRef.get();
        LayoutParamsFactory.setTitle(controller.resourceProxy, BaseProxy.string.map_theme, context, alert);
        // Passing this runnable lets the listener reach themes, uri and items when a choice is
        // made.
        DialogClickListener5 dcl = new DialogClickListener5(2, this);
        alert.setSingleChoiceItems(themes, -1, dcl);
        alert.setNegativeButton(null);
        alert.show();
    }
}
