/*
 * Bundles the map and overlay controllers, the unit library and activity-scoped resources for map
 * overlays, and builds the renderer and marker manager from them. Both helpers and the unit
 * listener receive this object during construction; the listener is registered last, once every
 * final field is set.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.tool.MapToolListener;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.unit.UnitLibrary;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Map/overlay context.
 */
public final class MapOverlayContext {
    /**
     * Held weakly so this context does not keep the activity alive; get() can return null after
     * the activity is collected.
     */
    public final WeakReference<Activity> activityRef;
    public final IMapController mapController;
    public final IOverlayController overlayController;
    public final UnitLibrary unitLibrary;
    public OverlayDragListener dragListener;
    public final ResourceProxyImpl resourceProxy;
    public final ResourceManager resourceManager;
    public final ControllerHolder overlayRenderer;
    public final MarkerManager markerManager;
    /**
     * Copy-on-write lets listeners be added or removed while another thread iterates over them.
     */
    public final CopyOnWriteArrayList<MapToolListener> listeners = new CopyOnWriteArrayList<>();

    public MapOverlayContext(Activity activity, IMapController mapController, IOverlayController overlayController, UnitLibrary unitLibrary) {
        this.activityRef = new WeakReference<>(activity);
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.unitLibrary = unitLibrary;
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activityRef.get());
        this.resourceManager = new ResourceManager(resourceProxy);
        // overlayRenderer is built before markerManager, so it must not read markerManager during
        // its own construction, when that field is still null.
        this.overlayRenderer = new ControllerHolder(this);
        this.markerManager = new MarkerManager(this);
        unitLibrary.addUnitListener(new UnitSystemAdapter(2, this));
    }
}
