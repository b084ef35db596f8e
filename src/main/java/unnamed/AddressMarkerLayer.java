/*
 * Builds one map marker per Address and hands the whole batch to the host's overlay controller as
 * a single overlay. For each address it picks an icon, sizes it by the controller's marker scale,
 * tints it with the host highlight color, and fills the title, description and sub-description
 * text, joining parts with "<br>". The id the controller returns is kept in lastOverlayId, passed
 * back on the next call, and bound to the RoutingHelper listener. A null or empty list changes
 * nothing and leaves any earlier overlay and id in place.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ResSvg;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.BaseOverlayItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;
import java.util.List;

public final class AddressMarkerLayer {
    /**
     * Event listener attached to the overlay after each non-empty call; it is built once, with the
     * host.
     */
    public final RoutingHelper overlay;
    /**
     * Long.MIN_VALUE until the first non-empty call; after that it holds the id the controller
     * returned last, which is passed back to overlayPoints.
     */
    public long lastOverlayId = Long.MIN_VALUE;
    public final SearchController host;

    public AddressMarkerLayer(SearchController host) {
        this.host = host;
        overlay = new RoutingHelper(0, host);
    }

    public final void showAddresses(List<Address> addresses) {
        final SearchController _this = host;
        final IOverlayController overlayController = _this.overlayController;
        if (addresses != null && !addresses.isEmpty()) {
            final ArrayList<ExtendedOverlayItem> items = new ArrayList<>(addresses.size());
            for (final Address result : addresses) {
                final ResSvg svgResource = SearchController.findPoiIcon(result);
                ResSvg findPoiIcon;
                // Addresses with no matching POI icon fall back to the generic place icon.
                if (svgResource == null) {
                    findPoiIcon = ResourceProxy.svg.poi_place_css;
                } else {
                    findPoiIcon = svgResource;
                }
                final ResourceManager resourceManager = _this.resourceManager;
                final Density density = findPoiIcon.density();
                final Resources resources = ((Activity) _this.activityRef.get()).getApplicationContext().getResources();
                float markerScale = overlayController.getMarkerScale();
                final float width = findPoiIcon.width();
                // Pixel width is the icon width times the marker scale, rounded by
                // roundToNearest2; for example, scale 1.5 on a 24-unit icon gives 36 before
                // rounding. Height is derived the same way from the icon height.
                final int roundedScaleX = MathUtils.roundToNearest2(markerScale * width);
                final float markerScaleY = overlayController.getMarkerScale();
                final float height = findPoiIcon.height();
                final Drawable drawable = resourceManager.getDrawable(findPoiIcon, density, roundedScaleX, MathUtils.roundToNearest2(markerScaleY * height), Integer.valueOf(_this.highlightColor), true);
                // Anchor 0.5, 0.5 centers the bitmap on the address coordinate.
                final ExtendedOverlayItem poiMarker = new ExtendedOverlayItem(result.latitude, result.longitude, CoreUtils.drawableToBitmap(resources, drawable), 0.5f, 0.5f);
                poiMarker.title = result.getTitle();
                poiMarker.description = result.getDescription();
                // Phone, opening hours and website are appended in that order, each preceded by
                // "<br>" only when the description already has text; for example, description
                // "Cafe" plus phone "555" gives "Cafe<br>555", while an empty description gives
                // just "555".
                if (!StringUtils.isEmpty(result.phone)) {
                    final BaseOverlayItem overlayItem = poiMarker;
                    final BaseOverlayItem overlayItem2 = poiMarker;
                    final StringBuilder sb = new StringBuilder();
                    final String description = overlayItem.description;
                    final BaseOverlayItem overlayItem3 = poiMarker;
                    String s;
                    if (!StringUtils.isEmpty(overlayItem3.description)) {
                        s = "<br>";
                    } else {
                        s = "";
                    }
                    overlayItem2.description = sb.append(description).append(s).append(result.phone).toString();
                }
                if (!StringUtils.isEmpty(result.openinghours)) {
                    final BaseOverlayItem overlayItem4 = poiMarker;
                    final BaseOverlayItem overlayItem5 = poiMarker;
                    final StringBuilder sb2 = new StringBuilder();
                    final String description2 = overlayItem4.description;
                    final BaseOverlayItem overlayItem6 = poiMarker;
                    String s2;
                    if (!StringUtils.isEmpty(overlayItem6.description)) {
                        s2 = "<br>";
                    } else {
                        s2 = "";
                    }
                    overlayItem5.description = sb2.append(description2).append(s2).append(result.openinghours).toString();
                }
                if (!StringUtils.isEmpty(result.website)) {
                    final BaseOverlayItem overlayItem7 = poiMarker;
                    final BaseOverlayItem overlayItem8 = poiMarker;
                    final StringBuilder sb3 = new StringBuilder();
                    final String description3 = overlayItem7.description;
                    final BaseOverlayItem overlayItem9 = poiMarker;
                    String s3;
                    if (!StringUtils.isEmpty(overlayItem9.description)) {
                        s3 = "<br>";
                    } else {
                        s3 = "";
                    }
                    // The website is shortened by ellipsize before it is appended.
                    overlayItem8.description = sb3.append(description3).append(s3).append(StringUtils.ellipsize(result.website)).toString();
                }
                // The sub-description starts from the address's own text and may gain the open
                // location code on a new "<br>" line.
                String subDescription = result.getSubDescription();
                // add the open location code unless the title already shows it
                if (!StringUtils.isEmpty(result.openlocationcode) && poiMarker.title != null && !poiMarker.title.contains(result.openlocationcode)) {
                    final StringBuilder newBuilder = LayoutBuilder.newBuilder(subDescription);
                    String s4;
                    if (!StringUtils.isEmpty(subDescription)) {
                        s4 = "<br>";
                    } else {
                        s4 = "";
                    }
                    subDescription = newBuilder.append(s4).append(result.openlocationcode).toString();
                }
                // An empty result leaves the marker's sub-description at its default.
                if (!StringUtils.isEmpty(subDescription)) {
                    poiMarker.subDescription = subDescription;
                }
                // Keeps the source Address on the marker for code that receives the item.
                poiMarker.relatedObject = result;
                items.add(poiMarker);
            }
            // All markers go in with one call under the Markers group order; the previous id is
            // passed in and replaced by the returned one.
            lastOverlayId = overlayController.overlayPoints(items, Group.Markers.order(), lastOverlayId);
            overlayController.setOverlayEventListener(lastOverlayId, overlay);
            // A single result opens its info bubble at once; with several results, this call shows
            // no bubble.
            if (items.size() == 1) {
                overlayController.setBubbleVisible((ExtendedOverlayItem) items.get(0), true);
            }
        }
    }
}
