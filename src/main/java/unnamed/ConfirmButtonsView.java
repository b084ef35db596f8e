/*
 * Horizontal pair of round buttons, clear then confirm, for a MapController2. Each icon is an SVG
 * scaled by the controller's textScale and centered on a tinted small FAB background. Construction
 * registers a MapPositionDispatcher with the controller's navigation listeners. It also gives each
 * button its own ConfirmButtonClickListener, code 0 for clear and 1 for confirm. Every visibility
 * change is first reported to the controller's follow listeners and only then applied to the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.PositionListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfirmButtonsView extends LinearLayout {

    public final ControlButton2 clearButton;
    public final ControlButton2 confirmButton;
    public Double pendingScale;
    public Integer pendingColor;
    public final MapController2 app;
    public PositionListener positionListener;

    public ConfirmButtonsView(MapController2 app) {
        super((Context) app.activityRef.get());
        this.app = app;

        clearButton = new ControlButton2(getContext(), 10);
        clearButton.setImageDrawable(createIcon(ResourceProxy.svg.ic_clear));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        confirmButton = new ControlButton2(getContext(), 12);
        confirmButton.setImageDrawable(createIcon(ResourceProxy.svg.ic_check));
        LayoutParams confirmButtonLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts 10 dp to pixels for the current display density as a left margin, which puts
        // that gap between the two buttons.
        confirmButtonLayout.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        addView(confirmButton, confirmButtonLayout);

        MapPositionDispatcher dispatcher = new MapPositionDispatcher(4, this);
        // Whether a repeated construction adds another dispatcher depends on how
        // MapPositionDispatcher defines equality, because contains compares with equals.
        if (!app.navigationListeners.contains(dispatcher)) {
            app.navigationListeners.add(dispatcher);
        }

        clearButton.setOnClickListener(new ConfirmButtonClickListener(this, 0));
        confirmButton.setOnClickListener(new ConfirmButtonClickListener(this, 1));

    }

    /**
     * Posts a MessageRunnable with code 8 to the activity's UI thread, so it can be called from
     * any thread. The cast requires the controller's reference to hold an Activity.
     */
    public void refreshOnUiThread() {
        ((Activity) app.activityRef.get()).runOnUiThread(new MessageRunnable(8, this));
    }

    public LayerDrawable createIcon(ResourceProxy.svg icon) {
        // Scaled drawable
        int drawableWidth = (int) (icon.width() * app.textScale);
        // Both the icon and the background are sized as their nominal size times textScale, with
        // the result truncated to int.
        int drawableHeight = (int) (icon.height() * app.textScale);
        Drawable drawable = app.resourceManager.getDrawable(icon, icon.density(), drawableWidth, drawableHeight, DisplayUtils.getIconColor());

        // FAB drawable
        ResourceProxy.svg backgroundId = ResourceProxy.svg.icon_fab_small_css;
        int backgroundWidth = (int) (backgroundId.width() * app.textScale);
        int backgroundHeight = (int) (backgroundId.height() * app.textScale);
        Drawable background = app.resourceManager.getDrawable(backgroundId, backgroundId.density(), backgroundWidth, backgroundHeight, DisplayUtils.getFabColor());

        // Inset drawable
        int left = (background.getIntrinsicWidth() - drawable.getIntrinsicWidth()) / 2;
        // Centers the icon by splitting the spare space. For a 41 px wide background and a 24 px
        // wide icon, left = 17 / 2 = 8 and right = 17 − 8 = 9. An odd pixel therefore goes to the
        // right (or bottom), and the insets plus the icon add up to exactly the background size.
        // An icon larger than the background gives negative insets.
        int right = background.getIntrinsicWidth() - drawable.getIntrinsicWidth() - left;
        int top = (background.getIntrinsicHeight() - drawable.getIntrinsicHeight()) / 2;
        int bottom = background.getIntrinsicHeight() - drawable.getIntrinsicHeight() - top;
        InsetDrawable inset = new InsetDrawable(drawable, left, top, right, bottom);

        // Layer drawable
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, inset});

        return layerDrawable;
    }

    @Override
    public void setVisibility(int visibility) {

        // Only VISIBLE counts as visible; INVISIBLE and GONE both report false.
        boolean visible = visibility == View.VISIBLE;
        // The cast requires followListeners to be a CopyOnWriteArrayList. The loop then runs over
        // a snapshot, so listeners that unregister during the callback don't disturb it.
        for (PositionListener positionListener : (CopyOnWriteArrayList<PositionListener>) app.followListeners) {
            positionListener.onPositionEnabled(visible);
        }

        super.setVisibility(visibility);
    }


}
