/*
 * Preference that shows a color as its hex summary text and, once bound, paints the summary view
 * with that color. The bound view is remembered so that setColor can repaint it later, and
 * update() does the work for both callers. A color without alpha is drawn fully opaque, and a
 * disabled preference draws both background and text at alpha 64.
 */
package com.daltelin.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreConstants;

public class ColorPreference extends Preference {

    /**
     * Null until setColor is called; while it is null, update() changes nothing.
     */
    private Integer color;
    /**
     * Read from the "alpha" attribute only when it refers to a boolean resource; a literal value
     * gives no resource ID and leaves this false.
     */
    private boolean alpha;

    /**
     * Stays null until the view is bound, so an earlier setColor only updates the summary text.
     */
    private TextView summaryView;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            int resourceId = attrs.getAttributeResourceValue(null, "alpha", 0);
            if (resourceId != 0) {
                alpha = context.getResources().getBoolean(resourceId);
            }
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        summaryView = (TextView) view.findViewById(android.R.id.summary);
        update();
    }

    /**
     * Set the color for this preference
     *
     * @param color The color for this preference
     */
    public void setColor(Integer color) {
        this.color = color;
        update();
    }

    private void update() {
        if (color != null) {
            setSummary(ColorUtils.hexString(color, alpha));
            if (summaryView != null) {
                // Without alpha, a color such as 0x80FF0000 is drawn as 0xFFFF0000 through
                // ColorUtils.setA.
                int bg = alpha ? color : ColorUtils.setA(color, 255);
                summaryView.setBackgroundColor(isEnabled() ? bg : ColorUtils.color(64, ColorUtils.r(bg), ColorUtils.g(bg), ColorUtils.b(bg)));
                // The text color is ColorUtils.invertBW of the background, inverted once more when
                // the background is less than half opaque and its darkness matches THEME_LIGHT.
                int c = ColorUtils.a(bg) < 128 && CoreConstants.THEME_LIGHT == ColorUtils.isDark(bg) ? ColorUtils.invert(ColorUtils.invertBW(bg)) : ColorUtils.invertBW(bg);
                summaryView.setTextColor(isEnabled() ? c : ColorUtils.color(64, ColorUtils.r(c), ColorUtils.g(c), ColorUtils.b(c)));
            }
        }
    }
}
