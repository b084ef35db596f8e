/*
 * TextLayoutHelper variant that copies a TextView's text direction heuristic onto a
 * StaticLayout.Builder and reads horizontal scrolling from the view itself.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class StaticLayoutTextDirectionHelper extends TextLayoutHelper {
    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }

    @Override
    public boolean isHorizontallyScrolling(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
