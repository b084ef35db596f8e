/*
 * Floating my-location button for a map screen that reacts to touches on the map. The constructor
 * builds two layered icons, a normal one and an accent one, shows the normal one and registers the
 * view as a touch listener on the map. A touch calls show, which cancels any pending message 0 on
 * the handler and fades the view in when GPS is on. When following is enabled, lifting or
 * cancelling a one-finger touch also queues message 0 again after the system zoom-controls
 * timeout.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;

/**
 * A view containing a button to locate current location
 */

public final class LocationButtonView extends LinearLayout implements View.OnTouchListener {
    /**
     * Delay in milliseconds before message 0 is sent after a touch ends, read from
     * ViewConfiguration when the class loads.
     */
    public static final long ZOOM_CONTROLS_TIMEOUT;
    public final MapScreen mapContext;
    public final ControlButton2 button;
    /**
     * Same background as fabIcon, but its location glyph is tinted with the accent color;
     * loadIcons builds both.
     */
    public LayerDrawable accentFabIcon;
    public LayerDrawable fabIcon;
    public final ActionHandler handler;

    public LocationButtonView(MapScreen mapContext) {
        super((Context) mapContext.activityRef.get());
        this.mapContext = mapContext;
        this.setFocusable(false);
        this.button = new ControlButton2(this.getContext(), 5);
        this.loadIcons();
        this.button.setImageDrawable(this.fabIcon);
        // -2 is WRAP_CONTENT for both width and height.
        this.addView(this.button, new LayoutParams(-2, -2));
        this.handler = new ActionHandler(this, Looper.getMainLooper(), 5);
        mapContext.addTouchListener(this);
    }

    /**
     * The location glyph and the round background are drawn at their SVG size times textScale, and
     * the glyph is inset so it sits centered on the background. The insets split the size
     * difference and put any odd pixel on the right or bottom: a 57 px background and a 24 px
     * glyph give dx1 = 16 and dx2 = 17.
     */
    public final void loadIcons() {
        MapScreen context = this.mapContext;
        ResourceManager resourceManager = context.resourceManager;
        ResourceProxy.svg ic_my_location = ResourceProxy.svg.ic_my_location;
        Drawable locationIcon = resourceManager.getDrawable(ic_my_location, ic_my_location.density(), (int)((float)ic_my_location.width() * this.mapContext.textScale), (int)((float)ic_my_location.height() * this.mapContext.textScale), DisplayUtils.getIconColor());
        resourceManager = this.mapContext.resourceManager;
        ResourceProxy.svg icon_fab_css = ResourceProxy.svg.icon_fab_css;
        Drawable fab = resourceManager.getDrawable(icon_fab_css, icon_fab_css.density(), (int)((float)icon_fab_css.width() * this.mapContext.textScale), (int)((float)icon_fab_css.height() * this.mapContext.textScale), DisplayUtils.getFabColor());
        int dx1 = (fab.getIntrinsicWidth() - locationIcon.getIntrinsicWidth()) / 2;
        int dx2 = fab.getIntrinsicWidth() - locationIcon.getIntrinsicWidth() - dx1;
        int dy1 = (fab.getIntrinsicHeight() - locationIcon.getIntrinsicHeight()) / 2;
        int dy2 = fab.getIntrinsicHeight() - locationIcon.getIntrinsicHeight() - dy1;
        Drawable myLocation = new InsetDrawable(locationIcon, dx1, dy1, dx2, dy2);
        // The same background drawable object serves as the bottom layer of both fabIcon and
        // accentFabIcon; only the glyph layer differs.
        this.fabIcon = new LayerDrawable(new Drawable[]{fab, myLocation});
        // The accent glyph comes from the same SVG at the same scaled size, so the same insets
        // center it.
        locationIcon = this.mapContext.resourceManager.getDrawable(ic_my_location, ic_my_location.density(), (int)((float)ic_my_location.width() * this.mapContext.textScale), (int)((float)ic_my_location.height() * this.mapContext.textScale), DisplayUtils.getAccentColor());
        myLocation = new InsetDrawable(locationIcon, dx1, dy1, dx2, dy2);
        this.accentFabIcon = new LayerDrawable(new Drawable[]{fab, myLocation});
    }

    public final void show() {
        // Cancels a message 0 queued by onTouch, so it cannot fire after the button has been shown
        // again.
        this.handler.removeMessages(0);
        // 0 is View.VISIBLE; the fade-in runs only when the view was hidden and GPS is enabled,
        // otherwise the view simply becomes visible.
        if (this.getVisibility() != 0) {
            if (this.mapContext.gpsEnabled) {
                AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
                anim.setDuration(500L);
                this.startAnimation((Animation)anim);
            }

            this.setVisibility(0);
        }

    }

    @Override
    public final boolean hasFocus() {
        return this.button.hasFocus();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Gestures with more than one finger are not handled here and return false; action 0 is
        // ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        if (event.getPointerCount() <= 1) {
            int action = event.getAction();
            if (action == 0) {
                this.show();
                return true;
            }

            // When following is not enabled, the touch is still consumed but nothing is queued.
            if (action == 1 || action == 3) {
                if (this.mapContext.followingEnabled) {
                    this.show();
                    this.handler.sendEmptyMessageDelayed(0, ZOOM_CONTROLS_TIMEOUT);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch on the container itself, so touches do not pass to the views
        // beneath it.
        return true;
    }

    static {
        ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();
    }
}
