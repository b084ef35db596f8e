package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

/**
 * Reads two TextView properties by reflection, each with a fallback: the text direction heuristic,
 * which is applied to a StaticLayout builder, and whether the view scrolls horizontally.
 */
public class TextLayoutHelper {
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        // Falls back to FIRSTSTRONG_LTR when the getter result is not available.
        builder.setTextDirection((TextDirectionHeuristic) ReflectionUtils.invokeGetter(textView, "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR));
    }

    public boolean isHorizontallyScrolling(TextView textView) {
        // Falls back to Boolean.FALSE, so a missing getter counts as not scrolling.
        return (Boolean) ReflectionUtils.invokeGetter(textView, "getHorizontallyScrolling", Boolean.FALSE);
    }
}
