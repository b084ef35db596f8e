/*
 * Mutable record of an item id with a float score and an integer rank.
 */
package unnamed;

public final class ScoredItem {
    public int id;
    public float score;
    public int rank;
}
