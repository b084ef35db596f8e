/*
 * Abstract base for a node in a routing search. It holds two map nodes, the link between them,
 * origin and target path elements, and distance, priority, turn and cost values. Subclasses supply
 * the cost, heuristic, turn-cost and linking logic. This class keeps the bit-flag helpers, the
 * pointer that chains link holders together, and a helper that blends two costs.
 */
package unnamed;

import ixrelio.mapaccess.OsmLink;
import ixrelio.mapaccess.OsmLinkHolder;
import ixrelio.mapaccess.OsmNode;
import ixrelio.router.OsmPathElement;
import ixrelio.router.RoutingContext;

public abstract class AbstractRoutingNode implements OsmLinkHolder {

  public static int counter = 1;

  public OsmNode firstNode;
  public OsmNode secondNode;

  public OsmLink link;

  public int state = 0;

  public int mode = 0;

  public OsmLinkHolder nextLinkHolder = null;

  public short elevationCorrection;

  public int linkCount = 0;

  public OsmPathElement originElement;

  public OsmPathElement targetElement;

  public float airdistance;

  public int priority;

  public float distance;

  /**
   * Starts with bit 0 set, so hasFlag(1) is true on a fresh node.
   */
  public int flags = 1;

  public int turnCost;

  public TurnInfo turnInfo;

  public int costFactor;

  public abstract void reset();

  public final boolean hasFlag(int mask) {
    return (flags & mask) != 0;
  }

  public final void setFlag(int mask, boolean isSet) {
    if (hasFlag(mask) == isSet) {
      return; // flag already in the requested state
    }
    // XOR flips the masked bits, and the early return lets it run only when they must change. For
    // one bit, flags 1 with setFlag(4, true) gives 5, then setFlag(1, false) gives 4.
    flags = mask ^ flags;
  }

  @Override
  public final void setNextForLink(OsmLinkHolder holder) {
    nextLinkHolder = holder;
  }

  @Override
  public final OsmLinkHolder getNextForLink() {
    return nextLinkHolder;
  }

  // -32768 marks a missing value
  public static short interpolateCost(short cost1, short cost2, double factor) {
    if (cost1 != -32768 && cost2 != -32768) {
      // Linear blend weighted toward cost2 by factor, truncated toward zero. Cost1 100, cost2 200
      // and factor 0.25 give 25 + 50 + 75 = 125.
      return (short) (int) (cost2 * factor + (1.0 - factor) * cost1);
    }
    // A missing value on either side makes the result missing, whatever factor is.
    return -32768;
  }

  public abstract double computeCost(RoutingContext rc, double heuristic, double linkCost, double nodeCost, double originCost, double abortCost, boolean triggerAbort, int elevOut, int priorityClassifier);

  public abstract boolean canLinkTo(AbstractRoutingNode other);

  public abstract void linkTo(AbstractRoutingNode other);

  public abstract double getHeuristic();

  public abstract double getCost();

  public abstract double getTurnCost(RoutingContext rc);

  public abstract int getCostClass();

  public void adjustCost(RoutingContext rc, double fac, double p, boolean c) {
  }
}
