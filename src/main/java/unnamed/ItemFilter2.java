/*
 * Decides, for each TriState2 item, whether that item passes the filter.
 */
package unnamed;

public interface ItemFilter2 {
    boolean accept(TriState2 item);
}
