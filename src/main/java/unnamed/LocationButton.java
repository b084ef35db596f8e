/*
 * Floating my-location button: a LinearLayout holding one ControlButton2, whose icon is a location
 * glyph centred on a FAB background, with an accent-coloured variant prepared as well. It
 * registers itself as a touch listener on the map, so any single-finger press on the map shows it.
 * When autoHideControls is set, lifting or cancelling the touch also schedules message 0 on a
 * main-thread ActionHandler after the zoom-controls timeout. show removes any pending message 0,
 * so each new press cancels the one scheduled before.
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

public final class LocationButton extends LinearLayout implements View.OnTouchListener {
    /**
     * Delay in milliseconds, taken from the platform zoom-controls timeout, between the end of a
     * touch and message 0.
     */
    public static final long zoomTimeout;
    
    static {
        zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
    }
    
    public final ControlButton2 button;
    public final ActionHandler handler;
    public final MapController2 map;
    /**
     * normalIcon becomes the button image at construction; accentIcon pairs the same background
     * with an accent-coloured glyph.
     */
    public LayerDrawable normalIcon, accentIcon;
    
    public LocationButton(MapController2 map) {
        super((Context) map.activityRef.get());
        this.map = map;
        setFocusable(false);
        this.button = new ControlButton2(this.getContext(), 6);
        // Icons must be built before setImageDrawable, which reads normalIcon.
        this.updateIcons();
        this.button.setImageDrawable(this.normalIcon);
        // -2 is WRAP_CONTENT for both width and height.
        this.addView(this.button, new LayoutParams(-2, -2));
        this.handler = new ActionHandler(this, Looper.getMainLooper(), 6);
        map.addTouchListener(this);
    }
    
    public final void updateIcons() {
        MapController2 map = this.map;
        ResourceManager resourceManager = map.resourceManager;
        ResourceProxy.svg ic_my_location = ResourceProxy.svg.ic_my_location;
        // Each size is the SVG's nominal size scaled by map.textScale and truncated to int.
        Drawable locationIcon = resourceManager.getDrawable(ic_my_location, ic_my_location.density(), (int) ((float) ic_my_location.width() * map.textScale), (int) ((float) ic_my_location.height() * map.textScale), DisplayUtils.getIconColor());
        ResourceManager resourceManager1 = map.resourceManager;
        ResourceProxy.svg icon_fab_css = ResourceProxy.svg.icon_fab_css;
        Drawable fabIcon = resourceManager1.getDrawable(icon_fab_css, icon_fab_css.density(), (int) ((float) icon_fab_css.width() * map.textScale), (int) ((float) icon_fab_css.height() * map.textScale), DisplayUtils.getFabColor());
        // The insets centre the smaller glyph on the background, and an odd remainder goes to the
        // right and bottom. Widths 56 and 24 give left 16 and right 16; widths 57 and 24 give left
        // 16 and right 17.
        int insetLeft = (fabIcon.getIntrinsicWidth() - locationIcon.getIntrinsicWidth()) / 2;
        int insetRight = fabIcon.getIntrinsicWidth() - locationIcon.getIntrinsicWidth() - insetLeft;
        int insetTop = (fabIcon.getIntrinsicHeight() - locationIcon.getIntrinsicHeight()) / 2;
        int insetBottom = fabIcon.getIntrinsicHeight() - locationIcon.getIntrinsicHeight() - insetTop;
        InsetDrawable insetIcon = new InsetDrawable(locationIcon, insetLeft, insetTop, insetRight, insetBottom);
        // The background is the first layer, so the glyph is drawn on top of it.
        this.normalIcon = new LayerDrawable(new Drawable[]{ fabIcon, insetIcon });
        Drawable accentLocationIcon = map.resourceManager.getDrawable(ic_my_location, ic_my_location.density(), (int) ((float) ic_my_location.width() * map.textScale), (int) ((float) ic_my_location.height() * map.textScale), DisplayUtils.getAccentColor());
        InsetDrawable accentInsetIcon = new InsetDrawable(accentLocationIcon, insetLeft, insetTop, insetRight, insetBottom);
        // Both layer drawables share the same fabIcon instance.
        this.accentIcon = new LayerDrawable(new Drawable[]{ fabIcon, accentInsetIcon });
    }
    
    public final void show() {
        this.handler.removeMessages(0);
        // The fade runs only when the view was not already visible, so repeated presses do not
        // restart it.
        if (this.getVisibility() != View.VISIBLE) {
            // The 500 ms fade-in is used only in night mode; otherwise the button appears at once.
            if (this.map.isNightMode) {
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                this.startAnimation(animation);
            }
            this.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final boolean hasFocus() {
        // Focus is reported from the inner button, since the layout itself is set not focusable.
        return this.button.hasFocus();
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Multi-touch events return false. Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
        // ACTION_CANCEL.
        if (event.getPointerCount() <= 1) {
            int action = event.getAction();
            if (action == 0) {
                this.show();
                return true;
            } else if (action == 1 || action == 3) {
                // Without autoHideControls, the end of a touch leaves the button shown and
                // schedules nothing.
                if (this.map.autoHideControls) {
                    this.show();
                    this.handler.sendEmptyMessageDelayed(0, zoomTimeout);
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The layout consumes every touch that reaches it directly.
        return true;
    }
}
