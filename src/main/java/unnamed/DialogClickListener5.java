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
            case 17: {
                // Icon list of ListPreferenceImpl: the clicked row is chosen like a positive
                // result, then the dialog closes.
                ListPreferenceImpl preference = (ListPreferenceImpl) target;
                preference.mClickedDialogEntryIndex = which;
                preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
            }
            case 12:
                // Neutral button of the chart dialog: the chart listener goes back.
                ((com.daltelin.chart.ChartListener) target).onBackPressed();
                break;
            default:
                break;
        }
    }
}
