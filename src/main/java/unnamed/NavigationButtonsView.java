/*
 * A horizontal row of three map navigation buttons built from the navigation HUD's shared state: a
 * back button, a centre ControlButton2 and a forward button. Its context comes from the activity
 * reference held in that state. Every button click goes to a ButtonClickListener with mode 0, 1 or
 * 2, and only the back and forward buttons also get a LongClickHandler, with modes 0 and 1. The
 * icons for back and forward come from createIconDrawable, which lays each arrow over a small
 * round FAB background scaled by the state's zoomScaleY.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.ControlButton;

public final class NavigationButtonsView extends LinearLayout {
    public RouteButtonsListener listener;
    public final ControlButton backButton;
    public final ControlButton2 centerButton;
    public final NavigationHud navigationHost;
    public final ControlButton forwardButton;

    public NavigationButtonsView(NavigationHud navigationHud) {
        super((Context) navigationHud.state.activityRef.get());
        this.navigationHost = navigationHud;
        ControlButton controlButton = new ControlButton(getContext());
        this.backButton = controlButton;
        // -2 is WRAP_CONTENT, so each button takes the size of its drawable.
        controlButton.setImageDrawable(createIconDrawable(ResourceProxy.svg.ic_arrow_back, true));
        addView(controlButton, new LinearLayout.LayoutParams(-2, -2));
        // The centre button gets no icon here. Its look is left to ControlButton2 with mode 0.
        ControlButton2 controlButton2 = new ControlButton2(getContext(), 0);
        this.centerButton = controlButton2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the gap is 10 dp in pixels, for example 20 px
        // at density 2.0. The same value becomes the left margin of the centre and forward
        // buttons, so the first button has no gap before it.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        layoutParams.setMargins(applyDimension, 0, 0, 0);
        addView(controlButton2, layoutParams);
        ControlButton controlButton3 = new ControlButton(getContext());
        this.forwardButton = controlButton3;
        controlButton3.setImageDrawable(createIconDrawable(ResourceProxy.svg.ic_arrow_forward, true));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(applyDimension, 0, 0, 0);
        addView(controlButton3, layoutParams2);
        // The back and forward buttons both take long presses, and the centre button takes only
        // taps.
        controlButton.setOnClickListener(new ButtonClickListener(this, 0));
        controlButton.setOnLongClickListener(new LongClickHandler(this, 0));
        controlButton2.setOnClickListener(new ButtonClickListener(this, 1));
        controlButton3.setOnClickListener(new ButtonClickListener(this, 2));
        controlButton3.setOnLongClickListener(new LongClickHandler(this, 1));
    }

    // Centres the icon on a small FAB background; optionally adds a half-transparent disabled state.
    public final StateListDrawable createIconDrawable(ResourceProxy.svg svgVar, boolean z) {
        NavigationHud navigationHud = this.navigationHost;
        // The icon and the background are both scaled by zoomScaleY in both dimensions, so they
        // keep their size ratio at any zoom.
        Drawable drawable = navigationHud.state.iconFactory.getDrawable(svgVar, svgVar.density(), (int) (svgVar.width() * navigationHud.state.zoomScaleY), (int) (svgVar.height() * navigationHud.state.zoomScaleY), Integer.valueOf(DisplayUtils.getIconColor()));
        NavigationManager navigationState = navigationHud.state;
        ResourceProxy.svg svgVar2 = ResourceProxy.svg.icon_fab_small_css;
        Drawable drawable2 = navigationState.iconFactory.getDrawable(svgVar2, svgVar2.density(), (int) (svgVar2.width() * navigationHud.state.zoomScaleY), (int) (svgVar2.height() * navigationHud.state.zoomScaleY), Integer.valueOf(DisplayUtils.getFabColor()));
        // The leftover space is split in two for centring, with an odd pixel going to the right
        // and bottom insets. A 48 px background and a 25 px icon give 23 px, set as 11 on the left
        // and 12 on the right.
        int intrinsicWidth = (drawable2.getIntrinsicWidth() - drawable.getIntrinsicWidth()) / 2;
        int intrinsicWidth2 = (drawable2.getIntrinsicWidth() - drawable.getIntrinsicWidth()) - intrinsicWidth;
        int intrinsicHeight = (drawable2.getIntrinsicHeight() - drawable.getIntrinsicHeight()) / 2;
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable2, new InsetDrawable(drawable, intrinsicWidth, intrinsicHeight, intrinsicWidth2, (drawable2.getIntrinsicHeight() - drawable.getIntrinsicHeight()) - intrinsicHeight)});
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (z) {
            // A fresh mutated copy is dimmed, so setting alpha 127 (about half) does not also dim
            // the enabled layer that shares its constant state.
            Drawable mutate = layerDrawable.getConstantState().newDrawable().mutate();
            mutate.setAlpha(127);
            // -android.R.attr.state_enabled
            stateListDrawable.addState(new int[]{-16842910}, mutate);
        }
        // StateListDrawable uses the first state set that matches, and the empty set matches
        // everything, so it must be added after the disabled entry or that entry would never be
        // chosen.
        stateListDrawable.addState(new int[0], layerDrawable);
        return stateListDrawable;
    }
}
