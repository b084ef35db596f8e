package com.daltelin.overlay.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A quad-tree specialized to index a set of Items with absolute coordinates.
 * The depth of the quad-tree increases as more elements are added to it.
 *
 * @param <T> the item type to add to the quad-tree.
 */

public class PointQuadTree<T extends PointQuadTree.Item> {

    /**
     * An item which can be added to the PointQuadTree.
     */
    public interface Item {
        /**
         * @return the point position of this item.
         */
        double[] toPoint();
    }

    /**
     * A leaf splits when it reaches its 51st item, unless it is already at depth 40. Leaves at
     * depth 40 grow without limit, e.g. for many identical points.
     */
    private static final int MAX_DEPTH = 40;
    private static final int MAX_ELEMENTS = 50;

    private List<PointQuadTree<T>> children;
    private final int depth;
    /**
     * A node is either a leaf or an inner node. A leaf has children null, and items is null until
     * its first insert. An inner node has items null after split.
     */
    private Set<T> items;
    private final Bounds bounds;

    /**
     * Creates a new empty quad-tree to add points to.
     *
     * @param minX min x-value
     * @param maxX max x-value
     * @param minY min y-value
     * @param maxY max y-value
     */
    public PointQuadTree(double minX, double maxX, double minY, double maxY) {
        this(new Bounds(minX, maxX, minY, maxY));
    }

    private PointQuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    /**
     * Creates a new quad-tree to add points to.
     *
     * @param bounds the bounds of the points in this tree.
     */
    public PointQuadTree(Bounds bounds) {
        this(bounds, 0);
    }

    private PointQuadTree(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    private void insert(double x, double y, T item) {
        if (this.children != null) {
            // The child order must match split(): 0 is low y low x, 1 is low y high x, 2 is high y
            // low x, 3 is high y high x. Points exactly on a midline go to the higher side.
            if (y < bounds.midY) {
                if (x < bounds.midX) {
                    children.get(0).insert(x, y, item);
                } else {
                    children.get(1).insert(x, y, item);
                }
            } else {
                if (x < bounds.midX) {
                    children.get(2).insert(x, y, item);
                } else {
                    children.get(3).insert(x, y, item);
                }
            }
            return;
        }

        if (items == null) {
            items = new LinkedHashSet<>();
        }
        // The set uses the item's equals and hashCode, so an equal item is stored once. Insertion
        // order is kept for search results.
        items.add(item);

        // Check depth to avoid degenerates always falling into the same node
        if (items.size() > MAX_ELEMENTS && this.depth < MAX_DEPTH) {
            split();
        }
    }

    /**
     * Removal follows the same path as insert. An item whose toPoint changed since it was added is
     * not found. Empty children are never merged back.
     */
    private boolean remove(double x, double y, T item) {
        if (this.children != null) {
            if (y < bounds.midY) {
                if (x < bounds.midX) {
                    return children.get(0).remove(x, y, item);
                }
                return children.get(1).remove(x, y, item);
            }

            if (x < bounds.midX) {
                return children.get(2).remove(x, y, item);
            }
            return children.get(3).remove(x, y, item);
        } else if (items == null) {
            return false;
        }

        return items.remove(item);
    }

    private void search(Bounds bounds, Collection<T> results) {
        // Subtrees disjoint from the search area are skipped entirely.
        if (!this.bounds.intersects(bounds)) {
            return;
        }
        if (this.children != null) {
            for (PointQuadTree<T> quad : children) {
                quad.search(bounds, results);
            }
        } else if (items != null) {
            // A leaf wholly inside the search area is added without per-point checks.
            if (bounds.contains(this.bounds)) {
                results.addAll(items);
            } else {
                for (T item : items) {
                    double[] point = item.toPoint();
                    if (bounds.contains(point[0], point[1])) {
                        results.add(item);
                    }
                }
            }
        }
    }

    private void split() {
        Bounds b = this.bounds;
        children = new ArrayList<>(4);
        children.add(new PointQuadTree<T>(b.minX, b.midX, b.minY, b.midY, depth + 1));
        children.add(new PointQuadTree<T>(b.midX, b.maxX, b.minY, b.midY, depth + 1));
        children.add(new PointQuadTree<T>(b.minX, b.midX, b.midY, b.maxY, depth + 1));
        children.add(new PointQuadTree<T>(b.midX, b.maxX, b.midY, b.maxY, depth + 1));
        // items is cleared before reinserting, so insert now sees children and routes each item
        // down. A child may split again if most items share a quadrant.
        Set<T> old = items;
        items = null;
        for (T item : old) {
            double[] point = item.toPoint();
            insert(point[0], point[1], item);
        }
    }

    /**
     * Adds a point to the quad-tree.
     *
     * @param item the item to add.
     */
    public void add(T item) {
        double[] point = item.toPoint();
        // Points outside the root bounds are dropped without notice.
        if (bounds.contains(point[0], point[1])) {
            insert(point[0], point[1], item);
        }
    }

    /**
     * Removes all points from the quad-tree.
     */
    public void clear() {
        // The root becomes a leaf again. Items held by dropped children go with them.
        children = null;
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Removes a point from the quad-tree.
     *
     * @param item the item to remove.
     * @return true if the item was removed successfully.
     */
    public boolean remove(T item) {
        double[] point = item.toPoint();
        if (bounds.contains(point[0], point[1])) {
            return remove(point[0], point[1], item);
        }
        // Items outside the root bounds could never have been added.
        return false;
    }

    /**
     * Searches items in the quad-tree that are contained in the given bounds.
     *
     * @param searchBounds the bounds to search in.
     * @return the collection that contains all search results.
     */
    public Collection<T> search(Bounds searchBounds) {
        // Each call returns a new list, ordered by child order and then insertion order.
        final List<T> results = new ArrayList<>();
        search(searchBounds, results);
        return results;
    }
}
