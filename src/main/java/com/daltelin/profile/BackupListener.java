/*
 * Declares the callbacks a backup run raises. Favorites, favorite routes and favorite tracks each
 * get clear, export, import and restore events. The recorded track gets only export and import.
 * Exports write into a shared ZipOutputStream, and imports read the current ZipEntry from a
 * ZipInputStream.
 */
package com.daltelin.profile;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Backup listener.
 */
public interface BackupListener {
    void onClearFavoriteRoutes();

    void onClearFavoriteTracks();

    void onClearFavorites();

    void onExportFavoriteRoutes(ZipOutputStream zipOutputStream);

    void onExportFavoriteTracks(ZipOutputStream zipOutputStream);

    void onExportFavorites(ZipOutputStream zipOutputStream);

    void onExportRecordedTrack(ZipOutputStream zipOutputStream);

    void onImportFavoriteRoute(ZipInputStream zipInputStream, ZipEntry zipEntry);

    void onImportFavoriteTrack(ZipInputStream zipInputStream, ZipEntry zipEntry);

    void onImportFavorites(ZipInputStream zipInputStream, ZipEntry zipEntry);

    /**
     * This is the only import that also receives a cleared flag from the caller.
     */
    void onImportRecordedTrack(ZipInputStream zipInputStream, ZipEntry zipEntry, boolean cleared);

    void onRestoreFavoriteRoutes();

    void onRestoreFavoriteTracks();

    void onRestoreFavorites();
}
