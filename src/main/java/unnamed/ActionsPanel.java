/*
 * Full-size vertical panel that lists the items for each action type and opens dialogs to edit or
 * clear them. The constructor wires a ListView to an ActionListAdapter over the shared action map
 * and sends long presses to LongClickDispatcher2. showActionMenu chooses between a small
 * edit/clear menu and the editor dialog, depending on whether the type already has items.
 * showActionDialog hosts an ActionItem editor whose result goes to ActionClickListener and
 * KeyAssignmentListener. Both dialogs return early when the provider's activity is no longer
 * valid.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daltelin.core.ActionType;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ActionsPanel extends LinearLayout {

    public final ActionListAdapter adapter;
    /**
     * The same map is handed to the adapter and to each ActionItem editor this panel opens.
     */
    public final Map actionItems;
    public final ActionLabelProvider dialogHost;
    public final boolean editable;

    public ActionsPanel(ActionLabelProvider actionLabelProvider, boolean z, Map map) {
        // The provider's activity reference must still hold an activity here, because it becomes
        // the view's context.
        super((Context) actionLabelProvider.activityRef.get());
        dialogHost = actionLabelProvider;
        editable = z;
        actionItems = map;
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Converts 10 dp to pixels (unit 1 is density-independent pixels). The padding is set on
        // the left, top and right but not at the bottom.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        ListView listView = new ListView(getContext());
        ActionListAdapter listAdapter = new ActionListAdapter(actionLabelProvider, map, new TaggedWrapper(0, this));
        adapter = listAdapter;
        listView.setAdapter(listAdapter);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LinearLayout.LayoutParams(-1, -1));
        listView.setOnItemLongClickListener(new LongClickDispatcher2(this, 0));
    }

    public static void showActionMenu(ActionsPanel actionsPanel, ActionType actionType) {
        ActionLabelProvider actionLabelProvider = actionsPanel.dialogHost;
        Reference reference = actionLabelProvider.activityRef;
        ResourceManager resourceManager = actionLabelProvider.resourceManager;
        IResourceProxy iResourceProxy = actionLabelProvider.resourceProxy;
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        // A missing or empty list leaves nothing to clear, so the editor opens directly instead of
        // the menu.
        List list = (List) actionsPanel.actionItems.get(actionType);
        if (list == null || list.isEmpty()) {
            actionsPanel.showActionDialog(actionType);
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), actionLabelProvider.actionLabel(actionType)));
        // The label and icon lists are parallel, with entry 0 for edit and entry 1 for clear. The
        // label list is also handed to ActionMenuClickListener.
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<Drawable> arrayList2 = new ArrayList<>();
        arrayList.add(iResourceProxy.getString(BaseProxy.string.edit));
        arrayList2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_edit));
        arrayList.add(iResourceProxy.getString(BaseProxy.string.clear));
        arrayList2.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), arrayList, arrayList2), new ActionMenuClickListener(actionsPanel, arrayList, actionType));
        alertDialogBuilder.setNegativeButton(null);
        alertDialogBuilder.show();
    }

    public final void showActionDialog(ActionType actionType) {
        ActionLabelProvider actionLabelProvider = dialogHost;
        Reference reference = actionLabelProvider.activityRef;
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), actionLabelProvider.actionLabel(actionType)));
        ActionItem actionItem = new ActionItem(actionLabelProvider, actionItems, actionType);
        alertDialogBuilder.setView(actionItem);
        alertDialogBuilder.setPositiveButton(new ActionClickListener(this, actionItem, actionType, 0));
        alertDialogBuilder.setNegativeButton(null);
        AlertDialog show = alertDialogBuilder.show();
        // Buttons -1 and -2 are the positive and negative buttons. They and the container above
        // the button bar are made non-focusable, so focus cannot move onto them while the key
        // listener set below receives key presses.
        show.getButton(-1).setFocusable(false);
        show.getButton(-2).setFocusable(false);
        final ViewParent parent = show.getButton(-1).getParent();
        if (parent != null) {
            final ViewParent parent2 = parent.getParent();
            if (parent2 != null) {
                ((View) parent2).setFocusable(false);
            }
        }
        show.setOnKeyListener(new KeyAssignmentListener(this, actionItem, actionType));
    }
}
