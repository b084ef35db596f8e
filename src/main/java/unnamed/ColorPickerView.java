/*
 * Builds a scrolling color editor from a preview swatch showing the color's hex text, a preset
 * spinner, and four 0–255 seek bars for alpha, red, green and blue; the alpha row is hidden unless
 * showAlpha is set. The constructor lays out every row, seeds each bar and label from the given
 * color, and only then attaches listeners: SpinnerSelectionListener2 on the spinner and one
 * ColorSeekBarListener per bar, tagged 0 to 3 for alpha, red, green and blue. The public update
 * methods change only the preview or one label text, never a bar's progress.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.DisplayUtils;

public final class ColorPickerView extends ScrollView {

    /**
     * Shows the current color as its background with the hex string as text; updatePreview picks
     * the text color so the string stays readable on that background.
     */
    public final TextView preview;
    /**
     * Lists the color the picker opened with at position 0, followed by the fixed presets.
     */
    public final SelectionNotifySpinner presetSpinner;

    public final TextView alphaLabel;
    public final SeekBar alphaBar;

    public final TextView redLabel;
    public final SeekBar redBar;
    public final TextView greenLabel;
    public final SeekBar greenBar;
    public final TextView blueLabel;
    public final SeekBar blueBar;

    /**
     * When false, the alpha row is hidden, alpha is treated as 255 for the label, the bar and the
     * contrast test in updatePreview, and false is passed to hexString.
     */
    public final boolean showAlpha;

    /**
     * Step each bar moves per key press, applied through setKeyProgressIncrement on all four bars.
     */
    public final int keyIncrement;

    /**
     * The Context comes from the activity reference held by colorPicker, which is also handed to
     * the preset adapter.
     */
    public ColorPickerView(ActivityHelper colorPicker, int color, boolean showAlpha, int keyIncrement) {
        super((Context) colorPicker.activityRef.get());
        this.showAlpha = showAlpha;
        this.keyIncrement = keyIncrement;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 10 dp converted to pixels for the screen density, e.g. 20 px at density 2.0; the bottom
        // is left unpadded.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, 0);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single direct child, so every row is added to this vertical layout
        // rather than to the ScrollView.
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Preview and preset area
        LinearLayout topLayout = new LinearLayout(getContext());
        layout.addView(topLayout, LayoutParamsFactory.create(topLayout, LinearLayout.HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // marginBig (20 dp) spaces the rows vertically; marginSmall (5 dp) is applied on the inner
        // side of both preview and spinner, leaving 10 dp between them.
        int marginBig = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        int marginSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());

        // Preview area
        preview = new TextView(getContext());
        preview.setGravity(Gravity.CENTER);
        int plainTextPad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        preview.setPadding(plainTextPad, plainTextPad, plainTextPad, plainTextPad);
        preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        preview.setTypeface(Typeface.DEFAULT_BOLD);
        // Runs after showAlpha is assigned, because updatePreview reads it to choose the hex
        // format and the alpha used in its contrast test.
        updatePreview(color);
        // Width 0 with weight 1, matched by the spinner's params, splits the top row's width
        // equally between the two.
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        previewParams.setMargins(0, 0, marginSmall, 0);
        previewParams.weight = 1;
        topLayout.addView(preview, previewParams);

        // Preset area
        presetSpinner = new SelectionNotifySpinner(getContext());
        // 23 entries: the incoming color, then 20 fixed opaque presets, then white and black.
        Integer[] presetColors = new Integer[]{
                color,
                0xFFE6194B,
                0xFF3CB44B,
                0xFFFFE119,
                0xFF4363D8,
                0xFFF58231,
                0xFF911EB4,
                0xFF42D4F4,
                0xFFF032E6,
                0xFFBFEF45,
                0xFFFABED4,
                0xFF469990,
                0xFFDCBEFF,
                0xFF9A6324,
                0xFFFFFAC8,
                0xFF800000,
                0xFFAAFFC3,
                0xFF808000,
                0xFFFFD8B1,
                0xFF000075,
                0xFFA9A9A9,
                0xFFFFFFFF, // white
                0xFF000000 // black
        };
        PresetColorAdapter presetAdapter = new PresetColorAdapter(getContext(), presetColors, colorPicker);
        presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(presetAdapter);
        LinearLayout.LayoutParams presetParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        presetParams.setMargins(marginSmall, 0, 0, 0);
        presetParams.weight = 1;
        topLayout.addView(presetSpinner, presetParams);

        // Alpha chooser
        LinearLayout alphaLayout = new LinearLayout(getContext());
        alphaLayout.setOrientation(LinearLayout.VERTICAL);
        // The alpha row is always built, so alphaLabel and alphaBar are never null; GONE only
        // removes it from layout and view.
        alphaLayout.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alphaParams.setMargins(0, marginBig, 0, 0);
        layout.addView(alphaLayout, alphaParams);

        alphaLabel = new TextView(getContext());
        alphaLabel.setTextColor(DisplayUtils.getTextColor());
        alphaLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        alphaLabel.setTypeface(Typeface.DEFAULT_BOLD);
        // Without showAlpha the label and bar show 255 (fully opaque) whatever the incoming
        // color's alpha byte is.
        updateAlphaLabel(showAlpha ? ColorUtils.a(color) : 255);
        alphaLayout.addView(alphaLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        alphaBar = new SeekBar(getContext());
        alphaBar.setKeyProgressIncrement(keyIncrement);
        alphaBar.setMax(255);
        alphaBar.setProgress(showAlpha ? ColorUtils.a(color) : 255);
        // mutate() gives this bar its own drawable state, so the gray filter does not spread to
        // other views sharing the same drawable resource.
        alphaBar.getProgressDrawable().mutate().setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
        alphaBar.getThumb().mutate().setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
        LinearLayout.LayoutParams alphaBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alphaBarParams.setMargins(0, marginBig, 0, 0);
        alphaLayout.addView(alphaBar, alphaBarParams);

        // Color chooser
        LinearLayout redLayout = new LinearLayout(getContext());
        // Each color channel repeats the same pattern: a vertical row with a 20 dp top margin, a
        // bold label above a 0–255 bar tinted in that channel's color.
        ViewGroup.MarginLayoutParams redParams = LayoutParamsFactory.create(redLayout, LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        redParams.setMargins(0, marginBig, 0, 0);
        layout.addView(redLayout, redParams);

        redLabel = new TextView(getContext());
        redLabel.setTextColor(DisplayUtils.getTextColor());
        redLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        redLabel.setTypeface(Typeface.DEFAULT_BOLD);
        updateRedLabel(ColorUtils.r(color));
        redLayout.addView(redLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        redBar = new SeekBar(getContext());
        redBar.setKeyProgressIncrement(keyIncrement);
        redBar.setMax(255);
        // Progress is set before any listener is attached, so this initial value fires no change
        // callback.
        redBar.setProgress(ColorUtils.r(color));
        redBar.getProgressDrawable().mutate().setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN));
        redBar.getThumb().mutate().setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN));
        LinearLayout.LayoutParams redBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        redBarParams.setMargins(0, marginBig, 0, 0);
        redLayout.addView(redBar, redBarParams);

        LinearLayout greenLayout = new LinearLayout(getContext());
        ViewGroup.MarginLayoutParams greenParams = LayoutParamsFactory.create(greenLayout, LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        greenParams.setMargins(0, marginBig, 0, 0);
        layout.addView(greenLayout, greenParams);

        greenLabel = new TextView(getContext());
        greenLabel.setTextColor(DisplayUtils.getTextColor());
        greenLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        greenLabel.setTypeface(Typeface.DEFAULT_BOLD);
        updateGreenLabel(ColorUtils.g(color));
        greenLayout.addView(greenLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        greenBar = new SeekBar(getContext());
        greenBar.setKeyProgressIncrement(keyIncrement);
        greenBar.setMax(255);
        greenBar.setProgress(ColorUtils.g(color));
        greenBar.getProgressDrawable().mutate().setColorFilter(new PorterDuffColorFilter(0xFF00C000, PorterDuff.Mode.SRC_IN));
        greenBar.getThumb().mutate().setColorFilter(new PorterDuffColorFilter(0xFF00C000, PorterDuff.Mode.SRC_IN));
        LinearLayout.LayoutParams greenBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        greenBarParams.setMargins(0, marginBig, 0, 0);
        greenLayout.addView(greenBar, greenBarParams);

        LinearLayout blueLayout = new LinearLayout(getContext());
        ViewGroup.MarginLayoutParams blueParams = LayoutParamsFactory.create(blueLayout, LinearLayout.VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blueParams.setMargins(0, marginBig, 0, 0);
        layout.addView(blueLayout, blueParams);

        blueLabel = new TextView(getContext());
        blueLabel.setTextColor(DisplayUtils.getTextColor());
        blueLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        blueLabel.setTypeface(Typeface.DEFAULT_BOLD);
        updateBlueLabel(ColorUtils.b(color));
        blueLayout.addView(blueLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        blueBar = new SeekBar(getContext());
        blueBar.setKeyProgressIncrement(keyIncrement);
        blueBar.setMax(255);
        blueBar.setProgress(ColorUtils.b(color));
        blueBar.getProgressDrawable().mutate().setColorFilter(new PorterDuffColorFilter(0xFF0080FF, PorterDuff.Mode.SRC_IN));
        blueBar.getThumb().mutate().setColorFilter(new PorterDuffColorFilter(0xFF0080FF, PorterDuff.Mode.SRC_IN));
        LinearLayout.LayoutParams blueBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blueBarParams.setMargins(0, marginBig, 0, 0);
        blueLayout.addView(blueBar, blueBarParams);

        // Bindings
        presetSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 0));
        alphaBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this, 0));
        redBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this, 1));
        greenBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this, 2));
        blueBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this, 3));
    }

    /**
     * Writes the raw channel value after a prefix, e.g. 128 gives "A: 128"; the three methods
     * below do the same for their channels.
     */
    public final void updateAlphaLabel(int a) {
        alphaLabel.setText("A: " + a);
    }

    public final void updateBlueLabel(int b) {
        blueLabel.setText("B: " + b);
    }

    public final void updateGreenLabel(int g) {
        greenLabel.setText("G: " + g);
    }

    /**
     * The background always uses the color's own alpha byte, but the contrast test uses 255 when
     * showAlpha is false, so that branch is only reachable with alpha shown.
     */
    public final void updatePreview(int color) {
        int alpha = showAlpha ? ColorUtils.a(color) : 255;
        preview.setBackgroundColor(color);
        preview.setText(ColorUtils.hexString(color, showAlpha));
        // With alpha below 128 (e.g. 64) and isDark matching THEME_LIGHT, the invertBW result is
        // inverted again; with alpha 200, or any case failing the second test, invertBW(color) is
        // used directly.
        if (alpha < 128 && CoreConstants.THEME_LIGHT == ColorUtils.isDark(color)) {
            preview.setTextColor(ColorUtils.invert(ColorUtils.invertBW(color)));
        } else {
            preview.setTextColor(ColorUtils.invertBW(color));
        }
    }

    public final void updateRedLabel(int r) {
        redLabel.setText("R: " + r);
    }
}
