/*
 * Gives every RoutingListener method an empty body. A subclass then overrides only the events it
 * cares about and ignores the rest. Nothing is recorded and nothing is passed on, so any event
 * that isn't overridden is simply dropped. The interface's export parameter is named file, but
 * here it is called format.
 */
package com.daltelin.routing;

import com.daltelin.core.Extension;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.WayPoint;
import com.daltelin.rest.model.Road;

import java.util.List;

public abstract class RoutingAdapter implements RoutingListener {

    @Override
    public void chartChanged() {
    }

    @Override
    public void chartEnabled() {
    }

    @Override
    public void onBackPressed(boolean routingVisible) {
    }

    @Override
    public void onExport(String format, Extension extension) {
    }

    @Override
    public void overlayCleared() {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processStarted() {
    }

    @Override
    public void roadChanged(Road road) {
    }

    @Override
    public void routeChanged(int pos) {
    }

    @Override
    public void routingCleared() {
    }

    @Override
    public void tracksAdded(List<Track> tracks) {
    }

    @Override
    public void waypointsAdded(List<WayPoint> wayPoints) {
    }

    @Override
    public void waypointsTracksAdded(List<WayPoint> wayPoints, List<Track> tracks) {
    }
}
