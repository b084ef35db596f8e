/*
 * Dispatches a choice from a group's context menu by comparing the chosen label with localized
 * resource strings. Each branch works on the group at the captured position. Some branches open a
 * dialog whose buttons hand off to other listeners, some open an icon or color picker, and some
 * start a system document picker. Toggling navigation acts directly, and delete is handed to
 * confirmDelete. Most branches build UI only when the activity in activityRef is valid. Import and
 * export leave state in static fields on FavoriteListView for the later picker result.
 */
package com.daltelin.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import unnamed.LayoutParamsFactory;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;

import unnamed.DialogClickListener4;
import unnamed.DispatchTask2;
import unnamed.FavoriteSortClickListener;
import unnamed.LabeledEditRow;
import unnamed.LongClickDialogListener;
import unnamed.RoadBlocksInputLayout;
import unnamed.RowStack;
import unnamed.UiUtils;

public final class GroupMenuClickListener implements DialogInterface.OnClickListener {
    /**
     * items holds the menu labels in display order, so which indexes into it. position is the
     * tapped group's index in adapter.groups.
     */
    public final FavoriteListView listView; public final ArrayList items; public final int position;

    public GroupMenuClickListener(FavoriteListView listView, ArrayList items, int position) {
        this.listView = listView; this.items = items; this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Branches test the label text, not the index, so the menu can show any subset of options
        // in any order. A label that matches no branch does nothing.
        String item = (String) items.get(which);
        GroupAdapter adapter = listView.adapter;
        if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.new_group))) {
            // Create group
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get())) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) listView.manager.activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) listView.manager.activityRef.get(), listView.manager.resourceProxy.getString(BaseProxy.string.new_group)));
                RoadBlocksInputLayout inputLayout = new RoadBlocksInputLayout(listView.manager);
                builder.setView(inputLayout);
                builder.setPositiveButton(new NewGroupClickListener(listView, inputLayout, position));
                builder.setNegativeButton(new DialogClickListener4(18, listView, inputLayout));
                // Each dialog's neutral button goes to LongClickDialogListener for this position.
                // The number passed differs per branch: 3 here, 0 for edit, 2 for sort and 1 for
                // reset.
                builder.setNeutralButton(new LongClickDialogListener(listView, position, 3));
                builder.show();
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.edit))) {
            // Edit group
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get())) {
                // The group is read from adapter.groups at click time, so position must still be a
                // valid index there. It is passed to the rename listener together with position,
                // which is used for the redraw.
                FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) listView.manager.activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) listView.manager.activityRef.get(), group.name));
                LabeledEditRow editRow = new LabeledEditRow(listView.manager, group.name);
                builder.setView(editRow);
                builder.setPositiveButton(new RenameGroupClickListener(listView, editRow, group, position));
                builder.setNegativeButton(new DialogClickListener4(15, listView, editRow));
                builder.setNeutralButton(new LongClickDialogListener(listView, position, 0));
                builder.show();
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.icon))) {
            // Group symbol
            FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
            // The SVG icon picker here and the bitmap picker below differ only in the picker call
            // and the last number given to GroupIconCallback: 1 here and 0 there.
            listView.manager.syncHandler.dialogIconSvg(group.name, group.icon, group.getColor(), new GroupIconCallback(listView, position, group, 1), false);
        } else if (item.equals(StringUtils.mergeText(listView.manager.resourceProxy.getString(BaseProxy.string.icon), " ",
                "(" + listView.manager.resourceProxy.getString(BaseProxy.string.garmin) + ")"))) {
            // Garmin symbol
            FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
            listView.manager.syncHandler.dialogIconBitmap(group.name, group.icon, group.getColor(), new GroupIconCallback(listView, position, group, 0), false);
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.color))) {
            // Group color
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get())) {
                FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
                // The picker reports back to GroupColorPickerListener, which stores the chosen
                // color and reopens the long-click menu on back.
                listView.manager.colorPickerLibrary.dialogColor(group.name, group.getColor(), false, 1, new GroupColorPickerListener(listView, position, group), false, true);
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.show_on_map))) {
            // Show on map
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get())) {
                FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) listView.manager.activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) listView.manager.activityRef.get(), group.name));
                FavoriteGroupEditForm editForm = new FavoriteGroupEditForm(listView.manager, group);
                builder.setView(editForm);
                // Both buttons get a single-space label. Only the positive button has a listener,
                // which receives the edit form and 0.
                builder.setPositiveButton(" ", new DialogClickListener(listView, group, editForm, position, 0));
                builder.setNegativeButton(" ", null);
                builder.show();
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.use_in_navigation))) {
            // Toggle use in navigation
            FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
            // Navigation is flipped in memory, redrawn and saved through the group metadata.
            // Unlike a color change, only groupsChanged is set here.
            group.navigation = !group.navigation;
            adapter.notifyItemChanged(position);
            listView.groupsChanged = true;
            listView.manager.storage.updateGroupMetadata(group.rowid, group.getMetadata());
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.sort))) {
            // Sort
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get()) && adapter.groups.size() >= 2) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) listView.manager.activityRef.get());
                ArrayList list = UiUtils.setTitleAndCreateList(listView.manager.resourceProxy, BaseProxy.string.sort, (Context) listView.manager.activityRef.get(), builder);
                ArrayList<Drawable> drawables = new ArrayList<>();
                // Both entries share the name label and icon and differ only in the trailing
                // character. FavoriteSortClickListener receives this same list, so it sees the
                // entries in this order.
                list.add(StringUtils.mergeText(listView.manager.resourceProxy.getString(BaseProxy.string.name), " ", "\uffea"));
                drawables.add(CoreUtils.getContextListDrawable(listView.manager.drawableManager, ResourceProxy.svg.ic_translate));
                list.add(StringUtils.mergeText(listView.manager.resourceProxy.getString(BaseProxy.string.name), " ", "\uffec"));
                drawables.add(CoreUtils.getContextListDrawable(listView.manager.drawableManager, ResourceProxy.svg.ic_translate));
                builder.setAdapter(new ArrayAdapterImpl((Context) listView.manager.activityRef.get(), list, drawables), new FavoriteSortClickListener(listView, list));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new LongClickDialogListener(listView, position, 2));
                builder.show();
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.import_))) {
            // Import
            FavoriteListView.rowStack = new RowStack(listView, position);
            // The picker offers files with the five listed extensions, taken from the Extension
            // enum names.
            ContextUtils.startDocumentOpenPicker((Activity) listView.manager.activityRef.get(), RequestCode.FavoriteDocumentOpen.ordinal(), true, new String[] { Extension.gpx.name(), Extension.gpz.name(), Extension.geojson.name(), Extension.kml.name(), Extension.kmz.name() });
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.export))) {
            // Export
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get())) {
                FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
                // selectedGroup must be set before the create picker starts. The suggested file
                // name is the group name plus the gpx extension, so a group named Hikes gives
                // Hikes.gpx.
                FavoriteListView.selectedGroup = group;
                ContextUtils.startDocumentCreatePicker((Activity) listView.manager.activityRef.get(), RequestCode.FavoriteGroupDocumentCreate.ordinal(), group.name + "." + Extension.gpx.name());
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.share))) {
            // Share
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get())) {
                FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
                FavoriteListView.selectedGroup = group;
                // Sharing runs on a new background thread through DispatchTask2. selectedGroup is
                // set first, as for export.
                new Thread(new DispatchTask2(24, listView, group)).start();
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.reset))) {
            // Reset
            if (ContextUtils.isActivityValid((Activity) listView.manager.activityRef.get())) {
                FavoriteGroup group = (FavoriteGroup) adapter.groups.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) listView.manager.activityRef.get());
                Context context = (Context) listView.manager.activityRef.get();
                LayoutParamsFactory.setTitle(listView.manager.resourceProxy, BaseProxy.string.reset, context, builder);
                builder.setMessage(group.name);
                // Confirming goes to DialogClickListener4 with 17 and the group. The message shows
                // the group name, and the group's drawable becomes the dialog icon.
                builder.setPositiveButton(new DialogClickListener4(17, listView, group));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new LongClickDialogListener(listView, position, 1));
                Drawable drawable = listView.manager.getGroupDrawable(group, null, null);
                builder.show(drawable);
            }
        } else if (item.equals(listView.manager.resourceProxy.getString(BaseProxy.string.delete))) {
            // Delete
            listView.confirmDelete(position, true);
        }
    }
}
