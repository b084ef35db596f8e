/*
 * Runs an export of one group as a ZIP. It marks the manager busy and writes one entry per track
 * through writeTrackGpx. It optionally shows a toast, then flushes, syncs and closes the stream
 * whatever happened. Every failure is caught and logged, so the busy flag is reset after the
 * finally block.
 */
package com.daltelin.favorite.track;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import unnamed.TrackGroupView;

/**
 * Writes every track of TrackGroupView.exportGroup into one ZIP on output, with one GPX entry per
 * track under the group's name.
 */
public final class GroupTracksExport implements Runnable {

    public final FavoriteManager manager;
    public final OutputStream output;
    /**
     * When true, a save_success toast is shown once all entries have been written.
     */
    public final boolean showToast;

    public GroupTracksExport(FavoriteManager manager, OutputStream output, boolean showToast) {
        this.manager = manager;
        this.output = output;
        this.showToast = showToast;
    }

    @Override
    public final void run() {
        OutputStream outputStream = output;
        FavoriteManager manager = this.manager;
        FavoriteManager.setBusy(manager, true);
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(outputStream));
            // Group tracks
            Set<String> usedNames = new HashSet<String>();
            for (FavoriteTrack favoriteTrack : TrackGroupView.exportGroup.tracks) {
                // Entries sit in a folder named after the group: a group Hikes with track Loop
                // gives Hikes, the separator and Loop, if validFileName leaves both names as they
                // are.
                String baseName = FileUtils.validFileName(TrackGroupView.exportGroup.name) + File.separator + FileUtils.validFileName(favoriteTrack.name);
                // uniqueName is given every entry name used so far together with the .gpx suffix.
                String entryName = FileUtils.uniqueName(usedNames, baseName, "." + Extension.gpx.name());
                ZipEntry zipEntry = new ZipEntry(entryName);
                try {
                    zos.putNextEntry(zipEntry);
                } catch (ZipException e) {
                    // An entry the ZIP stream rejects skips only that track.
                    continue;
                }
                manager.writeTrackGpx(zos, favoriteTrack);
                zos.closeEntry();
            }

            // Notification
            if (showToast) {
                CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resources.getString(BaseProxy.string.save_success));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.flushQuietly(zos);
            if (outputStream instanceof FileOutputStream) {
                // A file stream is synced after the flush and before close, so the bytes reach
                // storage.
                IOUtils.syncQuietly((FileOutputStream) outputStream);
            }
            // Closing the ZIP stream also closes output.
            IOUtils.closeQuietly(zos);
            // Cleared even on failure, so each export needs exportGroup set again.
            TrackGroupView.exportGroup = null;
        }
        FavoriteManager.setBusy(manager, false);
    }
}
