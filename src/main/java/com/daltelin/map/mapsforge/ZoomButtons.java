/*
 * Builds a pair of zoom buttons, each showing a scaled SVG icon centred on a scaled round-button
 * background, with a half-transparent look when disabled. The buttons sit side by side in
 * landscape and are stacked in portrait, so the layout is rebuilt through onConfigurationChanged
 * after a rotation. Callers attach click listeners, enabled states and a control speed to the two
 * buttons, and show or hide the whole strip.
 */
package com.daltelin.map.mapsforge;

import android.content.Context;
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

import unnamed.MapController2;

public class ZoomButtons extends LinearLayout {
    private final MapController2 mapManager;
    private final ControlButton zoomInButton;
    private final ControlButton zoomOutButton;

    public ZoomButtons(MapController2 mapManager) {
        super((Context) mapManager.activityRef.get());
        this.mapManager = mapManager;
        setFocusable(false);
        this.zoomInButton = new ControlButton(getContext());
        this.zoomInButton.setImageDrawable(drawable(ResourceProxy.svg.ic_add));
        this.zoomOutButton = new ControlButton(getContext());
        this.zoomOutButton.setImageDrawable(drawable(ResourceProxy.svg.ic_remove));
        layout();
    }

    /**
     * Icon and background sizes are scaled by textScale and truncated to int; the icon is then
     * inset so it sits centred on the background, with any odd leftover pixel going to the right
     * or bottom.
     */
    private Drawable drawable(ResourceProxy.svg svg) {
        Drawable iconDrawable = this.mapManager.resourceManager.getDrawable(svg, svg.density(),
                (int) (svg.width() * mapManager.textScale), (int) (svg.height() * mapManager.textScale), DisplayUtils.getIconColor());
        ResourceProxy.svg icon_fab_css = ResourceProxy.svg.icon_fab_css;
        Drawable fabDrawable = this.mapManager.resourceManager.getDrawable(icon_fab_css, icon_fab_css.density(),
                (int) (icon_fab_css.width() * mapManager.textScale), (int) (icon_fab_css.height() * mapManager.textScale), DisplayUtils.getFabColor());
        // For a 57 px wide background and a 24 px icon, lPadding is 33 / 2 = 16 and rPadding is 33
        // - 16 = 17.
        int lPadding = (fabDrawable.getIntrinsicWidth() - iconDrawable.getIntrinsicWidth()) / 2;
        int rPadding = fabDrawable.getIntrinsicWidth() - iconDrawable.getIntrinsicWidth() - lPadding;
        int tPadding = (fabDrawable.getIntrinsicHeight() - iconDrawable.getIntrinsicHeight()) / 2;
        int bPadding = fabDrawable.getIntrinsicHeight() - iconDrawable.getIntrinsicHeight() - tPadding;
        Drawable inset = new InsetDrawable(iconDrawable, lPadding, tPadding, rPadding, bPadding);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{fabDrawable, inset});
        // Mutating the copy lets its alpha change without altering the enabled drawable it shares
        // state with.
        Drawable disabled = drawable.getConstantState().newDrawable().mutate();
        disabled.setAlpha(127);
        StateListDrawable states = new StateListDrawable();
        // A state list uses the first entry that matches, so the empty catch-all state must come
        // after the disabled one.
        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        states.addState(new int[]{}, drawable);
        return states;
    }

    /**
     * The animation runs only in night mode; visibility is set right away in either case.
     */
    private void fade(final int visibility, float startAlpha, float endAlpha) {
        if (this.mapManager.isNightMode) {
            AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
            anim.setDuration(500);
            startAnimation(anim);
        }
        setVisibility(visibility);
    }

    private void layout() {
        // Clearing first keeps a rerun from adding the same buttons a second time.
        removeAllViews();
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (ContextUtils.isOrientationLandscape(getContext())) {
            setOrientation(HORIZONTAL);
            addView(this.zoomOutButton, menuParams);
            addView(this.zoomInButton, menuParams);
        } else {
            setOrientation(VERTICAL);
            addView(this.zoomInButton, menuParams);
            addView(this.zoomOutButton, menuParams);
        }
    }

    @Override
    public boolean hasFocus() {
        return this.zoomInButton.hasFocus() || this.zoomOutButton.hasFocus();
    }

    public void hide() {
        fade(INVISIBLE, 1.0f, 0.0f);
    }

    public void onConfigurationChanged() {
        layout();
    }

    /**
     * Returning true marks every touch on the strip as handled, including touches that land
     * between the buttons.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    /**
     * Rebuilds both drawables so they pick up the current textScale and icon and background
     * colours.
     */
    public void redraw() {
        this.zoomInButton.setImageDrawable(drawable(ResourceProxy.svg.ic_add));
        this.zoomOutButton.setImageDrawable(drawable(ResourceProxy.svg.ic_remove));
    }

    public void setZoomInClickListener(OnClickListener onClickListener) {
        this.zoomInButton.setOnClickListener(onClickListener);
    }

    public void setZoomInEnabled(boolean enabled) {
        this.zoomInButton.setEnabled(enabled);
    }

    public void setZoomOutClickListener(OnClickListener onClickListener) {
        this.zoomOutButton.setOnClickListener(onClickListener);
    }

    public void setZoomOutEnabled(boolean enabled) {
        this.zoomOutButton.setEnabled(enabled);
    }

    public void setZoomSpeed(long speed) {
        this.zoomInButton.setControlSpeed(speed);
        this.zoomOutButton.setControlSpeed(speed);
    }

    public void show() {
        fade(VISIBLE, 0.0f, 1.0f);
    }
}
