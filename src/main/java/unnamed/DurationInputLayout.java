/*
 * Builds a full-size vertical container with one single-line numeric EditText, prefilled from
 * statsManager.travelHours at the given index and fully selected on focus.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daltelin.core.TimeUtils;

public final class DurationInputLayout extends LinearLayout {
	public final EditText input;

	public DurationInputLayout(NavigationManager navigationManager, int i) {
		super((Context)navigationManager.activityRef.get());
		this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.setOrientation(1);
		// Ten dp in pixels for this display, applied to the left, top and right only.
		int n = (int)TypedValue.applyDimension(1, 10.0f, this.getContext().getResources().getDisplayMetrics());
		this.setPadding(n, n, n, 0);
		this.input = new EditText(this.getContext());
		this.input.setImeOptions(33554432);
		this.input.setInputType(2);
		this.input.setSingleLine();
		// Hours become rounded whole minutes before formatting: 1.5 hours gives 90.
		this.input.setText(TimeUtils.getTimeDurationString((int)Math.round(navigationManager.statsManager.travelHours[i] * 60.0)));
		this.input.setSelectAllOnFocus(true);
		this.addView(this.input, new LinearLayout.LayoutParams(-1, -2));
	}
}
