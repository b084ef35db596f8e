/*
 * Horizontal row of four image buttons, in the order undo, refresh, clear, redo. Each button sends
 * its index 0 to 3 to a RouteDialogClickListener. update() enables undo and redo by the
 * controller's history and dims them when they are disabled; refresh and clear are never disabled
 * here. The active flag remembers whether the row is wanted: setVisibility sets it, and refresh()
 * uses it to show or hide the row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.routing.RouteController;

/**
 * Route history buttons (undo, refresh, clear, redo) of the route controller. Undo and redo are
 * enabled only when the controller's history can move that way.
 */
public final class HistoryManager extends LinearLayout {
    public final RouteController owner;
    public final ImageButton undoButton;
    public final ImageButton refreshButton;
    public final ImageButton clearButton;
    public final ImageButton redoButton;
    private final ResourceManager resourceManager;
    /**
     * True while the buttons are shown; refresh hides them once it is cleared.
     */
    public boolean active;

    public HistoryManager(RouteController owner) {
        super(owner.activityRef.get());
        this.owner = owner;
        resourceManager = new ResourceManager(owner.resourceProxy);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The buttons are added in this order, which is also their order on screen from left to
        // right.
        undoButton = addButton(new RouteDialogClickListener(this, 0));
        refreshButton = addButton(new RouteDialogClickListener(this, 1));
        clearButton = addButton(new RouteDialogClickListener(this, 2));
        redoButton = addButton(new RouteDialogClickListener(this, 3));
        rebuild();
        // Calls the parent directly, bypassing the override, so the row starts hidden without
        // running update() again, since rebuild() has just done that.
        super.setVisibility(GONE);
    }

    private ImageButton addButton(View.OnClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setBackground(null);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Recreates the icons, e.g. after a configuration change.
     */
    public void rebuild() {
        undoButton.setImageDrawable(tintedIcon(ResourceProxy.svg.ic_undo, true));
        refreshButton.setImageDrawable(tintedIcon(ResourceProxy.svg.ic_refresh, false));
        clearButton.setImageDrawable(tintedIcon(ResourceProxy.svg.ic_clear, false));
        redoButton.setImageDrawable(tintedIcon(ResourceProxy.svg.ic_redo, true));
        update();
    }

    /**
     * Shows or hides the buttons by the active flag and updates their states.
     */
    public void refresh() {
        // Also calls the parent directly, so active is read here but never changed.
        super.setVisibility(active ? VISIBLE : GONE);
        update();
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, whether INVISIBLE or GONE, clears active.
        active = visibility == VISIBLE;
        super.setVisibility(visibility);
        update();
    }

    /**
     * Accent-coloured icon. History icons (undo, redo) get their own copy, as update() dims them
     * while their direction is not possible.
     */
    public Drawable tintedIcon(ResourceProxy.svg icon, boolean history) {
        Drawable drawable = resourceManager.getDrawable(icon, Integer.valueOf(DisplayUtils.getAccentColor()));
        return history ? drawable.mutate() : drawable;
    }

    /**
     * Ends a routing step that changed no history (invalid or failed request): the buttons are
     * brought up to date on the UI thread.
     */
    public void finish() {
        // View.post queues the update on the UI thread's message loop, so this may be called from
        // a worker thread.
        post(this::update);
    }

    /**
     * Enables undo and redo by the controller's history.
     */
    public void update() {
        boolean undo = owner.hasUndo();
        boolean redo = owner.canRedo();
        undoButton.setEnabled(undo);
        // Full alpha (255) when the action is possible; otherwise 96 out of 255, about 38 percent
        // opacity.
        undoButton.setImageAlpha(undo ? 255 : 96);
        redoButton.setEnabled(redo);
        redoButton.setImageAlpha(redo ? 255 : 96);
    }
}
