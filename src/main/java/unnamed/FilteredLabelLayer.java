/*
 * A label layer that draws only some of its queued labels, chosen by the map holder's current
 * settings.
 */
package unnamed;

import com.daltelin.map.mapsforge.MapController;
import com.daltelin.map.mapsforge.RotatedContainer;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.mapelements.MapElementContainer;
import org.mapsforge.core.mapelements.PointTextContainer;
import org.mapsforge.core.mapelements.WayTextContainer;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.labels.MapDataStoreLabelStore;
import org.mapsforge.map.layer.labels.ThreadedLabelLayer;

/** Filter out labels. */
public final class FilteredLabelLayer extends ThreadedLabelLayer {
    public final MapController mapHolder;

    public FilteredLabelLayer(MapDataStoreLabelStore labelStore, MapController mapHolder) {
        super(AndroidGraphicFactory.INSTANCE, labelStore);
        this.mapHolder = mapHolder;
    }

    @Override
    public final void draw(Canvas canvas, Point drawPosition, Rotation rotation) {
        for (MapElementContainer elementToDraw : elementsToDraw) {
            // When neither navigation nor the location handler is active, every element is drawn.
            // Otherwise, point text is drawn only if PointText is in activeOverlays, way text only
            // if WayText is, and any other element always. Example: with navigation on and only
            // WayText active, PointTextContainer labels are skipped and way names are drawn.
            if ((!mapHolder.settings.isNavigationActive && !mapHolder.settings.locationHandler.enabled) || ((mapHolder.settings.activeOverlays.contains(RotatedContainer.PointText) || !(elementToDraw instanceof PointTextContainer)) && (mapHolder.settings.activeOverlays.contains(RotatedContainer.WayText) || !(elementToDraw instanceof WayTextContainer)))) {
                elementToDraw.draw(canvas, drawPosition, matrix, rotation);
            }
        }

    }
}
