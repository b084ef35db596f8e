/*
 * Carries one deferred call and runs it by kind: a Kalman provider status change is forwarded to
 * the app's location listener, or a document-picker result is applied to the mapsforge map (kind
 * 0) or the VTM map (kind 1). The first constructor serves the status path and leaves code and
 * data null. The second serves the picker path and stores the activity result code in status.
 * Picked map files replace the tile sources of a new map source, which is then applied. A picked
 * theme zip is scanned by themeEntries, and its .xml entries decide between loading a theme,
 * offering a choice and reporting the file invalid.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.mapsforge.VectorMapSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.oscim.tiling.source.mapfile.MapFileTileSource;

import com.daltelin.location.kalman.ProviderLocationListener;

/**
 * Deferred call task. Kind 3: a provider status change of the Kalman thread, passed to its
 * listener on the main thread. Kind 0: a document picked for the mapsforge map (the target is its
 * TaggedWrapper kind 3): a .map file becomes the map source, a theme zip is loaded (one theme) or
 * offered for choice, a file with no theme or that cannot be read is reported as invalid. Kind 1:
 * the same for the VTM map (the target is MapScreen's TaggedWrapper kind 4).
 */
public final class ActivityResultTask implements Runnable {
    /**
     * A ProviderLocationListener for kind 3, or a TaggedWrapper whose value is the map controller
     * or MapScreen for kinds 0 and 1. run casts it by kind, so a target that does not match its
     * kind fails with ClassCastException.
     */
    public final Object target;
    public final String provider;
    /**
     * The provider status for kind 3 and the activity result code for the picker kinds; run
     * compares or forwards it unchanged.
     */
    public final int status;
    public final Bundle extras;
    public final int kind;
    /**
     * Set only by the picker constructor and null on the status path, where run never reads them.
     */
    public RequestCode code;
    public Intent data;

    public ActivityResultTask(ProviderLocationListener target, String provider, int status, Bundle extras, int kind) {
        this.target = target;
        this.provider = provider;
        this.status = status;
        this.extras = extras;
        this.kind = kind;
    }

