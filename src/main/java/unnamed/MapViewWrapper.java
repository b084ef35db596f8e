/*
 * Wraps the VTM MapView so one map controller works with or without the native GL library. A
 * static check loads the library once per process. Without it, the constructor does the non-GL
 * adapter set-up and builds an AndroidMap, which map() then returns, and the lifecycle, render and
 * event-queue overrides act on that map instead of the GL surface. In both modes a custom gesture
 * detector and the pan handling in onTouchEvent feed the controller and the screen's map
 * listeners.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.daltelin.map.api.MapListener;

import org.oscim.android.AndroidAssets;
import org.oscim.android.MapView;
import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.android.input.AndroidMotionEvent;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.DateTime;
import org.oscim.backend.DateTimeAdapter;
import org.oscim.core.Tile;
import org.oscim.map.Map;

/**
 * The VTM map view of one MapController. VTM draws with OpenGL through its native vtm-jni
 * library; where that library is absent (a plain JVM, e.g. under Robolectric) MapView's GL set-up
 * is skipped (reported as edit mode) and the map runs on AndroidMap: positions, layers, tile
 * sources and events work, nothing is drawn. This is the only place that knows about it.
 */
public final class MapViewWrapper extends MapView {
    public static final boolean NATIVE;

    static {
        // Runs once, when the class is loaded; every instance uses the same result.
        boolean loaded;
        try {
            System.loadLibrary("vtm-jni");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        NATIVE = loaded;
    }

    public final MapController controller;
    public final AndroidMap fallbackMap;
    public final AndroidMotionEvent motionEvent = new AndroidMotionEvent();

    public MapViewWrapper(MapController controller) {
        super((Context) controller.contextHolder.activityRef.get());
        this.controller = controller;
        // fallbackMap is null exactly when the native library loaded, and every override below
        // branches on that.
        if (NATIVE) {
            this.fallbackMap = null;
        } else {
            // The non-GL part of MapView's own set-up.
            AndroidGraphics.init();
            AndroidAssets.init(getContext());
            DateTimeAdapter.init(new DateTime());
            // VTM takes 160 dpi per unit of density; e.g. density 2.0 gives 320.
            CanvasAdapter.dpi = (int) (getResources().getDisplayMetrics().density * 160.0F);
            // Comes after the dpi assignment, which VTM uses when it calculates the tile size.
            Tile.SIZE = Tile.calculateTileSize();
            this.fallbackMap = new AndroidMap(this);
        }
        // Taps and long presses reach the controller's event listener instead of VTM's default
        // GestureHandler.
        this.mGestureDetector = new GestureDetector(getContext(), new MapGestureHandler(map(), controller));
    }

    @Override
    public boolean isInEditMode() {
        // NATIVE is static, so it is already known when the MapView constructor calls this method
        // during super().
        return !NATIVE || super.isInEditMode();
    }

    @Override
    public Map map() {
        return this.fallbackMap != null ? this.fallbackMap : super.map();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes from early layout passes are ignored, so the fallback viewport never gets an
        // empty size.
        if (this.fallbackMap != null && w > 0 && h > 0) {
            this.fallbackMap.viewport().setViewSize(w, h);
        }
    }

    /**
     * A pan holds off follow and auto-zoom for their delays and, while following, posts the
     * auto-centre, as TouchInterceptMapView does on the mapsforge map. Without GL the event goes
     * to the gesture detector and then the map's input listeners as MapView hands it on, so the
     * map pans.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only moves count as a pan; down and up events go on to the map unchanged.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            MapScreen screen = this.controller.contextHolder;
            this.controller.setLocationCentered(false);
            screen.setFollowDelay(true);
            screen.setRotateDelay(true);
            if (screen.locationTracker.following) {
                // Removing the callback before posting leaves one pending auto-centre, restarted
                // on every move; autoCenterDelay is in seconds, so 5 gives 5000 ms.
                this.controller.mainHandler.removeCallbacks(this.controller.inputHandler);
                this.controller.mainHandler.postDelayed(this.controller.inputHandler, screen.autoCenterDelay * 1000L);
            }
            for (Object listener : screen.mapListeners) {
                ((MapListener) listener).onTouchEvent();
            }
        }
        if (this.fallbackMap == null) {
            return super.onTouchEvent(event);
        }
        // A gesture consumed by the detector is not fed to the map's input listeners as well.
        if (this.mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // One motionEvent wrapper is reused for every event instead of a new one for each touch.
        this.fallbackMap.input.fire(null, this.motionEvent.wrap(event));
        this.motionEvent.recycle();
        return true;
    }

    @Override
    public void onPause() {
        if (this.fallbackMap != null) {
            // The fallback map only records the pause; there is no GL surface to pause.
            this.fallbackMap.paused = true;
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.fallbackMap != null) {
            this.fallbackMap.paused = false;
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.fallbackMap != null) {
            this.fallbackMap.destroy();
        } else {
            super.onDestroy();
        }
    }

    /**
     * Without a GL thread nothing is drawn: the frame ends at once, as the renderer would end it.
     */
    @Override
    public void requestRender() {
        if (this.fallbackMap != null) {
            this.fallbackMap.doneFrame(false);
        } else {
            super.requestRender();
        }
    }

    /**
     * Without a GL thread the event runs on the UI thread.
     */
    @Override
    public void queueEvent(Runnable r) {
        if (this.fallbackMap != null) {
            // post runs r later on the UI thread, not before this call returns.
            post(r);
        } else {
            super.queueEvent(r);
        }
    }
}
