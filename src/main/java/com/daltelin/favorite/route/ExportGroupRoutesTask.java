/*
 * Writes one zip entry per route of the current export group into the given stream, on whatever
 * thread calls run. The presenter's busy flag is set for the duration of the work. Export format
 * and the route and track flags are re-read from CorePreferences for every entry, so they follow
 * what the format dialog last saved. Any Exception is logged rather than rethrown. The finally
 * block always flushes, syncs and closes the stream and clears the static export group, so a
 * failed export does not leave the group behind for the next run.
 */
package com.daltelin.favorite.route;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import unnamed.FavoriteRouteGroupView;

/**
 * Writes the routes of FavoriteRouteGroupView.exportGroup to output as a zip, one entry per
 * route named "group/route.format". exportGroup must be set before this runs.
 */
public final class ExportGroupRoutesTask implements Runnable {
    public final RouteManager presenter;
    /**
     * This stream is wrapped by the zip stream that run() closes, so the caller should not reuse
     * it afterwards.
     */
    public final OutputStream output;
    public final boolean showSuccessToast;

    public ExportGroupRoutesTask(RouteManager presenter, OutputStream output, boolean showSuccessToast) {
        this.presenter = presenter;
        this.output = output;
        this.showSuccessToast = showSuccessToast;
    }

    @Override
    public final void run() {
        final OutputStream targetOut = output;
        final RouteManager threadPresenter = presenter;
        final Reference currentContext = threadPresenter.contextRef;
        threadPresenter.setBusy(true);
        ZipOutputStream zs = null;
        try {
            zs = new ZipOutputStream(new BufferedOutputStream(targetOut));
            // Entry names already written, kept across the loop so that uniqueName can give routes
            // whose sanitized names collide distinct entries.
            Set<String> usedNames = new HashSet<String>();
            for (FavoriteRoute route : FavoriteRouteGroupView.exportGroup.routes) {
                // On Android File.separator is "/", which also acts as the zip folder separator,
                // so every entry sits in a folder named after the group.
                String baseName = FileUtils.validFileName(FavoriteRouteGroupView.exportGroup.name) + File.separator + FileUtils.validFileName(route.name);
                String extension = "." + CorePreferences.getExportFormat((Context) currentContext.get()).name();
                String entryName = FileUtils.uniqueName(usedNames, baseName, extension);
                ZipEntry ze = new ZipEntry(entryName);
                try {
                    zs.putNextEntry(ze);
                } catch (ZipException ignored) {
                    continue;
                }
                // writeRoute streams straight into the open entry, so it must run between
                // putNextEntry and closeEntry.
                threadPresenter.writeRoute(zs, route, CorePreferences.getExportFormat((Context) threadPresenter.contextRef.get()), CorePreferences.getExportRoute((Context) threadPresenter.contextRef.get()), CorePreferences.getExportTrack((Context) threadPresenter.contextRef.get()));
                zs.closeEntry();
            }
            // The toast is reached only when every route has been processed without an exception.
            if (showSuccessToast) {
                CoreUtils.showToast((Activity) currentContext.get(), threadPresenter.resources.getString(BaseProxy.string.save_success));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // Flushing first pushes the buffered zip bytes down to the file, so the sync that
            // follows covers them; only a FileOutputStream offers a descriptor that can be synced.
            IOUtils.flushQuietly(zs);
            if (targetOut instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) targetOut);
            }
            IOUtils.closeQuietly(zs);
            // Cleared even on failure, so the next export must set the group again.
            FavoriteRouteGroupView.exportGroup = null;
        }
        // Runs after the finally block, so the busy flag is released whether the export succeeded
        // or an Exception was logged.
        presenter.setBusy(false);
    }
}
