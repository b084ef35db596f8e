/*
 * Runs one of two location actions, chosen by which constructor built it. The intent-handler form
 * pins an address at the coordinates in the search results and centers the map there. The
 * search-controller form shares the location through the Android send chooser as plain text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.OsmUtils;
import com.daltelin.rest.model.Address;
import com.google.openlocationcode.OpenLocationCode;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.logging.Level;

public final class LocationActionTask implements Runnable {
    public final String text;
    public final double latitude;
    public final double longitude;
    /**
     * Set only by the constructors: 0 pairs with an IntentHandler source and 1 with a
     * SearchController. run casts source by this value, so the two must stay paired.
     */
    public final int kind;

    public final Object source;

    public LocationActionTask(final SearchController searchController, final String s, final double latitude, final double longitude) {
        // Note the parameter order here: text comes before the coordinates, while the other
        // constructor takes it last.
        this.kind = 1;
        this.source = searchController;
        this.text = s;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LocationActionTask(final IntentHandler intentHandler, final double latitude, final double longitude, final String text) {
        this.kind = 0;
        this.source = intentHandler;
        this.latitude = latitude;
        this.longitude = longitude;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final IntentProcessor owner = ((IntentHandler) this.source).owner;
                final SearchController searchController = owner.searchController;
                // The address is named and post-processed before it is shown, so the list shows
                // the given text. It is passed as a one-element list.
                final Address address = new Address(this.latitude, this.longitude);
                address.name = this.text;
                address.postProcess();
                searchController.rootHandler.showAddresses(Collections.singletonList(address));
                owner.searchController.mapController.setMapCenter(this.latitude, this.longitude);
                return;
            }
            // Any kind other than 0 is treated as a share from a SearchController.
            default:
                final SearchController searchController2 = (SearchController) this.source;
                final Reference activityRef = searchController2.activityRef;
                final Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                String text;
                // With no text, the subject falls back to the activity's application label
                // resource.
                if ((text = this.text) == null) {
                    text = ((Activity) activityRef.get()).getString(((Activity) activityRef.get()).getApplicationInfo().labelRes);
                }
                intent.putExtra("android.intent.extra.SUBJECT", text);
                // The shared link uses the map's current zoom level, so the same point shared at
                // two zooms gives two different links.
                final int zoomLevel = searchController2.mapController.getZoomLevel();
                String text2 = OsmUtils.buildShortOsmUrl(this.latitude, this.longitude, zoomLevel, true);
                // When showNearby is set, an Open Location Code link for the same point is
                // appended on a new line. If encoding throws, the error is logged and the text is
                // sent without it.
                if (searchController2.showNearby) {
                    try {
                        text2 += "\nhttps://plus.codes/" + OpenLocationCode.encode(this.latitude, this.longitude);
                    } catch (Exception ex) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                    }
                }
                intent.putExtra("android.intent.extra.TEXT", text2);
                intent.setType("text/plain");
                // Wrapping the intent in a chooser with a null title lets the user pick the target
                // app.
                ContextUtils.startActivity((Context) activityRef.get(), Intent.createChooser(intent, (CharSequence) null));
        }
    }
}
