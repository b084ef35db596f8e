/*
 * Subclasses supply getValueText and set min, max, increment, reverse and the starting
 * seekBarCurrentValue. Each time the dialog opens, onCreateDialogView builds the layout in code
 * and maps the current value to a bar position; onProgressChanged maps positions back to values
 * for the label. On a positive close, the chosen value must pass callChangeListener before it is
 * kept, persisted and shown as the summary.
 */
package com.daltelin.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Dialog preference holding an int chosen on a seek bar between min and max in steps of
 * increment. The dialog shows getValueText of the position; OK stores the value as an int under
 * the key and refreshes the summary. With reverse the bar runs from max to min.
 */
public abstract class BaseSeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener, IPreference {

    /**
     * Default SharedPreferences of the context, fetched once at construction and exposed to
     * subclasses.
     */
    protected final SharedPreferences preferencesDefault;
    /**
     * This file never loads this value from storage: it starts at 0 and changes here only on an
     * accepted OK.
     */
    protected int seekBarCurrentValue;
    protected int min = 0;
    protected int max = 100;
    protected int increment = 1;
    protected boolean reverse;

    private SeekBar seekBar;
    private TextView valueTextView;

    public BaseSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferencesDefault = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Text shown for a value, in the dialog and as the summary.
     */
    public abstract String getValueText(int value);

    // The bar spans min..max, widened to the stored value so opening and confirming the dialog
    // never changes a value outside the declared range.
    private int low;
    private int high;

    /**
     * Number of bar positions. An increment below 1 is treated as 1, and a negative span gives 0.
     * Example: low 10, high 55, increment 10 gives (45 / 10) = 4 steps, so the reachable values
     * are 10, 20, 30, 40 and 50, and 55 itself cannot be reached.
     */
    private int steps() {
        return Math.max(0, (high - low) / Math.max(1, increment));
    }

    /**
     * Integer division rounds a value between steps toward low. With low 10 and increment 10, both
     * 20 and 27 map to progress 1; in reverse with 4 steps that becomes 3.
     */
    private int progressOf(int value) {
        int progress = (value - low) / Math.max(1, increment);
        return reverse ? steps() - progress : progress;
    }

    /**
     * Reverse flips the position before scaling, so with low 10, increment 10 and 4 steps,
     * progress 0 gives 10 + 4 * 10 = 50, and progress 4 gives 10.
     */
    private int valueOf(int progress) {
        return low + (reverse ? steps() - progress : progress) * Math.max(1, increment);
    }

    @Override
    protected View onCreateDialogView() {
        Context context = getContext();
        // 16 dp converted to pixels, e.g. 32 px at density 2.0.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        valueTextView = new TextView(context);
        valueTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        valueTextView.setTextSize(18f);
        layout.addView(valueTextView);
        seekBar = new SeekBar(context);
        // The range must be recomputed on every open, before setMax and setProgress, because both
        // depend on steps().
        low = Math.min(min, seekBarCurrentValue);
        high = Math.max(max, seekBarCurrentValue);
        seekBar.setMax(steps());
        // The change listener is attached only on the next line, so this setProgress does not fire
        // onProgressChanged. The label is therefore set explicitly below; without that it would
        // start empty.
        seekBar.setProgress(progressOf(seekBarCurrentValue));
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);
        valueTextView.setText(getValueText(seekBarCurrentValue));
        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic changes alike; fromUser is not consulted.
        valueTextView.setText(getValueText(valueOf(progress)));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // seekBar stays null until onCreateDialogView has run once, so a positive close before
        // that stores nothing.
        if (positiveResult && seekBar != null) {
            int value = valueOf(seekBar.getProgress());
            // If a change listener rejects the value, the field, the stored int and the summary
            // all keep their previous values.
            if (callChangeListener(value)) {
                seekBarCurrentValue = value;
                persistInt(value);
                setSummary(getValueText(value));
            }
        }
    }

    @Override
    public void show() {
        // Opens the preference's dialog with no saved state bundle.
        showDialog(null);
    }
}
