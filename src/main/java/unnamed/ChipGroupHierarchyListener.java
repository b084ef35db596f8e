/*
 * Hierarchy listener for a ChipGroup that keeps the group's checkableGroup in step with the chips
 * added to or removed from it, then forwards each event to an optional delegate listener. Only
 * direct children of this group that are Chip instances are registered or unregistered; other
 * views, and events from other parents, pass straight to the delegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener
{
    public final ChipGroup chipGroup;
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup chipGroup)
    {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View view, View child)
    {
        ChipGroup chipGroup = this.chipGroup;
        if (view == chipGroup && (child instanceof Chip))
        {
            // A chip without an id (-1, View.NO_ID) gets a generated one before registration, so
            // each registered chip carries an id.
            if (child.getId() == -1) {
                child.setId(View.generateViewId());
            }
            chipGroup.checkableGroup.addCheckable((Chip) child);
        }
        // The delegate is called after registration for every child, chip or not, and is skipped
        // when null.
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(view, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View child)
    {
        ChipGroup chipGroup = this.chipGroup;
        if (view == chipGroup && (child instanceof Chip)) {
            chipGroup.checkableGroup.removeCheckable((Chip) child);
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(view, child);
        }
    }
}
