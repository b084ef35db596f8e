/*
 * Chooses which download types to read from the tab ordinal in serverType2 and the code that
 * LayoutParamsFactory gives for the selected server spinner position, then lists them from storage
 * with DownloadedFileFinder. Each file's active flag is then set from the controller's current
 * map, POI, theme and graph names. The spinner must already have a valid selection, because its
 * position is used as an array index.
 */
package com.daltelin.download;

import android.app.Activity;
import android.widget.AdapterView;

import com.daltelin.core.BaseCoreUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import unnamed.DeferredTask;
import unnamed.LayoutParamsFactory;

/**
 * Rebuilds the local list for the current tab and server, marks the active items, then hands the
 * list in items to the main thread, where DeferredTask 13 puts it into the adapter.
 */
public final class ListRefreshRunnable implements Runnable {

    public final LocalDownloadsView owner;
    public final boolean reload;
    public ArrayList items;

    public ListRefreshRunnable(LocalDownloadsView view, boolean reload) {
        this.owner = view;
        this.reload = reload;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        final LocalDownloadsView view = this.owner;
        AdapterView adapterView = view.serverSpinner;
        final DownloadController2 context = view.context;
        switch (view.serverType2.ordinal()) {
            case 0:
                // Graphs are listed only when the code for the selected position equals 1;
                // otherwise the list stays empty.
                if (LayoutParamsFactory.codes(1)[adapterView.getSelectedItemPosition()] == 1) {
                    arrayList.addAll(DownloadedFileFinder.listDownloadedFiles(DownloadType.GraphMapsforge, context.storageFolder));
                    BaseCoreUtils.sort(arrayList);
                }
                break;
            case 1:
                int position = adapterView.getSelectedItemPosition();
                int serverType = LayoutParamsFactory.codes(3)[position];
                // Mapsforge maps are always read, because the other map servers also take
                // world.map from them.
                ArrayList<DownloadedFileData> finalFiles = DownloadedFileFinder.listDownloadedFiles(DownloadType.MapMapsforge, context.storageFolder);
                switch (LayoutParamsFactory.ordinal(serverType)) {
                    case 0:
                        arrayList.addAll(finalFiles);
                        BaseCoreUtils.sort(arrayList);
                        break;
                    case 1:
                        arrayList.addAll(DownloadedFileFinder.listDownloadedFiles(DownloadType.MapOpenAndroMaps, context.storageFolder));
                        BaseCoreUtils.sort(arrayList);
                        // Only the first world.map is appended, after the sort, so it ends up
                        // last.
                        Iterator it = finalFiles.iterator();
                        while (it.hasNext()) {
                            DownloadedFileData file = (DownloadedFileData) it.next();
                            if (file.remoteFile.equals("world.map")) {
                                arrayList.add(file);
                                break;
                            }
                        }
                        arrayList.addAll(0, DownloadedFileFinder.listDownloadedFiles(DownloadType.ThemeOpenAndroMapsVoluntary, context.storageFolder));
                        arrayList.addAll(0, DownloadedFileFinder.listDownloadedFiles(DownloadType.ThemeOpenAndroMapsElevateWinter, context.storageFolder));
                        // Each addAll at index 0 puts its items first, so the final order is
                        // Elevate, ElevateWinter, Voluntary, then the sorted maps, then world.map.
                        arrayList.addAll(0, DownloadedFileFinder.listDownloadedFiles(DownloadType.ThemeOpenAndroMapsElevate, context.storageFolder));
                        break;
                    case 2:
                        arrayList.addAll(DownloadedFileFinder.listDownloadedFiles(DownloadType.MapFreizeitkarte, context.storageFolder));
                        BaseCoreUtils.sort(arrayList);
                        Iterator it2 = finalFiles.iterator();
                        while (it2.hasNext()) {
                            DownloadedFileData file = (DownloadedFileData) it2.next();
                            if (file.remoteFile.equals("world.map")) {
                                arrayList.add(file);
                                break;
                            }
                        }
                        // The Freizeitkarte theme goes first, ahead of the sorted maps and
                        // world.map.
                        arrayList.addAll(0, DownloadedFileFinder.listDownloadedFiles(DownloadType.ThemeFreizeitkarte, context.storageFolder));
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                position = adapterView.getSelectedItemPosition();
                serverType = LayoutParamsFactory.codes(2)[position];
                switch (LayoutParamsFactory.ordinal(serverType)) {
                    case 0:
                        arrayList.addAll(DownloadedFileFinder.listDownloadedFiles(DownloadType.PoiMapsforge, context.storageFolder));
                        BaseCoreUtils.sort(arrayList);
                        break;
                    case 1:
                        arrayList.addAll(DownloadedFileFinder.listDownloadedFiles(DownloadType.PoiOpenAndroMaps, context.storageFolder));
                        BaseCoreUtils.sort(arrayList);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Map and POI flags are only set to true when the local path is in the name array and are
        // left unchanged otherwise; a null array changes nothing. Theme and graph flags are always
        // set to true or false by comparing paths.
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            DownloadedFileData data = (DownloadedFileData) it3.next();
            if (data.getType().isMap()) {
                String[] strArr = context.mapNames;
                if (strArr != null && Arrays.asList(strArr).contains(data.getLocalPath())) {
                    data.active = true;
                }
            } else if (data.getType().isTheme()) {
                data.active = data.getLocalPath().equals(context.themeName);
            } else if (data.getType().isPoi()) {
                String[] strArr = context.poiNames;
                if (strArr != null && Arrays.asList(strArr).contains(data.getLocalPath())) {
                    data.active = true;
                }
            } else if (data.getType().isGraph()) {
                data.active = data.getLocalPath().equals(context.graphName);
            }
        }
        this.items = arrayList;
        Activity activity = (Activity) context.activityRef.get();
        // When the activity is gone, the rebuilt list is dropped and the adapter keeps its old
        // contents.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new DeferredTask(13, this));
    }
}
