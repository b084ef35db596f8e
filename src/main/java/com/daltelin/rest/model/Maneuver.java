/*
 * Maps GraphHopper instruction signs to maneuvers and back, and sorts maneuvers into left, right
 * or neither. fromSign decodes a sign: it resolves the roundabout sign by exit number and every
 * other sign by a search in declaration order.
 */
package com.daltelin.rest.model;

/**
 * Turn maneuver of a road node. A node stores only its sign (and roundabout exit); the sign
 * values are GraphHopper's instruction signs, which GraphHopperManager stores unchanged. Exit,
 * merge and beeline have no GraphHopper sign and use values of their own. The numbered roundabouts
 * share the roundabout sign and differ by exit.
 */
public enum Maneuver {
    Beeline(30),
    Destination(4),
    ExitLeft(-20),
    ExitRight(20),
    KeepLeft(-7),
    KeepRight(7),
    MergeLeft(-21),
    MergeRight(21),
    None(-99),
    Roundabout(6),
    Roundabout1(6),
    Roundabout2(6),
    Roundabout3(6),
    Roundabout4(6),
    Roundabout5(6),
    Roundabout6(6),
    Roundabout7(6),
    Roundabout8(6),
    Roundabout9(6),
    Straight(0),
    TurnLeft(-2),
    TurnRight(2),
    TurnSharpLeft(-3),
    TurnSharpRight(3),
    TurnSlightLeft(-1),
    TurnSlightRight(1),
    Uturn(-98),
    UturnLeft(-8),
    UturnRight(8),
    Via(5);

    public enum Direction {Left, Right}

    public final int sign;

    Maneuver(int sign) {
        this.sign = sign;
    }

    /**
     * The roundabout sign gives Roundabout1..9 for exits 1 to 9 and Roundabout for any other exit;
     * an unknown sign gives None.
     */
    public static Maneuver fromSign(int sign, int exit) {
        if (sign == Roundabout.sign) {
            // This relies on Roundabout1 to Roundabout9 being declared one after another. Sign 6
            // with exit 3 gives the ordinal of Roundabout1 plus 2, which is Roundabout3; exit 0 or
            // exit 12 gives plain Roundabout.
            return exit >= 1 && exit <= 9 ? values()[Roundabout1.ordinal() + exit - 1] : Roundabout;
        }
        // Only one constant holds each non-roundabout sign, so the first match is the only match.
        // A sign such as 42 matches nothing and falls through to None.
        for (Maneuver maneuver : values()) {
            if (maneuver.sign == sign) return maneuver;
        }
        return None;
    }

    /**
     * Null for a maneuver that is neither left nor right.
     */
    public Direction getDirection() {
        // Straight, Uturn, Via, Destination, Beeline, None and every roundabout belong to neither
        // set, so they give null.
        return isLeft() ? Direction.Left : isRight() ? Direction.Right : null;
    }

    public boolean isLeft() {
        return this == ExitLeft || this == KeepLeft || this == MergeLeft || this == TurnLeft || this == TurnSharpLeft || this == TurnSlightLeft || this == UturnLeft;
    }

    public boolean isRight() {
        return this == ExitRight || this == KeepRight || this == MergeRight || this == TurnRight || this == TurnSharpRight || this == TurnSlightRight || this == UturnRight;
    }
}
