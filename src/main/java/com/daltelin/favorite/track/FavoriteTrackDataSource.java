/*
 * Serves saved tracks as a search source of type DS.Tracks. getFromLocationName gathers the tracks
 * of every group held by the database's manager. It keeps those whose name or description contains
 * the query, sorts them, and turns each into an Address. That Address carries a length and
 * duration text, the group color and the track itself. isPresent answers true whatever bounding
 * box it is given.
 */
package com.daltelin.favorite.track;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.DS;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.model.Address;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FavoriteTrackDataSource extends DSManager {

    /**
     * Supplies the database, unit library and track groups read during a search.
     */
    public final FavoriteManager favoriteTrackManager;

    public FavoriteTrackDataSource(FavoriteManager favoriteTrackManager) {
        this.favoriteTrackManager = favoriteTrackManager;
    }

    @Override
    public final DS getDS() {
        return DS.Tracks;
    }

    @Override
    public final List<Address> getFromLocationName(String locationName, double[] bbox) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        FavoriteTrackDatabase db = favoriteTrackManager.database;
        UnitLibrary unitLibrary = favoriteTrackManager.unitLibrary;

        // Collect all tracks
        List<FavoriteTrack> tracks = new ArrayList<>();
        // Tracks are collected from the groups reached through the database's manager, flattened
        // into one list before any filtering.
        for (TrackGroup group : db.manager.groups) {
            tracks.addAll(group.tracks);
        }
        if (!tracks.isEmpty()) {
            // Filter by name or description
            if (!StringUtils.isEmpty(locationName)) {
                // Query and track fields are lower-cased with Locale.ROOT and passed through the
                // same normalize call, so both sides are compared in one form whatever the device
                // locale. For example, "Lake" matches a description "Around the lake".
                String query = StringUtils.normalize(locationName.toLowerCase(Locale.ROOT));
                // Walks backwards so remove(i) only shifts elements already checked. A null or
                // empty locationName skips the filter, so every track is returned.
                for (int i = tracks.size() - 1; i >= 0; i--) {
                    FavoriteTrack track = tracks.get(i);
                    String name = StringUtils.normalize(track.name.toLowerCase(Locale.ROOT));
                    // A missing description is compared as an empty string, so the name alone
                    // decides the match.
                    String description = StringUtils.normalize(StringUtils.emptyIfNull(track.description).toLowerCase(Locale.ROOT));
                    if (!name.contains(query) && !description.contains(query)) {
                        tracks.remove(i);
                    }
                }
            }
            if (!tracks.isEmpty()) {
                BaseCoreUtils.sort(tracks);
            }
        }
        if (tracks.isEmpty()) {
            return new ArrayList<>();
        }

        List<Address> addresses = new ArrayList<>(tracks.size());
        for (FavoriteTrack track : tracks) {
            Address address = new Address(track.name);
            address.origin = Address.Origin.Track;
            // Duration is estimated as length divided by the profile's average speed. For example,
            // length 12000 with speed 4 gives 3000, in whatever units those two values use.
            address.street = UnitUtils.getLengthDurationText(track.length, track.length / ProfileOptions.getInstance().getAverageSpeed(),
                    track.ascend, track.descend, unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude());
            address.relatedClosed = track.closed;
            address.relatedColor = track.group.color;
            address.relatedDescription = track.description;
            // The result keeps a reference to its source track alongside the copied display
            // fields.
            address.relatedObject = track;
            // Called only after every field of the address has been set.
            address.postProcess();
            addresses.add(address);
        }
        return addresses;
    }

    @Override
    public final boolean isPresent(double[] bbox, boolean refine) {
        return true;
    }
}
