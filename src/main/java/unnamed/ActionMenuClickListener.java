/*
 * Handles a pick in an action's menu by comparing the chosen label with the localised edit and
 * clear strings. This works whatever order or subset of labels the menu shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.ActionType;
import com.daltelin.core.BaseProxy;

import java.util.List;

/**
 * The Edit / Clear menu of an action in ActionsPanel; the choice is found by its label.
 */
public final class ActionMenuClickListener implements DialogInterface.OnClickListener {
    public final ActionsPanel panel;
    public final List<String> labels;
    public final ActionType actionType;

    public ActionMenuClickListener(ActionsPanel panel, List<String> labels, ActionType actionType) {
        this.panel = panel;
        this.labels = labels;
        this.actionType = actionType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String label = labels.get(which);
        // A label that matches neither string does nothing.
        if (label.equals(panel.dialogHost.resourceProxy.getString(BaseProxy.string.edit))) {
            panel.showActionDialog(actionType);
        } else if (label.equals(panel.dialogHost.resourceProxy.getString(BaseProxy.string.clear))) {
            // Clearing removes the action's whole key list from the panel's map, then refreshes
            // the adapter so the row loses its key names.
            panel.actionItems.remove(actionType);
            panel.adapter.notifyDataSetChanged();
        }
    }
}
