/*
 * Connects the map engine to an Android MapView and limits how often redraws are queued. updateMap
 * posts updateTask to the view at most once until doneFrame runs, and any request that arrives
 * meanwhile only sets renderPending. doneFrame clears updatePending and calls render if asked to
 * or if a render was pending, which queues the next update. Both flags are read and written while
 * holding the updateTask monitor, and paused makes render and updateMap return without posting.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import org.oscim.android.MapView;
import org.oscim.map.Map;

public final class AndroidMap extends Map {

    public final MapView mapView;
    public final MessageRunnable updateTask = new MessageRunnable(1, this);
    public boolean paused;
    public boolean renderPending;
    public boolean updatePending;
    /**
     * Filled once by the constructor from the default display, so it holds the screen size, not
     * the view size.
     */
    private final Point screenSize = new Point();

    public AndroidMap(MapView mapView) {
        this.mapView = mapView;
        WindowManager wm = (WindowManager) mapView.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(screenSize);
    }

    @Override
    public void beginFrame() {
    }

    @Override
    public void prepareFrame() {
        super.prepareFrame();
    }

    @Override
    public void doneFrame(boolean b) {
        synchronized (updateTask) {
            // Cleared before render so that the nested updateMap posts a fresh task instead of
            // only marking renderPending again.
            updatePending = false;
            if (b || renderPending) {
                renderPending = false;
                render();
            }

        }
    }

    @Override
    public int getHeight() {
        return mapView.getHeight();
    }

    @Override
    public int getScreenHeight() {
        return screenSize.y;
    }

    @Override
    public int getScreenWidth() {
        return screenSize.x;
    }

    @Override
    public int getWidth() {
        return mapView.getWidth();
    }

    @Override
    public boolean post(Runnable runnable) {
        return mapView.post(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long j) {
        return mapView.postDelayed(runnable, j);
    }

    @Override
    public void render() {
        if (paused)
            return;

        updateMap(false);
    }

    @Override
    public void updateMap() {
        updateMap(true);
    }

    @Override
    public void updateMap(boolean clear) {
        synchronized (updateTask) {
            if (paused)
                return;

            // Example: two calls before the posted task runs give a single post, and the second
            // call sets renderPending, so doneFrame draws once more.
            if (!updatePending) {
                updatePending = true;
                mapView.post(updateTask);
            } else
                renderPending = true;
        }
    }
}
