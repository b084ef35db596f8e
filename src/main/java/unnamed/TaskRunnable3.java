/*
 * Runnable whose run() performs one of several unrelated actions on target, chosen by type, with
 * value as the argument (a list index, zoom level, position or code). Types 0, 1, 5 and 6 load a
 * map theme chosen from a dialog list, 2 saves a bitmap, 3 reclusters map items and 4 switches the
 * raster tile source. Types 7 to 11 apply value to zoom controls, lists or a navigation item, and
 * any other type reports a suspended connection.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.preference.PreferenceActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.map.mapsforge.RasterMapSource;
import com.daltelin.map.mapsforge.TileSourceFactory;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.navigation.NavigationBarItemView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mapsforge.core.util.IOUtils;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.graphics.AndroidSvgBitmapStore;
import org.mapsforge.map.android.input.MapZoomControls;

public final class TaskRunnable3 implements Runnable {
    // Selects which action run() performs
    public final int type;
    public Object target;
    public int value;

    /**
     * Fixes type 2 and leaves target and value to be assigned afterwards, which is why they are
     * not final.
     */
    public TaskRunnable3() {
        this.type = 2;
    }

    public TaskRunnable3(int value, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    public TaskRunnable3(RecyclerView recyclerView, int position) {
        this.type = 11;
        this.value = position;
        this.target = recyclerView;
    }

    @Override
    public final void run() {
        int type = this.type;
        if (type == 0) {
            // Types 0 and 1 first take a persistable read grant on the chosen theme URI; a failed
            // grant is logged and loading still goes ahead, and a failed load is logged too.
            final MapThemeDialogTask mapThemeDialogTask = (MapThemeDialogTask) ((DialogClickListener5) this.target).target;
            try {
                try {
                    // 1 = read permission
                    ((Activity) ((MapScreen) mapThemeDialogTask.host.value).activityRef.get()).getContentResolver().takePersistableUriPermission(mapThemeDialogTask.uri, 1);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                // value indexes the theme list; an index out of range throws and is logged by the
                // outer handler.
                mapThemeDialogTask.host.loadTheme(mapThemeDialogTask.uri, (String) mapThemeDialogTask.themeList.get(this.value));
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        } else if (type != 1) {
            if (type == 2) {
                // Type 2 writes the bitmap in target as PNG to a file named from value. The
                // quality argument is ignored for PNG. Failures are only logged, and the stream is
                // always closed.
                // mapsforge's bitmap store keeps its file naming and logger private: reached by name
                String createFileName = (String) LibraryCalls.callStatic(AndroidSvgBitmapStore.class, "createFileName", this.value);
                Logger storeLogger = (Logger) LibraryCalls.getStatic(AndroidSvgBitmapStore.class.getName(), "LOGGER");
                FileOutputStream outputStream = null;
                try {
                    outputStream = AndroidGraphicFactory.INSTANCE.openFileOutput(createFileName, 0);
                    if (!((Bitmap) this.target).compress(Bitmap.CompressFormat.PNG, 0, outputStream)) {
                        storeLogger.warning("SVG Failed to write svg bitmap " + createFileName);
                    }
                } catch (IllegalStateException e) {
                    storeLogger.warning("SVG Failed to stream bitmap to file " + createFileName);
                } catch (FileNotFoundException e) {
                    storeLogger.warning("SVG Failed to create file for svg bitmap " + createFileName);
                } finally {
                    IOUtils.closeQuietly(outputStream);
                }
            } else if (type == 3) {
                // Each group's current cluster items are removed from the layer's item list, the
                // group reclusters at the new level, and its new items are added back, so old
                // clusters do not stay listed. populate runs only when there are groups, while
                // lastZoomLevel is recorded even when there are none.
                int zoomLevel = this.value;
                ClusteredItemLayer clusteredItemLayer = (ClusteredItemLayer) this.target;
                HashMap map = clusteredItemLayer.clusters;
                for (ClusterBase clusterBase : (Collection<ClusterBase>) map.values()) {
                    for (Cluster cluster : (List<Cluster>) clusterBase.clusterList) {
                        ClusteredItemLayer.getItemList(clusteredItemLayer).remove(cluster.item);
                    }
                    clusterBase.recluster(zoomLevel);
                    for (Cluster cluster : (List<Cluster>) clusterBase.clusterList) {
                        ClusteredItemLayer.getItemList(clusteredItemLayer).add(cluster.item);
                    }
                }
                if (!map.isEmpty()) {
                    clusteredItemLayer.populate();
                }
                clusteredItemLayer.lastZoomLevel = zoomLevel;
            } else if (type == 4) {
                DialogClickListener4 dialogClickListener4 = (DialogClickListener4) this.target;
                // value indexes the tile source names in the listener's payload; the chosen source
                // replaces the map source before the layers are redrawn.
                RasterMapSource rasterMapSource = new RasterMapSource(TileSourceFactory.getTileSource(((String[]) dialogClickListener4.payload)[this.value]));
                DialogHost dialogHost = (DialogHost) dialogClickListener4.target;
                dialogHost.mapController.setMapSource(rasterMapSource);
                dialogHost.mapController.redrawLayers2();
            } else if (type == 5) {
                // Types 5 and 6 open one entry of a zip theme: the archive path comes from the
                // SortTask source and value picks the entry name. Type 5 loads through MapScreen
                // and type 6 through MapController2, and any exception is logged.
                try {
                    ZipThemeDialogTask zipThemeDialogTask = (ZipThemeDialogTask) ((DialogClickListener5) this.target).target;
                    SortTask sortTask = zipThemeDialogTask.source;
                    MapScreen.loadZipTheme((MapScreen) sortTask.owner, (String) sortTask.path, (String) zipThemeDialogTask.entries.get(this.value));
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            } else if (type == 6) {
                try {
                    ZipThemeDialogRunnable zipThemeDialogRunnable = (ZipThemeDialogRunnable) ((DialogClickListener5) this.target).target;
                    SortTask sortTask2 = zipThemeDialogRunnable.source;
                    MapController2.loadZipTheme((MapController2) sortTask2.owner, (String) sortTask2.path, (String) zipThemeDialogRunnable.entries.get(this.value));
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            } else if (type == 7) {
                // Calls the target's changeZoomControls method by name with value.
                LibraryCalls.call(this.target, "changeZoomControls", this.value);
            } else if (type == 8) {
                ((RecyclerView) LibraryCalls.get(this.target, "recyclerView")).smoothScrollToPosition(this.value);
            } else if (type == 9) {
                ((NavigationBarItemView) this.target).updateActiveIndicatorLayoutParams(this.value);
            } else if (type == 10) {
                ((PreferenceActivity) this.target).getListView().setSelection(this.value);
            } else if (type == 11) {
                ((RecyclerView) this.target).smoothScrollToPosition(this.value);
            } else {
                ((zabk) this.target).onConnectionSuspended(this.value);
            }
        } else {
            // Type 1 mirrors type 0 for a MapController2 host, whose dialog presenter loads the
            // theme.
            final MapThemeDialogRunnable mapThemeDialogRunnable = (MapThemeDialogRunnable) ((DialogClickListener5) this.target).target;
            try {
                try {
                    // 1 = read permission
                    ((Activity) ((MapController2) mapThemeDialogRunnable.dialogPresenter.value).activityRef.get()).getContentResolver().takePersistableUriPermission(mapThemeDialogRunnable.uri, 1);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                mapThemeDialogRunnable.dialogPresenter.loadTheme(mapThemeDialogRunnable.uri, (String) mapThemeDialogRunnable.items.get(this.value));
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
    }
}
