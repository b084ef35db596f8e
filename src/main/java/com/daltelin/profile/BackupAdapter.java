/*
 * Gives every BackupListener callback an empty body, so a subclass overrides only the clear,
 * export, import and restore events it cares about and inherits no-ops for the rest.
 */
package com.daltelin.profile;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Adapter for {@link BackupListener}.
 */
public abstract class BackupAdapter implements BackupListener {
    @Override
    public void onClearFavoriteRoutes() {
    }

    @Override
    public void onClearFavoriteTracks() {
    }

    @Override
    public void onClearFavorites() {
    }

    /**
     * Adds nothing to the stream, so any subclass that skips this override contributes no data for
     * routes to an export.
     */
    @Override
    public void onExportFavoriteRoutes(ZipOutputStream zipOutputStream) {
    }

    @Override
    public void onExportFavoriteTracks(ZipOutputStream zipOutputStream) {
    }

    @Override
    public void onExportFavorites(ZipOutputStream zipOutputStream) {
    }

    @Override
    public void onExportRecordedTrack(ZipOutputStream zipOutputStream) {
    }

    @Override
    public void onImportFavoriteRoute(ZipInputStream zipInputStream, ZipEntry zipEntry) {
    }

    @Override
    public void onImportFavoriteTrack(ZipInputStream zipInputStream, ZipEntry zipEntry) {
    }

    @Override
    public void onImportFavorites(ZipInputStream zipInputStream, ZipEntry zipEntry) {
    }

    /**
     * The stream, entry and cleared flag are all ignored here, and the stream is not read from.
     */
    @Override
    public void onImportRecordedTrack(ZipInputStream zipInputStream, ZipEntry zipEntry, boolean cleared) {
    }

    @Override
    public void onRestoreFavoriteRoutes() {
    }

    @Override
    public void onRestoreFavoriteTracks() {
    }

    @Override
    public void onRestoreFavorites() {
    }
}
