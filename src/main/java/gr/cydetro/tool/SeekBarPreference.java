/*
 * Shows an integer preference whose limits, step, divisor, unit and "off" value come from resource
 * ids in the XML attributes, and turns the current value into summary text. The constructor loads
 * the stored value, the limits and the display options, then sets the first summary. formatSummary
 * shows either the off label or the value, with its unit and an optional second, scaled value.
 * setScale can be called later to add that scaled value, and it refreshes the summary at once.
 */
package gr.cydetro.tool;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SeekBarPreference extends PreferenceBase {
	private final ResourceProxy resources;
		
	/**
	 * Locale.ROOT keeps the decimal point a dot on every device locale, with one decimal place, so
	 * 25 with divisor 10 shows as "2.5".
	 */
	private static final DecimalFormat valueFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
	/**
	 * Integer.MIN_VALUE means the "div" attribute was absent, so the value is shown as a plain
	 * integer.
	 */
	private int divisor = Integer.MIN_VALUE;
	private String unit;
	/**
	 * Integer.MIN_VALUE means there is no "off" attribute.
	 */
	private int offValue = Integer.MIN_VALUE;
	private String offLabel;
	private float scaleFactor;
	private String scaleUnit;
	private boolean scaleDecimal;
	
	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = new ContextResourceProxy(context.getApplicationContext());
		
		// The default, min and max attributes are read without a zero check, so they must be
		// present.
		final int defaultID = attrs.getAttributeResourceValue(null, "default", 0);
		final int defaultValue = context.getResources().getInteger(defaultID);
		// A stored value takes precedence over the resource default.
		value = preferences.getInt(getKey(), defaultValue);
		min = context.getResources().getInteger(attrs.getAttributeResourceValue(null, "min", 0));
		max = context.getResources().getInteger(attrs.getAttributeResourceValue(null, "max", 0));
		int stepId = attrs.getAttributeResourceValue(null, "step", 0);
		if (stepId != 0)
			step = context.getResources().getInteger(stepId);
		int divisorId = attrs.getAttributeResourceValue(null, "div", 0);
		if (divisorId != 0)
			divisor = context.getResources().getInteger(divisorId);
		int unitId = attrs.getAttributeResourceValue(null, "unit", 0);
		if (unitId != 0)
			unit = context.getString(unitId);
		int offId = attrs.getAttributeResourceValue(null, "off", 0);
		if (offId != 0)
			offValue = context.getResources().getInteger(offId);
		int offStrId = attrs.getAttributeResourceValue(null, "offStr", 0);
		if (offStrId != 0)
			offLabel = context.getString(offStrId);
		int restartId = attrs.getAttributeResourceValue(null, "restart", 0);
		boolean restart = (restartId != 0) ? context.getResources().getBoolean(restartId) : false;
		// When the restart flag is true, a localized restart note in parentheses is added to the
		// title.
		setTitle(getTitle() + (restart ? " (" + resources.getString(ResourceProxy.ResourceStrings.tool_pref_restart) + ")" : ""));
		setSummary(formatSummary(value));
	}
	
	@Override
	String formatSummary(int value) {
		// The off check runs first, so the off value never gets a unit or scale.
		if (value == offValue)
			return (!StringUtil.isEmpty(offLabel) ? offLabel : resources.getString(ResourceProxy.ResourceStrings.tool_pref_off));
		
		// "%" is joined directly to the number, while other units get a space: 50 gives "50%" but
		// "50 ms".
		String formattedUnit = StringUtil.isEmpty(unit) ? "" : (("%".equals(unit) ? "" : " ") + unit);
		String formattedValue = String.valueOf(divisor != Integer.MIN_VALUE ? valueFormat.format((double) value / divisor) : value) + formattedUnit;
		// A scaleFactor of 0 means setScale was never called. For value 3, no divisor, factor 1.5,
		// unit "x" and no decimals, Math.round(4.5f) is 5, giving "3 (5 x)".
		if (scaleFactor != 0) {
			formattedValue += " (" + (divisor != Integer.MIN_VALUE ? valueFormat.format((double) value / divisor * scaleFactor) : (scaleDecimal ? valueFormat.format(value * scaleFactor) : Math.round(value * scaleFactor))) + " " + scaleUnit + ")";
		}
		return formattedValue;
	}
	
	/**
	 * The scaled value is rounded to a whole number unless a divisor is set.
	 */
	public void setScaleAndUnit(float scaleFactor, String scaleUnit) {
		setScale(scaleFactor, scaleUnit, false);
	}
	
	public void setScale(float scaleFactor, String scaleUnit, boolean scaleDecimal) {
		this.scaleFactor = scaleFactor;
		this.scaleUnit = scaleUnit;
		this.scaleDecimal = scaleDecimal;
		setSummary(formatSummary(value));
	}
}
