/*
 * Shows the downloaded files of one download category as a checkable list, with a header row
 * holding a server spinner and a refresh icon, and a centered empty text and progress bar over the
 * list area. reload shows the progress bar on the UI thread and runs ListRefreshRunnable on a new
 * thread to rebuild the list. showFileMenu builds the action dialog for a selection, and
 * updateActivePaths turns an activate or deactivate choice into full lists of active paths that it
 * passes to the controller. Receive callbacks for local changes and sync both trigger reload, and
 * updateTabTitle shows how many entries are checked.
 */
package com.daltelin.download;

import android.app.Activity;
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
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionHolder;
import unnamed.ClickActionListener;
import unnamed.DownloadCategory;
import unnamed.DownloadTabHost;
import unnamed.LayoutParamsFactory;
import unnamed.PreferenceStore;
import unnamed.SpinnerSelectionListener2;
import unnamed.TypedDataSetObserver;

public final class LocalDownloadsView extends RelativeLayout implements ReceiveListener {

    /**
     * The controller supplies the activity reference, resources, storage folder and the current
     * mapNames and poiNames. The activity is held through a Reference, so code that opens dialogs
     * checks it with ContextUtils first.
     */
    public final DownloadController2 context;
    public final ListView fileList2;
    public final DownloadListAdapter2 adapter;
    public final TextView emptyText;
    public final ProgressBar progressBar;
    /**
     * The ordinal of this category decides which server names the spinner lists: 0 gives one, 1
     * gives three and 2 gives two.
     */
    public final DownloadCategory serverType2;
    public final Spinner serverSpinner;
    public final DownloadTabHost tabHost;

