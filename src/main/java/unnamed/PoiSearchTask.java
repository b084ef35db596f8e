/*
 * Runs one point-of-interest search for the PoiSearchManager reached through the ReferenceHolder,
 * either inside the map's current bounding box or along a given route. Listeners are told the
 * search started, and a non-empty result list goes to the activity's UI thread inside a
 * DispatchTask2. A null or empty result, or an exception, becomes a toast message instead.
 * notifyProcessFinished ends every run.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.poi.PoiListener;

import java.util.List;
import java.util.logging.Level;

public final class PoiSearchTask implements Runnable {

    public final ReferenceHolder host;
    public final String filter;
    public final List points;
    public final boolean alongRoute;

    public PoiSearchTask(final ReferenceHolder poiMarkerOverlay, final String poiFilter, final List searchPoints, final boolean findAlongRoute) {
        host = poiMarkerOverlay;
        filter = poiFilter;
        points = searchPoints;
        alongRoute = findAlongRoute;
    }

    @Override
    public final void run() {
        final String selection = filter;
        final ReferenceHolder poiMarkerOverlay = host;
        try {
            final PoiSearchManager manager = poiMarkerOverlay.target;
            for (final PoiListener listener : (List<PoiListener>) manager.listeners) {
                listener.processStarted();
            }
            final double[] bbox = manager.mapController.getBoundingBox();
            if (!StringUtils.isEmpty(selection)) {
                // A non-empty text filter clears the shared static activeFilters collection, so
                // any earlier category selection is dropped and the search passes an empty array.
                SearchFilterView.activeFilters.clear();
            }
            List poiList;
            // The along-route search needs both a point list and alongRoute set; otherwise, for
            // example with points null and alongRoute true, it falls back to the bounding box.
            if (points == null || !alongRoute) {
                poiList = manager.findPoisInBox(PoiUtils.boundingBox(bbox), PoiUtils.wildcardTagList(selection), false, null, -1, false, (Integer[]) SearchFilterView.activeFilters.toArray(new Integer[0]));
            } else {
                poiList = manager.findPoisAlongRoute(points, PoiUtils.wildcardTagList(selection), false, null, -1, false, (Integer[]) SearchFilterView.activeFilters.toArray(new Integer[0]));
            }
            if (poiList == null || poiList.isEmpty()) {
                // A null list shows the poi_error string and an empty list the poi_exist string;
                // in both cases nothing is dispatched.
                CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString((poiList == null) ? BaseProxy.string.poi_error : BaseProxy.string.poi_exist));
            } else {
                ((Activity) poiMarkerOverlay.target.activityRef.get()).runOnUiThread(new DispatchTask2(16, this, poiList));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            CoreUtils.showToast((Activity) poiMarkerOverlay.target.activityRef.get(), poiMarkerOverlay.target.resourceProxy.getString(BaseProxy.string.poi_error));
        } finally {
            // Runs after success, an empty result or an exception alike.
            poiMarkerOverlay.target.notifyProcessFinished();
        }
    }

}
