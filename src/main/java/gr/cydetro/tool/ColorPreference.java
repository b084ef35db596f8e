/*
 * Preference that shows a color value as its summary text, with or without alpha, and paints the
 * bound summary view in that color with a contrasting text color; setColor stores the value and
 * onBindView supplies the view.
 */
package gr.cydetro.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ColorPreference extends android.preference.Preference
{
	private TextView summaryView = null;
	private Integer colorValue = null;
	/**
	 * True unless the alpha attribute names a boolean resource that is false; when true the
	 * summary uses ARGB formatting instead of RGB.
	 */
	private boolean colorSummaryEnabled = true;

	public ColorPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		int alphaResourceID = attrs.getAttributeResourceValue(null, "alpha", 0);
		if (alphaResourceID != 0)
		{
			boolean alpha = context.getResources().getBoolean(alphaResourceID);
			colorSummaryEnabled = alpha;
		}
	}

	private void refreshColor()
	{
		// Nothing is shown until setColor receives a non-null value.
		if (colorValue == null)
		{
			return;
		}
		
		int alpha = ColorUtils.alpha(colorValue);
		int red = ColorUtils.red(colorValue);
		int green = ColorUtils.green(colorValue);
		int blue = ColorUtils.blue(colorValue);
		setSummary(colorSummaryEnabled ? ColorUtils.formatArgb(alpha, red, green, blue) : ColorUtils.formatRgb(red, green, blue));
		// Before binding there is no view, so only the summary text is set; onBindView calls this
		// again once the view exists.
		if (summaryView != null)
		{
			// A disabled preference paints both the background and the text at alpha 127, about
			// half opacity.
			summaryView.setBackgroundColor(isEnabled() ? colorValue : ColorUtils.argb(127, ColorUtils.red(colorValue), ColorUtils.green(colorValue), ColorUtils.blue(colorValue)));
			
			// A translucent color shows the theme behind it, so the contrast color may need flipping
			int foregroundColor;
			if (alpha < 128 && PickerConstants.themeTone == ColorUtils.tone(colorValue))
			{
				foregroundColor = ColorUtils.invert(ColorUtils.contrastColor(colorValue));
			}
			else
			{
				foregroundColor = ColorUtils.contrastColor(colorValue);
			}
			summaryView.setTextColor(isEnabled() ? foregroundColor : ColorUtils.argb(127, ColorUtils.red(foregroundColor), ColorUtils.green(foregroundColor), ColorUtils.blue(foregroundColor)));
		}
	}

	public void setColor(final Integer color)
	{
		colorValue = color;
		refreshColor();
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		summaryView = (TextView) view.findViewById(android.R.id.summary);
		refreshColor();
	}
}
