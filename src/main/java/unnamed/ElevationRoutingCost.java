/*
 * Path-node cost model for a router that adds elevation and physical effort terms. computeCost
 * reads the way's cost settings and stores the derived uphill and downhill divisors. It grows and
 * drains two elevation buffers and returns distance times a blended cost factor, plus turn,
 * crossing and elevation charges. When recompute is set, adjustCost adds travel time and energy
 * from a speed model; getHeuristic and getCost return these sums. linkTo copies the running
 * buffers and sums from a predecessor, canLinkTo compares states including the buffer-based cost
 * class, and reset zeroes everything.
 */
package unnamed;

import ixrelio.router.RoutingContext;

public final class ElevationRoutingCost extends AbstractRoutingNode {

    /**
     * Elevation held back before it is charged, in units of the elevation delta times 1,000,000.
     * computeCost adds to these buffers and drains any part above rc.elevationpenaltybuffer.
     */
    public int ascendBuffer;
    public int descendBuffer;

    /**
     * Sum of dt / vmax over segments, added only by adjustCost when recompute is true.
     */
    public float travelTime;
    /**
     * Sum of positive force-times-dt terms from adjustCost; negative terms are dropped, so a
     * segment never lowers it.
     */
    public float energyCost;
    /**
     * Running value filtered in adjustCost; the amount the filter removes per unit dt becomes the
     * acceleration term a.
     */
    public float smoothedSpeed;

    /**
     * Each divisor is 1,000,000 divided by the way's uphill or downhill cost, set in computeCost.
     * A value of zero or below turns that charge off. Example: a cost of 60 gives 16666.
     */
    public int uphillCostDivisor;
    public int downhillCostDivisor;


    @Override
    public final void adjustCost(RoutingContext rc, double dt, double ds, boolean recompute) {
        if (!recompute) return;

        // ds is added before smoothing, and then the sum decays with time constant 100. Outside ±3
        // it relaxes toward the nearer bound; inside that range it relaxes toward 0. Example: a
        // sum of 5 with dt 100 gives f≈0.368, a new value of 0.368·2+3≈3.74 and
        // a≈(5−3.74)/100≈0.0126.
        double ds2 = (smoothedSpeed += ds);
        double buff = ds2 > 3 ? -3 : (ds2 < -3 ? +3 : 0);
        double f = Math.exp(-dt / 100.);
        ds2 = (float) (f * (ds2 + buff) - buff);
        double a = (smoothedSpeed - (float) ds2) / dt;
        smoothedSpeed = (float) ds2;

        double vmax = rc.maxSpeed;
        // The way's maxspeed is taken as km/h and divided by 3.6 to get metres per second. If it
        // is zero or below, rc.maxSpeed stays the limit.
        double vwayMax = rc.expctxWay.getMaxspeed() / 3.6f;
        if (vwayMax > 0.) {
            vmax = Math.min(vmax, vwayMax);
        }
        // The resisting force is mass times gravity times (rolling coefficient plus a), so the
        // smoothed change acts like an added slope.
        double sf = rc.totalMass * 9.81 * (rc.defaultC_r + a);
        if (rc.footMode) {
            // Foot mode replaces vmax entirely, ignoring the way limit, and lowers it as |a +
            // 0.05| grows.
            vmax = rc.maxSpeed * Math.exp(-3.5 * Math.abs(a + .05));
        } else if (rc.bikeMode) {
            double Dc = rc.S_C_x;
            double Pmax = rc.bikerPower;

            double v = 8.;

            // Newton iteration for the speed at which the resistance power equals the biker power
            boolean s = true;
            // Until the first step where the power exceeds the target, v doubles from 8 (8, 16, 32
            // …). After a Newton step has run, the loop stops once the excess falls below 0.1. At
            // most 10 passes run, and v keeps whatever value the last pass left.
            for (int i = 0; i < 10; i++) {
                double p = v * (sf + Dc * v * v) - Pmax;
                if (p < .1) {
                    if (s) {
                        v *= 2;
                        continue;
                    }
                    break;
                }
                s = false;
                // Newton step: the derivative of v·(sf + Dc·v²) is sf + 3·Dc·v².
                v -= p / (sf + 3 * Dc * v * v);
            }
            vmax = Math.min(v, vmax);
        }

        float dt2 = (float) (dt / vmax);
        travelTime += dt2;
        // The segment's energy is the force at vmax, rolling plus air drag S_C_x·vmax², times dt.
        double f2 = (sf + rc.S_C_x * vmax * vmax) * dt;
        if (f2 > 0.) {
            energyCost += f2;
        }
    }

