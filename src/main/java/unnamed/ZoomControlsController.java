/*
 * Shows zoom buttons while the map is touched and, when owner.autoHideControls is set, posts
 * handler message 0 after the platform zoom-controls timeout once the touch ends. It registers
 * itself as a map position observer and as a touch listener. Each position change posts a
 * MessageRunnable to the map view.
 */
package unnamed;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.daltelin.map.mapsforge.ZoomButtons;

import org.mapsforge.map.model.common.Observer;

public final class ZoomControlsController implements Observer, android.view.View.OnTouchListener
{
    /**
     * Read once at class load, in milliseconds.
     */
    public static final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    public final MapController2 owner;
    public int maxZoom;
    public int minZoom;
    public final ActionHandler handler;
    public final ZoomButtons zoomButtons;

    public ZoomControlsController(MapController2 mapController)
    {
        maxZoom = 20;
        minZoom = 2;
        owner = mapController;
        zoomButtons = new ZoomButtons(mapController);
        zoomButtons.setZoomInClickListener(new ZoomButtonListener(this, mapController, 0));
        zoomButtons.setZoomOutClickListener(new ZoomButtonListener(this, mapController, 1));
        // The buttons start hidden until the first touch.
        zoomButtons.setVisibility(View.GONE);
        handler = new ActionHandler(this, Looper.getMainLooper(), 9);
        mapController.mapHolder.mapView.getModel().mapViewPosition.addObserver(this);
        mapController.addTouchListener(this);
    }

    public final void showButtons()
    {
        // Removing message 0 first stops an earlier delayed message from acting after this show.
        handler.removeMessages(0);
        ZoomButtons zoomButtons = this.zoomButtons;
        if (zoomButtons.getVisibility() != View.VISIBLE) {
            zoomButtons.show();
        }
    }

    @Override
    public final void onChange()
    {
        owner.mapHolder.mapView.post(new MessageRunnable(2, this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Multi-touch events are left unhandled and return false, so other listeners can use them.
        if (event.getPointerCount() <= 1)
        {
            int action = event.getAction();
            // Action 0 is ACTION_DOWN; 1 and 3 below are ACTION_UP and ACTION_CANCEL.
            if (action == 0)
            {
                showButtons();
                return true;
            }
            if (action == 1 || action == 3)
            {
                // Keep the buttons visible for the timeout, then hide them
                if (owner.autoHideControls)
                {
                    showButtons();
                    handler.sendEmptyMessageDelayed(0, zoomControlsTimeout);
                }
                return true;
            }
        }
        return false;
    }

}
