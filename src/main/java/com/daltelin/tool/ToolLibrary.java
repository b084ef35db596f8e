/*
 * Builds the tool dialogs for choosing an external input device, mapping its keys, ordering the
 * bottom and top HUD panels and choosing storage, and runs the double-press exit check. Each
 * dialog method first checks that the activity behind activityRef is still valid and returns
 * silently if not. It then builds an AlertDialogBuilder with a titled header and a choice list or
 * custom view. The caller's listener is handed to a click listener or loader rather than called
 * here. The only state is the ActionLabelProvider created in the constructor, which also holds the
 * exit-press time.
 */
package com.daltelin.tool;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.ActionType;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.StringUtils;

import java.lang.ref.Reference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ActionLabelProvider;
import unnamed.ActionsPanel;
import unnamed.ActionClickListener;
import unnamed.ChoiceClickListener2;
import unnamed.DataFolders;
import unnamed.DialogClickListener4;
import unnamed.DraggableListLayout;
import unnamed.ReorderableLayout;
import unnamed.StorageOptionsLoader;

/**
 * All work goes through one ActionLabelProvider made per instance, so a new ToolLibrary also
 * starts with its own exit-press time.
 */
public final class ToolLibrary {

    /** Library exclusive delegate. */
    private final ActionLabelProvider toolManager;

    public ToolLibrary(Activity activity) {
        toolManager = new ActionLabelProvider(activity);
    }

    /**
     * Shows a single-choice list of eight options; the initially checked index and the caller's
     * listener go to ChoiceClickListener2, so selection handling happens there and not in this
     * method.
     */
    public void dialogExternalInput(final DeviceListener listener) {
        ActionLabelProvider owner = toolManager.keyHandler.host;
        Reference activityRef = owner.activityRef;
        IResourceProxy resourceProxy = owner.resourceProxy;
        // If the activity is gone or invalid, nothing is shown and this method never reaches the
        // listener.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                resourceProxy.getString(BaseProxy.string.external_input_device)));
        String externalInputDevice1 = CorePreferences.getExternalInputDevice1((Context) activityRef.get());
        String externalInputDevice2 = CorePreferences.getExternalInputDevice2((Context) activityRef.get());
        String carpeIter = resourceProxy.getString(BaseProxy.string.device_carpe_iter);
        String daytona = resourceProxy.getString(BaseProxy.string.device_daytona);
        String parrot = resourceProxy.getString(BaseProxy.string.device_parrot);
        String wunderlinq = resourceProxy.getString(BaseProxy.string.device_wunderlinq);
        String keyboard = resourceProxy.getString(BaseProxy.string.keyboard);
        // Custom devices fall back to a numbered default name
        String device1 = StringUtils.isEmpty(externalInputDevice1)
                ? StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.device), " ", String.valueOf(1))
                : externalInputDevice1;
        String device2 = StringUtils.isEmpty(externalInputDevice2)
                ? StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.device), " ", String.valueOf(2))
                : externalInputDevice2;
        String off = resourceProxy.getString(BaseProxy.string.off);
        // The checked row is the stored value's position in ExternalInput.values(), so this
        // array's order has to follow the enum's declaration order.
        String[] items = new String[]{carpeIter, daytona, parrot, wunderlinq, keyboard, device1, device2, off};
        ExternalInput externalInput = CorePreferences.getExternalInput((Context) activityRef.get());
        // indexOf yields -1 when the stored value is null or not among values().
        int checkedItem = Arrays.asList(ExternalInput.values()).indexOf(externalInput);
        builder.setSingleChoiceItems(items, checkedItem, new ChoiceClickListener2(checkedItem, listener));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Returns without a dialog for ExternalInput.None or an invalid activity; newKeys is passed to
     * ActionsPanel unchanged.
     */
    public void dialogExternalInputKeys(final ExternalInput externalInput, boolean newKeys, ActionListener listener) {
        ActionLabelProvider owner = toolManager.keyHandler.host;
        Reference activityRef = owner.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || externalInput == ExternalInput.None) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                owner.resourceProxy.getString(BaseProxy.string.external_input_keys)));
        // The same map object goes to both the panel and the positive-button listener, so both
        // work on one map.
        Map<ActionType, List<Integer>> actions = externalInput.copyActions();
        builder.setView(new ActionsPanel(owner, newKeys, actions));
        builder.setPositiveButton(new ActionClickListener(externalInput, actions, listener));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Bottom-panel variant: the list is shown in a ReorderableLayout, and that layout plus the
     * listener go to the positive button's DialogClickListener4.
     */
    public void dialogHudPanels(List<HudPanel> input, HudPanelListener listener) {
        ActionLabelProvider owner = toolManager.keyHandler.host;
        Reference activityRef = owner.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                owner.resourceProxy.getString(BaseProxy.string.arrange_panels)));
        ReorderableLayout panelsLayout = new ReorderableLayout(owner, input);
        builder.setView(panelsLayout);
        // DialogClickListener4 serves this dialog and dialogHudPanelsTop alike; the integer
        // argument differs between the two calls, 10 here and 11 there.
        builder.setPositiveButton(new DialogClickListener4(panelsLayout, listener, 10));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Same flow as dialogHudPanels but for HudTopPanel items in a DraggableListLayout; both
     * dialogs share the arrange_panels title.
     */
    public void dialogHudPanelsTop(List<HudTopPanel> input, HudPanelListener listener) {
        ActionLabelProvider owner = toolManager.keyHandler.host;
        Reference activityRef = owner.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                owner.resourceProxy.getString(BaseProxy.string.arrange_panels)));
        DraggableListLayout panelsLayout = new DraggableListLayout(owner, input);
        builder.setView(panelsLayout);
        builder.setPositiveButton(new DialogClickListener4(panelsLayout, listener, 11));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Returns right after starting a new thread that runs StorageOptionsLoader with the current
     * path and listener; this call itself never invokes the listener.
     */
    public void dialogStorage(String currentStorage, StorageListener listener) {
        DataFolders keyHandler = toolManager.keyHandler;
        if (!ContextUtils.isActivityValid((Activity) keyHandler.host.activityRef.get())) {
            return;
        }
        new Thread(new StorageOptionsLoader(keyHandler, currentStorage, listener)).start();
    }

    /**
     * Returns true only when the last recorded press was at most 2000 ms ago, otherwise toasts,
     * records the time and returns false. Example: presses at 10000 and 11500 ms give false then
     * true, since 1500 ≤ 2000; a 2500 ms gap gives false and restarts the window.
     */
    public boolean exitApp() {
        // Exit only on a second back press within 2 seconds
        if (System.currentTimeMillis() - toolManager.pressTime > 2000L) {
            CoreUtils.showToast((Activity) toolManager.activityRef.get(),
                    toolManager.resourceProxy.getString(BaseProxy.string.press_exit));
            // Written only on the toast path, so a true result leaves the recorded time unchanged
            // and the window stays measured from that press.
            toolManager.pressTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    /**
     * Passes through the delegate's longPressHandled flag.
     */
    public boolean isInProgress() {
        return toolManager.longPressHandled;
    }
}
