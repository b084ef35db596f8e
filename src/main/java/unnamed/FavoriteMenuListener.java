/*
 * Handles a tap in one favorite's context menu by matching the chosen label text against localized
 * strings, then starting the matching routing, map, favorite or clipboard action for that
 * favorite. The labels list must be the same list that built the dialog, since the tapped index is
 * looked up in it. Branches are tried in order and the first match wins; a label that matches none
 * does nothing. Most routing actions first wrap the favorite's coordinates, name and description
 * in a waypoint.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.RoutingHelper;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.Favorite;
import com.google.openlocationcode.OpenLocationCode;

import java.util.ArrayList;

public final class FavoriteMenuListener implements DialogInterface.OnClickListener {
    public final MapMenus owner;
    public final ArrayList labels;
    public final Favorite favorite;

    public FavoriteMenuListener(MapMenus owner, ArrayList labels, Favorite favorite) {
        this.owner = owner;
        this.labels = labels;
        this.favorite = favorite;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Matching is by displayed text, so each branch must build its label exactly as the menu
        // did, and two entries with identical text would both run the first branch.
        String item = (String) labels.get(i);
        AppController app = owner.state;

        if (item.equals(app.resourceProxy.getString(BaseProxy.string.set_start))) {
            app.routingLibrary.setStartPoint(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.set_via))) {
            app.routingLibrary.addViaPoint(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.set_shaping))) {
            // This is the same waypoint as in the via case, but with the last flag set to true;
            // that flag is the only difference between a via point and a shaping point here.
            app.routingLibrary.addViaPoint(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, true));
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.set_end))) {
            // This is called before setEndPoint, so the current location is handed over as the
            // start ahead of the destination.
            app.useCurrentLocationAsStart();
            app.routingLibrary.setEndPoint(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.extend_route))) {
            app.routingLibrary.extendRoute(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false), true);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.round_trip))) {
            app.routingLibrary.dialogRoundTrip(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.move))) {
            // Opens the position button dialog at the favorite's coordinates and passes this
            // listener, and with it the favorite, to a PositionCallback with code 1.
            app.mapController.dialogPositionButtons(favorite.latitude, favorite.longitude, new PositionCallback(1, this));
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.edit))) {
            app.favoriteLibrary.dialogEditFavorite(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.icon))) {
            app.favoriteLibrary.dialogFavoriteIconSvg(favorite);
        } else if (item.equals(StringUtils.mergeText(app.resourceProxy.getString(BaseProxy.string.icon), " ", "(" + app.resourceProxy.getString(BaseProxy.string.garmin) + ")"))) {
            app.favoriteLibrary.dialogFavoriteIconBitmap(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.color))) {
            app.favoriteLibrary.dialogFavoriteColor(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.size))) {
            // Road block edit menu (MapMenus.showFavoriteEditMenu)
            app.favoriteLibrary.dialogResizeRoadBlock(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.website))) {
            ContextUtils.website((Activity) app.activityRef.get(), favorite.website);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.change_group))) {
            app.favoriteLibrary.dialogFavoriteGroup(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.export))) {
            app.favoriteLibrary.exportFavorite(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.share))) {
            app.favoriteLibrary.shareFavorite(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.coordinates))) {
            CoreUtils.showToast((Activity) app.activityRef.get(), app.resourceProxy.getString(BaseProxy.string.copy_to_clipboard));
            app.mapController.copyCoordinates(favorite.latitude, favorite.longitude);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.plus_code))) {
            // Builds a link from a fixed prefix and the Open Location Code of the favorite's
            // latitude and longitude, then copies that text, not the raw coordinates, to the
            // clipboard.
            String plusCode = "https://plus.codes/" + OpenLocationCode.encode(favorite.latitude, favorite.longitude);
            CoreUtils.showToast((Activity) app.activityRef.get(), app.resourceProxy.getString(BaseProxy.string.copy_to_clipboard));
            CoreUtils.copyToClipboard((Activity) app.activityRef.get(), plusCode);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.reset))) {
            app.favoriteLibrary.dialogResetFavorite(favorite);
        } else if (item.equals(app.resourceProxy.getString(BaseProxy.string.delete))) {
            app.favoriteLibrary.dialogDeleteFavorite(favorite);
        }
    }
}
