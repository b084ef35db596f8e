/*
 * Download callback that, when a BRouter check reports ids, asks the offline BRouter library to
 * download them. type picks the class that the adapter's target is cast to: PreferenceApplier for
 * 0, PreferenceApplier2 for any other value. Both branches then run the same download, using that
 * applier's activity as the context.
 */
package unnamed;

import android.content.Context;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.download.DownloadAdapter;
import com.daltelin.routing.RoutingAdapter;

public final class RoutingCheckCallback extends DownloadAdapter {
    public final int type;
    public final RoutingAdapter adapter;

    public RoutingCheckCallback(RoutingAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void onCheckBRouter(final int[] ids) {
        switch (type) {
            case 0: {
                // The casts throw ClassCastException when the adapter is not a ModeRoutingAdapter
                // or its target does not match the chosen type.
                AppController preferenceApplier = (PreferenceApplier) ((ModeRoutingAdapter) adapter).target;
                preferenceApplier.brouterOfflineLibrary.downloadData((Context) preferenceApplier.activityRef.get(), ids);
                break;
            }
            default: {
                AppController preferenceApplier = (PreferenceApplier2) ((ModeRoutingAdapter) adapter).target;
                preferenceApplier.brouterOfflineLibrary.downloadData((Context) preferenceApplier.activityRef.get(), ids);
                break;
            }
        }
    }
}
