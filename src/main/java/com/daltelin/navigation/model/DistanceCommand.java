/*
 * Immutable pair of distances in meters to the previous and the next turn. Two commands are equal
 * only when both distances match.
 */
package com.daltelin.navigation.model;

/**
 * Distance command representation.
 */
public class DistanceCommand {
    private final int prevTurnDistanceMeters;
    private final int nextTurnDistanceMeters;

    public DistanceCommand(int prevTurnDistanceMeters, int nextTurnDistanceMeters) {
        this.prevTurnDistanceMeters = prevTurnDistanceMeters;
        this.nextTurnDistanceMeters = nextTurnDistanceMeters;
    }

    @Override
    public boolean equals(Object object) {
        // A null or a different type fails instanceof and yields false.
        if (!(object instanceof DistanceCommand)) {
            return false;
        }
        DistanceCommand distanceCommand = (DistanceCommand) object;
        // Each field is compared only with its counterpart, so (100, 400) and (400, 100) are not
        // equal.
        return distanceCommand.prevTurnDistanceMeters == prevTurnDistanceMeters
                && distanceCommand.nextTurnDistanceMeters == nextTurnDistanceMeters;
    }

    /**
     * @return Distance to next turn in meters
     */
    public int getNextTurnDistanceMeters() {
        return nextTurnDistanceMeters;
    }

    /**
     * @return Distance to prev turn in meters
     */
    public int getPrevTurnDistanceMeters() {
        return prevTurnDistanceMeters;
    }
}
