/*
 * Abstract SVG container element holding an optional preserveAspectRatio setting, which stays null
 * until assigned.
 */
package unnamed;

import com.caverock.androidsvg.PreserveAspectRatio;

public abstract class AspectRatioElement extends SvgContainerElement {
    public PreserveAspectRatio preserveAspectRatio = null;
}
