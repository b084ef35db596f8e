/*
 * Builds the download screen for one server category: a server spinner with a hidden refresh icon
 * at the top, a list of download items below it, and a centred progress bar. getSelectedDownloader
 * turns the category and spinner position into a Downloader, whose files drive refreshStatuses.
 * loadUri stores a URI and starts a background load. refreshStatuses sets each item's status from
 * files on disk and the registry's pending downloads. As a ReceiveListener, the panel takes
 * download events, updates the matching list item through updateStatus and posts a redraw to the
 * UI thread. handleAction picks the confirmation dialog for a tapped item from its done flag,
 * status and type.
 */
package com.daltelin.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.daltelin.core.ResourceProxyImpl;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ActionClickListener;
import unnamed.ActionHolder;
import unnamed.CheckedItemsListener;
import unnamed.ClickActionListener;
import unnamed.ConfirmDeleteListener;
import unnamed.DownloadCategory;
import unnamed.DownloadItem;
import unnamed.DownloadStatus;
import unnamed.DownloadTabHost;
import unnamed.ItemClickDispatcher;
import unnamed.LayoutParamsFactory;
import unnamed.LongClickDispatcher2;
import unnamed.PanelRunnable;
import unnamed.PreferenceStore;
import unnamed.SpinnerSelectionListener2;
import unnamed.UiUtils;

public final class DownloadPanel extends RelativeLayout implements ReceiveListener {
    /**
     * Static, so shared by every panel: the starting checked state of the hillshading option in
     * the map download dialog.
     */
    public static boolean hillshadingDefault = true;
    public final DownloadController2 controller;
    public final DownloadTabHost listener;
    public final ListView listView;
    public final DownloadListModel itemAdapter;
    public final DownloadCategory serverType;
    public final Spinner serverSpinner;
    public final ProgressBar progressBar;
    /**
     * Set by loadUri before its background load starts.
     */
    public Uri selectedUri;

    public DownloadPanel(final DownloadController2 controller, final DownloadTabHost listener, DownloadCategory serverType) {
        // The view's context is the activity held by the controller's weak reference.
        super((Context) controller.activityRef.get());
        final IResourceProxy resources = controller.resources;
        this.controller = controller;
        this.listener = listener;
        this.serverType = serverType;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout topLayout = new LinearLayout(getContext());
        // The fixed id 1 lets the list be placed BELOW this row.
        topLayout.setId(1);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams topLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 20 dp converted to pixels for the screen density, for example 60 px at density 3.0;
        // reused as the list's top margin.
        int mpad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        topLayoutParams.setMargins(0, mpad, 0, 0);
        addView(topLayout, topLayoutParams);
        this.serverSpinner = new Spinner(getContext());
        final List<String> serverList = new ArrayList<>();
        // Ordinal 1 lists three map servers, ordinal 2 two POI servers and ordinal 0 one graph
        // server; this name order has to match the position tables in getSelectedDownloader.
        switch (serverType.ordinal()) {
            case 1:
                serverList.add(resources.getString(BaseProxy.string.server_mapsforge));
                serverList.add(resources.getString(BaseProxy.string.server_openandromaps));
                serverList.add(resources.getString(BaseProxy.string.server_freizeitkarte));
                break;
            case 2:
                serverList.add(resources.getString(BaseProxy.string.server_mapsforge));
                serverList.add(resources.getString(BaseProxy.string.server_openandromaps));
                break;
            case 0:
                serverList.add(resources.getString(BaseProxy.string.server_mapsforge));
                break;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, serverList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(adapter);
        // Restores the saved server for the category as the starting spinner position;
        // LayoutParamsFactory.ordinal turns the stored value into a position.
        switch (serverType.ordinal()) {
            case 1:
                serverSpinner.setSelection(LayoutParamsFactory.ordinal(PreferenceStore.mapServer(getContext())));
                break;
            case 2:
                serverSpinner.setSelection(LayoutParamsFactory.ordinal(PreferenceStore.poiServer(getContext())));
                break;
            case 0:
                PreferenceStore.graphServer(getContext());
                serverSpinner.setSelection(LayoutParamsFactory.ordinal(1));
                break;
        }
        // Zero width with weight 1 lets the spinner take whatever room the refresh icon leaves.
        LinearLayout.LayoutParams topSpinnerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        topSpinnerParams.gravity = Gravity.CENTER_VERTICAL;
        topSpinnerParams.weight = 1;
        topLayout.addView(serverSpinner, topSpinnerParams);
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(controller.resourceManager.getDrawable(ResourceProxy.svg.ic_refresh, DisplayUtils.getTextColor()));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        imageView.setPadding(pad, pad, pad, pad);
        // The refresh icon starts hidden; its click handler is attached at the end of the
        // constructor.
        imageView.setVisibility(View.GONE);
        int width = LayoutParams.WRAP_CONTENT;
        topLayout.addView(imageView, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));

        listView = new ListView(getContext());
        itemAdapter = new DownloadListModel(controller, new ActionHolder(19, this));
        listView.setAdapter(itemAdapter);
        listView.setVerticalScrollBarEnabled(false);
        LayoutParams lvLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lvLayoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        lvLayoutParams.setMargins(0, mpad, 0, 0);
        addView(listView, lvLayoutParams);

        // Light themes use the inverse spinner style; the indeterminate drawable is then tinted
        // with the accent colour.
        int style = (CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        this.progressBar = new ProgressBar(getContext(), null, style);
        progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(DisplayUtils.getAccentColor(), PorterDuff.Mode.SRC_IN));
        progressBar.setVisibility(View.GONE);
        // width holds WRAP_CONTENT, so the progress bar keeps its natural size.
        LayoutParams progressParams = new LayoutParams(width, width);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, progressParams);

