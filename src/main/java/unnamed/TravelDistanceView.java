/*
 * The input is public so the confirm listener can read it back; the constructor fills it once from
 * odometerDistances at index i and neither parses nor saves anything. Decimal number input on one
 * line, with everything selected on focus, makes retyping the value quick.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Edit field of the travel distance dialog; the distance twin of DurationInputLayout. It
 * shows the odometer in the length unit's kilometer scale, e.g. 12500 m as "12.5" km or "7.8" mi.
 */
public final class TravelDistanceView extends LinearLayout {
	public final EditText input;

	public TravelDistanceView(NavigationManager navigationManager, int i) {
		super((Context) navigationManager.activityRef.get());
		this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.setOrientation(LinearLayout.VERTICAL);
		int n = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.getContext().getResources().getDisplayMetrics());
		this.setPadding(n, n, n, 0);
		this.input = new EditText(this.getContext());
		this.input.setImeOptions(33554432);
		this.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		this.input.setSingleLine();
		// Meters to kilometers, then times the unit's scaleToKilometers, e.g. 8000 m with a scale
		// of 0.5 gives 4.0.
		double scaled = navigationManager.statsManager.odometerDistances[i] / 1000.0 * navigationManager.unitLibrary.getUnitSystemLength().scaleToKilometers;
		// Locale.ROOT keeps a dot as decimal separator, which Double.parseDouble in the confirm
		// listener reads; the value shown is rounded to one decimal place.
		this.input.setText(String.format(Locale.ROOT, "%.1f", scaled));
		this.input.setSelectAllOnFocus(true);
		this.addView(this.input, new LinearLayout.LayoutParams(-1, -2));
	}
}