    @Override
    public final boolean canLinkTo(AbstractRoutingNode node) {
        // The node is cast to this class, so linking to another cost-model type throws
        // ClassCastException.
        ElevationRoutingCost perNode = (ElevationRoutingCost) node;
        // The candidate's state is raised by how much its cost class exceeds this node's in each
        // direction; only positive differences count. Example: with state 100, a candidate term of
        // 5000/1000 = 5 and an own term of 2000/1000 = 2, the candidate becomes 103, and true is
        // returned only if this.state exceeds 103.
        int intValue = perNode.state;
        if (perNode.downhillCostDivisor > 0) {
            int value = perNode.ascendBuffer / perNode.downhillCostDivisor;
            if (downhillCostDivisor > 0) {
                value -= ascendBuffer / downhillCostDivisor;
            }
            if (value > 0) {
                intValue += value;
            }
        }
        if (perNode.uphillCostDivisor > 0) {
            int value = perNode.descendBuffer / perNode.uphillCostDivisor;
            if (uphillCostDivisor > 0) {
                value -= descendBuffer / uphillCostDivisor;
            }
            if (value > 0) {
                intValue += value;
            }
        }
        return this.state > intValue;
    }

    @Override
    public final int getCostClass() {
        // Integer division means a buffer smaller than one divisor adds 0, and a divisor of zero
        // or below skips its term.
        int cl = 0;
        if (downhillCostDivisor > 0) cl += ascendBuffer / downhillCostDivisor;
        if (uphillCostDivisor > 0) cl += descendBuffer / uphillCostDivisor;
        return cl;
    }

    @Override
    public final double getCost() {
        return energyCost;
    }

    @Override
    public final double getHeuristic() {
        return travelTime;
    }


    @Override
    public final void linkTo(AbstractRoutingNode node) {
        // The divisors are not copied; the next computeCost sets them from the new way.
        ElevationRoutingCost perNode = (ElevationRoutingCost) node;
        ascendBuffer = perNode.ascendBuffer;
        descendBuffer = perNode.descendBuffer;
        travelTime = perNode.travelTime;
        energyCost = perNode.energyCost;
        smoothedSpeed = perNode.smoothedSpeed;
    }


    @Override
    public final double getTurnCost(RoutingContext rc) {
        // Nodes without tags cost nothing.
        if (secondNode.nodeDescription == null) return 0.;
        boolean nodeAccessGranted = rc.expctxWay.getNodeAccessGranted() != 0.;
        rc.expctxNode.evaluate(nodeAccessGranted, secondNode.nodeDescription);
        float initialcost = rc.expctxNode.getInitialcost();
        // An initial cost of 1,000,000 or more returns -1 instead of a cost and records nothing in
        // turnInfo.
        if (initialcost >= 1000000.f) return -1;
        if (turnInfo != null) {
            turnInfo.nodeCost += (int) initialcost;
            turnInfo.nodeKeyValues = rc.expctxNode.getKeyValueDescription(nodeAccessGranted, secondNode.nodeDescription);
        }
        return initialcost;
    }

