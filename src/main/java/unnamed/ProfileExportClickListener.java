/*
 * On confirm, starts a background BackupRestoreTask for the stream with the five checked options,
 * unless none is checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseCoreUtils;

import java.io.InputStream;

public final class ProfileExportClickListener implements DialogInterface.OnClickListener {
    public final boolean[] selected;
    public final Preferences host;
    public final InputStream stream;
    public final boolean overwrite;
    public ProfileExportClickListener(Preferences preferences, boolean[] selected, InputStream inputStream, boolean overwrite) {
        this.host = preferences;
        this.selected = selected;
        this.stream = inputStream;
        this.overwrite = overwrite;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        var selection = this.selected;
        if (BaseCoreUtils.areAllFalse(selection)) {
            return;
        }
        // selected must hold at least five entries, and it is read at click time, so toggles made
        // after construction count. The argument order differs from the index order: 1, then
        // overwrite, then 2 to 4, and 0 last.
        var selected0 = selection[0];
        var selected1 = selection[1];
        var selected2 = selection[2];
        var selected3 = selection[3];
        var selected4 = selection[4];
        var profileManager = this.host.manager;
        new Thread(new com.daltelin.profile.BackupRestoreTask(profileManager, this.stream, selected1, this.overwrite, selected2, selected3, selected4, selected0)).start();
    }
}
