package unnamed;

import android.content.DialogInterface;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	@Override
	public final void onClick(DialogInterface dialogInterface, int n, boolean bl) {
		// Index n must lie within Preferences.checkedItems or this throws.
		Preferences.checkedItems[n] = bl;
	}
}
