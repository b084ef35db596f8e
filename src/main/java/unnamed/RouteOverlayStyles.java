/*
 * Builds the two overlay styles for a route track from a RouteController's settings and the screen
 * density: a line style and an arrow style. The line takes the track colour and a density-scaled
 * width, and the arrows take the inverted colour. The arrow pattern depends on which map library
 * MapLib.lib selects. Both styles use generalization 4.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PathDashPathEffect;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.MapLib;
import com.daltelin.core.ResourceProxy;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.routing.RouteController;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteOverlayStyles {
    public final RouteController routing;

    public final OverlayStyle lineStyle;
    public final OverlayStyle arrowStyle;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public RouteOverlayStyles(RouteController routeController) {
        this.routing = routeController;
        // Density scales every pixel size below; trackWidth 4, trackScale 1.5 and density 2 give a
        // 12-pixel line.
        float density = UiUtils.getDisplayMetrics2((Activity) routeController.activityRef.get()).density;
        this.lineStyle = new OverlayStyle();
        this.lineStyle.color = routeController.trackColor;
        this.lineStyle.generalization = 4;
        // The line width is the product of trackWidth, trackScale and density.
        this.lineStyle.strokeWidth = routeController.trackWidth * routeController.trackScale * density;
        this.arrowStyle = new OverlayStyle();
        // Arrows use the inverted track colour so they stand out on the route line.
        this.arrowStyle.color = ColorUtils.invertGW(routeController.trackColor);
        this.arrowStyle.generalization = 4;
        // No case ends with break: Mapsforge falls through and also gets the VTM dash, width and
        // texture, VTM gets only those, and any other library leaves the arrow style without a
        // pattern.
        switch (MapLib.lib) {
            case Mapsforge:
                OverlayStyle style = this.arrowStyle;
                float c = 8.0F * density;
                // Stamps a c-by-c convex arrow every 128 * density pixels from phase 0, rotated
                // along the path; at density 2 that is a 16-pixel arrow every 256 pixels.
                style.shape = new PathDashPathEffect(CoreUtils.makeConvexArrow(c, c), 128.0F * density, 0.0F * density, PathDashPathEffect.Style.ROTATE);
            case VTM:
                this.arrowStyle.dash = 256.0F * density;
                this.arrowStyle.strokeWidth = 8.0F * density;
                this.arrowStyle.texture = CoreUtils.drawableToBitmap(((Activity) routeController.activityRef.get()).getApplicationContext().getResources(), routeController.drawableProvider.getDrawable(ResourceProxy.svg.icon_pike));
            default:
        }
    }
}