    public ActivityResultTask(Object target, RequestCode code, int resultCode, Intent data, int kind) {
        this.target = target;
        this.provider = null;
        this.status = resultCode;
        this.extras = null;
        this.code = code;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // A cancelled pick, or a result with neither a single URI nor clip data, does
                // nothing.
                if (status != Activity.RESULT_OK || data == null || (data.getData() == null && data.getClipData() == null)) {
                    break;
                }
                TaggedWrapper handler = (TaggedWrapper) target;
                MapController2 controller = (MapController2) handler.value;
                Activity activity = (Activity) controller.activityRef.get();
                Uri uri = data.getData();
                try {
                    if (code == RequestCode.MapDocumentOpen) {
                        // The picker allows several files: they come as clip data, one file as data.
                        ArrayList<String> files = new ArrayList<>();
                        // Clip data is re-read on each pass, and with none the loop adds nothing.
                        // Example: three picked files give three URIs and the single URI is
                        // ignored; one picked file may arrive only as data, which the fallback
                        // just below handles.
                        for (int i = 0; data.getClipData() != null && i < data.getClipData().getItemCount(); i++) {
                            files.add(data.getClipData().getItemAt(i).getUri().toString());
                        }
                        if (files.isEmpty()) {
                            files.add(uri.toString());
                        }
                        // The new source is built from the current one, and only its tile sources
                        // are replaced by the picked URIs.
                        VectorMapSource source = new VectorMapSource(controller.mapHolder.mapSource);
                        source.tileSources = files.toArray(new String[0]);
                        // Validated, so a file that is no map keeps the current map and is reported.
                        MapSourceResult result = controller.mapHolder.applyMapSource(source, true, true);
                        // On success the map shows the files' area, as on start (TaskRunnable kind 13).
                        if (!result.isSuccess()) {
                            CoreUtils.showToast(activity, result.getErrorMessage());
                        } else {
                            controller.zoomToFit();
                            controller.redrawLayers2();
                        }
                    } else if (code == RequestCode.ThemeDocumentOpen) {
                        // Exactly one theme entry is loaded at once, several open a chooser on the
                        // UI thread, and a zip with none is reported invalid.
                        ArrayList<String> entries = themeEntries(activity, uri);
                        if (entries.size() == 1) {
                            handler.loadTheme(uri, entries.get(0));
                        } else if (!entries.isEmpty()) {
                            activity.runOnUiThread(new MapThemeDialogRunnable(handler, entries.toArray(new String[0]), uri, entries));
                        } else {
                            CoreUtils.showToast(activity, controller.resourceProxy.getString(BaseProxy.string.file_invalid));
                        }
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    CoreUtils.showToast(activity, controller.resourceProxy.getString(BaseProxy.string.file_invalid));
                }
                break;
            }
            case 1: {
                // The same picker results for the VTM map (the target is MapScreen's TaggedWrapper
                // kind 4): the picked .map files become its map source, a theme zip is loaded as
                // for the mapsforge map.
                if (status != Activity.RESULT_OK || data == null || (data.getData() == null && data.getClipData() == null)) {
                    break;
                }
                TaggedWrapper handler = (TaggedWrapper) target;
                MapScreen screen = (MapScreen) handler.value;
                // Theme picks are handled first and end the case, so the map-file code below only
                // sees other request codes.
                if (code == RequestCode.ThemeDocumentOpen) {
                    Activity activity = (Activity) screen.activityRef.get();
                    Uri uri = data.getData();
                    try {
                        ArrayList<String> entries = themeEntries(activity, uri);
                        if (entries.size() == 1) {
                            handler.loadTheme(uri, entries.get(0));
                        } else if (!entries.isEmpty()) {
                            activity.runOnUiThread(new MapThemeDialogTask(handler, entries.toArray(new String[0]), uri, entries));
                        } else {
                            CoreUtils.showToast(activity, screen.resourceProxy.getString(BaseProxy.string.file_invalid));
                        }
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        CoreUtils.showToast(activity, screen.resourceProxy.getString(BaseProxy.string.file_invalid));
                    }
                    break;
                }
                if (code != RequestCode.MapDocumentOpen) {
                    break;
                }
                com.daltelin.map.vtm.MapSource source = new com.daltelin.map.vtm.MapSource(screen.mapController.mapSource);
                source.tileSources = new ArrayList<>();
                // With clip data there is one tile source per item; without it the loop runs once
                // on the single URI. Example: two picked files give two MapFileTileSource entries,
                // one picked file gives one.
                for (int i = 0; i < (data.getClipData() != null ? data.getClipData().getItemCount() : 1); i++) {
                    MapFileTileSource tileSource = new MapFileTileSource();
                    tileSource.setMapFile((data.getClipData() != null ? data.getClipData().getItemAt(i).getUri() : data.getData()).toString());
                    source.tileSources.add(tileSource);
                }
                // On failure only the result's message is shown, and the zoom clamp and redraw are
                // skipped.
                MapSourceResult result = screen.mapController.setMapSource(source, true);
                // On success the map shows the files' area, as on start (ApplyMapSourceTask).
                if (!result.isSuccess()) {
                    CoreUtils.showToast(screen.activityRef.get(), result.getErrorMessage());
                } else {
                    screen.clampZoom();
                    screen.clearMap2();
                }
                break;
            }
            case 3:
                ((ProviderLocationListener) target).owner.userListener.onStatusChanged(provider, status, extras);
                break;
            default:
                break;
        }
    }

    /**
     * The theme files (.xml entries) in the picked zip.
     */
    private static ArrayList<String> themeEntries(Activity activity, Uri uri) throws IOException {
        ArrayList<String> entries = new ArrayList<>();
        // The zip is read entry by entry from the content resolver's stream, and
        // try-with-resources closes it even when reading fails. An IOException reaches the catch
        // in run.
        try (ZipInputStream zip = new ZipInputStream(activity.getContentResolver().openInputStream(uri))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Directories are skipped and the suffix test ignores case, so theme.xml and
                // Theme.XML both count. Names keep their path inside the zip and their stream
                // order.
                if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".xml")) {
                    entries.add(entry.getName());
                }
            }
        }
        return entries;
    }
}
