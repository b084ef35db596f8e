/*
 * Exports the pending favourite route to a stream. It marks the manager busy, buffers the stream,
 * writes with the format, route and track options from preferences, and can show a success toast.
 * The finally block runs on every path: it flushes, syncs file streams, closes the stream, clears
 * the pending route, and releases the busy state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.favorite.route.RouteFavoritesHolder;
import com.daltelin.favorite.route.RouteManager;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;

/**
 * Writes RouteFavoritesHolder.pendingRoute to output in the export format of the preferences,
 * keeping the manager busy while it runs. The route is cleared afterwards, so every run consumes
 * it.
 */
public final class RouteExportTask implements Runnable {
    public final RouteManager manager;
    public final OutputStream output;
    public final boolean showSuccessToast;

    public RouteExportTask(RouteManager manager, OutputStream output, boolean showSuccessToast) {
        this.manager = manager;
        this.output = output;
        this.showSuccessToast = showSuccessToast;
    }

    @Override
    public final void run() {
        RouteManager manager = this.manager;
        // The same context supplies the preferences and the toast, and the toast casts it to
        // Activity.
        Context context = manager.contextRef.get();
        manager.setBusy(true);
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(output);
            // Format, route and track settings are read at export time, so a change in preferences
            // takes effect on the next run.
            manager.writeRoute(out, RouteFavoritesHolder.pendingRoute, CorePreferences.getExportFormat(context),
                    CorePreferences.getExportRoute(context), CorePreferences.getExportTrack(context));
            if (showSuccessToast) {
                // The toast appears only after writeRoute returns without throwing.
                CoreUtils.showToast((Activity) context, manager.resources.getString(BaseProxy.string.save_success));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // Flushing before the sync ensures the buffered bytes reach the file before it is
            // forced to storage.
            IOUtils.flushQuietly(out);
            // Only file streams are synced; any other output is only flushed and closed.
            if (output instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) output);
            }
            IOUtils.closeQuietly(out);
            // The route is cleared after both success and failure, so the next run needs a new
            // pendingRoute.
            RouteFavoritesHolder.pendingRoute = null;
            // Busy is released last, after the stream is closed.
            manager.setBusy(false);
        }
    }
}
