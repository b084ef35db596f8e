/*
 * Shows a single-choice dialog of map theme names when run. host.value is cast to MapScreen, whose
 * activity reference supplies the context and whose resource proxy sets the title. Item clicks go
 * to a DialogClickListener5 of kind 1 that holds this task, so uri and themeList travel with it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;

import java.util.List;

public final class MapThemeDialogTask implements Runnable {
    public final String[] themeNames;
    public final TaggedWrapper host;
    public final Uri uri;
    public final List themeList;

    public MapThemeDialogTask(TaggedWrapper mapScreen, String[] strArr, Uri uri, List list) {
        this.host = mapScreen;
        this.themeNames = strArr;
        this.uri = uri;
        this.themeList = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The activity reference is used as the context without a null check, so the task must run
        // while it still returns the activity.
        AlertDialogBuilder alertDialogBuilderX = new AlertDialogBuilder((Context) ((MapScreen) this.host.value).activityRef.get());
        MapScreen mapScreen = (MapScreen) this.host.value;
        LayoutParamsFactory.setTitle(mapScreen.resourceProxy, BaseProxy.string.map_theme, (Context) mapScreen.activityRef.get(), alertDialogBuilderX);
        DialogClickListener5 dialogClickListener5 = new DialogClickListener5(1, this);
        // -1 leaves no item preselected.
        alertDialogBuilderX.setSingleChoiceItems(this.themeNames, -1, dialogClickListener5);
        alertDialogBuilderX.setNegativeButton(null);
        alertDialogBuilderX.show();
    }
}
