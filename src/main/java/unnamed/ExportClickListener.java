/*
 * Confirm handler of the backup export dialog; the share flag, fixed at construction, picks one of
 * two paths. Sharing runs BackupExportTask on a new thread, so the zip is built off the UI thread.
 * Saving only opens the picker and leaves the writing to the activity result.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * OK of the backup export dialog: sharing writes the zip to a shared file, otherwise the user
 * picks the document the backup goes to (finished in ProfileLibrary.onActivityResult).
 */
public final class ExportClickListener implements DialogInterface.OnClickListener {
    public final Preferences preferences;
    public final boolean share;

    public ExportClickListener(Preferences preferences, boolean share) {
        this.preferences = preferences;
        this.share = share;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (share) {
            new Thread(new BackupExportTask(this)).start();
        } else {
            // Locale.ROOT keeps the timestamp digits ASCII on every device; the suggested name is
            // the localized backup word, an underscore, the timestamp and ".zip".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
            ContextUtils.startDocumentCreatePicker((Activity) preferences.manager.activityRef.get(), RequestCode.BackupDocumentCreate.ordinal(),
                    preferences.manager.resourceProxy.getString(BaseProxy.string.backup) + "_" + simpleDateFormat.format(new Date()) + "." + Extension.zip.name());
        }
    }
}
