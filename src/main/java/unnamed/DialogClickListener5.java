/*
 * Handles clicks of several unrelated dialogs in one listener, choosing the action by kind and
 * casting target to the type that kind expects. A target of the wrong type for its kind fails with
 * a ClassCastException at the cast.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.preference.ListPreferenceImpl;

/**
 * Dialog click listener that dispatches on kind; target is the object the kind acts on.
 */
public final class DialogClickListener5 implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
            case 2:
                // Theme list of MapThemeDialogTask (1, VTM screen) or MapThemeDialogRunnable (2,
                // mapsforge): the dialog closes and the chosen theme is applied off the UI thread.
                dialog.dismiss();
                // which is the clicked theme row. kind - 1 turns kind 1 into 0 and kind 2 into 1
                // for TaskRunnable3, which also receives this listener.
                new Thread(new TaskRunnable3(which, kind - 1, this)).start();
                break;
            case 17: {
                // Icon list of ListPreferenceImpl: the clicked row is chosen like a positive
                // result, then the dialog closes.
                ListPreferenceImpl preference = (ListPreferenceImpl) target;
                // Set before onClick so the preference reads the clicked row as its chosen entry;
                // tapping the third row sets index 2.
                preference.mClickedDialogEntryIndex = which;
                preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
            }
            case 12:
                // Neutral button of the chart dialog: the chart listener goes back.
                ((com.daltelin.chart.ChartListener) target).onBackPressed();
                break;
            case 0: {
                // Hillshading confirmation: every listed tile is enqueued.
                DownloadConfirmTask2 task = (DownloadConfirmTask2) target;
                // Every item is cast to DownloadItem and started one by one through the controller
                // reached via task.owner.owner.
                for (Object item : task.items) {
                    task.owner.owner.controller.startDownload((DownloadItem) item);
                }
                break;
            }
            case 4: {
                // Routing data confirmation: the BRouter tiles of the area are checked or fetched.
                DownloadConfirmTask task = (DownloadConfirmTask) target;
                task.downloadManager.controller.downloadMaps(task.bounds, task.listener);
                break;
            }
            case 8:
                // Back button of the Garmin icon picker.
                ((IconPickerDialog) target).context.callback.onBackPressed();
                break;
            case 9:
                // Back button of the SVG icon picker.
                ((IconPickerDialog2) target).request.callback.onBackPressed();
                break;
            // Kinds without a case, such as 3, do nothing.
            default:
                break;
        }
    }
}
