/*
 * Builds a pair of zoom-in and zoom-out buttons inside a LinearLayout attached to a MapScreen.
 * Each icon comes from drawable(), which centres a glyph on a background shape, both scaled by
 * textScale, and adds a half-transparent disabled state. layout() stacks the buttons vertically in
 * portrait and horizontally in landscape, and onConfigurationChanged reruns it after rotation.
 * redraw() rebuilds both icons with the current colours and scale. Click listeners, enabled state
 * and repeat speed are handed straight to the buttons.
 */
package com.daltelin.map.vtm;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.ControlButton;

import unnamed.MapScreen;

public class ZoomButtons extends LinearLayout {

    private final MapScreen mapManager;
    private final ControlButton zoomInButton;
    private final ControlButton zoomOutButton;

    public ZoomButtons(MapScreen mapManager) {
        // The view's context is the activity obtained from mapManager.activityRef.
        super(mapManager.activityRef.get());
        this.mapManager = mapManager;
        setFocusable(false);
        zoomInButton = new ControlButton(getContext());
        zoomInButton.setImageDrawable(drawable(ResourceProxy.svg.ic_add));
        zoomOutButton = new ControlButton(getContext());
        zoomOutButton.setImageDrawable(drawable(ResourceProxy.svg.ic_remove));
        layout();
    }

    /**
     * Returns a state list: the enabled state shows the background with the glyph on top, and the
     * disabled state shows a copy at alpha 127, about half opacity.
     */
    private Drawable drawable(ResourceProxy.svg resource) {
        final int fabIconColor = DisplayUtils.getIconColor();
        // Glyph and background are both multiplied by textScale, so they grow together and the
        // centring below stays valid.
        final Drawable buttonDrawable = mapManager.resourceManager.getDrawable(resource, resource.density(), (int) (resource.width() * mapManager.textScale), (int) (resource.height() * mapManager.textScale), fabIconColor);
        final int fabColor = DisplayUtils.getFabColor();
        final Drawable fabDrawable = mapManager.resourceManager.getDrawable(ResourceProxy.svg.icon_fab_css, ResourceProxy.svg.icon_fab_css.density(), (int) (ResourceProxy.svg.icon_fab_css.width() * mapManager.textScale), (int) (ResourceProxy.svg.icon_fab_css.height() * mapManager.textScale), fabColor);
        // Insets centre the glyph on the background, and the remainder goes right and bottom so
        // the two sides always add up exactly. Example: background 56 and glyph 25 give left 15
        // and right 56 - 25 - 15 = 16.
        final int leftInset = (fabDrawable.getIntrinsicWidth() - buttonDrawable.getIntrinsicWidth()) / 2;
        final int rightInset = fabDrawable.getIntrinsicWidth() - buttonDrawable.getIntrinsicWidth() - leftInset;
        final int topInset = (fabDrawable.getIntrinsicHeight() - buttonDrawable.getIntrinsicHeight()) / 2;
        final int bottomInset = fabDrawable.getIntrinsicHeight() - buttonDrawable.getIntrinsicHeight() - topInset;
        final Drawable newDrawable = new InsetDrawable(buttonDrawable, leftInset, topInset, rightInset, bottomInset);
        final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {fabDrawable, newDrawable});
        // The copy is mutated so that setting its alpha does not also fade the enabled layer it
        // was created from.
        final Drawable disabledDrawable = layerDrawable.getConstantState().newDrawable().mutate();
        disabledDrawable.setAlpha(127);
        final StateListDrawable drawable = new StateListDrawable();
        // A state list picks the first matching entry, so the not-enabled entry must come before
        // the empty catch-all.
        drawable.addState(new int[] {-android.R.attr.state_enabled}, disabledDrawable);
        drawable.addState(new int[] {}, layerDrawable);
        return drawable;
    }

    private void fade(int newVisibility, float a, float b) {
        // The fade plays only when gpsEnabled is set; otherwise the change is instant. Visibility
        // is set right away in both cases.
        if (mapManager.gpsEnabled) {
            final AlphaAnimation anim = new AlphaAnimation(a, b);
            anim.setDuration(500);
            startAnimation(anim);
        }
        setVisibility(newVisibility);
    }

    private void layout() {
        // Clearing first keeps repeated calls after rotation from adding the buttons twice.
        removeAllViews();
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In landscape zoom-out sits on the left and zoom-in on the right; in portrait zoom-in is
        // on top.
        if (ContextUtils.isOrientationLandscape(getContext())) {
            setOrientation(LinearLayout.HORIZONTAL);
            addView(zoomOutButton, params);
            addView(zoomInButton, params);
        } else {
            setOrientation(LinearLayout.VERTICAL);
            addView(zoomInButton, params);
            addView(zoomOutButton, params);
        }
    }

    @Override
    public boolean hasFocus() {
        // The container is not focusable itself, so focus is reported when either button holds it.
        return zoomInButton.hasFocus() || zoomOutButton.hasFocus();
    }

    public void hide() {
        fade(INVISIBLE, 1, 0);
    }

    public void onConfigurationChanged() {
        layout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the container, so it is not passed on to views behind
        // the buttons.
        return true;
    }

    public void redraw() {
        zoomInButton.setImageDrawable(drawable(ResourceProxy.svg.ic_add));
        zoomOutButton.setImageDrawable(drawable(ResourceProxy.svg.ic_remove));
    }

    public void setZoomInClickListener(OnClickListener listener) {
        zoomInButton.setOnClickListener(listener);
    }

    public void setZoomInEnabled(boolean enabled) {
        zoomInButton.setEnabled(enabled);
    }

    public void setZoomOutClickListener(OnClickListener listener) {
        zoomOutButton.setOnClickListener(listener);
    }

    public void setZoomOutEnabled(boolean enabled) {
        zoomOutButton.setEnabled(enabled);
    }

    public void setZoomSpeed(long speed) {
        zoomInButton.setControlSpeed(speed);
        zoomOutButton.setControlSpeed(speed);
    }

    public void show() {
        fade(VISIBLE, 0, 1);
    }
}
