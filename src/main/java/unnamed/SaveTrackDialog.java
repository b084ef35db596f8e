/*
 * Builds and shows a dialog for saving a track into a collection, with a TrackPropertiesView
 * prefilled from the given name as its content. The positive button gets a SaveTrackGroupListener
 * holding this object, the view and the track, so saving happens in that listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.SaveTrackGroupListener;
import com.daltelin.gpx.Track;

import java.lang.ref.Reference;

public final class SaveTrackDialog {

    public final FavoriteManager favorites;

    public SaveTrackDialog(FavoriteManager favorites) {
        this.favorites = favorites;
    }

    public final void showSaveDialog(String str, Track track) {
        FavoriteManager owner = this.favorites;
        Reference reference = owner.activityRef;
        // Shows nothing when the referenced activity fails isActivityValid, since the builder
        // needs that activity as its context.
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) reference.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), owner.resources.getString(BaseProxy.string.save_collection)));
        TrackPropertiesView trackPropertiesView = new TrackPropertiesView(owner, str);
        builder.setView(trackPropertiesView);
        // Positive button listener reads the user's input from the same view instance placed in
        // the dialog.
        SaveTrackGroupListener saveTrackGroupListener = new SaveTrackGroupListener(this, trackPropertiesView, track);
        builder.setPositiveButton(saveTrackGroupListener);
        builder.setNegativeButton(null);
        // The neutral button is handled by DialogClickListener5 with action 11.
        builder.setNeutralButton(new DialogClickListener5(11, this));
        builder.show();
    }
}
