/*
 * Lists the three download categories; reordering them changes their ordinals and so the number of
 * servers each gets.
 */
package unnamed;

/**
 * Download dialog category. The ordinal gives the number of servers offered: 0 one, 1 three, 2 two.
 */
public enum DownloadCategory {
    Graph,
    Map,
    Poi
}
