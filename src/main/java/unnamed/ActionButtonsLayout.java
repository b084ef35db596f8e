/*
 * Builds a horizontal row of two round icon buttons, clear and then confirm, for a map screen. It
 * takes the activity, resource manager, text scale and listener lists from the host. The
 * constructor places both buttons, adds one MapPositionDispatcher to the host's overlay listeners
 * and gives each button its own MapPositionClickListener. buildIconDrawable lays a tinted icon
 * over a small FAB background. setVisibility tells every listener in the host's layer list whether
 * the row is shown, then changes the view itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.PositionListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionButtonsLayout extends LinearLayout {
    public final MapScreen host;
    public final ControlButton2 confirmButton;
    public final ControlButton2 clearButton;

    public PositionListener positionListener;
    public Integer integerValue;
    public Double doubleValue;

    public ActionButtonsLayout(MapScreen mapScreen) {
        // The context comes from the host's activity reference, so the host must hold a live
        // activity when this row is constructed.
        super((Context) mapScreen.activityRef.get());
        this.host = mapScreen;

        this.clearButton = new ControlButton2(getContext(), 9);
        this.clearButton.setImageDrawable(buildIconDrawable(ResourceProxy.svg.ic_clear));
        // -2 is WRAP_CONTENT in both directions, so each button takes the size of its layered
        // drawable.
        addView(this.clearButton, new LinearLayout.LayoutParams(-2, -2));

        this.confirmButton = new ControlButton2(getContext(), 11);
        this.confirmButton.setImageDrawable(buildIconDrawable(ResourceProxy.svg.ic_check));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // Unit 1 is COMPLEX_UNIT_DIP, so this converts 10 dp to pixels; at density 2.0 it gives 20
        // px, used as the confirm button's left margin to keep it apart from the clear button.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        params.setMargins(applyDimension, 0, 0, 0);
        addView(this.confirmButton, params);

        MapPositionDispatcher positionDispatcher = new MapPositionDispatcher(3, this);
        CopyOnWriteArrayList copyOnWriteArrayList = mapScreen.overlayListeners;
        // The dispatcher is added only if the list holds no equal entry; the list is
        // copy-on-write, so other code can iterate it while this adds.
        if (!copyOnWriteArrayList.contains(positionDispatcher)) {
            copyOnWriteArrayList.add(positionDispatcher);
        }

        // The two listeners differ only in the trailing 0 for clear and 1 for confirm.
        this.clearButton.setOnClickListener(new MapPositionClickListener(this, 0));
        this.confirmButton.setOnClickListener(new MapPositionClickListener(this, 1));
    }

    /**
     * Posts a MessageRunnable tagged 7 through runOnUiThread, so this may be called from any
     * thread.
     */
    public final void refreshOnUiThread() {
        ((Activity) this.host.activityRef.get()).runOnUiThread(new MessageRunnable(7, this));
    }

    /**
     * Both drawables are sized from their SVG's own size times the host's textScale, truncated by
     * the int cast; a 24×24 icon at textScale 1.5 becomes 36×36. The icon gets the icon color and
     * the background gets the FAB color.
     */
    public final LayerDrawable buildIconDrawable(ResourceProxy.svg iconResource) {
        MapScreen mapScreen = this.host;
        ResourceManager resourceManager = mapScreen.resourceManager;
        int width = (int) (iconResource.width() * mapScreen.textScale);
        int height = (int) (iconResource.height() * mapScreen.textScale);
        Drawable drawable = resourceManager.getDrawable(iconResource, iconResource.density(), width, height, Integer.valueOf(DisplayUtils.getIconColor()));

        ResourceManager svg = mapScreen.resourceManager;
        ResourceProxy.svg iconFab = ResourceProxy.svg.icon_fab_small_css;
        int width2 = (int) (iconFab.width() * mapScreen.textScale);
        int height2 = (int) (iconFab.height() * mapScreen.textScale);
        Drawable fabDrawable = svg.getDrawable(iconFab, iconFab.density(), width2, height2, Integer.valueOf(DisplayUtils.getFabColor()));

        // Center the icon inside the FAB background.
        int intrinsicWidth = (fabDrawable.getIntrinsicWidth() - drawable.getIntrinsicWidth()) / 2;
        // The right and bottom insets are the remainder, so any odd pixel goes there: a 56 px
        // background and a 35 px icon leave 21, split as 10 left and 11 right.
        int intrinsicWidth2 = fabDrawable.getIntrinsicWidth() - drawable.getIntrinsicWidth() - intrinsicWidth;
        int intrinsicHeight = (fabDrawable.getIntrinsicHeight() - drawable.getIntrinsicHeight()) / 2;
        int intrinsicHeight2 = fabDrawable.getIntrinsicHeight() - drawable.getIntrinsicHeight() - intrinsicHeight;

        InsetDrawable insetDrawable = new InsetDrawable(drawable, intrinsicWidth, intrinsicHeight, intrinsicWidth2, intrinsicHeight2);
        // LayerDrawable draws in array order, so the background is drawn first and the inset icon
        // on top.
        return new LayerDrawable(new Drawable[]{fabDrawable, insetDrawable});
    }

    @Override
    public final void setVisibility(int visibility) {
        // 0 is View.VISIBLE; INVISIBLE and GONE both count as hidden.
        boolean isVisible = visibility == 0;
        // Listeners are told before super.setVisibility runs, so they react before the view's own
        // state changes.
        for (PositionListener positionListener : (CopyOnWriteArrayList<PositionListener>) this.host.layerListeners) {
            positionListener.onPositionEnabled(isVisible);
        }
        super.setVisibility(visibility);
    }
}