    @Override
    public final double computeCost(RoutingContext rc, double dist, double dh, double ds, double turnAngle, double cosAngle, boolean reversedirection, int messageBits, int wid) {
        float costFactor = rc.expctxWay.getTurncost();
        // Cutoffs and max slopes are scaled by 10,000 before being multiplied by the whole-number
        // distance ehbd and compared with the buffers. downhillCutoff takes the way's uphill
        // cutoff, and uphillCutoff takes its downhill cutoff.
        float downhillCutoff = rc.expctxWay.getUphillcutoff() * 10000.f;
        float uphillCutoff = rc.expctxWay.getDownhillcutoff() * 10000.f;
        float uphillMaxSlope = rc.expctxWay.getUphillmaxslope() * 10000.f;
        float downhillMaxSlope = rc.expctxWay.getDownhillmaxslope() * 10000.f;
        float cfup = rc.expctxWay.getUphillCostfactor();
        float cfdown = rc.expctxWay.getDownhillCostfactor();
        float cf2 = rc.expctxWay.getCostfactor();
        // A zero direction-specific factor falls back to the general cost factor.
        if (cfup == 0.0f) {
            cfup = cf2;
        }
        if (cfdown == 0.0f) {
            cfdown = cf2;
        }
        // A positive cost becomes the divisor 1,000,000 / cost; otherwise the raw value stays and
        // disables the charge. Example: a downhill cost of 60 gives 16666, so 1,000,000 buffer
        // units cost 60.
        downhillCostDivisor = (int) rc.expctxWay.getDownhillcost();
        if (downhillCostDivisor > 0) {
            downhillCostDivisor = 1000000 / downhillCostDivisor;
        }
        int downhillMaxSlopeCostCutoff = (int) rc.expctxWay.getDownhillmaxslopecost();
        // The max-slope divisor defaults to the normal divisor unless a positive max-slope cost is
        // set.
        int downhillMaxSlopeCostDivisor = downhillCostDivisor;
        if (downhillMaxSlopeCostCutoff > 0) {
            downhillMaxSlopeCostDivisor = 1000000 / downhillMaxSlopeCostCutoff;
        }
        uphillCostDivisor = (int) rc.expctxWay.getUphillcost();
        if (uphillCostDivisor > 0) {
            uphillCostDivisor = 1000000 / uphillCostDivisor;
        }
        int uphillMaxSlopeCostCutoff = (int) rc.expctxWay.getUphillmaxslopecost();
        int uphillMaxSlopeCostDivisor = uphillCostDivisor;
        if (uphillMaxSlopeCostCutoff > 0) {
            uphillMaxSlopeCostDivisor = 1000000 / uphillMaxSlopeCostCutoff;
        }
        int elevationpenaltybuffersize = rc.elevationpenaltybuffer;
        // Distance is truncated to whole units for the buffer and cost arithmetic.
        int ehbd = (int) dist;
        int priorityclassifier = (int) rc.expctxWay.getPriorityClassifier();
        // The value is truncated toward zero. costFactor 90 gives 90 at cosAngle 0 and 0 at
        // cosAngle 1.
        int turncostbase = (int) (costFactor * (1. - cosAngle) + .2);
        if (rc.bikeMode) {

            // extra cost for crossing a higher-priority way, by crossing class and turn side
            if (
                rc.consider_crossing && wid > 0 && messageBits == 0 && turnAngle < 0 &&
                    (wid >= rc.crossing_Prio_H && priorityclassifier <= rc.crossing_Prio_L) &&
                     firstNode.nodeDescription != null
                    ) {
                boolean nodeAccessGranted = rc.expctxWay.getNodeAccessGranted() != 0.;
                String desc = rc.expctxNode.getKeyValueDescription(nodeAccessGranted, firstNode.nodeDescription);
                int i0 = desc.indexOf("estimated_crossing_class=");
                if (i0 > -1) {
                    // "estimated_crossing_class=" has 25 characters, so i1 points at the first
                    // character after '='. Example: "...estimated_crossing_class=3 ..." yields "3"
                    // and adds the class-3 cost. Only one character is read, and any value other
                    // than 1 to 6 adds nothing.
                    int i1 = i0 + 26 -1;
                    String crossing_class = desc.substring(i1, i1 + 1);
                    if (crossing_class.equals("1")) {
                        turncostbase += rc.cost_ToLeft_from_H_class1;
                    }
                    if (crossing_class.equals("2")) {
                        turncostbase += rc.cost_ToLeft_from_H_class2;
                    }
                    if (crossing_class.equals("3")) {
                        turncostbase += rc.cost_ToLeft_from_H_class3;
                    }
                    if (crossing_class.equals("4")) {
                        turncostbase += rc.cost_ToLeft_from_H_class4;
                    }
                   if (crossing_class.equals("5")) {
                        turncostbase += rc.cost_ToLeft_from_H_class5;
                    }
                    if (crossing_class.equals("6")) {
                        turncostbase += rc.cost_ToLeft_from_H_class6;
                    }
                }
            }

            // Same check for turnAngle > 0 with the to-right costs. A turnAngle of exactly 0 adds no
            // crossing cost.
            if (
                    rc.consider_crossing && wid > 0 && messageBits == 0 && turnAngle > 0 &&
                    (wid >= rc.crossing_Prio_H && priorityclassifier <= rc.crossing_Prio_L) &&
                    firstNode.nodeDescription != null
            ) {
                boolean nodeAccessGranted = rc.expctxWay.getNodeAccessGranted() != 0.;
                String desc = rc.expctxNode.getKeyValueDescription(nodeAccessGranted, firstNode.nodeDescription);
                int i0 = desc.indexOf("estimated_crossing_class=");
                if (i0 > -1) {
                    int i1 = i0 + 26 -1;
                    String crossing_class = desc.substring(i1, i1 + 1);
                    if (crossing_class.equals("1")) {
                        turncostbase += rc.cost_ToRight_from_H_class1;
                    }
                    if (crossing_class.equals("2")) {
                        turncostbase += rc.cost_ToRight_from_H_class2;
                    }
                    if (crossing_class.equals("3")) {
                        turncostbase += rc.cost_ToRight_from_H_class3;
                    }
                    if (crossing_class.equals("4")) {
                        turncostbase += rc.cost_ToRight_from_H_class4;
                    }
                    if (crossing_class.equals("5")) {
                        turncostbase += rc.cost_ToRight_from_H_class5;
                    }
                    if (crossing_class.equals("6")) {
                        turncostbase += rc.cost_ToRight_from_H_class6;
                    }
                }
            }
        }

        // When present, turnInfo collects the turn and elevation parts for reporting; it does not
        // change the returned cost.
        if (turnInfo != null) {
            turnInfo.turnCost += turncostbase;
            turnInfo.turnAngle = (float) turnAngle;
        }
        double turncost = turncostbase;

        int downhillMaxElevation = -(int) (1000000. * dh);
        int uphillMaxElevation = (int) (1000000. * dh);
        // ascendBuffer grows by the drop (negative dh) times 1,000,000 and shrinks by
        // ehbd·uphillCutoff; descendBuffer mirrors this for a rise. Example: dh = 2 and ehbd = 100
        // add 2,000,000 − 100·downhillCutoff to descendBuffer.
        ascendBuffer = (int) (downhillMaxElevation - ehbd * uphillCutoff + ascendBuffer);
        descendBuffer = (int) (uphillMaxElevation - ehbd * downhillCutoff + descendBuffer);
        float ehb = 0.f;
        // Above the buffer size, at most elevationbufferreduce·ehbd is drained per segment. If the
        // excess is smaller, only the excess is drained, and ehb records the fraction of the
        // segment used. Example: an excess of 300 against a reduce of 1,000 gives ehb 0.3.
        if (ascendBuffer > elevationpenaltybuffersize) {
            int excess = ascendBuffer - elevationpenaltybuffersize;
            int reduce = rc.elevationbufferreduce * ehbd;
            if (reduce > excess) {
                ehb = excess / (float) reduce;
                reduce = excess;
            } else {
                ehb = 1.f;
            }
            // The drain is raised when needed so the buffer never stays above
            // rc.elevationmaxbuffer.
            if (reduce < ascendBuffer - rc.elevationmaxbuffer) {
                reduce = ascendBuffer - rc.elevationmaxbuffer;
            }
            ascendBuffer -= reduce;

            float downhillCost = 0.f;
            if (downhillCostDivisor > 0) {
                // The part of the drain within downhillMaxSlope·ehbd is charged at the normal
                // divisor and the rest at the max-slope divisor. Example: a drain of 3,000 with a
                // limit of 2,000 and divisors 1,000 and 500 gives 2 + 2 = 4.
                downhillCost += Math.min(reduce, downhillMaxSlope * ehbd) / downhillCostDivisor;
            }
            if (downhillMaxSlopeCostDivisor > 0) {
                downhillCost += Math.max(0.f, reduce - downhillMaxSlope * ehbd) / downhillMaxSlopeCostDivisor;
            }

            if (downhillCost > 0.f) {
                turncost += downhillCost;
                if (turnInfo != null) {
                    turnInfo.elevationCost = (int) (turnInfo.elevationCost + downhillCost);
                }
            }
        } else if (ascendBuffer < 0) {
            // A negative buffer is clamped to 0; values between 0 and the buffer size are kept as
            // they are.
            ascendBuffer = 0;
        }

        float euf = 0.f;
        // descendBuffer is drained and charged the same way, with euf as the fraction and the
        // uphill divisors.
        if (descendBuffer > elevationpenaltybuffersize) {
            int excess = descendBuffer - elevationpenaltybuffersize;
            int reduce = rc.elevationbufferreduce * ehbd;
            if (reduce > excess) {
                euf = excess / (float) reduce;
                reduce = excess;
            } else {
                euf = 1.f;
            }
            if (reduce < descendBuffer - rc.elevationmaxbuffer) {
                reduce = descendBuffer - rc.elevationmaxbuffer;
            }
            descendBuffer -= reduce;

            float uphillCost = 0.f;
            if (uphillCostDivisor > 0) {
                uphillCost += Math.min(reduce, uphillMaxSlope * ehbd) / uphillCostDivisor;
            }
            if (uphillMaxSlopeCostDivisor > 0) {
                uphillCost += Math.max(0.f, reduce - uphillMaxSlope * ehbd) / uphillMaxSlopeCostDivisor;
            }


            if (uphillCost > 0.f) {
                turncost += uphillCost;
                if (turnInfo != null) {
                    turnInfo.elevationCost = (int) (turnInfo.elevationCost + uphillCost);
                }
            }
        } else if (descendBuffer < 0) {
            descendBuffer = 0;
        }

        // The factors are blended by fraction of distance: ehb at cfdown, euf at cfup and the rest
        // at cf2. Example: ehb 0.5 and euf 0 give 0.5·cfdown + 0.5·cf2.
        float f = cfdown * ehb + ((1f - euf - ehb) * cf2 + cfup * euf);
        if (turnInfo != null) {
            turnInfo.costFactor = f;
        }
        // The 0.5 is added, but the result is returned as a double and not truncated.
        return turncost + (ehbd * f + 0.5f);
    }

    @Override
    public final void reset() {
        // Zeroes every field this class declares, divisors included.
        travelTime = 0.f;
        energyCost = 0.f;
        smoothedSpeed = 0.f;
        ascendBuffer = 0;
        descendBuffer = 0;
        uphillCostDivisor = 0;
        downhillCostDivisor = 0;
    }

}
