/*
 * Writes a backup of the preferences manager's data into a new zip file and then opens the share
 * flow for it. The file is named from the localized backup label joined with the current local
 * time, and BackupExporter writes into a stream opened on that file.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

public final class BackupExportTask implements Runnable {

    public final ExportClickListener owner;

    public BackupExportTask(ExportClickListener backupActions) {

        this.owner = backupActions;
    }

    @Override
    public final void run() {
        ExportClickListener backupActions = this.owner;
        Preferences preferences = backupActions.preferences;
        try {
            // Locale.ROOT keeps the digits and field order of the timestamp the same on every
            // device language, giving names like backup_yyyyMMdd_HHmmss.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
            File fileToShare = ContextUtils.fileToShare((Context) preferences.manager.activityRef.get(), preferences.manager.resourceProxy.getString(BaseProxy.string.backup) + "_" + simpleDateFormat.format(new Date()), Extension.zip);
            BackupExporter backupExporter = new BackupExporter(preferences.manager, new FileOutputStream(fileToShare), false);

            // The exporter writes to the stream on its own thread, and the share call waits
            // for it to finish.
            Thread exporterThread = new Thread(backupExporter);
            exporterThread.start();
            // join blocks this task's thread until the exporter's run method returns; an
            // interruption while waiting is thrown and lands in the catch below.
            exporterThread.join();
            ContextUtils.shareFile((Context) this.owner.preferences.manager.activityRef.get(), "com.example.cruiser.fileprovider", fileToShare);
        } catch (Exception e) {
            // Any failure, from creating the file to the share call, is only logged; nothing is
            // shared and the caller is not told.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
