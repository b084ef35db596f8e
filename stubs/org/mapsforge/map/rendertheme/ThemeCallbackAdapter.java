// Stand-in for mapsforge 0.27's org.mapsforge.map.rendertheme.ThemeCallbackAdapter (not served;
// the newest served mapsforge is 0.25.0): a ThemeCallback that leaves bitmaps, colours and label
// texts as the theme gives them, for subclasses to override. The served 0.25 renderer calls only
// getBitmap and getColor; the getText hooks are there for the subclasses that override them.
package org.mapsforge.map.rendertheme;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.map.datastore.PointOfInterest;
import org.mapsforge.map.layer.renderer.PolylineContainer;
import org.mapsforge.map.rendertheme.renderinstruction.RenderInstruction;

public class ThemeCallbackAdapter implements ThemeCallback {

    @Override
    public Bitmap getBitmap(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public int getColor(RenderInstruction origin, int color) {
        return color;
    }

    public String getText(PointOfInterest poi, String text) {
        return text;
    }

    public String getText(PolylineContainer way, String text) {
        return text;
    }
}
