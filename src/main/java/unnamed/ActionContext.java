/*
 * Gives the favourites dialogs one object for reaching the manager and opening the two icon
 * pickers. Both pickers take the same steps: get the activity from the manager's reference, do
 * nothing when it is not valid, and post the picker dialog to the UI thread. The request bundles
 * this context, the title, the current icon, the colour and the callback.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.ContextUtils;
import com.daltelin.favorite.FavoritesManager;

/**
 * The favourites manager as the dialogs and their listeners reach it.
 */
public final class ActionContext {
    public final FavoritesManager manager;
    public final FavoritesManager favoritesManager;
    /**
     * All three fields hold the same manager; the constructor sets them together.
     */
    public final FavoritesManager calledFrom;

    public ActionContext(FavoritesManager manager) {
        this.manager = manager;
        this.favoritesManager = manager;
        this.calledFrom = manager;
    }

    /**
     * Icon picker of the SVG icons; callback gets the picked name or the back button. The pickers
     * do not read the last flag.
     */
    public void dialogIconSvg(String title, String icon, int color, StringCallback callback, boolean option) {
        Activity activity = manager.activityRef.get();
        // When the activity is gone or not valid, the call does nothing and the callback is never
        // called.
        if (ContextUtils.isActivityValid(activity)) {
            activity.runOnUiThread(new IconPickerDialog2(new IconPickerRequest(this, title, icon, color, callback)));
        }
    }

    /**
     * Icon picker of the Garmin (bitmap) icons.
     */
    public void dialogIconBitmap(String title, String icon, int color, StringCallback callback, boolean option) {
        Activity activity = manager.activityRef.get();
        if (ContextUtils.isActivityValid(activity)) {
            activity.runOnUiThread(new IconPickerDialog(new IconPickerRequest(this, title, icon, color, callback)));
        }
    }
}
