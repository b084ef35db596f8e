/*
 * Checks that the point quad tree used for marker clustering still answers box searches correctly
 * once it has split. A minimal Item supplies each point's x and y.
 */
package com.daltelin.overlay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.Test;

public class PointQuadTreeTest {

    /**
     * Minimal item; toPoint builds a new {x, y} array on each call.
     */
    static final class Point implements PointQuadTree.Item {
        final double x;
        final double y;

        Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public double[] toPoint() {
            return new double[]{x, y};
        }
    }

    /**
     * The marker clustering index: after a split (more than 50 items) a cluster box still finds
     * exactly the items inside it, edges included; items outside the root are never indexed.
     */
    @Test
    public void searchFindsItemsInClusterBoxAfterSplit() {
        PointQuadTree<Point> tree = new PointQuadTree<>(0, 1, 0, 1);
        for (int i = 0; i < 60; i++) {
            // Sixty points from x 0.9 to 0.959 in steps of 0.001 at y 0.9, all packed into one
            // corner, enough to force the split.
            tree.add(new Point(0.9 + i / 1000.0, 0.9));
        }
        Point edge = new Point(0.25, 0.25);
        Point inside = new Point(0.3, 0.35);
        tree.add(edge);
        tree.add(inside);
        tree.add(new Point(0.6, 0.6));
        // x 1.5 lies outside the root box of 0 to 1.
        tree.add(new Point(1.5, 0.3));

        // A box from 0.25 to 0.5 on both axes holds edge on its corner and inside, but not the
        // point at 0.6.
        Collection<Point> found = tree.search(new Bounds(0.25, 0.5, 0.25, 0.5));
        assertEquals(2, found.size());
        assertTrue(found.contains(edge) && found.contains(inside));
        assertEquals(60, tree.search(new Bounds(0.85, 1, 0.85, 1)).size());
        // A box beyond the root finds nothing, not even the point at x 1.5.
        assertEquals(0, tree.search(new Bounds(1.2, 2, 0, 1)).size());
    }
}
