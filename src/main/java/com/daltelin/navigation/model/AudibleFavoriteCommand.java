/*
 * Immutable value that pairs a distance in meters to a route favorite with that favorite. The two
 * fields are set once in the constructor and compared together in equals.
 */
package com.daltelin.navigation.model;

import com.daltelin.core.BaseCoreUtils;

/**
 * Audible favorite command representation.
 */
public class AudibleFavoriteCommand {
    private final int favoriteDistanceMeters;
    private final RouteFavorite routeFavorite;

    public AudibleFavoriteCommand(int favoriteDistanceMeters, RouteFavorite routeFavorite) {
        this.favoriteDistanceMeters = favoriteDistanceMeters;
        this.routeFavorite = routeFavorite;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false. A subclass instance passes this
        // check and is compared by the same two fields.
        if (!(object instanceof AudibleFavoriteCommand)) {
            return false;
        }
        AudibleFavoriteCommand audibleFavoriteCommand = (AudibleFavoriteCommand) object;
        // Both fields must match: two commands for the same favorite at 300 and 250 meters are not
        // equal.
        return audibleFavoriteCommand.favoriteDistanceMeters == favoriteDistanceMeters
                && BaseCoreUtils.equals(audibleFavoriteCommand.routeFavorite, routeFavorite);
    }

    /**
     * @return Distance between current location and next favorite in meters
     */
    public int getFavoriteDistanceMeters() {
        return favoriteDistanceMeters;
    }

    /**
     * @return Related route favorite
     */
    public RouteFavorite getRouteFavorite() {
        return routeFavorite;
    }
}
