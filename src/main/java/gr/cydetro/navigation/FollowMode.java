/*
 * Follow modes, each with a raw name used for lookup.
 */
package gr.cydetro.navigation;

public enum FollowMode {
    DESTINATION("Destination"),
    NEXT_TURN("NextTurn"),
    USER_NONE("UserNone"),
    USER_ROTATION("UserRotation");

    public final String rawName;

    FollowMode(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Exact, case-sensitive match on the raw name; "NextTurn" gives NEXT_TURN, while null or
     * unknown text gives USER_NONE.
     */
    public static FollowMode fromRawName(final String rawName) {
        for (final FollowMode followMode : FollowMode.values())
            if (followMode.rawName.equals(rawName))
                return  followMode;

        return FollowMode.USER_NONE;
    }
}
