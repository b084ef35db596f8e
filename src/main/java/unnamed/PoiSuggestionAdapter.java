/*
 * Backs a searchable list of Address results: the list widget obtains a SearchFilter over this
 * adapter through getFilter, and getView renders each entry of results into a reused
 * MenuItemRowLayout. Each row's icon, padding, title colour, trailing distance and more button
 * depend on the address origin. Distances and bearings are measured from the map centre held by
 * the SearchController. The static helper sorts a result list by distance from that centre and
 * prepends a show-on-map action when a geocoded or PoI entry is present.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.NearbySide;
import com.daltelin.core.PoiType;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.AddressComparator;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;
import java.util.List;

public final class PoiSuggestionAdapter extends BaseAdapter implements Filterable {

    public PoiType poiType;
    public final AddressSearchView adapterConfig;
    public final SearchController mapContext;
    /**
     * getCount, getItem and getView all index straight into this list, so after replacing it
     * notifyDataSetChanged is needed for the list to redraw.
     */
    public List<Address> results = new ArrayList<>();


    public PoiSuggestionAdapter(final SearchController mapContext, final AddressSearchView adapterConfig) {
        this.mapContext = mapContext;
        this.adapterConfig = adapterConfig;
    }

    // Sorts by distance and, if any geocoded or PoI result is present, puts a "show on map" action first.
    public static void addShowOnMapAction(final PoiSuggestionAdapter self, final ArrayList<Address> addresses) {
        final SearchController _this = self.mapContext;
        // An empty list is left untouched, so no action row is added and the map centre is not
        // read.
        if (!addresses.isEmpty()) {
            final double[] center = _this.mapController.getMapCenter();
            // The centre is passed in the same order used later for bearings against an address's
            // latitude and longitude.
            BaseCoreUtils.sort(addresses, new AddressComparator(center[0], center[1]));
            for (final Address address : addresses) {
                if (address.origin == Address.Origin.Geocode || address.origin == Address.Origin.POI) {
                    final Address address2 = new Address(_this.resourceProxy.getString(BaseProxy.string.show_on_map));
                    address2.origin = Address.Origin.Action;
                    address2.postProcess();
                    // Inserted after sorting so the action stays at index 0; the break right after
                    // the insert also stops the for-each loop before the modified list could throw
                    // ConcurrentModificationException, so at most one action is added.
                    addresses.add(0, address2);
                    break;
                }
            }
        }
    }

    @Override
    public final int getCount() {
        return results.size();
    }

    @Override
    public final Filter getFilter() {
        return new SearchFilter(this);
    }

    @Override
    public final Object getItem(int i) {
        return results.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids change whenever results are replaced.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        final SearchController _this = mapContext;
        MenuItemRowLayout inflate;
        // A null view means no row to recycle; otherwise it is taken to be a MenuItemRowLayout
        // from an earlier call, as this adapter has one view type.
        if (view == null) {
            inflate = new MenuItemRowLayout(_this, adapterConfig.input);
        } else {
            inflate = (MenuItemRowLayout) view;
        }
        TextView subtitleView = inflate.subtitleView;
        TextView titleView = inflate.titleView;
        ImageView moreButton = inflate.moreButton;
        ImageView trailingIcon = inflate.trailingIcon;
        TextView trailingText = inflate.trailingText;
        ImageView iconView = inflate.iconView;
        final Address address = results.get(i);
        final int dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, inflate.getContext().getResources().getDisplayMetrics());
        // Action and Category rows get three times the vertical padding, e.g. 15dp top and bottom
        // against 5dp for other rows, with 5dp converted to pixels for the current density.
        final int verticalPadding = ((address.origin == Address.Origin.Action || address.origin == Address.Origin.Category) ? 3 : 1) * dp5;
        inflate.setPadding(dp5, verticalPadding, dp5, verticalPadding);
        final Address.Origin origin = address.origin;
        // Rows are recycled, so each case must set the icon; an origin falling to default keeps
        // whatever icon the reused row last showed.
        switch (origin) {
            case Action:
                UiUtils.setAccentIcon(_this.resourceManager, ResourceProxy.svg.ic_map, iconView);
                break;
            case Category:
                // Category rows carry their svg in relatedIcon; the cast fails if it holds
                // anything else.
                final ResourceProxy.svg categoryIcon = (ResourceProxy.svg) address.relatedIcon;
                iconView.setImageDrawable(_this.resourceManager.getDrawable(categoryIcon, categoryIcon.density(), categoryIcon.width(), categoryIcon.height(), Integer.valueOf(DisplayUtils.getPoiBackgroundColor()), Integer.valueOf(DisplayUtils.getAccentColor()), true));
                break;
            case Coordinates:
                UiUtils.setAccentIcon(_this.resourceManager, ResourceProxy.svg.ic_language, iconView);
                break;
            case OpenLocationCode:
                UiUtils.setAccentIcon(_this.resourceManager, ResourceProxy.svg.ic_api, iconView);
                break;
            case Favorite:
                // Favorites may hold a bitmap, drawn as is, or an svg, tinted with the favorite's
                // relatedColor.
                final Object relatedIcon = address.relatedIcon;
                final Drawable drawable;
                if (relatedIcon instanceof ResourceProxy.bitmap) {
                    drawable = _this.resourceManager.getDrawable((ResourceProxy.bitmap) relatedIcon);
                } else {
                    final ResourceProxy.svg favoriteIcon = (ResourceProxy.svg) relatedIcon;
                    drawable = _this.resourceManager.getDrawable(favoriteIcon, favoriteIcon.density(), favoriteIcon.width(), favoriteIcon.height(), Integer.valueOf(address.relatedColor), true);
                }
                iconView.setImageDrawable(drawable);
                break;
            case Geocode:
                UiUtils.setAccentIcon(_this.resourceManager, ResourceProxy.svg.ic_public, iconView);
                break;
            case History:
                iconView.setImageDrawable(_this.resourceManager.getDrawable(ResourceProxy.svg.ic_history, Integer.valueOf(DisplayUtils.getHistoryColor())));
                break;
            case POI:
                // A PoI with no specific icon falls back to the generic place icon.
                ResourceProxy.svg poiIcon = SearchController.findPoiIcon(address);
                if (poiIcon == null) {
                    poiIcon = ResourceProxy.svg.poi_place_css;
                }
                iconView.setImageDrawable(_this.resourceManager.getDrawable(poiIcon, poiIcon.density(), poiIcon.width(), poiIcon.height(), Integer.valueOf(DisplayUtils.getPoiBackgroundColor()), Integer.valueOf(DisplayUtils.getAccentColor()), true));
                break;
            case Route:
                final ResourceProxy.svg directionsIcon = ResourceProxy.svg.icon_directions_css;
                // setA forces alpha 255, so the route colour is drawn fully opaque even when
                // relatedColor carries transparency.
                iconView.setImageDrawable(_this.resourceManager.getDrawable(directionsIcon, directionsIcon.density(), directionsIcon.width(), directionsIcon.height(), Integer.valueOf(ColorUtils.setA(address.relatedColor, 255)), true));
                break;
            case Track:
                // Closed tracks get the square icon, open ones the route icon.
                final ResourceProxy.svg trackIcon = address.relatedClosed ? ResourceProxy.svg.icon_square_css : ResourceProxy.svg.icon_route_css;
                iconView.setImageDrawable(_this.resourceManager.getDrawable(trackIcon, trackIcon.density(), trackIcon.width(), trackIcon.height(), Integer.valueOf(ColorUtils.setA(address.relatedColor, 255)), true));
                break;
            default:
                break;
        }
        titleView.setText(address.getTitle());
        // History rows use the history colour, Action rows the accent colour, all others the
        // normal text colour.
        titleView.setTextColor((address.origin == Address.Origin.History) ? DisplayUtils.getHistoryColor() : ((address.origin == Address.Origin.Action) ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
        // Description, phone, sub-description and website are joined with newlines, each separator
        // added only after non-empty text; e.g. an empty description with a phone yields just the
        // phone, while a description and a website yield two lines.
        String description = address.getDescription();
        if (!StringUtils.isEmpty(address.phone)) {
            description = LayoutBuilder.newBuilder(description).append(StringUtils.isEmpty(description) ? "" : "\n").append(address.phone)
                    .toString();
        }
        final String subDescription = address.getSubDescription();
        if (!StringUtils.isEmpty(subDescription)) {
            description = LayoutBuilder.newBuilder(description).append(StringUtils.isEmpty(description) ? "" : "\n").append(subDescription).toString();
        }
        if (!StringUtils.isEmpty(address.website)) {
            description = LayoutBuilder.newBuilder(description).append(StringUtils.isEmpty(description) ? "" : "\n")
                    .append(StringUtils.ellipsize(address.website))
                    .toString();
        }
        subtitleView.setText(description);
        // Hidden when every part is empty, so the row collapses to its title.
        subtitleView.setVisibility(StringUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // Distance and compass direction are shown for the remaining origins such as Geocode, POI,
        // Favorite, Coordinates and OpenLocationCode.
        if (address.origin != Address.Origin.Action && address.origin != Address.Origin.Category && address.origin != Address.Origin.History && address.origin != Address.Origin.Route && address.origin != Address.Origin.Track) {
            final double[] center = _this.mapController.getMapCenter();
            final ResourceProxy.svg cardinalIcon = CoreUtils.getCardinalIcon((float) CoordinateUtils.bearing(center[0], center[1], address.latitude, address.longitude));
            // A null cardinal icon clears the image while the view stays visible.
            trailingIcon.setImageDrawable((cardinalIcon != null) ? _this.resourceManager.getDrawable(cardinalIcon, cardinalIcon.density(), 64, 64, Integer.valueOf(DisplayUtils.getTextColor2())) : null);
            trailingIcon.setVisibility(View.VISIBLE);
            final double distance = BaseCoreConstants.DISTANCE_CALC.calcDist(center[0], center[1], address.latitude, address.longitude);
            final String[] distanceParts = new String[2];
            // Distance is rounded to a whole number before formatting, and the formatter fills the
            // two array slots that are then joined with a space.
            _this.unitLibrary.getUnitSystemLength().getDistanceString((int) Math.round(distance), distanceParts);
            final StringBuilder distanceText = new StringBuilder().append(distanceParts[0]).append(" ").append(distanceParts[1]);
            String value;
            // The side label is appended only when nearby search covers both sides and
            // relatedLeftSide is non-null, null meaning the side is unknown.
            if (_this.nearbySide == NearbySide.Both && address.relatedLeftSide != null) {
                value = " \u00b7 " + _this.resourceProxy.getString(address.relatedLeftSide ? BaseProxy.string.left : BaseProxy.string.right);
            } else {
                value = "";
            }
            trailingText.setText(distanceText.append(value).toString());
            trailingText.setVisibility(View.VISIBLE);
        } else {
            // Route and Track rows reuse the trailing text to show the street field; other rows
            // without distance hide both trailing views.
            if (address.origin != Address.Origin.Route && address.origin != Address.Origin.Track) {
                trailingIcon.setVisibility(View.GONE);
                trailingText.setVisibility(View.GONE);
            } else {
                trailingIcon.setVisibility(View.GONE);
                trailingText.setText(address.street);
                trailingText.setVisibility(View.VISIBLE);
            }
        }
        // Context menu
        moreButton.setOnClickListener(new AddressClickListener(this, address));
        // History rows show a clear icon in the history colour in place of the overflow icon.
        if (address.origin == Address.Origin.History) {
            moreButton.setImageDrawable(mapContext.resourceManager.getDrawable(ResourceProxy.svg.ic_clear, Integer.valueOf(DisplayUtils.getHistoryColor())));
        } else {
            moreButton.setImageDrawable(mapContext.resourceManager.getDrawable(ResourceProxy.svg.ic_more_vert, Integer.valueOf(DisplayUtils.getTextColor())));
        }
        // Hidden for Action, Category, Route and Track rows and for any address with relatedBlock
        // set; History rows keep it as their clear control.
        moreButton.setVisibility(address.origin != Address.Origin.Action && address.origin != Address.Origin.Category && address.origin != Address.Origin.Route && address.origin != Address.Origin.Track && !address.relatedBlock ? View.VISIBLE : View.GONE);
        return inflate;
    }
}
