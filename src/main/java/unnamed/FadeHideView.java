/*
 * A container with one menu button that appears when the map is touched and can vanish again after
 * a timeout. It registers itself as a touch listener on the map controller. A touch down shows it.
 * On a lift or cancel with auto-hide on, it schedules message 0 on its own handler after
 * hideDelay. show and hide both clear any pending message first, so only the newest timer can hide
 * the button.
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
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;

/**
 * The HUD's floating menu button: map touches reveal it and, with auto-hide, a delayed message 0
 * on handler hides it again (ActionHandler kind 10). Twin of the search button (ZoomControls).
 */
public final class FadeHideView extends LinearLayout implements View.OnTouchListener {
    /**
     * The platform's zoom-controls timeout is used as the hide delay.
     */
    public static final long hideDelay = ViewConfiguration.getZoomControlsTimeout();
    public final NavigationManager state;
    public final ControlButton2 button;
    public final ActionHandler handler;

    public FadeHideView(NavigationManager state) {
        super((Context) state.activityRef.get());
        this.state = state;
        this.setFocusable(false);
        this.button = new ControlButton2(getContext(), 7);
        this.button.setImageDrawable(createIcon());
        this.addView(this.button, new LayoutParams(-2, -2));
        // Bound to the main looper, so the delayed hide runs on the UI thread, where visibility
        // may be changed.
        this.handler = new ActionHandler(this, Looper.getMainLooper(), 10);
        // Map touches arrive in onTouch below, not in this view's onTouchEvent.
        state.mapController.addTouchListener(this);
    }

    /**
     * The menu icon centred on the fab background, both scaled by zoomScaleY.
     */
    public final Drawable createIcon() {
        ResourceProxy.svg iconId = ResourceProxy.svg.ic_menu;
        Drawable icon = state.iconFactory.getDrawable(iconId, iconId.density(),
                (int) (iconId.width() * state.zoomScaleY), (int) (iconId.height() * state.zoomScaleY),
                Integer.valueOf(DisplayUtils.getIconColor()));
        ResourceProxy.svg fab = ResourceProxy.svg.icon_fab_css;
        Drawable fabDrawable = state.iconFactory.getDrawable(fab, fab.density(),
                (int) (fab.width() * state.zoomScaleY), (int) (fab.height() * state.zoomScaleY),
                Integer.valueOf(DisplayUtils.getFabColor()));
        // The insets centre the icon on the background; right and bottom take the remainder, so an
        // odd difference still adds up, e.g. fab width 57 and icon width 24 give left 16 and right
        // 17.
        int left = (fabDrawable.getIntrinsicWidth() - icon.getIntrinsicWidth()) / 2;
        int right = fabDrawable.getIntrinsicWidth() - icon.getIntrinsicWidth() - left;
        int top = (fabDrawable.getIntrinsicHeight() - icon.getIntrinsicHeight()) / 2;
        int bottom = fabDrawable.getIntrinsicHeight() - icon.getIntrinsicHeight() - top;
        return new LayerDrawable(new Drawable[]{fabDrawable, new InsetDrawable(icon, left, top, right, bottom)});
    }

    public final void show() {
        // A pending hide is cancelled even when the button is already visible, so every touch
        // restarts the countdown.
        handler.removeMessages(0);
        if (getVisibility() != VISIBLE) {
            // The fade-in plays only when the button was not visible and fade animation is
            // enabled; otherwise the button appears at once.
            if (state.mapController.isFadeAnimationEnabled()) {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                startAnimation(animation);
            }
            setVisibility(VISIBLE);
        }
    }

    public final void hide() {
        handler.removeMessages(0);
        // INVISIBLE, not GONE, so the button keeps its space in the layout.
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean hasFocus() {
        // Focus is reported from the inner button, since the container itself is set not
        // focusable.
        return button.hasFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch on the container, so touches do not pass through to the views
        // beneath it.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Multi-finger gestures such as a pinch neither show the button nor are consumed.
        if (event.getPointerCount() > 1) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            show();
            return true;
        }
        // Moves and other actions are not consumed.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
        }
        // Without auto-hide, the button stays visible after the first touch down until hide is
        // called.
        if (state.mapController.isAutoHideControls()) {
            // show must run before the message is scheduled, because show removes message 0; the
            // other order would cancel the new timer at once.
            show();
            handler.sendEmptyMessageDelayed(0, hideDelay);
        }
        return true;
    }
}