        // Listeners are attached only after all views are built; a Spinner reports its restored
        // selection once laid out, so the selection listener can fire without a user action.
        serverSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2( this, 3));
        imageView.setOnClickListener(new ClickActionListener(15, this));
        listView.setOnItemClickListener(new ItemClickDispatcher(5, this));
        listView.setOnItemLongClickListener(new LongClickDispatcher2( this, 1));
    }

    /**
     * A not-done item that is downloading gets a stop dialog; a not-done Remote item gets a
     * download dialog after a free-space check; done items and other statuses get nothing.
     */
    public static void handleAction(DownloadPanel panel, DownloadItem downloadItem) {
        DownloadController2 controller2 = panel.controller;
        boolean z = downloadItem.done;
        DownloadType downloadType = downloadItem.type;
        String title = downloadItem.title;

        if (!z && downloadItem.status == DownloadStatus.Download) {
            Reference<Activity> reference = controller2.activityRef;
            Activity activity = reference.get();
            // If the activity is no longer valid the stop dialog is skipped, and the Remote check
            // below also fails for a downloading item, so nothing happens.
            if (ContextUtils.isActivityValid(activity)) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(reference.get());
                alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle(reference.get(), controller2.resources.getString(BaseProxy.string.stop)));
                alertDialogBuilder.setMessage(title);
                alertDialogBuilder.setPositiveButton(new RemoveDownloadClickListener(panel, downloadItem));
                alertDialogBuilder.setNegativeButton(null);
                alertDialogBuilder.show(controller2.resourceManager.getDrawable(ResourceProxy.svg.ic_download, DisplayUtils.getAccentColor()));
                return;
            }
        }
        if (!downloadItem.done) {
            DownloadController downloadController = controller2.downloadRegistry;
            ResourceManager resourceManager = controller2.resourceManager;
            ResourceProxyImpl resourceProxy = controller2.resources;
            Reference<Activity> activityRef = controller2.activityRef;
            if (downloadItem.status == DownloadStatus.Remote) {
                File file = downloadController.externalDir;
                String str = controller2.storageFolder;
                File rootFile = new File(str);
                // The space check uses the registry's external directory and the storage root for
                // this item; on failure only a toast is shown.
                if (!DownloadUtils.hasEnoughSpace(file, rootFile, downloadItem)) {
                    CoreUtils.showToast(activityRef.get(), resourceProxy.getString(BaseProxy.string.no_space));
                    return;
                }
                if (ContextUtils.isActivityValid(activityRef.get())) {
                    // Maps other than world.map get a multi-choice dialog offering the map,
                    // routing data and hillshading; the first two start checked and hillshading
                    // follows hillshadingDefault.
                    if ((downloadType.isMap()) && !downloadItem.uri.getLastPathSegment().equals("world.map")) {
                        AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(activityRef.get());
                        LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.download, activityRef.get(), alertDialogBuilder2);
                        String[] pArr = {title, resourceProxy.getString(BaseProxy.string.routing_data), resourceProxy.getString(BaseProxy.string.hillshading)};
                        boolean[] zArr = {true, true, hillshadingDefault};
                        // CheckedItemsListener and the positive button share the same zArr array,
                        // which carries the checked states on to the confirm step.
                        alertDialogBuilder2.setMultiChoiceItems(pArr, zArr, new CheckedItemsListener(zArr, 6));
                        alertDialogBuilder2.setPositiveButton(new ActionClickListener(panel, zArr, downloadItem, 13));
                        alertDialogBuilder2.setNegativeButton(null);
                        alertDialogBuilder2.show();
                        return;
                    }
                    AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(activityRef.get());
                    alertDialogBuilder3.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), resourceProxy.getString(BaseProxy.string.download)));
                    alertDialogBuilder3.setMessage(title);
                    alertDialogBuilder3.setPositiveButton(new ConfirmDeleteListener(panel, 4, downloadItem));
                    alertDialogBuilder3.setNegativeButton(null);
                    // The icon is picked by type, checked in order: theme, POI, graph, then the
                    // map icon for everything else.
                    Drawable accentIcon = downloadType.isTheme() ? UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_public) : downloadType.isPoi() ? UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_place) : downloadType.isGraph() ? UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_directions) : UiUtils.getAccentIcon(resourceManager, ResourceProxy.svg.ic_map);
                    alertDialogBuilder3.show(accentIcon);
                }
            }
        }
    }

    /**
     * Null URIs are ignored; otherwise the URI is stored, a UI-thread update is posted and the
     * load runs on a new thread.
     */
    public static void loadUri(DownloadPanel downloadPanel, Uri uri) {
        if (uri == null) {
            return;
        }
        downloadPanel.selectedUri = uri;
        ((Activity) downloadPanel.controller.activityRef.get()).runOnUiThread(new PanelRunnable(downloadPanel, 1));
        new Thread(new DownloadRunnable(2, downloadPanel, uri)).start();
    }

    /**
     * Statuses are set in three passes, each able to override the one before: all Remote, then
     * Local for items matching a downloaded file, then the status of any pending download. For
     * example, an item whose file exists and that is also pending with Download status ends as
     * Download.
     */
    public static void refreshStatuses(DownloadPanel downloadPanel, List<DownloadItem> list) {
        DownloadController2 downloadController2 = downloadPanel.controller;
        Iterator<DownloadItem> it = list.iterator();
        while (it.hasNext()) {
            it.next().status = DownloadStatus.Remote;
        }
        Downloader selectedDownloader = downloadPanel.getSelectedDownloader();
        String str = downloadController2.storageFolder;
        // Files are gathered for the selected downloader's own type and for each type in its items
        // list, all under the storage folder.
        ArrayList listDownloadedFiles = DownloadedFileFinder.listDownloadedFiles(selectedDownloader.downloadType, str);
        ArrayList arrayList = selectedDownloader.items;
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            listDownloadedFiles.addAll(DownloadedFileFinder.listDownloadedFiles((DownloadType) it2.next(), str));
        }
        Iterator it3 = listDownloadedFiles.iterator();
        while (it3.hasNext()) {
            DownloadedFileData downloadedFileData = (DownloadedFileData) it3.next();
            DownloadItem downloadItem = null;
            Pattern pattern = DownloadUtils.SIZE_PATTERN;
            Iterator it4 = list.iterator();
            // Linear search for the first item whose URI string equals the file's remote URL;
            // files with no matching item change nothing.
            while (true) {
                if (!it4.hasNext()) {
                    break;
                }
                DownloadItem downloadItem2 = (DownloadItem) it4.next();
                if (downloadItem2.uri.toString().equals(downloadedFileData.getRemoteUrl())) {
                    downloadItem = downloadItem2;
                    break;
                }
            }
            if (downloadItem != null) {
                downloadItem.status = DownloadStatus.Local;
            }
        }
        // Pending downloads go last, so their status replaces whatever the file pass set for the
        // same item.
        for (PendingDownloadDescriptor pendingDownloadDescriptor : (Collection<PendingDownloadDescriptor>) downloadController2.downloadRegistry.pendingDownloads.values()) {
            DownloadItem findItemByUrl = DownloadUtils.findItemByUrl(list, pendingDownloadDescriptor);
            if (findItemByUrl != null) {
                findItemByUrl.status = pendingDownloadDescriptor.status;
            }
        }
    }

    // Maps the spinner position to the downloader of the selected server for this category
    public final Downloader getSelectedDownloader() {
        // Ordinal 2 breaks out of the labeled block to the POI table, ordinal 1 goes on to the map
        // table, ordinal 0 returns the graph source when the code at the spinner position is 1,
        // and any other ordinal returns null.
        int i2 = this.serverType.ordinal();
        Spinner spinner = this.serverSpinner;
        mapServers:
        {
            if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 != 2) {
                        return null;
                    }
                    break mapServers;
                }
            } else if (LayoutParamsFactory.codes(1)[spinner.getSelectedItemPosition()] == 1) {
                return GraphMapsforgeSource.INSTANCE;
            }
            // The spinner position indexes the code table, and ordinal turns that code into 0 for
            // Mapsforge, 1 for OpenAndroMaps or 2 for Freizeitkarte, the same order as the names
            // built in the constructor.
            int i3 = LayoutParamsFactory.ordinal(LayoutParamsFactory.codes(3)[spinner.getSelectedItemPosition()]);
            if (i3 == 0)
                return MapsforgeMapDownloader.mapsforgeMap;
            if (i3 == 1)
                return OpenAndroMapsMapSource.INSTANCE;
            if (i3 == 2)
                return FreizeitkarteRepository.FREIZEITKARTE;
        }
        // POI table: 0 is Mapsforge, 1 is OpenAndroMaps, and any other value gives null.
        int i3 = LayoutParamsFactory.ordinal(LayoutParamsFactory.codes(2)[spinner.getSelectedItemPosition()]);
        if (i3 == 0)
            return MapsforgePoiDownloader.mapsforgePoi;
        if (i3 == 1)
            return OpenAndroMapsPoiSource.PoiOpenAndroMaps;
        return null;
    }

    /**
     * The item is matched by the descriptor's URL in the adapter's list, and an unknown descriptor
     * changes nothing; progress and speed are copied with the status, and the redraw is posted so
     * it runs on the UI thread whichever thread delivered the event.
     */
    public final void updateStatus(PendingDownloadDescriptor pendingDownloadDescriptor, DownloadStatus status) {
        DownloadItem item = DownloadUtils.findItemByUrl(this.itemAdapter.items, pendingDownloadDescriptor);
        if (item == null) {
            return;
        }
        item.progress = pendingDownloadDescriptor.progress;
        item.speed = pendingDownloadDescriptor.speed;
        item.status = status;
        ((Activity) this.controller.activityRef.get()).runOnUiThread(new PanelRunnable(this, 0));
    }

    /**
     * Posts the same redraw as updateStatus; the callbacks below call it even when no item
     * matched.
     */
    public final void refresh() {
        ((Activity) this.controller.activityRef.get()).runOnUiThread(new PanelRunnable(this, 0));
    }

    @Override
    public final void onCopy(PendingDownloadDescriptor pendingDownloadDescriptor) {
        updateStatus(pendingDownloadDescriptor, DownloadStatus.Copy);
        refresh();
    }

    @Override
    public final void onDownload(PendingDownloadDescriptor pendingDownloadDescriptor, int statusCode) {
        // DownloadManager.STATUS_FAILED puts the item back to Remote; every other code marks it as downloading.
        if (statusCode == DownloadManager.STATUS_FAILED) {
            updateStatus(pendingDownloadDescriptor, DownloadStatus.Remote);
        } else {
            updateStatus(pendingDownloadDescriptor, DownloadStatus.Download);
        }
        refresh();
    }

    @Override
    public final void onLocal(PendingDownloadDescriptor pendingDownloadDescriptor, boolean z) {
        updateStatus(pendingDownloadDescriptor, DownloadStatus.Local);
        refresh();
    }

    @Override
    public final void onSync(boolean z) {
        // Only a true flag starts the background refresh; false is ignored.
        if (!z) {
            return;
        }
        new Thread(new PanelRunnable(this, 2)).start();
    }
}
