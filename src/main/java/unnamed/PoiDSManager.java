/*
 * Offline point-of-interest data source that answers place searches from the POI databases held by
 * a PoiSearchManager and draws the results as map markers. Text queries become wildcard filter
 * arrays, the filters become Tag objects, and the tags drive a box search through findPoisInBox;
 * searches along a path of points run box searches and then pass the merged results to
 * RestUtils.filterAddresses with the manager's radius and side setting. overlay and removeOverlays
 * share the manager's lastRefresh field, which holds the id of the current marker overlay and is
 * reset to Long.MIN_VALUE on removal.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.MathUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.PoiTypeUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.BaseOverlayItem;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.IBaseOverlayController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.DS;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Address;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Tag;
import org.mapsforge.poi.storage.PointOfInterest;

public final class PoiDSManager extends DSManager
{
    public final PoiSearchManager settings;

    public PoiDSManager(PoiSearchManager poiSearchManager)
    {
        this.settings = poiSearchManager;
    }

    @Override
    public final DS getDS()
    {
        return DS.POI;
    }

    @Override
    public final List getFromLocationName(String query, List list) {
        return getFromLocationName(PoiUtils.wildcardFilterArray(query), list);
    }

    @Override
    public final List getFromLocationName(String query, double[] coordinates) {
        return getFromLocationName(PoiUtils.wildcardFilterArray(query), coordinates);
    }

    @Override
    public final List getFromLocationName(String[] filters, List list)
    {
        PoiSearchManager poiSearchManager = this.settings;
        // Databases above version 3 are searched once, over the points' bounding box widened by
        // searchRadius; older ones get a separate box around every 20th point, e.g. 45 points
        // query indices 0, 20 and 40 only.
        if (poiSearchManager.getDatabaseVersion() > 3) {
            return RestUtils.filterAddresses(getFromLocationName(filters, CoordinateUtils.extendBoundingBox(CoordinateUtils.boundingBox(list), poiSearchManager.searchRadius)), list, poiSearchManager.searchRadius, poiSearchManager.nearbySide);
        }
        HashMap map = new HashMap();
        for (int i = 0; i < list.size(); i += 20)
        {
            double[] point = (double[]) list.get(i);
            // The cast relies on the box overload returning the ArrayList produced by
            // findPoisInBox.
            Iterator it = ((ArrayList) getFromLocationName(filters, CoordinateUtils.boundingBox(point[0], point[1], poiSearchManager.searchRadius))).iterator();
            while (it.hasNext())
            {
                Address address = (Address) it.next();
                // Keying by POI id merges hits from overlapping boxes, so a POI found near several
                // sampled points appears once, the last hit replacing earlier ones.
                map.put(((PointOfInterest) address.relatedObject).getId(), address);
            }
        }
        return RestUtils.filterAddresses(new ArrayList(map.values()), list, poiSearchManager.searchRadius, poiSearchManager.nearbySide);
    }

    @Override
    public final List getFromLocationName(String[] filters, double[] coordinates)
    {
        ArrayList list;
        // Null or empty filters pass null, not an empty tag list, to findPoisInBox.
        if (filters != null && filters.length > 0)
        {
            list = new ArrayList(filters.length);
            for (String filter : filters) {
                list.add(new Tag(filter));
            }
        }
        else {
            list = null;
        }
        ArrayList pois = this.settings.findPoisInBox(PoiUtils.boundingBox(coordinates), list, false, null, -1, false);
        RestUtils.addressTypes(pois);
        return pois;
    }

    @Override
    public final boolean isPresent(double[] coordinates, boolean flag)
    {
        PoiSearchManager poiSearchManager = this.settings;
        // Nothing counts as present unless checkDatabases succeeds for the configured paths; after
        // that, the first database whose bounds are missing or intersect the box around the
        // coordinates returns true.
        if (poiSearchManager.checkDatabases(false, poiSearchManager.databasePaths))
        {
            BoundingBox searchBox = PoiUtils.boundingBox(coordinates);
            for (String path : poiSearchManager.databasePaths)
            {
                try
                {
                    // A database that fails to open or report its info is logged and skipped, so
                    // the remaining paths are still checked.
                    BoundingBox boundingBox = poiSearchManager.getPersistenceManager(path).getPoiFileInfo().bounds;
                    if (boundingBox == null || boundingBox.intersects(searchBox)) {
                        return true;
                    }
                }
                catch (Exception e)
                {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
        }
        return false;
    }

    @Override
    public final void overlay(List list)
    {
        PoiSearchManager poiSearchManager = this.settings;
        ResourceManager resourceManager = poiSearchManager.resourceManager;
        Reference reference = poiSearchManager.activityRef;
        IOverlayController iOverlayController = poiSearchManager.overlayController;
        // With a null or empty list no markers are built, but the map is still redrawn.
        if (list != null && !list.isEmpty())
        {
            // A defaultZoom other than -1 turns on clustering: a cluster overlay is created up to
            // that zoom, and its id in lastRefresh is then handed to overlayPoints, whose result
            // replaces it.
            if (poiSearchManager.defaultZoom != -1) {
                ClusterItem clusterItem = new ClusterItem();
                clusterItem.maxClusterZoom = poiSearchManager.defaultZoom;
                poiSearchManager.lastRefresh = iOverlayController.overlayCluster(clusterItem, Group.Markers.order());
            }
            ArrayList arrayList = new ArrayList(list.size());
            ResourceProxy.svg placeSvg = ResourceProxy.svg.poi_place_css;
            // The activity behind activityRef must still be reachable here, since its application
            // resources are needed to render the icons.
            Resources resources = ((Activity) reference.get()).getApplicationContext().getResources();
            Density density = placeSvg.density();
            int markerWidth = MathUtils.roundToNearest2(iOverlayController.getMarkerScale() * placeSvg.width());
            // The generic place icon is rendered once, in highlightColor, and reused for every
            // address whose type yields no icon. Sizes are the marker scale times the SVG size,
            // rounded by roundToNearest2.
            Bitmap defaultBitmap = CoreUtils.drawableToBitmap(resources, resourceManager.getDrawable(placeSvg, density, markerWidth, MathUtils.roundToNearest2(iOverlayController.getMarkerScale() * placeSvg.height()), Integer.valueOf(poiSearchManager.highlightColor), true));
            for (Address address : (List<Address>) list)
            {
                // An icon set on the address wins over one looked up from its type and tags; the
                // tint comes from fileCache for the type, falling back to highlightColor.
                ResourceProxy.svg svgPoiIcon = address.relatedIcon != null ? (ResourceProxy.svg) address.relatedIcon : PoiTypeUtils.poiIcon((PoiType) address.relatedType, address.relatedTags);
                Integer num = (Integer) poiSearchManager.fileCache.get((PoiType) address.relatedType);
                Bitmap bitmap;
                if (svgPoiIcon != null) {
                    Resources resources2 = ((Activity) reference.get()).getApplicationContext().getResources();
                    Density density2 = svgPoiIcon.density();
                    int markerWidth2 = MathUtils.roundToNearest2(iOverlayController.getMarkerScale() * svgPoiIcon.width());
                    bitmap = CoreUtils.drawableToBitmap(resources2, resourceManager.getDrawable(svgPoiIcon, density2, markerWidth2, MathUtils.roundToNearest2(iOverlayController.getMarkerScale() * svgPoiIcon.height()), Integer.valueOf(num != null ? num.intValue() : poiSearchManager.highlightColor), true));
                } else {
                    bitmap = defaultBitmap;
                }
                // Anchors 0.5, 0.5 centre the bitmap on the point, and the last argument marks the
                // item for clustering when defaultZoom is set.
                BaseOverlayItem extendedOverlayItem = new ExtendedOverlayItem(address.latitude, address.longitude, bitmap, 0.5f, 0.5f, poiSearchManager.defaultZoom != -1);
                extendedOverlayItem.title = address.name;
                extendedOverlayItem.description = address.getDescription();
                // Phone, opening hours and ellipsized website are appended in that order, each
                // preceded by "<br>" only when text already exists, e.g. description "Cafe" plus
                // phone "555" gives "Cafe<br>555".
                if (!StringUtils.isEmpty(address.phone)) {
                    extendedOverlayItem.description = new StringBuilder().append(extendedOverlayItem.description).append(!StringUtils.isEmpty(extendedOverlayItem.description) ? "<br>" : "").append(address.phone).toString();
                }
                if (!StringUtils.isEmpty(address.openinghours)) {
                    extendedOverlayItem.description = new StringBuilder().append(extendedOverlayItem.description).append(!StringUtils.isEmpty(extendedOverlayItem.description) ? "<br>" : "").append(address.openinghours).toString();
                }
                if (!StringUtils.isEmpty(address.website)) {
                    extendedOverlayItem.description = new StringBuilder().append(extendedOverlayItem.description).append(!StringUtils.isEmpty(extendedOverlayItem.description) ? "<br>" : "").append(StringUtils.ellipsize(address.website)).toString();
                }
                String subDescription = address.getSubDescription();
                if (!StringUtils.isEmpty(subDescription)) {
                    extendedOverlayItem.subDescription = subDescription;
                }
                extendedOverlayItem.relatedObject = address;
                arrayList.add(extendedOverlayItem);
            }
            poiSearchManager.lastRefresh = iOverlayController.overlayPoints(arrayList, Group.Markers.order(), poiSearchManager.lastRefresh);
            // The event listener is bound to the overlay id just stored, so it follows whichever
            // overlay overlayPoints returned.
            iOverlayController.setOverlayEventListener(poiSearchManager.lastRefresh, poiSearchManager.poiSource);
        }
        poiSearchManager.mapController.redrawLayers();
    }

    @Override
    public final void removeOverlays()
    {
        PoiSearchManager poiSearchManager = this.settings;
        IBaseOverlayController overlayController = poiSearchManager.overlayController;
        // The current overlay id is removed and replaced by Long.MIN_VALUE, so a later overlay
        // call starts without a previous id.
        overlayController.removeOverlays(new Long[]{poiSearchManager.lastRefresh});
        poiSearchManager.lastRefresh = Long.MIN_VALUE;
        poiSearchManager.mapController.redrawLayers();
    }
}
