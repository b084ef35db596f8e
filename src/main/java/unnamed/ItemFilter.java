/*
 * A predicate over ListItem: accept decides whether one item passes.
 */
package unnamed;

public interface ItemFilter {
    boolean accept(ListItem listItem);
}
