// Stand-in for vtm 0.27's org.oscim.theme.ThemeCallbackAdapter (not served; the newest served vtm
// is 0.23.0): a ThemeCallback that leaves colours and label texts as the theme gives them, for
// subclasses to override. The served 0.23 renderer calls only getColor.
package org.oscim.theme;

import org.oscim.core.MapElement;
import org.oscim.theme.styles.RenderStyle;

public class ThemeCallbackAdapter implements ThemeCallback {

    @Override
    public int getColor(RenderStyle origin, int color) {
        return color;
    }

    public String getText(MapElement element, String text) {
        return text;
    }
}