    /**
     * The loop runs over a CopyOnWriteArrayList snapshot, so changes made to the adapter during
     * the loop do not disturb it. The result keeps list order and is empty when nothing is
     * checked.
     */
    public static ArrayList getCheckedFiles(LocalDownloadsView localDownloadsView) {
        ArrayList checkedFiles = new ArrayList();
        Iterator it = ((CopyOnWriteArrayList<DownloadedFileData>) localDownloadsView.adapter.items).iterator();
        while (it.hasNext()) {
            DownloadedFileData downloadedFileData = (DownloadedFileData) it.next();
            if (downloadedFileData.checked) {
                checkedFiles.add(downloadedFileData);
            }
        }
        return checkedFiles;
    }
    /**
     * The visibility change is posted to the UI thread so callers on any thread can use reload.
     * The list itself is rebuilt on a separate thread by ListRefreshRunnable, which receives
     * showTab.
     */
    public final void reload(boolean showTab) {
        ((Activity) this.context.activityRef.get()).runOnUiThread(new Runnable(){
            public void run() {
                fileList2.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        new Thread(new ListRefreshRunnable(this, showTab)).start();
    }
    /**
     * files must not be empty: its first entry alone decides the title, the icon set and which
     * extra actions apply to the whole selection. The method returns without showing anything when
     * the activity is no longer valid.
     */
    public static void showFileMenu(final LocalDownloadsView localDownloadsView, final List files) {
        final DownloadController2 controller = localDownloadsView.context;
        final Reference context = controller.activityRef;
        final IResourceProxy resources = controller.resources;
        final ResourceManager resourceManager = controller.resourceManager;
        if (!ContextUtils.isActivityValid((Activity) context.get())) {
            return;
        }
        DownloadedFileData downloadedFileData = (DownloadedFileData) files.get(0);
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) context.get());
        // A single file is titled with its display name. Several maps or POIs get the category
        // label plus a count, e.g. three POI files give the points_of_interest string followed by
        // " (3)". Several files of other types get no custom title.
        if (files.size() == 1) {
            builder.setCustomTitle(DialogUtils.dialogTitle((Context) context.get(), downloadedFileData.displayName));
        } else if (downloadedFileData.getType().isMap()) {
            builder.setCustomTitle(DialogUtils.dialogTitle((Context) context.get(), StringUtils.mergeText(resources.getString(BaseProxy.string.maps), " ", "(" + files.size() + ")")));
        } else if (downloadedFileData.getType().isPoi()) {
            builder.setCustomTitle(DialogUtils.dialogTitle((Context) context.get(), StringUtils.mergeText(resources.getString(BaseProxy.string.points_of_interest), " ", "(" + files.size() + ")")));
        }

        ArrayList<String> listItems = new ArrayList<>();
        ArrayList<Drawable> listIcons = new ArrayList<>();
        Iterator iterator = files.iterator();
        // The loop stops at the first inactive file and offers "activate". If it reaches the end
        // without finding one, every selected file is active, and "deactivate" is offered instead.
        // At most one of the two entries is added, and its icon follows the type of the first
        // file.
        while (true) {
            if (!iterator.hasNext()) {
                // All selected files are active
                listItems.add(resources.getString(BaseProxy.string.deactivate));
                if (downloadedFileData.getType().isTheme()) {
                    listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_public_off));
                } else if (downloadedFileData.getType().isPoi()) {
                    listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_location_off));
                } else if (downloadedFileData.getType().isGraph()) {
                    listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_directions_off));
                } else {
                    listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_layers_clear));
                }
                break;
            }
            if (((DownloadedFileData) iterator.next()).active) {
                continue;
            }
            // A theme is offered for activation only when controller.mapNames holds at least one
            // entry. Otherwise the loop exits with neither activate nor deactivate added.
            if (downloadedFileData.getType().isTheme()) {
                String[] mapNames = controller.mapNames;
                if (mapNames == null || mapNames.length <= 0) {
                    break;
                }
            }
            listItems.add(resources.getString(BaseProxy.string.activate));
            if (downloadedFileData.getType().isTheme()) {
                listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_public));
            } else if (downloadedFileData.getType().isPoi()) {
                listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_place));
            } else if (downloadedFileData.getType().isGraph()) {
                listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            } else {
                listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_layers));
            }
            break;
        }
        // Extra download actions appear only for one active map file other than world.map. The POI
        // download is left out for the MapFreizeitkarte type.
        if (files.size() == 1 && downloadedFileData.active && downloadedFileData.getType().isMap() && !downloadedFileData.remoteFile.equals("world.map")) {
            listItems.add(resources.getString(BaseProxy.string.download_routing_data));
            listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_directions));
            listItems.add(resources.getString(BaseProxy.string.download_hillshading));
            listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_terrain));
            if (downloadedFileData.getType() != DownloadType.MapFreizeitkarte) {
                listItems.add(resources.getString(BaseProxy.string.download_poi));
                listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_place));
            }
        }
        // Deletion is offered only for a single inactive file, so an active file has to be
        // deactivated before it can be deleted.
        if (files.size() == 1 && ! downloadedFileData.active) {
            listItems.add(resources.getString(BaseProxy.string.delete));
            listIcons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_delete_forever));
        }
        // Labels and icons were added in pairs, so their positions line up. ItemActionListener
        // receives the label list, the selection and the first file, and resolves the chosen row
        // from them.
        builder.setAdapter(new ArrayAdapterImpl((Context) context.get(), listItems, listIcons), new ItemActionListener(localDownloadsView, listItems, files, downloadedFileData));
        builder.setNegativeButton(null);
        builder.show();
    }
    /**
     * Builds the complete set of active paths after the change, not only what changed: selected
     * files count as active only when activate is true, and every other file keeps its current
     * active flag. The type of the first selected file picks the branch, and an empty set is
     * passed to the controller as null.
     */
    public static void updateActivePaths(LocalDownloadsView localDownloadsView, List files, boolean activate) {
        DownloadListAdapter2 adapter = localDownloadsView.adapter;
        DownloadController2 controller = localDownloadsView.context;
        DownloadedFileData downloadedFileData = (DownloadedFileData) files.get(0);
        int i = 0;
        if (downloadedFileData.getType().isMap()) {
            ArrayList poiPaths;
            ArrayList poiFiles;
            // Example: the adapter holds maps A (active), B and C (active), and the selection is
            // {C} with activate false. mapPaths becomes [A]; if A were inactive too,
            // notifyMapActivated would get null.
            ArrayList mapPaths = new ArrayList();
            for (DownloadedFileData file : (CopyOnWriteArrayList<DownloadedFileData>) adapter.items) {
                if (file.getType().isMap()) {
                    if (files.contains(file)) {
                        if (activate) {
                            mapPaths.add(file.getLocalPath());
                        }
                    } else if (file.active) {
                        mapPaths.add(file.getLocalPath());
                    }
                }
            }
            controller.notifyMapActivated(mapPaths.isEmpty() ? null : (String[]) mapPaths.toArray(new String[0]));
            // POI activation is recomputed only for selected MapMapsforge files other than
            // world.map and for MapOpenAndroMaps files. Each qualifying map triggers its own
            // notifyPoiActivated call.
            for (DownloadedFileData mapFile : (List<DownloadedFileData>) files) {
                if (mapFile.getType() == DownloadType.MapMapsforge && !mapFile.remoteFile.equals("world.map") || mapFile.getType() == DownloadType.MapOpenAndroMaps) {
                    if (mapFile.getType() == DownloadType.MapOpenAndroMaps) {
                        // The POI list is read from storageFolder each time. Entries whose local
                        // path appears in controller.poiNames are marked active before the
                        // comparison below.
                        poiFiles = DownloadedFileFinder.listDownloadedFiles(DownloadType.PoiOpenAndroMaps, controller.storageFolder);
                    } else {
                        poiFiles = DownloadedFileFinder.listDownloadedFiles(DownloadType.PoiMapsforge, controller.storageFolder);
                    }
                    int size = poiFiles.size();
                    // i stays 0, so both loops cover every POI file found.
                    for (int i2 = i; i2 < size; i2++) {
                        DownloadedFileData poiFile = (DownloadedFileData) poiFiles.get(i2);
                        if (controller.poiNames != null && Arrays.asList(controller.poiNames).contains(poiFile.getLocalPath())) {
                            poiFile.active = true;
                        }
                    }
                    poiPaths = new ArrayList();
                    String baseName = FileUtils.getBaseName(mapFile.remoteFile);
                    int size2 = poiFiles.size();
                    for (int i3 = i; i3 < size2; i3++) {
                        DownloadedFileData poiFile = (DownloadedFileData) poiFiles.get(i3);
                        // For MapOpenAndroMaps, getBaseName is applied twice to the POI remote
                        // name; otherwise it is applied once. The map's own remote name is reduced
                        // once in both cases.
                        String poiBaseName = FileUtils.getBaseName(mapFile.getType() == DownloadType.MapOpenAndroMaps ? FileUtils.getBaseName(poiFile.remoteFile) : poiFile.remoteFile);
                        if (poiBaseName.equals(baseName)) {
                            // POIs sharing the map's base name follow the activate flag, while
                            // every other POI keeps its active state, so deactivating a map also
                            // drops its matching POIs.
                            if (activate) {
                                poiPaths.add(poiFile.getLocalPath());
                            }
                        } else if (poiFile.active) {
                            poiPaths.add(poiFile.getLocalPath());
                        }
                    }
                    controller.notifyPoiActivated(poiPaths.isEmpty() ? null : (String[]) poiPaths.toArray(new String[0]));
                }
            }
            return;
        }
        // Theme and graph take a single path: the first selected file's local path when
        // activating, or null when deactivating. Any further selected files are ignored.
        if (downloadedFileData.getType().isTheme()) {
            String themePath = null;
            if (activate) {
                themePath = downloadedFileData.getLocalPath();
            }
            controller.notifyThemeActivated(themePath);
        } else if (downloadedFileData.getType().isPoi()) {
            ArrayList poiPaths = new ArrayList();
            // Unlike the map branch, every adapter item is considered here, not only items whose
            // type is POI.
            for (DownloadedFileData file : (CopyOnWriteArrayList<DownloadedFileData>) adapter.items) {
                if (files.contains(file)) {
                    if (activate) {
                        poiPaths.add(file.getLocalPath());
                    }
                } else if (file.active) {
                    poiPaths.add(file.getLocalPath());
                }
            }
            String[] activePaths = null;
            if (!poiPaths.isEmpty()) {
                activePaths = (String[]) poiPaths.toArray(new String[0]);
            }
            controller.notifyPoiActivated(activePaths);
        } else if (downloadedFileData.getType().isGraph()) {
            String graphPath = null;
            if (activate) {
                graphPath = downloadedFileData.getLocalPath();
            }
            controller.notifyGraphActivated(graphPath);
        }
    }
    /**
     * Writes into the title of tab index 1: the "local" string, plus the checked count in
     * parentheses when it is above zero, e.g. two checked entries add " (2)".
     */
    public final void updateTabTitle() {
        TextView textView = (TextView) this.tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        int checkedCount = 0;
        for (DownloadedFileData entity : (CopyOnWriteArrayList<DownloadedFileData>) this.adapter.items) {
            if (entity.checked) {
                checkedCount++;
            }
        }
        textView.setText(this.context.resources.getString(BaseProxy.string.local) + (checkedCount > 0 ?  " (" + checkedCount + ")" : ""));
    }
    /**
     * Copy and download events do not change this view; only local changes and sync cause a
     * reload.
     */
    @Override
    public final void onCopy(PendingDownloadDescriptor descriptor) {
    }
    @Override
    public final void onDownload(PendingDownloadDescriptor descriptor, int statusCode) {
    }
    @Override
    public final void onLocal(PendingDownloadDescriptor descriptor, boolean changed) {
        // The list reloads whatever the changed flag says, and showTab is false, so the current
        // tab is kept.
        reload(false);
    }
    @Override
    public final void onSync(boolean synced) {
        reload(false);
    }
    /**
     * Children are added in this order: a header row at the top, the list anchored below it, then
     * the empty text and the progress bar centered, with the progress bar hidden at first.
     * Listeners are attached last, once every final field they may reach is set.
     */
    public LocalDownloadsView(final DownloadController2 controller, final DownloadTabHost tabHost, final DownloadCategory serverType2) {
        super((Context) controller.activityRef.get());
        this.serverType2 = serverType2;
        this.context = controller;
        this.tabHost = tabHost;
        IResourceProxy resources = controller.resources;
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The list is placed with RelativeLayout.BELOW against this id, so the header needs an
        // explicit non-zero id.
        linearLayout.setId(1);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 10 dp converted to pixels for the current display; the same value is used as the top
        // margin of both the header and the list.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics());
        headerParams.setMargins(0, margin, 0, 0);
        addView(linearLayout, headerParams);
        this.serverSpinner = new Spinner(getContext());
        ArrayList serverNames = new ArrayList();
        switch (serverType2.ordinal()) {
            case 1:
                serverNames.add(resources.getString(BaseProxy.string.server_mapsforge));
                serverNames.add(resources.getString(BaseProxy.string.server_openandromaps));
                serverNames.add(resources.getString(BaseProxy.string.server_freizeitkarte));
                break;
            case 2:
                serverNames.add(resources.getString(BaseProxy.string.server_mapsforge));
                serverNames.add(resources.getString(BaseProxy.string.server_openandromaps));
                break;
            case 0:
                serverNames.add(resources.getString(BaseProxy.string.server_mapsforge));
                break;
        }
        ArrayAdapter serverAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, serverNames);
        serverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.serverSpinner.setAdapter(serverAdapter);
        // The initial selection index comes from LayoutParamsFactory.ordinal applied to the stored
        // server preference for this category, so it has to fall within the entries added above.
        switch (serverType2.ordinal()) {
            case 1:
                this.serverSpinner.setSelection(LayoutParamsFactory.ordinal(PreferenceStore.mapServer(getContext())));
                break;
            case 2:
                this.serverSpinner.setSelection(LayoutParamsFactory.ordinal(PreferenceStore.poiServer(getContext())));
                break;
            case 0:
                // Only one server is offered here
                PreferenceStore.graphServer(getContext());
                this.serverSpinner.setSelection(LayoutParamsFactory.ordinal(1));
                break;
        }
        // Zero width with weight 1 lets the spinner take all the row width the refresh icon does
        // not use.
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        spinnerParams.gravity = Gravity.CENTER_VERTICAL;
        spinnerParams.weight = 1.0f;
        linearLayout.addView(this.serverSpinner, spinnerParams);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(controller.resourceManager.getDrawable(ResourceProxy.svg.ic_update, DisplayUtils.getTextColor()));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics());
        imageView.setPadding(padding, padding, padding, padding);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.fileList2 = new ListView(getContext());
        this.adapter = new DownloadListAdapter2(controller, new ActionHolder(7, this));
        this.fileList2.setAdapter(this.adapter);
        this.fileList2.setVerticalScrollBarEnabled(false);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, linearLayout.getId());
        listParams.setMargins(0, margin, 0, 0);
        addView(this.fileList2, listParams);
        this.emptyText = new TextView(getContext());
        this.emptyText.setText(resources.getString(BaseProxy.string.no_local));
        this.emptyText.setTextColor(DisplayUtils.getAccentColor());
        this.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        this.emptyText.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams emptyTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.emptyText, emptyTextParams);
        // The inverse style is chosen on a light theme; the indeterminate drawable is then tinted
        // to the accent color with SRC_IN, which keeps its shape and replaces its color.
        this.progressBar = new ProgressBar(getContext(), null, CoreConstants.THEME_LIGHT ?  android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        this.progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(DisplayUtils.getAccentColor(), PorterDuff.Mode.SRC_IN));
        this.progressBar.setVisibility(View.GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.progressBar, progressParams);
        this.serverSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 2));
        imageView.setOnClickListener(new ClickActionListener(8, this));
        this.fileList2.setOnItemClickListener(new ItemClickListener(this));
        this.fileList2.setOnItemLongClickListener(new ItemLongClickListener(this));
        this.adapter.registerDataSetObserver(new TypedDataSetObserver(2, this));
    }
}
