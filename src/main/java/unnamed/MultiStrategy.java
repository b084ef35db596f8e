/*
 * One small class standing in for several single-method callbacks, from item filters and JTS union
 * and triangle visitors to SparseArrayCompat and accessibility-node access used by focus handling.
 * The int mode given at construction selects behaviour inside the methods that branch on it; the
 * eight static instances carry modes 0 to 7, and methods that do not branch act the same in every
 * mode.
 */
package unnamed;

import android.graphics.Rect;

import androidx.collection.SparseArrayCompat;
import androidx.core.flagging.AconfigPackageCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryComponentFilter;
import org.locationtech.jts.geom.TopologyException;
import org.locationtech.jts.geom.Triangle;
import org.locationtech.jts.operation.overlay.snap.SnapIfNeededOverlayOp;
import org.locationtech.jts.operation.overlayng.OverlayNGRobust;
import org.locationtech.jts.operation.union.UnionStrategy;
import org.locationtech.jts.triangulate.quadedge.QuadEdge;
import org.locationtech.jts.triangulate.quadedge.TriangleVisitor;
import org.locationtech.jts.triangulate.quadedge.Vertex;

public final class MultiStrategy
implements ItemFilter2, ItemFilter, AconfigPackageCompat, UnionStrategy, GeometryComponentFilter, TriangleVisitor, ScrollListener {

    public static final MultiStrategy yesFilter;
    public static final MultiStrategy nodeFilter;
    public static final MultiStrategy accessibilityAdapter;
    public static final MultiStrategy scrollAdapter;
    public static final MultiStrategy floatingAdapter;
    public static final MultiStrategy snapAdapter;
    public static final MultiStrategy triangleVisitor;
    public static final MultiStrategy angularAdapter;
    static {
        yesFilter = new MultiStrategy(0);
        nodeFilter = new MultiStrategy(1);
        accessibilityAdapter = new MultiStrategy(2);
        scrollAdapter = new MultiStrategy(3);
        floatingAdapter = new MultiStrategy(4);
        snapAdapter = new MultiStrategy(5);
        triangleVisitor = new MultiStrategy(6);
        angularAdapter = new MultiStrategy(7);
    }

    public MultiStrategy(final int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Chooses the branch in both accept methods, union and isFloatingPrecision; the other methods
     * ignore it.
     */
    public final int mode;

    @Override
    public final boolean accept(final ListItem item) {
        boolean accepted = false;
        // Mode 1 accepts only NODE items; every other mode accepts only WAY.
        switch(this.mode) {
            case 1:
                accepted = item == ListItem.NODE ? true : false;
                break;
            default:
                accepted = item == ListItem.WAY ? true : false;
                break;
        }

        return accepted;
    }

    @Override
    public final boolean accept(final TriState2 value) {
        boolean accepted = false;
        // Mode 0 accepts only YES; every other mode accepts only NO.
        switch(this.mode) {
            case 0:
                accepted = value == TriState2.YES ? true : false;
                break;
            default:
                accepted = value == TriState2.NO ? true : false;
                break;
        }

        return accepted;
    }
    @Override
    public final void filter(final Geometry geometry) {
        // Passes each geometry component to LibraryCalls.call under the name
        // geometryChangedAction.
        LibraryCalls.call(geometry, "geometryChangedAction");
    }

    /**
     * The index is a position in the SparseArrayCompat, not a key. (customview's FocusStrategy
     * adapters, whose interfaces are package-private there.)
     */
    public final Object get(final Object collection, final int index) {
        // valueAt reads by storage position, so callers iterate 0 to size - 1 rather than by key.
        return ((SparseArrayCompat)collection).valueAt(index);
    }

    @Override
    public final boolean getBooleanFlagValue(final String flagName, final boolean defaultValue) {
        // A null flag name throws NullPointerException here; otherwise the given default is
        // returned unchanged, as no flag store is read.
        flagName.getClass();
        return defaultValue;
    }

    @Override
    public final boolean isFloatingPrecision() {
        // Both branches return true, so every mode reports floating precision.
        boolean floating = true;
        switch(this.mode) {
            case 9:
                floating = true;
                break;
            default:
                floating = true;
                break;
        }

        return floating;
    }

    /**
     * Writes the node's screen-space bounds into the supplied Rect rather than returning a new
     * one.
     */
    public final void obtainBounds(final Object node, final Rect bounds) {
        ((AccessibilityNodeInfoCompat)node).getBoundsInScreen(bounds);
    }

    /**
     * The scroll callbacks are empty, so this object ignores scroll events.
     */
    @Override
    public final void onScrollLimit(int first, int second, int third, boolean flag) {
    }


    @Override
    public final void onScrollProgress(int first, int second, int third, int fourth) {
    }

    @Override
    public final void onSnapToItem(int first, int second, int third) {
    }

    public final int size(final Object collection) {
        return ((SparseArrayCompat)collection).size();
    }

    @Override
    public final Geometry union(final Geometry geometry, final Geometry other) {
        Geometry result;
        // Mode 9 first tries a union that snaps only if needed and falls back to the robust
        // OverlayNG union on TopologyException; other modes use the fallback directly. Opcode 2 is
        // OverlayNG's UNION.
        switch(this.mode) {
            case 9:
                try {
                    result = SnapIfNeededOverlayOp.union(geometry, other);
                } catch (final TopologyException e) {
                    result = OverlayNGRobust.overlay(geometry, other, 2);
                }
                break;
            default:
                result = OverlayNGRobust.overlay(geometry, other, 2);
                break;
        }

        return result;
    }

    @Override
    public final void visit(QuadEdge[] edges) {
        // Takes the three edges of one triangle and computes its circumcentre in double-double
        // precision from their origins.
        Vertex circumcentre = new Vertex(Triangle.circumcentreDD(edges[0].orig().getCoordinate(), edges[1].orig().getCoordinate(), edges[2].orig().getCoordinate()));

        for(int i = 0; i < 3; ++i) {
            // rot() gives each edge's dual, whose origin is set to the circumcentre through
            // LibraryCalls; edges must hold at least three entries.
            LibraryCalls.call(edges[i].rot(), "setOrig", circumcentre);
        }

    }
}
