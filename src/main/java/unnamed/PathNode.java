package unnamed;

public final class PathNode implements Comparable {
    public final double row;
    public final double column;
    public final double cost;
    public final double heuristic;
    public final double priority;

    /**
     * Node holding coordinates, cost, heuristic and a priority derived from them;
     * nodes with a higher priority sort first.
     */
    public PathNode(double row, double column, double cost, double heuristic) {
        this.row = row;
        this.column = column;
        this.cost = cost;
        this.heuristic = heuristic;
        // Cost is weighted by sqrt(2): cost 2 and heuristic 1 give about 3.83.
        this.priority = (Math.sqrt(2.0d) * cost) + heuristic;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PathNode pathNode = (PathNode) obj;
        // Negated so larger priorities come first; a NaN priority counts as largest.
        return -Double.compare(this.priority, pathNode.priority);
    }
}
