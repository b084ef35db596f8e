/*
 * Dialog seek-bar preference whose range, step, divider, unit, off value, reversal and level
 * display come from resource-reference attributes. getValueText turns a raw integer into display
 * text. The setSummary override ignores its argument: it rebuilds the text from the current value
 * and adds the XML summary as a second line. onBindView keeps the summary view so the summary can
 * be tinted by enabled state. showDialog relabels the OK and Cancel buttons and can move the
 * dialog to the bottom.
 */
package com.daltelin.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MenuPosition;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.unit.UnitSystem;
import com.daltelin.unit.UnitUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.LayoutParamsFactory;
import unnamed.UiUtils;

public class SeekBarPreference extends BaseSeekBarPreference {
    /**
     * Locale.ROOT keeps '.' as the decimal separator on every device locale, and "0.#" shows at
     * most one decimal: 3.0 becomes "3", 1.5 stays "1.5".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private String unit;
    // Divider
    private int div = Integer.MIN_VALUE;
    // Show value as level out of max
    private boolean level;
    // Default is metric
    private UnitSystem unitSystem = UnitSystem.Metric;
    // Value shown as off
    private int off = Integer.MIN_VALUE;
    private String offStr;
    /**
     * Captured once, right after the superclass constructor, so it keeps the XML summary before
     * the constructor's setSummary call overwrites the shown text; every later summary reuses it
     * as the second line.
     */
    private final CharSequence summary = this.getSummary();
    private TextView summaryTextView;

