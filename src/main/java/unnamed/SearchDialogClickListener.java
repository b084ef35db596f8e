/*
 * Handles a choice in a search menu dialog: the label at the clicked index of items is compared
 * with localized strings from the host's resource proxy. The points-of-interest label opens the
 * POI library's search with searchOptions; any other label sets the host's search flags and opens
 * an address search dialog on the host activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchDialogClickListener implements DialogInterface.OnClickListener {

    public final ValueHolder host;
    public final List searchOptions;
    public final ArrayList items;

    public SearchDialogClickListener(final ValueHolder host, final ArrayList items, final List searchOptions) {
        this.host=host;
        this.items = items;
        this.searchOptions = searchOptions;
    }

    public final void onClick(final DialogInterface dialogInterface, final int which) {
        String str = (String) items.get(which);
        // Labels are matched by string equality with the resource proxy's text, so items has to
        // hold exactly those strings.
        if (str.equals(host.value.resourceProxy.getString(BaseProxy.string.points_of_interest))) {
            host.value.poiLibrary.dialogSearch(searchOptions);
            return;
        }
        // Every flag is reassigned on each click, clearing a choice from an earlier click;
        // search_more sets both searchPoi and searchGeocode.
        host.value.searchPoi = str.equals(host.value.resourceProxy.getString(BaseProxy.string.search_more));
        host.value.searchGeocode = str.equals(host.value.resourceProxy.getString(BaseProxy.string.search_more));
        host.value.searchFavorites = str.equals(host.value.resourceProxy.getString(BaseProxy.string.favorites));
        host.value.searchRoutes = str.equals(host.value.resourceProxy.getString(BaseProxy.string.routes));
        host.value.searchTracks = str.equals(host.value.resourceProxy.getString(BaseProxy.string.tracks));
        host.value.searchCoordinates = str.equals(host.value.resourceProxy.getString(BaseProxy.string.coordinates));
        host.value.searchOpenLocationCode = str.equals(host.value.resourceProxy.getString(BaseProxy.string.plus_code));
        // No dialog is built when the host activity is not valid, but the flags set above keep
        // their new values.
        if (!ContextUtils.isActivityValid((Activity) host.value.activityRef.get())) {
            return;
        }
        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) host.value.activityRef.get());
        final AddressSearchView addressSearchView = new AddressSearchView(host.value);
        alertDialogBuilder.setView(addressSearchView);
        addressSearchView.dialog = alertDialogBuilder.show();
        // The layout is MATCH_PARENT wide and WRAP_CONTENT high. Both are set on the window of
        // the dialog that show() returned.
        addressSearchView.dialog.getWindow().setGravity(Gravity.TOP);
        addressSearchView.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        (addressSearchView).input.requestFocus();
    }
}
