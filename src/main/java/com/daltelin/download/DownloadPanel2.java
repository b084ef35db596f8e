/*
 * Builds the panel for one download category and keeps its list in step with download events. The
 * constructor lays out a top row with a spinner of servers for the category and a refresh icon
 * that starts hidden. Below that it adds the item list, plus a centered empty-state text and
 * progress spinner, then wires listeners to the spinner, the refresh icon, long clicks and adapter
 * changes. Download callbacks find the adapter item with the same remote URL, update or remove it
 * on the calling thread, and post a UiTask through the activity's runOnUiThread. The static
 * helpers take the panel as outerThis and reach the activity, resources and active selections
 * through the shared DownloadController2.
 */
package com.daltelin.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import unnamed.ActionRunnable;
import unnamed.ActionHolder;
import unnamed.ClickActionListener;
import unnamed.DownloadCategory;
import unnamed.DownloadDialogClickListener;
import unnamed.DownloadEntry;
import unnamed.DownloadItem;
import unnamed.DownloadStatus;
import unnamed.LayoutParamsFactory;
import unnamed.LongClickDispatcher2;
import unnamed.PreferenceStore;
import unnamed.SpinnerSelectionListener2;
import unnamed.TypedDataSetObserver;
import unnamed.UiTask;
import unnamed.UiUtils;

public final class DownloadPanel2 extends RelativeLayout implements ReceiveListener {
    public final ListView list;

    public final ProgressBar progress;

    /**
     * Controller shared with the adapter. Its activity reference supplies the context at
     * construction and the UI thread for every posted task.
     */
    public final DownloadController2 state;

    public final DownloadListAdapter adapter;

    /**
     * Category fixed at construction. Its ordinal picks both the server entries and the initial
     * spinner position.
     */
    public final DownloadCategory type;

    public final Spinner serverSpinner;

    public final TextView emptyView;

