/*
 * Holds an origin and two extents, with priority computed once as extentA times the square root of
 * 2 plus extentB; compareTo negates the comparison, so sorting puts the highest priority first.
 */
package unnamed;

public final class ScoredCandidate implements Comparable {
	public final double originX;
	public final double originY;
	public final double extentA;
	public final double extentB;
	public final double priority;

	public ScoredCandidate(double originX, double originY, double extentA, double extentB) {
		this.originX = originX;
		this.originY = originY;
		this.extentA = extentA;
		this.extentB = extentB;
		// For example, extentA 2 and extentB 1 give about 3.83.
		this.priority = extentA * Math.sqrt(2.0D) + extentB;
	}

	public final int compareTo(Object other) {
		ScoredCandidate candidate = (ScoredCandidate) other;
		return -Double.compare(this.priority, candidate.priority);
	}
}
