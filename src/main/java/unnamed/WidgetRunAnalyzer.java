/*
 * Passes the given WidgetRun to the superclass constructor and adds no behaviour of its own.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

public final class WidgetRunAnalyzer extends androidx.constraintlayout.core.widgets.analyzer.a {

    public WidgetRunAnalyzer(WidgetRun run) {
        super(run);
    }
}
