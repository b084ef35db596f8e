package com.daltelin.map.api;

import com.daltelin.overlay.api.Bounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Quadtree data structure to insert point objects and query spatial range
 * lookups efficiently.
 *
 * @param <T> Point type parameter.
 */
public class PointQuadTree<T extends PointQuadTree.Item> {

    /**
     * A leaf splits once it holds more than 50 items. The depth cap stops the recursion when many
     * items share one point: they would keep landing in the same child. Leaves at depth 40 can
     * therefore hold more than 50 items.
     */
    private static final int MAX_ELEMENTS = 50;
    private static final int MAX_DEPTH = 40;

    private final Bounds bounds;
    private final int depth;
    private List<PointQuadTree<T>> children;
    private Set<T> items;

    public PointQuadTree(Bounds bounds) {
        this(bounds, 0);
    }

    /**
     * Spatial quadtree.
     *
     * @param x0 Bounds: left
     * @param x1 Bounds: right
     * @param y0 Bounds: top
     * @param y1 Bounds: bottom
     */
    public PointQuadTree(double x0, double x1, double y0, double y1) {
        this(new Bounds(x0, x1, y0, y1), 0);
    }

    /**
     * Spatial quadtree.
     *
     * @param x0    Bounds: left
     * @param x1    Bounds: right
     * @param y0    Bounds: top
     * @param y1    Bounds: bottom
     * @param depth Tree depth
     */
    private PointQuadTree(double x0, double x1, double y0, double y1, int depth) {
        this(new Bounds(x0, x1, y0, y1), depth);
    }

    private PointQuadTree(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    /**
     * Inserts an item of type PointQuadTree.Item.
     */
    private void insert(double x, double y, T item) {
        // Routing uses strict less-than against the midpoints. Points exactly on midX or midY go
        // to the east or south child. remove() routes the same way, so both must stay in sync.
        if (this.children != null) {
            // Subdivided.
            if (y < bounds.midY) {
                if (x < bounds.midX)
                    children.get(0).insert(x, y, item); // North-west.
                else
                    children.get(1).insert(x, y, item); // North-east.
            } else {
                if (x < bounds.midX)
                    children.get(2).insert(x, y, item); // South-west.
                else
                    children.get(3).insert(x, y, item); // South-east.
            }
            return;
        }

        // Leaf node.
        if (this.items == null)
            this.items = new LinkedHashSet<>();

        // A LinkedHashSet stores equal items once and keeps insertion order.
        items.add(item);
        if (items.size() > MAX_ELEMENTS && depth < MAX_DEPTH)
            split();
    }

    /**
     * Splits the search space of this node into four regions.
     */
    private void split() {
        this.children = new ArrayList<>(4);
        this.children.add(new PointQuadTree<>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, depth + 1));
        this.children.add(new PointQuadTree<>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, depth + 1));
        this.children.add(new PointQuadTree<>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, depth + 1));
        this.children.add(new PointQuadTree<>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, depth + 1));
        // The old set is detached before reinsertion. Because children is now set, insert() pushes
        // every item down into a child instead of back into this node.
        Set<T> old = this.items;
        this.items = null;
        for (T item : old) {
            double[] p = item.toPoint();
            insert(p[0], p[1], item);
        }
    }

    /**
     * Searches for all items that are within the given axis-aligned-bounds.
     */
    public Collection<T> search(Bounds bounds) {
        // Returns a new list; results are in tree traversal order, not sorted.
        List<T> results = new ArrayList<>();
        search(bounds, results);
        return results;
    }

    /**
     * Adds value to the search results.
     */
    private void search(Bounds search, Collection<T> results) {
        // Prunes whole subtrees whose bounds miss the query.
        if (!bounds.intersects(search))
            return;

        if (this.children != null) {
            for (PointQuadTree<T> child : children) {
                child.search(search, results);
            }
            return;
        }

        if (this.items != null) {
            // When the query covers the whole leaf, all items are added without testing each
            // point.
            if (search.contains(bounds)) {
                results.addAll(items);
            } else {
                for (T item : items) {
                    double[] p = item.toPoint();
                    if (search.contains(p[0], p[1])) {
                        results.add(item);
                    }
                }
            }
        }
    }

    /**
     * Adds item to the tree.
     */
    public void add(T item) {
        double[] p = item.toPoint();
        // Points outside the root bounds are silently ignored, never stored.
        if (bounds.contains(p[0], p[1])) {
            insert(p[0], p[1], item);
        }
    }

    /**
     * Removes all objects from the tree.
     */
    public void clear() {
        // Drops all subtrees, so the root becomes a single leaf again.
        this.children = null;
        if (this.items != null) {
            items.clear();
        }
    }

    /**
     * Removes value from the tree.
     */
    public boolean remove(T item) {
        // toPoint() must return the same coordinates as when the item was added. Otherwise routing
        // reaches the wrong leaf and this returns false.
        double[] p = item.toPoint();
        if (bounds.contains(p[0], p[1])) {
            return remove(p[0], p[1], item);
        }
        return false;
    }

    private boolean remove(double x, double y, T item) {
        if (this.children != null) {
            // Subdivided.
            if (y < bounds.midY) {
                if (x < bounds.midX) {
                    return children.get(0).remove(x, y, item); // North-west.
                } else {
                    return children.get(1).remove(x, y, item); // North-east.
                }
            } else {
                if (x < bounds.midX) {
                    return children.get(2).remove(x, y, item); // South-west.
                } else {
                    return children.get(3).remove(x, y, item); // South-east.
                }
            }
        }
        // Leaf node.
        if (this.items == null) {
            return false;
        }
        // Emptied leaves are not merged back into their parent.
        return items.remove(item);
    }

    /**
     * Interface for points.
     */
    public interface Item {
        /**
         * @return Point coordinates x, y.
         */
        double[] toPoint();
    }
}
