/*
 * One DataSetObserver whose kind picks both the target's type and the reaction to adapter changes,
 * so target must match kind or the cast fails.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.ListPopupWindow;

import com.daltelin.core.DelayAutoCompleteTextView;
import com.daltelin.download.DownloadPanel2;
import com.daltelin.download.LocalDownloadsView;
import com.google.android.material.tabs.TabLayout;

public final class TypedDataSetObserver extends DataSetObserver {

	public final int kind;
	public final Object target;

	public TypedDataSetObserver(final int switchIndex, final Object target) {
		super();
		kind = switchIndex;
		this.target = target;
	}

	@Override public final void onChanged() {
		// Kind 0 is an ActivityChooserView, 1 a ListPopupWindow, 2 a LocalDownloadsView, 3 an
		// AddressSearchView and 4 a TabLayout; any other value is a DownloadPanel2.
		switch (kind) {
			case 0:
				super.onChanged();
				LibraryCalls.call((ActivityChooserView) target, "updateAppearance");
				break;

			case 1:
				final ListPopupWindow window = (ListPopupWindow) target;
				// A hidden popup stays hidden, while a showing one has show called again.
				if (window.isShowing()) window.show();
				break;

			case 2:
				final LocalDownloadsView view = (LocalDownloadsView) target;
				view.emptyText.setVisibility(view.adapter.isEmpty() ? View.VISIBLE : View.GONE);
				view.updateTabTitle();
				break;

			case 3:
				final AddressSearchView addressSearchView = (AddressSearchView) target;
				final DelayAutoCompleteTextView delayAutoCompleteTextView = addressSearchView.input;
				// One or two typed characters leave the dropdown alone. An empty field or three or
				// more characters clear poiType and show the delayed dropdown, so "ab" waits and
				// "abc" shows.
				if (delayAutoCompleteTextView.getText().length() > 0 && delayAutoCompleteTextView.getText().length() < 3) break;
				addressSearchView.adapter.poiType = null;
				delayAutoCompleteTextView.setFilteringEnabled(true);
				delayAutoCompleteTextView.showDelayedDropDown();
				break;

			case 4:
				LibraryCalls.call((TabLayout) target, "populateFromPagerAdapter");
				break;

			default:
				final DownloadPanel2 downloadPanel2 = (DownloadPanel2) target;
				downloadPanel2.emptyView.setVisibility(downloadPanel2.adapter.isEmpty() ? View.VISIBLE : View.GONE);
				break;
		}
	}

	@Override public void onInvalidated() {
		// Only kinds 1 and 4 react to invalidation; every other kind uses the default behavior.
		switch (kind) {
			case 1:
				((ListPopupWindow) target).dismiss();
				break;

			case 4:
				LibraryCalls.call((TabLayout) target, "populateFromPagerAdapter");
				break;

			default:
				super.onInvalidated();
				break;
		}
	}
}
