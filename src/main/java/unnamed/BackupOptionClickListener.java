/*
 * Turns the label picked in a backup options dialog into a result for the caller of the preference
 * activity. onClick looks up the chosen label by index and compares it with localized labels built
 * from resource strings, in the order import + update, import + replace, export, share. On a match
 * it puts a boolean extra named after the matching RequestCode constant, sets RESULT_OK and
 * finishes the activity. A label that matches none of them sets no result and leaves the activity
 * open.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.PreferenceActivityImpl;

import java.util.ArrayList;

public final class BackupOptionClickListener implements DialogInterface.OnClickListener {
    public final PreferenceActivityImpl activity;
    public final ArrayList options;

    public BackupOptionClickListener(PreferenceActivityImpl preferenceActivityImpl, ArrayList arrayList) {
        this.activity = preferenceActivityImpl;
        this.options = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index from the dialog is used directly, so the items in options must be in the same
        // order as the items shown.
        String option = (String) this.options.get(which);
        PreferenceActivityImpl activity = this.activity;
        IResourceProxy proxy = activity.resourceProxy;
        BaseProxy.string importString = BaseProxy.string.import_;
        Intent intent;

        // The combined label is two resource strings joined by " + ". For example, strings "A" and
        // "B" give "A + B", and the chosen text must equal that exactly.
        if (option.equals(StringUtils.mergeText(proxy.getString(importString), " + ", activity.resourceProxy.getString(BaseProxy.string.update)))) {
            intent = new Intent();
            intent.putExtra(RequestCode.BackupImportUpdate.name(), true);
            // The caller tells the actions apart only by which extra is present.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        if (option.equals(StringUtils.mergeText(activity.resourceProxy.getString(importString), " + ", activity.resourceProxy.getString(BaseProxy.string.replace)))) {
            intent = new Intent();
            intent.putExtra(RequestCode.BackupImportReplace.name(), true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        if (option.equals(activity.resourceProxy.getString(BaseProxy.string.export))) {
            intent = new Intent();
            intent.putExtra(RequestCode.BackupExport.name(), true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        // Share is the last case checked, so it needs no early return.
        if (option.equals(activity.resourceProxy.getString(BaseProxy.string.share))) {
            intent = new Intent();
            intent.putExtra(RequestCode.BackupShare.name(), true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
