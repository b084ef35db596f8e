/*
 * Carries an index alongside its score so items can be ranked and then found again by position.
 */
package unnamed;

public final class ScoredIndex implements Comparable<ScoredIndex> {
    public final int index;
    public final double score;

    public ScoredIndex(int index, final double score) {
        this.index = index;
        this.score = score;
    }

    // Higher scores sort first.
    @Override
    public final int compareTo(final ScoredIndex that) {
        // Double.compare ranks NaN above every number, so negating it puts NaN scores first.
        return -Double.compare(score, that.score);
    }
}