    private final IResourceProxy resourceProxy;
    private final ResourceManager resourceManager;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, context);
        resourceManager = new ResourceManager(resourceProxy);
        if (attrs != null) {
            // With attrs present, "def" must be a resource reference: a missing one gives id 0 and
            // getInteger throws Resources.NotFoundException. A value already stored under the key
            // in preferencesDefault wins over it.
            int def = context.getResources().getInteger(attrs.getAttributeResourceValue(null, "def", 0));
            seekBarCurrentValue = preferencesDefault.getInt(getKey(), def);
            // The remaining attributes are optional; a 0 id keeps the inherited or sentinel value.
            int min = attrs.getAttributeResourceValue(null, "min", 0);
            if (min != 0) this.min = context.getResources().getInteger(min);
            int max = attrs.getAttributeResourceValue(null, "max", 0);
            if (max != 0) this.max = context.getResources().getInteger(max);
            int step = attrs.getAttributeResourceValue(null, "step", 0);
            if (step != 0) this.increment = context.getResources().getInteger(step);
            int div = attrs.getAttributeResourceValue(null, "div", 0);
            if (div != 0) this.div = context.getResources().getInteger(div);
            int unit = attrs.getAttributeResourceValue(null, "unit", 0);
            if (unit != 0) this.unit = context.getString(unit);
            int off = attrs.getAttributeResourceValue(null, "off", 0);
            if (off != 0) this.off = context.getResources().getInteger(off);
            int offStr = attrs.getAttributeResourceValue(null, "offStr", 0);
            if (offStr != 0) this.offStr = context.getString(offStr);
            int reverse = attrs.getAttributeResourceValue(null, "reverse", 0);
            if (reverse != 0) this.reverse = context.getResources().getBoolean(reverse);
            int level = attrs.getAttributeResourceValue(null, "level", 0);
            if (level != 0) this.level = context.getResources().getBoolean(level);
        }
        // The argument is ignored by the override, which recomputes the text from
        // seekBarCurrentValue.
        setSummary(getValueText(seekBarCurrentValue));
    }

    private void setTextColor() {
        // The summary view is null until the first onBindView, so early calls do nothing.
        if (summaryTextView == null) return;
        if (isEnabled()) {
            summaryTextView.setTextColor(DisplayUtils.getAccentColor());
        } else {
            summaryTextView.setTextColor(DisplayUtils.getDisabledColor());
        }
    }

    @Override
    public String getValueText(int value) {
        // The off value is checked before any scaling: the custom offStr wins, otherwise the
        // shared "off" string is used.
        if (value == off && !StringUtils.isEmpty(offStr)) return offStr;
        if (value == off) return resourceProxy.getString(BaseProxy.string.off);
        float number = value;
        // Division is done in float, so value 7 with div 2 becomes 3.5 and formats as "3.5".
        if (div != Integer.MIN_VALUE) number /= div;
        String numberStr = DECIMAL_FORMAT.format(number);
        // The level display takes precedence over any unit; it joins the number, the " / "
        // separator and the unscaled max.
        if (level) {
            return UiUtils.appendPair(numberStr, " / ").append(max).toString();
        } else if ("%".equals(unit)) {
            return LayoutParamsFactory.builder(numberStr).append(unit).toString();
        } else if ("dB".equals(unit)) {
            return LayoutParamsFactory.concatSigned("+", numberStr, " ").append(unit).toString();
        } else if ("px".equals(unit)) {
            return UiUtils.appendPair(numberStr, " ").append(unit).toString();
        } else if ("s".equals(unit) || "ms".equals(unit)) {
            return UiUtils.appendPair(numberStr, " ").append(unit).toString();
        } else if ("km/h".equals(unit)) {
            String valueMS = UiUtils.appendPair(numberStr, " ").append(UnitSystem.Metric.abbrMetersPerSecondScale).toString();
            if (unitSystem != UnitSystem.Metric) {
                float metersPerSecond = UnitUtils.kilometersPerHour2MetersPerSec(number);
                String valueImperial = (DECIMAL_FORMAT.format(metersPerSecond * unitSystem.scaleToMetersPerSecond)) + " " + unitSystem.abbrMetersPerSecondScale;
                return UiUtils.appendPair(valueMS, " · ").append(valueImperial).toString();
            }
            return valueMS;
        } else if ("m".equals(unit) || "km".equals(unit)) {
            // Follow unit system
            if ("km".equals(unit)) {
                number *= 1000;
            }
            // getDistanceString fills both slots, which are joined with a space as number and
            // label.
            String[] arr = new String[2];
            UnitSystem.Metric.getDistanceString(Math.round(number), arr);
            String valueMetric = arr[0] + " " + arr[1];
            if (unitSystem != UnitSystem.Metric) {
                unitSystem.getDistanceString(Math.round(number), arr);
                String valueImperial = arr[0] + " " + arr[1];
                return UiUtils.appendPair(valueMetric, " · ").append(valueImperial).toString();
            } else {
                return valueMetric;
            }
        }
        // Unknown units, or none, show just the formatted number.
        return numberStr;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        TextView tv = (TextView) view.findViewById(android.R.id.title);
        tv.setSingleLine(false);
        // Kept so setSummary and setTextColor can recolor the summary between binds.
        summaryTextView = (TextView) view.findViewById(android.R.id.summary);
        setTextColor();
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // A title is required here: getTitle() returning null would throw on toString().
        builder.setCustomTitle(DialogUtils.dialogTitle(getContext(), getTitle().toString()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Neither bound setter refreshes the summary, so a level display keeps showing the old max
     * until the next setSummary call.
     */
    public void setMaximum(int maximum) {
        max = maximum;
    }

    public void setMinimum(int minimum) {
        min = minimum;
    }

    @Override
    public void setSummary(CharSequence summary) {
        // Recolors first, so an enabled-state change shows up together with the new text.
        setTextColor();
        String value = getValueText(seekBarCurrentValue);
        // Without an XML summary only the value is shown; otherwise the value, a newline, then the
        // XML summary.
        String summaryValue = this.summary == null || StringUtils.isEmpty(String.valueOf(this.summary)) ? value : UiUtils.appendPair(value, "\n").append(this.summary).toString();
        super.setSummary(summaryValue);
    }

    public void setUnitSystem(UnitSystem unitSystem) {
        // Refreshed because the km/h and distance texts depend on the unit system.
        this.unitSystem = unitSystem;
        setSummary(getValueText(seekBarCurrentValue));
    }

    @Override
    public void showDialog(Bundle state) {
        // The buttons are fetched only after super.showDialog has shown the dialog, when
        // AlertDialog has created them.
        super.showDialog(state);
        AlertDialog dialog = (AlertDialog) getDialog();

        final Button btn1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn1.setAllCaps(false);
        btn1.setEllipsize(TextUtils.TruncateAt.END);
        btn1.setMaxLines(1);
        btn1.setText(resourceProxy.getString(BaseProxy.string.ok));

        final Button btn2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn2.setAllCaps(false);
        btn2.setEllipsize(TextUtils.TruncateAt.END);
        btn2.setMaxLines(1);
        btn2.setText(resourceProxy.getString(BaseProxy.string.cancel));

        // With the bottom menu position the dialog window's gravity moves to the bottom of the
        // screen.
        if (CorePreferences.getMenuPosition(getContext()) == MenuPosition.Bottom) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
}
