/*
 * Acts on a choice in the file menu by comparing the chosen label text with localized resource
 * strings. Activate and deactivate update the active paths for the selected files. The routing and
 * hillshading entries read the first selected file's map bounding box and call downloadMaps(bbox,
 * null) or downloadPois(bbox). The POI entry starts DownloadActionRunnable code 0 on a new thread,
 * which reads file. Delete asks for confirmation before anything is removed.
 */
package com.daltelin.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDeleteListener;
import unnamed.LayoutParamsFactory;
import unnamed.UiUtils;

public final class ItemActionListener implements DialogInterface.OnClickListener {

    public final LocalDownloadsView owner;
    /**
     * Menu texts in display order; the dialog's which index selects one of them.
     */
    public final ArrayList<String> labels;
    /**
     * Files the menu acts on; most branches use only the first one.
     */
    public final List<DownloadedFileData> selected;
    /**
     * Map used by the POI lookup in DownloadActionRunnable.
     */
    public final DownloadedFileData file;

    /**
     * Constructor
     */
    public ItemActionListener(LocalDownloadsView view, ArrayList<String> labels, List<DownloadedFileData> selected, DownloadedFileData file) {
        this.owner = view;
        this.labels = labels;
        this.selected = selected;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Matching works on text, so the labels must come from the same resource strings; a label
        // that matches none of them does nothing.
        String selected = labels.get(which);
        final LocalDownloadsView view = owner;
        DownloadController2 context = view.context;
        if (selected.equals(context.resources.getString(BaseProxy.string.activate))) {
            LocalDownloadsView.updateActivePaths(view, this.selected, true);
        } else if (selected.equals(context.resources.getString(BaseProxy.string.deactivate))) {
            LocalDownloadsView.updateActivePaths(view, this.selected, false);
        } else if (selected.equals(context.resources.getString(BaseProxy.string.download_routing_data))) {
            double[] bbox = context.mapController.getMapBoundingBox(this.selected.get(0).getLocalPath());
            // With no bounding box for the map, nothing is downloaded.
            if (bbox != null) {
                context.downloadMaps(bbox, null);
            }
        } else if (selected.equals(context.resources.getString(BaseProxy.string.download_hillshading))) {
            double[] bbox = context.mapController.getMapBoundingBox(this.selected.get(0).getLocalPath());
            if (bbox != null) {
                context.downloadPois(bbox);
            }
        } else if (selected.equals(context.resources.getString(BaseProxy.string.download_poi))) {
            // Runs on a new thread because the POI lookup fetches a remote listing.
            new Thread(new DownloadActionRunnable(0, this)).start();
        } else if (selected.equals(context.resources.getString(BaseProxy.string.delete))) {
            // Only the first selected file is offered for deletion.
            final DownloadedFileData current = this.selected.get(0);
            final Reference<Activity> activity = context.activityRef;
            final ResourceManager resourceManager = context.resourceManager;
            // If the activity is gone or not valid, no dialog is shown and nothing is deleted.
            if (ContextUtils.isActivityValid(activity.get())) {
                AlertDialogBuilder alert = new AlertDialogBuilder(activity.get());
                LayoutParamsFactory.setTitle(context.resources, BaseProxy.string.delete, activity.get(), alert);
                alert.setMessage(current.displayName);
                // DownloadActionRunnable's delete branch reads the owner and item of a
                // ConfirmDeleteListener.
                alert.setPositiveButton(new ConfirmDeleteListener(view, 1, current));
                alert.setNegativeButton(null);
                Drawable icon;
                // The dialog icon is chosen in order: theme, then POI, then graph, and any other
                // type gets the map icon.
                if (current.getType().isTheme()) {
                    icon = UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_public);
                } else if (current.getType().isPoi()) {
                    icon = UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_place);
                } else if (current.getType().isGraph()) {
                    icon = UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_directions);
                } else {
                    icon = UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_map);
                }
                alert.show(icon);
            }
        }
    }
}
