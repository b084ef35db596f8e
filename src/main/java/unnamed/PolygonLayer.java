/*
 * Vector layer that draws polygons as a filled mesh at bucket level i, outlined by a line bucket
 * at level i + 1. Fill and stroke styles are made from the given Style the first time each bucket
 * is used. When the style's generalization is nonzero, the geometry is first simplified with
 * Douglas-Peucker. Each sub-polygon is then transformed and clipped, and only polygons with at
 * least three points that pass the clip are added. layerTag is stored at construction.
 */
package unnamed;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier;
import org.oscim.backend.canvas.Color;
import org.oscim.layers.vector.AbstractVectorLayer;
import org.oscim.layers.vector.VectorLayer;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.map.Map;
import org.oscim.renderer.bucket.LineBucket;
import org.oscim.renderer.bucket.MeshBucket;
import org.oscim.theme.styles.AreaStyle;
import org.oscim.theme.styles.LineStyle;

public final class PolygonLayer extends VectorLayer {
    public final long layerTag;

    public PolygonLayer(Map map, long layerTag) {
        super(map);
        this.layerTag = layerTag;
    }

    @Override
    public final void drawPolygon(AbstractVectorLayer.Task task, int i, Geometry geometry, Style style) {
        MeshBucket meshBucket = task.buckets.getMeshBucket(i);
        // The style is set only while the bucket has none, so the first polygon drawn into a
        // bucket fixes its fill colour and alpha for later ones.
        if (meshBucket.area == null) {
            meshBucket.area = new AreaStyle(Color.fade(style.fillColor, style.fillAlpha));
        }
        LineBucket lineBucket = task.buckets.getLineBucket(i + 1);
        if (lineBucket.line == null) {
            lineBucket.line = new LineStyle(2, style.strokeColor, style.strokeWidth);
            lineBucket.setDropDistance(style.dropDistance);
        }
        Geometry simplify;
        // A generalization of 0 skips simplification and draws the geometry as given.
        if (style.generalization != 0) {
            // From zoom 12 on, simplify with a fixed factor instead of the style's generalization
            if (task.position.getZoom() >= 12.0d) {
                simplify = DouglasPeuckerSimplifier.simplify(geometry, this.mMinX * 1.0d);
            } else {
                simplify = DouglasPeuckerSimplifier.simplify(geometry, this.mMinX * ((double) style.generalization));
            }
            geometry = simplify;
        }
        for (int i2 = 0; i2 < geometry.getNumGeometries(); i2++) {
            // Every sub-geometry is cast to Polygon, so any other geometry type throws
            // ClassCastException here.
            mConverter.transformPolygon(mGeom.clear(), (Polygon) geometry.getGeometryN(i2));
            // Fewer than three points cannot enclose an area, and a failed clip skips the shape;
            // in both cases neither the fill nor the outline gets it.
            if (mGeom.getNumPoints() >= 3 && mClipper.clip(mGeom)) {
                meshBucket.addMesh(mGeom);
                lineBucket.addLine(mGeom);
            }
        }
    }
}
