/*
 * Draws the labels that mapsforge's LabelLayer has collected, but on each frame drops point-text
 * or way-text labels whose overlay kind is switched off in the map settings. When neither
 * navigation nor the location handler is active, the filter is skipped and every label is drawn.
 * Drawing uses LabelLayer's own elementsToDraw list and matrix, so the set of labels is still
 * decided by the label store.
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
import org.mapsforge.map.layer.labels.LabelLayer;
import org.mapsforge.map.layer.labels.LabelStore;

/** Label layer over the renderer layer's label store, filtering labels as FilteredLabelLayer does. */
public final class MapFileLabelLayer extends LabelLayer {
    public final MapController mapHolder;

    public MapFileLabelLayer(LabelStore labelStore, MapController mapHolder) {
        super(AndroidGraphicFactory.INSTANCE, labelStore);
        this.mapHolder = mapHolder;
    }

    @Override
    public void draw(Canvas canvas, Point drawPosition, Rotation rotation) {
        for (MapElementContainer elementToDraw : elementsToDraw) {
            // Example: with navigation active and activeOverlays holding only PointText, a
            // PointTextContainer is drawn, a WayTextContainer is skipped, and any other container
            // kind passes both checks and is drawn.
            if ((!mapHolder.settings.isNavigationActive && !mapHolder.settings.locationHandler.enabled) || ((mapHolder.settings.activeOverlays.contains(RotatedContainer.PointText) || !(elementToDraw instanceof PointTextContainer)) && (mapHolder.settings.activeOverlays.contains(RotatedContainer.WayText) || !(elementToDraw instanceof WayTextContainer)))) {
                elementToDraw.draw(canvas, drawPosition, matrix, rotation);
            }
        }
    }
}
