/*
 * A LinearLayout holding one ControlButton2, whose icon is a search icon centred on a FAB
 * background and scaled by zoomScaleY. It registers itself as a touch listener on the map
 * controller. A touch makes it visible, and when auto-hide is on, lifting or cancelling the touch
 * queues message 0 on hideHandler after the platform's zoom-controls timeout. show removes any
 * pending message 0 first, so each new touch restarts the delay.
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

public final class ZoomControls extends LinearLayout implements View.OnTouchListener {
    public static final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    public final ControlButton2 button;
    public final NavigationManager state;
    public final ActionHandler hideHandler;

    @Override
    public final boolean hasFocus() {
        return this.button.hasFocus();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Gestures with more than one pointer are left alone and return false.
        if (motionEvent.getPointerCount() <= 1) {
            int action = motionEvent.getAction();
            // Action 0 is ACTION_DOWN: the view is shown at once and the touch is reported as
            // handled.
            if (action == 0) {
                show();
                return true;
            }
            // 1 is ACTION_UP and 3 is ACTION_CANCEL. Any other action, such as a move, returns
            // false without changing visibility.
            if (action != 1 && action != 3) {
                return false;
            }
            if (this.state.mapController.isAutoHideControls()) {
                // Calling show here also clears a message queued earlier, so only the newest delay
                // is pending.
                show();
                this.hideHandler.sendEmptyMessageDelayed(0, zoomControlsTimeout);
            }
            return true;
        }
        return false;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch delivered to this view itself.
        return true;
    }

    public final LayerDrawable buildIcon() {
        ResourceManager resources = this.state.iconFactory;
        ResourceProxy.svg searchIcon = ResourceProxy.svg.ic_search;
        Drawable drawable = resources.getDrawable(searchIcon, searchIcon.density(), (int) (this.state.zoomScaleY * searchIcon.width()), (int) (this.state.zoomScaleY * searchIcon.height()), Integer.valueOf(DisplayUtils.getIconColor()));
        ResourceProxy.svg fabIcon = ResourceProxy.svg.icon_fab_css;
        Drawable fabDrawable = resources.getDrawable(fabIcon, fabIcon.density(), (int) (this.state.zoomScaleY * fabIcon.width()), (int) (this.state.zoomScaleY * fabIcon.height()), Integer.valueOf(DisplayUtils.getFabColor()));
        // Center the search icon on the FAB background
        int insetLeft = (fabDrawable.getIntrinsicWidth() - drawable.getIntrinsicWidth()) / 2;
        // The left inset is the floored half of the width difference, and the right inset takes
        // the rest, so an odd difference still adds up. 57 minus 24 is 33, which gives 16 left and
        // 17 right; the vertical insets split the same way.
        int insetRight = (fabDrawable.getIntrinsicWidth() - drawable.getIntrinsicWidth()) - insetLeft;
        int insetTop = (fabDrawable.getIntrinsicHeight() - drawable.getIntrinsicHeight()) / 2;
        return new LayerDrawable(new Drawable[]{fabDrawable, new InsetDrawable(drawable, insetLeft, insetTop, insetRight, (fabDrawable.getIntrinsicHeight() - drawable.getIntrinsicHeight()) - insetTop)});
    }

    public final void show() {
        this.hideHandler.removeMessages(0);
        // Visibility 0 is VISIBLE. An already visible view gets no fade, only the cleared message.
        if (getVisibility() != 0) {
            if (this.state.mapController.isFadeAnimationEnabled()) {
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500L);
                startAnimation(alphaAnimation);
            }
            setVisibility(0);
        }
    }

    public ZoomControls(NavigationManager mapContext) {
        super((Context) mapContext.activityRef.get());
        this.state = mapContext;
        setFocusable(false);
        ControlButton2 zoomButton = new ControlButton2(getContext(), 13);
        this.button = zoomButton;
        // state must already be assigned here, because buildIcon reads its iconFactory and
        // zoomScaleY.
        zoomButton.setImageDrawable(buildIcon());
        addView(this.button, new LinearLayout.LayoutParams(-2, -2));
        this.hideHandler = new ActionHandler(this, Looper.getMainLooper(), 14);
        // The listener is registered last, after hideHandler exists, because onTouch uses it.
        mapContext.mapController.addTouchListener(this);
    }
}
