/*
 * Builds the GPS recording menus for a track controller, showing either a large icon menu or a
 * plain list depending on a stored preference. showRecordingMenu checks whether recording is
 * active. When idle it shows the record menu, with record and import always present, plus chart,
 * export, share, save and clear once the track has distance. While recording it offers stop and,
 * with distance, clear. Two static helpers build the chart-options and clear-confirmation dialogs,
 * with the chart series choices kept in static flags shared by all instances. Entries hand this
 * controller, usually with a numeric code, to listener objects that do the work.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.PermissionUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.unit.UnitUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class RecordingMenuController {

    /**
     * The chart series flags seed the check boxes of the chart options dialog. Elevation starts on
     * and speed starts off, and both are shared by every instance.
     */
    public static boolean showElevation = true;
    public static boolean showSpeed;
    /**
     * Set only when a large menu is shown; the list-style branches leave any earlier value in
     * place.
     */
    public AlertDialog dialog;
    /**
     * Supplies the activity reference, resource proxy, resource manager, track data, unit library
     * and recording state that every menu reads.
     */
    public final TrackController host;

    public RecordingMenuController(TrackController host) {
        this.host = host;
    }

    /**
     * Shows a multi-choice dialog for the elevation and speed chart series, and returns without
     * showing anything when the host activity is not valid.
     */
    public static void showChartOptionsDialog(RecordingMenuController recordingMenuController, boolean update) {
        TrackController trackController = recordingMenuController.host;
        final Reference<Activity> activityRef = trackController.activityRef;
        final ResourceProxyImpl resourceProxy = trackController.resourceProxy;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        final AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.chart, activityRef.get(), builder);
        final String[] items = {resourceProxy.getString(BaseProxy.string.elevation), resourceProxy.getString(BaseProxy.string.speed)};
        // A fresh array, so ticking boxes changes only this copy and not the static flags. The
        // positive-button listener receives this array.
        final boolean[] checked = new boolean[]{showElevation, showSpeed};
        // which is 0 for elevation and 1 for speed, matching the order of items and checked.
        builder.setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked);
        builder.setPositiveButton(new ConfirmListener(2, recordingMenuController, checked, update));
        builder.setNegativeButton(null);
        // Code 0 here; the clear dialog uses the same listener class with code 1.
        builder.setNeutralButton(new ChoiceClickListener3(recordingMenuController, update, 0));
        builder.show();
    }

    /**
     * Shows a confirmation for clearing the recording. The message summarizes the track's length,
     * an estimated duration, and the two ascend/descend values, in the user's length and altitude
     * unit systems.
     */
    public static void showClearDialog(RecordingMenuController recordingMenuController, boolean update) {
        RecordingMenuController recordingMenuController2 = recordingMenuController;
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) recordingMenuController2.host.activityRef.get());
        final Activity activity = (Activity) recordingMenuController.host.activityRef.get();
        TrackController trackController = recordingMenuController.host;
        final ResourceProxyImpl resourceProxy = trackController.resourceProxy;
        UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.clear, activity, builder);
        final double[] ascDesc = CoordinateUtils.ascendDescend(trackController.trackProcessor.segments);
        double length = trackController.trackProcessor.distance;
        // Duration is estimated from the profile's average speed, not taken from recorded times.
        // For example, a length of 12 at an average speed of 4 gives 3. In double arithmetic, a
        // zero average speed gives Infinity, or NaN if the length is also zero.
        double duration = length / ProfileOptions.getInstance().getAverageSpeed();
        String text = UnitUtils.getLengthDurationText(length, duration, ascDesc[0], ascDesc[1], recordingMenuController2.host.unitLibrary.getUnitSystemLength(), recordingMenuController2.host.unitLibrary.getUnitSystemAltitude());
        builder.setMessage(resourceProxy.getString(BaseProxy.string.gps_recording) + "\n" + text);
        // Code 2 for the positive button; the list menus use codes 0 and 1 on the same class for
        // their neutral buttons.
        builder.setPositiveButton(new DialogClickListener6(recordingMenuController2, 2));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new ChoiceClickListener3(recordingMenuController2, update, 1));
        builder.show();
    }
    /**
     * Builds the menu shown while not recording. Location and notification permission requests run
     * each time, before the activity check. The entries offered depend on whether the track
     * already has distance.
     */
    public final void showRecordMenu(boolean update) {
        TrackController trackController = this.host;
        TrackDatabase trackDatabase = trackController.trackProcessor;
        ResourceManager resourceManager = trackController.resourceManager;
        final ResourceProxyImpl resourceProxy = trackController.resourceProxy;
        final Reference<Activity> activityRef = trackController.activityRef;
        PermissionUtils.requestPermissionLocation(activityRef.get());
        PermissionUtils.requestPermissionNotifications(activityRef.get());
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        if (CorePreferences.getMenuLarge(activityRef.get())) {
            // Show large menu
            AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
            // An updating menu skips the title. The list branch always calls
            // setTitleAndCreateList, because it needs the returned item list.
            if (!update) {
                UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.gps_recording, activityRef.get(), builder);
            }
            // Descriptors are added in display order: record, chart, import, export/share, save
            // collection, clear. Without distance, only record and import appear.
            final ArrayList<MenuDescriptor> descriptor = new ArrayList<>();

            // Record
            descriptor.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.record),
                    CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked),
                    new MenuAction(this, 6)));

            // Chart
            if (trackDatabase.hasDistance()) {
                descriptor.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.chart),
                        CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_area_chart),
                        new DialogButtonClickListener(this, update, 2)));
            }

            // Import
            descriptor.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.import_),
                    CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_download),
                    new MenuAction(this, 7)));
            if (trackDatabase.hasDistance()) {

                // Export / Share
                descriptor.add(new MenuDescriptor(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.export), " / ", resourceProxy.getString(BaseProxy.string.share)),
                        CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_upload),
                        new ExportShareAction(this, update)));

                // Save collection
                descriptor.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.save_collection),
                        CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_save),
                        new MenuAction(this, 0)));
            }
            // This is a separate block from the export/save block, so clear always follows save
            // collection.
            if (trackDatabase.hasDistance()) {

                // Clear
                descriptor.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.clear),
                        CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever),
                        new DialogButtonClickListener(this, update, 0)));
            }
            // MenuAction code 1 is always attached. Code 2 is supplied only when updating;
            // otherwise null is passed.
            final MenuView menu = new MenuView(activityRef.get(), descriptor, new MenuAction(this, 1), update ? new MenuAction(this, 2) : null);
            this.dialog = UiUtils.showMenuDialog(builder, menu);
        } else {
            // Show standard alert dialog (list)
            AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
            // items and drawables are filled in lockstep, so index i of each describes the same
            // row.
            final ArrayList<String> items = UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.gps_recording, activityRef.get(), builder);
            final ArrayList<Drawable> drawables = new ArrayList<>();
            // Record
            items.add(resourceProxy.getString(BaseProxy.string.record));
            drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_radio_button_checked));
            // Unlike the large menu, chart and save collection come before import, and export and
            // share are separate rows. With distance, the order is record, chart, save collection,
            // import, export, share, clear.
            if (trackDatabase.hasDistance()) {

                // Chart
                items.add(resourceProxy.getString(BaseProxy.string.chart));
                drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_area_chart));

                // Save collection
                items.add(resourceProxy.getString(BaseProxy.string.save_collection));
                drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_save));
            }

            // Import
            items.add(resourceProxy.getString(BaseProxy.string.import_));
            drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_download));
            if (trackDatabase.hasDistance()) {

                // Export
                items.add(resourceProxy.getString(BaseProxy.string.export));
                drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_upload));

                // Share
                items.add(resourceProxy.getString(BaseProxy.string.share));
                drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_share));
            }
            if (trackDatabase.hasDistance()) {

                // Clear
                items.add(resourceProxy.getString(BaseProxy.string.clear));
                drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
            }
            // The listener receives the same label list the adapter shows. Row positions shift
            // with distance: import is row 1 without distance and row 3 with it.
            builder.setAdapter(new ArrayAdapterImpl(activityRef.get(), items, drawables), new BubbleMenuListener(this, items, update));
            builder.setNegativeButton(null);
            // Only an updating menu gets a neutral button, using code 0; the active-recording list
            // uses code 1.
            if (update) {
                builder.setNeutralButton(new DialogClickListener6(this, 0));
            }
            builder.show();
        }
    }

    /**
     * Entry point for the menu. When recording is off, it delegates to showRecordMenu. Otherwise
     * it builds the stop/clear menu for an active recording, and that branch requests no
     * permissions.
     */
    public final void showRecordingMenu(boolean update) {
        TrackController trackController = this.host;
        if (!trackController.trackEnabled) {
            showRecordMenu(update);
        } else {
            // User is recording
            final TrackDatabase trackProcessor = this.host.trackProcessor;
            trackController = this.host;
            final Reference<Activity> activityRef = trackController.activityRef;
            final ResourceProxyImpl resourceProxy = trackController.resourceProxy;
            final ResourceManager resourceManager = this.host.resourceManager;
            if (!ContextUtils.isActivityValid(activityRef.get())) {
                return;
            }
            // Large menu while recording: stop is always shown, and clear only with distance. It
            // uses MenuAction codes 3, 4 and, when updating, 5.
            if (CorePreferences.getMenuLarge(activityRef.get())) {
                // Show large menu
                AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
                if (!update) {
                    UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.gps_recording, activityRef.get(), builder);
                }
                final ArrayList<MenuDescriptor> descriptor = new ArrayList<>();

                // Stop
                descriptor.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.stop),
                        CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_pause),
                        new MenuAction(this, 3)));
                // The clear entry uses DialogButtonClickListener code 1 here, versus 0 in the idle
                // menu.
                if (trackProcessor.hasDistance()) {

                    // Clear
                    descriptor.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.clear),
                            CoreUtils.getMenuLargeDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever),
                            new DialogButtonClickListener(this, update, 1)));
                }
                final MenuView menu = new MenuView(activityRef.get(), descriptor, new MenuAction(this, 4), update ? new MenuAction(this, 5) : null);
                this.dialog = UiUtils.showMenuDialog(builder, menu);
            } else {
                // Show standard alert dialog (list)
                AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
                // List variant with the same entries: stop is row 0, and clear is row 1 when
                // present.
                final ArrayList<String> items = UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.gps_recording, activityRef.get(), builder);
                final ArrayList<Drawable> drawables = new ArrayList<>();
                // Stop
                items.add(resourceProxy.getString(BaseProxy.string.stop));
                drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_pause));
                if (trackProcessor.hasDistance()) {

                    // Clear
                    items.add(resourceProxy.getString(BaseProxy.string.clear));
                    drawables.add(CoreUtils.getMenuDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
                }
                builder.setAdapter(new ArrayAdapterImpl(activityRef.get(), items, drawables), new RecordingMenuListener(this, items, update));
                builder.setNegativeButton(null);
                if (update) {
                    // Neutral code 1 distinguishes this menu from the idle list, which uses 0.
                    builder.setNeutralButton(new DialogClickListener6(this, 1));
                }
                builder.show();
            }
            return;
        }
    }
}
