package com.daltelin.navigation.model;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.rest.model.Maneuver;

/**
 * Audible maneuver command representation, when applied to turn-by-turn navigation.
 * <p>Optionally supports "then" commands.
 */
public class AudibleTurnCommand {
    private final Maneuver maneuver;
    private final int turnDistanceMeters;
    private final String turnText;
    /**
     * This is the only mutable field; it is set after construction to chain the following
     * maneuver.
     */
    private AudibleTurnCommand thenCommand;

    public AudibleTurnCommand(int turnDistanceMeters, Maneuver maneuver) {
        // Distance-only command; turnText stays null.
        this(turnDistanceMeters, null, maneuver);
    }

    public AudibleTurnCommand(int turnDistanceMeters, String turnText, Maneuver maneuver) {
        this.turnDistanceMeters = turnDistanceMeters;
        this.turnText = turnText;
        this.maneuver = maneuver;
    }

    /**
     * A text-only command uses Integer.MIN_VALUE as its distance, so it never equals a command
     * with a real distance.
     */
    public AudibleTurnCommand(String text, Maneuver maneuver) {
        this(Integer.MIN_VALUE, text, maneuver);
    }

    /**
     * Equality covers only the distance and the text. The maneuver and the then command are
     * ignored, so commands for different maneuvers can still be equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AudibleTurnCommand)) {
            return false;
        }
        AudibleTurnCommand audibleTurnCommand = (AudibleTurnCommand) object;
        return audibleTurnCommand.turnDistanceMeters == turnDistanceMeters
                && BaseCoreUtils.equals(audibleTurnCommand.turnText, turnText);
    }

    /**
     * @return Related route step, for possible UI integration
     */
    public Maneuver getManeuver() {
        return maneuver;
    }

    /**
     * "Then" command.
     * @return Optional "then" maneuver command, or <code>null</code> if not available
     */
    public AudibleTurnCommand getThenCommand() {
        return thenCommand;
    }

    /**
     * @return Distance between current location and next turn in meters
     */
    public int getTurnDistanceMeters() {
        return turnDistanceMeters;
    }

    /**
     * @return Natural language text describing maneuver, or <code>null</code> if not available
     */
    public String getTurnText() {
        return turnText;
    }

    /**
     * @return Whether or not this command contains "then" information
     */
    public boolean hasThenCommand() {
        return thenCommand != null;
    }

    /**
     * @param thenCommand Optional maneuver command after current maneuver
     */
    public void setThenCommand(AudibleTurnCommand thenCommand) {
        this.thenCommand = thenCommand;
    }
}