    public DownloadPanel2(DownloadController2 downloadController, DownloadCategory downloadType, boolean fullspace) {
        // The context comes from the activity that the controller's reference points to.
        super((Context) ((Reference) downloadController.activityRef).get());
        IResourceProxy resources = downloadController.resources;
        state = downloadController;
        type = downloadType;
        // Fills the parent. Unless fullspace, it gets 10 dp padding on the
        // left, top and right, none at the bottom.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!fullspace) {
            // applyDimension converts dp to pixels for the current density, so 10 dp at a density
            // of 2.0 becomes 20 px. The int cast drops any fraction.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, 0);
        }
        LinearLayout linerLayoutServer = new LinearLayout(getContext());
        // The id lets the list be placed below this row. ALIGN_PARENT_TOP pins the row to
        // the parent top.
        linerLayoutServer.setId(1);
        linerLayoutServer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pa1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pa1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // The same 20 dp value serves as the top margin of both the server row and the list below
        // it.
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getContext().getResources().getDisplayMetrics());
        pa1.setMargins(0, top, 0, 0);
        addView(linerLayoutServer, pa1);
        serverSpinner = new Spinner(getContext());
        ArrayList<String> serverList = new ArrayList<>();
        // Ordinal 0 offers one server, ordinal 1 three and ordinal 2 two; any other ordinal leaves
        // the spinner empty. The order of entries here sets the spinner positions.
        switch (downloadType.ordinal()) {
            case 0:
                serverList.add(resources.getString(BaseProxy.string.server_mapsforge));
                break;
            case 1:
                serverList.add(resources.getString(BaseProxy.string.server_mapsforge));
                serverList.add(resources.getString(BaseProxy.string.server_openandromaps));
                serverList.add(resources.getString(BaseProxy.string.server_freizeitkarte));
                break;
            case 2:
                serverList.add(resources.getString(BaseProxy.string.server_mapsforge));
                serverList.add(resources.getString(BaseProxy.string.server_openandromaps));
                break;
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, serverList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(spinnerArrayAdapter);
        // For ordinals 1 and 2, LayoutParamsFactory.ordinal turns the stored map or POI server
        // preference into a spinner position. Ordinal 0 uses the position it returns for 1, and
        // other ordinals select nothing.
        switch (downloadType.ordinal()) {
            case 0:
                PreferenceStore.graphServer(getContext());
                serverSpinner.setSelection(LayoutParamsFactory.ordinal(1));
                break;
            case 1:
                serverSpinner.setSelection(LayoutParamsFactory.ordinal(PreferenceStore.mapServer(getContext())));
                break;
            case 2:
                serverSpinner.setSelection(LayoutParamsFactory.ordinal(PreferenceStore.poiServer(getContext())));
                break;
        }
        // Width 0 with weight 1 lets the spinner take the space the refresh icon leaves. Gravity
        // CENTER_VERTICAL centers it vertically.
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        p3.gravity = Gravity.CENTER_VERTICAL;
        p3.weight = 1.0f;
        linerLayoutServer.addView(serverSpinner, p3);
        ImageView refreshView = new ImageView(getContext());
        ResourceProxy.svg refreshIconId = ResourceProxy.svg.ic_refresh;
        int refreshIconColorInt = DisplayUtils.getTextColor();
        refreshView.setImageDrawable(downloadController.resourceManager.getDrawable(refreshIconId, refreshIconColorInt));
        int padding2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics());
        refreshView.setPadding(padding2, padding2, padding2, padding2);
        // The refresh icon starts hidden.
        refreshView.setVisibility(View.GONE);
        LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linerLayoutServer.addView(refreshView, p4);
        list = new ListView(getContext());
        // The adapter shares this controller and receives an ActionHolder bound to this panel.
        adapter = new DownloadListAdapter(downloadController, new ActionHolder(26, this));
        list.setAdapter(adapter);
        list.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams pa2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // BELOW refers to the row's id 1 set earlier; without an id on the row, the list would be
        // placed at the top over it.
        pa2.addRule(RelativeLayout.BELOW, linerLayoutServer.getId());
        pa2.setMargins(0, top, 0, 0);
        addView(list, pa2);
        // The no-updates text is centered and added without any visibility change, unlike the
        // progress spinner, which starts GONE.
        emptyView = new TextView(getContext());
        emptyView.setText(resources.getString(BaseProxy.string.no_updates));
        emptyView.setTextColor(DisplayUtils.getAccentColor());
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        emptyView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams pa3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the view; the empty text and the progress spinner share the center.
        pa3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(emptyView, pa3);
        // Light themes use the inverse spinner style. The SRC_IN filter then recolors the
        // indeterminate drawable with the accent color while keeping its shape.
        progress = new ProgressBar(getContext(), null,
                CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        PorterDuffColorFilter progressColorFilter = new PorterDuffColorFilter(DisplayUtils.getAccentColor(), PorterDuff.Mode.SRC_IN);
        progress.getIndeterminateDrawable().setColorFilter(progressColorFilter);
        progress.setVisibility(View.GONE);
        LayoutParams p5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p5.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(progress, p5);
        // Listeners are attached last, once every final field of this panel has been assigned.
        serverSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 7));
        refreshView.setOnClickListener(new ClickActionListener(21, this));
        list.setOnItemLongClickListener(new LongClickDispatcher2(this, 2));

        // Registering on the adapter makes this observer run on each notifyDataSetChanged or
        // notifyDataSetInvalidated call of the adapter.
        adapter.registerDataSetObserver(new TypedDataSetObserver(5, this));
    }

    /**
     * Opens a confirmation dialog for one item: a stop dialog while it downloads, an update dialog
     * when it is remote, and nothing for any other status. Both dialogs show the item name and
     * appear only while the activity is valid. The positive button's DownloadDialogClickListener
     * carries the item, with 0 passed by the stop dialog and 1 by the update dialog.
     */
    public static void showItemActions(DownloadPanel2 outerThis, DownloadItem downloadItem) {
        DownloadController2 downloadController = outerThis.state;
        DownloadStatus status = downloadItem.status;
        String name = downloadItem.name;
        if (status == DownloadStatus.Download) {
            Reference activityRef = downloadController.activityRef;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                String customTitle = downloadController.resources.getString(BaseProxy.string.stop);
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), customTitle));
                builder.setMessage(name);
                DownloadDialogClickListener positiveClickListener = new DownloadDialogClickListener(outerThis, downloadItem, 0);
                builder.setPositiveButton(positiveClickListener);
                builder.setNegativeButton(null);
                ResourceProxy.svg titleIconId = ResourceProxy.svg.ic_download;
                int titleIconColorInt = DisplayUtils.getAccentColor();
                Drawable drawable = downloadController.resourceManager.getDrawable(titleIconId, titleIconColorInt);
                builder.show(drawable);
                return;
            }
        } else if (status == DownloadStatus.Remote) {
            DownloadController downloadRegistry = downloadController.downloadRegistry;
            IResourceProxy resources = downloadController.resources;
            ResourceManager resourceManager = downloadController.resourceManager;
            Reference activityRef2 = downloadController.activityRef;
            File externalDir = downloadRegistry.externalDir;
            File storageDir = new File(downloadController.storageFolder);
            // The space check needs twice the item's size free on both the external directory and
            // the storage folder. Failing it shows a toast, and no dialog opens.
            if (!DownloadUtils.hasEnoughSpace(externalDir, storageDir, downloadItem)) {
                CoreUtils.showToast((Activity) activityRef2.get(), resources.getString(BaseProxy.string.no_space));
                return;
            }
            if (ContextUtils.isActivityValid((Activity) activityRef2.get())) {
                AlertDialogBuilder builder2 = new AlertDialogBuilder((Context) activityRef2.get());
                String customTitle2 = resources.getString(BaseProxy.string.update);
                builder2.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef2.get(), customTitle2));
                builder2.setMessage(name);
                DownloadDialogClickListener positiveClickListener2 = new DownloadDialogClickListener(outerThis, downloadItem, 1);
                builder2.setPositiveButton(positiveClickListener2);
                builder2.setNegativeButton(null);
                DownloadType downloadType = downloadItem.type;
                Drawable instance;
                // The icon follows the type, checked in the order theme, POI, graph; anything else
                // gets the map icon.
                if (downloadType.isTheme()) {
                    ResourceProxy.svg themeIconId = ResourceProxy.svg.ic_public;
                    instance = UiUtils.getAccentIcon(resourceManager, themeIconId);
                } else if (downloadType.isPoi()) {
                    ResourceProxy.svg poiIconId = ResourceProxy.svg.ic_place;
                    instance = UiUtils.getAccentIcon(resourceManager, poiIconId);
                } else if (downloadType.isGraph()) {
                    ResourceProxy.svg graphIconId = ResourceProxy.svg.ic_directions;
                    instance = UiUtils.getAccentIcon(resourceManager, graphIconId);
                } else {
                    ResourceProxy.svg mapIconId = ResourceProxy.svg.ic_map;
                    instance = UiUtils.getAccentIcon(resourceManager, mapIconId);
                }
                builder2.show(instance);
                return;
            }
        }
    }

    /**
     * Posts UiTask 1 to the UI thread and then starts UiTask 2 on a new thread. runOnUiThread runs
     * the task at once when called on the UI thread and otherwise only queues it, so the
     * background task may start before the UI task has run.
     */
    public static void reloadItems(DownloadPanel2 outerThis) {

        ((Activity) outerThis.state.activityRef.get())
                .runOnUiThread(new UiTask(outerThis, 1));

        new Thread(new UiTask(outerThis, 2)).start();

    }

    /**
     * Copies each pending download's status onto the item in items with the same remote URL. Items
     * without a pending entry keep their status, and when several items share a URL only the first
     * changes. The list is changed in place, and nothing is redrawn here.
     */
    public static void updateItemStatuses(DownloadPanel2 outerThis, List<DownloadItem> items) {
        DownloadController downloadController2 = outerThis.state.downloadRegistry;
        for (PendingDownloadDescriptor downloadDescriptor : (Collection<PendingDownloadDescriptor>) downloadController2.pendingDownloads.values()) {
            DownloadItem currentItem = DownloadUtils.findItemByUrl(items, downloadDescriptor);
            if (currentItem == null) {
                continue;
            }
            currentItem.status = downloadDescriptor.status;
        }
    }

    /**
     * Updates progress, speed and status of the first adapter item whose URI string equals the
     * descriptor's remote URL, then posts UiTask 0. With no match, nothing is posted. The item
     * fields are written on the calling thread; only the UiTask runs on the UI thread.
     */
    public void onDownload(PendingDownloadDescriptor downloadDescriptor, DownloadStatus status) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a concurrent removal in onLocal
        // does not disturb the loop.
        for (DownloadItem currentItem : adapter.items) {
            if (!currentItem.uri.toString().equals(downloadDescriptor.remoteUrl)) continue;
            currentItem.progress = downloadDescriptor.progress;
            currentItem.speed = downloadDescriptor.speed;
            currentItem.status = status;
            ((Activity) state.activityRef.get()).runOnUiThread(new UiTask(this, 0));
            break;
        }
    }

    @Override
    public void onCopy(PendingDownloadDescriptor downloadDescriptor) {
        // Copying reuses the same row update, with the Copy status.
        onDownload(downloadDescriptor, DownloadStatus.Copy);
    }

    @Override
    public void onDownload(PendingDownloadDescriptor downloadDescriptor, int statusCode) {
        DownloadStatus status;
        // DownloadManager.STATUS_FAILED maps to Remote; every other code maps to Download.
        if (statusCode == DownloadManager.STATUS_FAILED) {
            status = DownloadStatus.Remote;
        } else {
            status = DownloadStatus.Download;
        }
        onDownload(downloadDescriptor, status);
    }

    /**
     * Called when a file is local. It removes the matching row, and for an update it finds the
     * stored file. When the active map list, theme, POI list or graph holds the old path or the
     * new one, the controller's selection is updated and announced again.
     */
    @Override
    public void onLocal(PendingDownloadDescriptor downloadDescriptor, boolean offline) {
        // Only the first item with the same remote URL is removed, and UiTask 3 redraws on the UI
        // thread.
        final DownloadItem item = DownloadUtils.findItemByUrl(adapter.items, downloadDescriptor);

        if (item != null) {
            adapter.items.remove(item);
            ((Activity) state.activityRef.get()).runOnUiThread(new UiTask(this, 3));
        }
        // Only updates go further; for a first download, the method ends after the removal.
        if (downloadDescriptor.isUpdate) {
            // An unknown type id, or no local file with the descriptor's remote URL, ends the
            // method without any notification.
            DownloadEntry typeDescriptor = DownloadType.getDescriptor(downloadDescriptor.typeId);
            if (typeDescriptor != null) {
                DownloadedFileData downloadedFile = DownloadUtils.findDownloadedFile(state.storageFolder, typeDescriptor.type, downloadDescriptor);
                if (downloadedFile == null) {
                    return;
                }
                // ActionRunnable 19 runs on its own thread and is not waited for; the path checks
                // below continue at once.
                new Thread(new ActionRunnable(19, state)).start();

                // originalMap is the absolute path of storageFolder/subPath/localFile, for example
                // "/sdcard/app/maps/berlin.map" for subPath "maps". Every branch compares the
                // active selection with this path and with getLocalPath.
                File data = new File(state.storageFolder, typeDescriptor.item.subPath + File.separator + downloadedFile.localFile);
                String originalMap = data.getAbsolutePath();
                // Each type branch returns, so only the first matching check runs, in the order
                // map, theme, POI, graph.
                if (downloadedFile.getType().isMap()) {
                    String overriddenMap = downloadedFile.getLocalPath();
                    String[] maps = state.mapNames;
                    if (maps != null && maps.length != 0) {
                        // Arrays.asList is backed by state.mapNames, so set writes the new path
                        // into that array itself, and the notification passes the changed array.
                        List<String> mapList = Arrays.asList(maps);
                        // If the new path is already active, the same names are announced again.
                        // Otherwise the old path is replaced at its index, and a selection without
                        // the old path is left alone.
                        if (mapList.contains(overriddenMap)) {
                            state.notifyMapActivated(state.mapNames);
                        } else {
                            if (mapList.contains(originalMap)) {
                                mapList.set(mapList.indexOf(originalMap), overriddenMap);
                                state.notifyMapActivated(state.mapNames);
                            }
                        }
                    }
                    return;
                }
                if (downloadedFile.getType().isTheme()) {
                    String overriddenTheme = downloadedFile.getLocalPath();
                    // A theme is a single name, and when StringUtils.isEmpty holds for themeName,
                    // nothing is announced.
                    if (!StringUtils.isEmpty(state.themeName)) {
                        if (state.themeName.equals(overriddenTheme)) {
                            state.notifyThemeActivated(state.themeName);
                        } else {
                            if (state.themeName.equals(originalMap)) {
                                // themeName already holds the new path when notifyThemeActivated
                                // runs.
                                state.themeName = overriddenTheme;
                                state.notifyThemeActivated(overriddenTheme);
                            }
                        }
                    }
                    return;
                }
                if (downloadedFile.getType().isPoi()) {
                    String overriddenPoi = downloadedFile.getLocalPath();
                    String[] pois = state.poiNames;
                    if (pois != null && pois.length != 0) {
                        // POI files get the same in-place replacement as maps, written into
                        // state.poiNames.
                        List<String> poiList = Arrays.asList(pois);
                        if (poiList.contains(overriddenPoi)) {
                            state.notifyPoiActivated(state.poiNames);
                        } else {
                            if (poiList.contains(originalMap)) {
                                poiList.set(poiList.indexOf(originalMap), overriddenPoi);
                                state.notifyPoiActivated(state.poiNames);
                            }
                        }
                    }
                    return;
                }
                // Graphs follow the theme pattern, using state.graphName.
                if (downloadedFile.getType().isGraph()) {
                    String overriddenGraph = downloadedFile.getLocalPath();
                    if (!StringUtils.isEmpty(state.graphName)) {
                        if (state.graphName.equals(overriddenGraph)) {
                            state.notifyGraphActivated(state.graphName);
                        } else {
                            if (state.graphName.equals(originalMap)) {
                                state.graphName = overriddenGraph;
                                state.notifyGraphActivated(overriddenGraph);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSync(boolean connected) {
        // A lost connection does nothing. On reconnect, UiTask 4 runs on a new thread, not on the
        // UI thread.
        if (!connected) return;
        new Thread(new UiTask(this, 4)).start();
    }

}
