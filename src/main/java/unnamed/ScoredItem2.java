package unnamed;

/**
 * Orders by score, ascending. Rank plays no part. Double.compareTo puts NaN after all numbers.
 */
public final class ScoredItem2 implements Comparable {
    public double score;
    public int rank;

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return Double.valueOf(this.score).compareTo(Double.valueOf(((ScoredItem2) obj).score));
    }
}
