/*
 * Wraps a Context so that SQLite databases live in a databases subfolder of the configured storage
 * folder instead of the app's internal data directory. Both openOrCreateDatabase overrides resolve
 * the file through getDatabasePath, which on first access moves an existing internal database
 * there and deletes its old journal. When migration or path resolution fails, the internal path is
 * used instead.
 */
package com.daltelin.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.util.logging.Level;

public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        try {
            File newFile = new File(CorePreferences.getStorageFolder(getBaseContext()), "databases" + File.separator + name);
            File parentDir = newFile.getParentFile();
            // Called each time so that the folder exists before SQLite creates the file in it.
            parentDir.mkdirs();
            // Migration runs only while the target file is missing, so once it exists the internal
            // copy is never looked at again.
            if (!newFile.exists()) {
                // Migrate database from the internal data directory
                File dataDir = getBaseContext().getDataDir();
                File originalFile = new File(dataDir, "databases" + File.separator + name);
                if (originalFile.exists()) {
                    long start = System.currentTimeMillis();
                    // If the move fails, the file is copied and the original deleted; a failed copy
                    // is removed and the original stays in use.
                    if (!FileUtils.moveFile(originalFile, newFile)) {
                        if (!FileUtils.copyFile(new FileInputStream(originalFile), newFile)) {
                            newFile.delete();
                            return super.getDatabasePath(name);
                        }
                        originalFile.delete();
                    }
                    File journalFile = new File(dataDir, "databases" + File.separator + name + "-journal");
                    // The rollback journal at the internal path is not moved with the database, so
                    // it is deleted; delete returns false without error when there is none.
                    journalFile.delete();
                    if (BaseCoreConstants.DEBUG)
                        BaseCoreConstants.LOGGER.fine("Copy " + name + ": " + (System.currentTimeMillis() - start) + " ms");
                }
            }
            return newFile;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return super.getDatabasePath(name);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode is not used; the file comes from getDatabasePath, so opening can trigger the
        // migration.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), factory, errorHandler);
    }
}
