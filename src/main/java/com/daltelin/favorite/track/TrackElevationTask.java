/*
 * Looks up elevation for each non-empty segment of a track through the map controller, writes it
 * into the points, then post-processes the track. It then posts a DeferredTask to the UI thread
 * and saves the encoded track data and metadata to the track's row.
 */
package com.daltelin.favorite.track;

import android.app.Activity;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeferredTask;

public final class TrackElevationTask implements Runnable {
    public final FavoriteTrackView owner;
    public final FavoriteTrack track;
    public final int position;

    public TrackElevationTask(FavoriteTrackView owner, FavoriteTrack track, int position) {
        this.owner = owner;
        this.track = track;
        this.position = position;
    }

    @Override
    public void run() {
        // This local hides the field of the same name; this.owner still reaches the page.
        final FavoriteManager owner = this.owner.host;
        for (TrackSegment segment : track.track.getSegments()) {
            if (segment.getPoints().isEmpty()) {
                // Empty segments are skipped, so no lookup is made for them.
                continue;
            }
            List<double[]> coordinates = new ArrayList<>(segment.getPoints().size());
            for (TrackPoint point : segment.getPoints()) {
                coordinates.add(new double[]{point.getLat(), point.getLon()});
            }
            // One lat/lon pair per point, in point order, so elevation[i] belongs to point i.
            final double[] elevation = owner.mapController.getElevation(coordinates);
            if (elevation != null) {
                for (int i = 0; i < segment.getPoints().size(); i++) {
                    // Negative values are clamped, so -12.5 becomes 0.
                    segment.getPoints().get(i).setEle(Math.max(0, elevation[i]));
                }
                // Set if any segment got values; a null result leaves that segment's points
                // unchanged.
                track.elevation = true;
            }
        }
        // Runs whether or not any elevation arrived.
        track.postProcess();

        ((Activity) owner.activityRef.get()).runOnUiThread(new DeferredTask(2, this));
        this.owner.refreshing = true;
        final long rowid = track.rowid;
        final String data = track.getData();
        final String metadata = track.getMetadata();
        // Data is encoded with CoreUtils.encode, while metadata is stored as is.
        SQLiteUtils.execSQL(owner.database, "UPDATE track SET data = ?, metadata = ? WHERE id = ?",
                new Object[]{CoreUtils.encode(data), metadata, rowid});
    }
}
