package com.daltelin.navigation.model;

import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.DistanceCalc;
import com.daltelin.core.NearbySide;
import com.daltelin.core.PoiType;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.unit.UnitLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.logging.Level;

import unnamed.RouteBuilder;
import unnamed.RouteTickRunnable;
import unnamed.VoiceAnnouncer;

/**
 * Facade over a {@link unnamed.RouteBuilder} holding the navigation settings and the current route.
 */
public final class NavigationModelLibrary {
    /**
     * All settings and the current route live on this builder, and every getter and setter here
     * reads or writes its fields directly.
     */
    private final RouteBuilder navigationModelManager = new RouteBuilder();

    public NavigationModelLibrary(UnitLibrary unitLibrary) {
    }

    /**
     * @return Announcement times
     */
    public Set<AnnouncementTime> getAnnouncementTimes() {
        // Returns the live set, not a copy, so a caller's changes alter the settings at once.
        return navigationModelManager.announcementTimes;
    }

    /**
     * @return Delay
     */
    public long getDelay() {
        return navigationModelManager.timestamp;
    }

    /**
     * @return Interpolation distance
     */
    public double getInterpolationDistance() {
        return navigationModelManager.interpolationDistance;
    }

    /**
     * @return {@link NavigationType}
     */
    public NavigationType getNavigationType() {
        return navigationModelManager.navigationType;
    }

    /**
     * @return {@link NavigatorController}
     */
    public NavigatorController getNavigatorController() {
        return navigationModelManager.navigatorController;
    }

    /**
     * @return Maximum distance of favorites from the route in meters
     */
    public int getNearbyFavoriteDistance() {
        return navigationModelManager.thresholdMeters;
    }

    /**
     * @return Number of nearby favorites
     */
    public int getNearbyFavoriteNumber() {
        return navigationModelManager.index;
    }

    /**
     * @return Maximum distance of POIs from the route in meters
     */
    public int getNearbyPoiDistance() {
        return navigationModelManager.lookAheadDistance;
    }

    /**
     * @return Map containing the number of nearby POIs per type
     */
    public Map<PoiType, Integer> getNearbyPoiNumbers() {
        // Returns the live map, not a copy, so a caller's changes alter the settings at once.
        return navigationModelManager.routeDetailsByType;
    }

    /**
     * @return Side where POIs are nearby the computed route
     */
    public NearbySide getNearbySide() {
        return navigationModelManager.nearbySide;
    }

    /**
     * @return Off route time
     */
    public int getOffRouteTime() {
        return navigationModelManager.announceLimit;
    }

    /**
     * @return Route used, or <code>null</code> if no route is used
     */
    public Route getRoute() {
        // The route is held by the voice announcer, not by the builder itself.
        return navigationModelManager.navigator.route;
    }

    /**
     * @return Strict navigation type
     */
    public StrictNavigationType getStrictNavigationType() {
        return navigationModelManager.strictNavigationType;
    }

    /**
     * @return Voice language
     */
    public Locale getVoiceLanguage() {
        return navigationModelManager.locale;
    }

    /**
     * @return Voice street type
     */
    public VoiceStreetType getVoiceStreetType() {
        return navigationModelManager.voiceStreetType;
    }

    public boolean isBackgroundNavigationEnabled() {
        return navigationModelManager.rerouting;
    }

    /**
     * @return Whether navigation is done from destination to origin
     */
    public boolean isReverseDirectionEnabled() {
        return navigationModelManager.voiceEnabled;
    }

    /**
     * @return Whether location updates are projected on computed route
     */
    public boolean isSnapToRouteEnabled() {
        return navigationModelManager.muted;
    }

    /**
     * @return Whether spoken announcements include repetitions
     */
    public boolean isVoiceRepeatEnabled() {
        return navigationModelManager.resetPending;
    }

    /**
     * @return Whether spoken announcements include speed
     */
    public boolean isVoiceSpeedEnabled() {
        return navigationModelManager.announcementsEnabled;
    }

    /**
     * @return Whether start is announced
     */
    public boolean isVoiceStartEnabled() {
        return navigationModelManager.enabled;
    }

    /**
     * Called when navigation is destroyed.
     */
    public void onDestroy() {
        VoiceAnnouncer voiceAnnouncer = navigationModelManager.navigator;
        // shutdownNow interrupts a running tick and drops queued ones. After this, processLocation
        // can no longer submit ticks; the rejection is caught and logged.
        voiceAnnouncer.executor.shutdownNow();
        voiceAnnouncer.scheduler.shutdownNow();
    }

    /**
     * Called when navigation returns from pause.
     */
    public void onResume() {
        RouteBuilder navigationModelManager = this.navigationModelManager;
        // With background navigation on, a resume leaves the announcer state as it was.
        if (!navigationModelManager.rerouting) {
            navigationModelManager.navigator.mode = 3;
        }
    }

    /**
     * Feed navigator instance with new fetched favorites, which will be filtered and processed for current navigation route.
     */
    public void processFavorites(List<Address> favorites) {
        RouteBuilder navigationModelManager = this.navigationModelManager;
        Route route = navigationModelManager.navigator.route;
        // Without a route there is nothing to snap against, so the favorites are dropped.
        if (route == null) {
            return;
        }
        try {
            List<RouteFavorite> routeFavorites = new ArrayList<>();
            // The limit is converted to the normalized form so it can be compared directly with
            // snapped[1].
            double maxDistance = BaseCoreConstants.DISTANCE_CALC.calcNormalizedDist(navigationModelManager.thresholdMeters);
            // A null list throws here and is caught below, leaving the previous favorites
            // untouched.
            for (Address address : favorites) {
                // [0] index on the route, [1] normalized distance from the route
                double[] snapped = CoordinateUtils.snappedRouteNearby(route.getPolyline(), address.latitude, address.longitude,
                        navigationModelManager.nearbySide);
                // A null result means the point has no match on the configured nearby side.
                if (snapped == null || snapped[1] > maxDistance) {
                    continue;
                }
                // The cast truncates the fractional route index toward zero.
                int index = (int) snapped[0];
                routeFavorites.add(new RouteFavorite(index, address));
            }
            BaseCoreUtils.sort(routeFavorites);
            // The new list is built first and swapped in at the end, so a failure while snapping
            // keeps the previous favorites.
            route.getFavorites().clear();
            route.getFavorites().addAll(routeFavorites);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * This method should be called on each location update. The location parameter may be null, if no location update
     * has been received.
     *
     * @param location Current location, or <code>null</code> if not available
     */
    public void processLocation(Location location) {
        VoiceAnnouncer voiceAnnouncer = navigationModelManager.navigator;
        // Updates that arrive while a tick is running are dropped, not queued.
        if (voiceAnnouncer.route != null && voiceAnnouncer.active && !voiceAnnouncer.ready) {
            if (location == null) {
                if (BaseCoreConstants.DEBUG) {
                    BaseCoreConstants.LOGGER.fine("Navigator tick skipped, because location was null");
                }
            } else if (!location.equals(voiceAnnouncer.location)) {
                // The flag is set before submitting, so concurrent calls are rejected by the guard
                // above.
                voiceAnnouncer.ready = true;
                // Stored before submitting so the runnable reads this location.
                voiceAnnouncer.location = location;
                Future<?> future = voiceAnnouncer.announcementTask;
                if (future != null) {
                    // Any earlier tick is canceled with interruption before the new one starts.
                    future.cancel(true);
                }
                try {
                    voiceAnnouncer.announcementTask = voiceAnnouncer.executor.submit(new RouteTickRunnable(voiceAnnouncer, 1));
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
        }
    }

    /**
     * Feed navigator instance with new fetched POIs, which will be filtered and processed for current navigation route.
     */
    public void processPoi(List<Address> pointsOfInterest) {
        RouteBuilder navigationModelManager = this.navigationModelManager;
        Route route = navigationModelManager.navigator.route;
        if (route == null) {
            return;
        }
        try {
            List<RoutePoi> routePois = new ArrayList<>();
            DistanceCalc calc = BaseCoreConstants.DISTANCE_CALC;
            double maxDistance = calc.calcNormalizedDist(navigationModelManager.lookAheadDistance);
            // Speed cameras are only kept very close to the route
            double maxSpeedCameraDistance = calc.calcNormalizedDist(50.0);
            for (Address address : pointsOfInterest) {
                double[] snapped = CoordinateUtils.snappedRouteNearby(route.getPolyline(), address.latitude, address.longitude,
                        navigationModelManager.nearbySide);
                if (snapped == null) {
                    continue;
                }
                double distance = snapped[1];
                // A null relatedType falls through to the general limit. A relatedType that is not
                // a PoiType throws, aborting the whole update and keeping the old list.
                if ((PoiType) address.relatedType == PoiType.SpeedCamera ? distance > maxSpeedCameraDistance
                        : distance > maxDistance) {
                    continue;
                }
                int index = (int) snapped[0];
                routePois.add(new RoutePoi(index, address));
            }
            BaseCoreUtils.sort(routePois);
            route.getPointsOfInterest().clear();
            route.getPointsOfInterest().addAll(routePois);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Feed navigator instance with a new {@link Road}, which will be processed and registered as {@link Route}.
     */
    public void processRoute(Road road) {
        RouteBuilder navigationModelManager = this.navigationModelManager;
        VoiceAnnouncer voiceAnnouncer = navigationModelManager.navigator;
        // A null road or a non-Ok status clears the route and stops navigating.
        if (road != null && road.status == RestStatus.Ok) {
            try {
                navigationModelManager.buildRoute(road);
                return;
            } catch (Exception e) {
                // A failed build ends in the same cleared state as a rejected road.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                voiceAnnouncer.setRoute(null);
                voiceAnnouncer.setActive(false);
                return;
            }
        }
        voiceAnnouncer.setRoute(null);
        voiceAnnouncer.setActive(false);
    }

    /**
     * @param announcementTimes Announcement times
     */
    public NavigationModelLibrary setAnnouncementTimes(Set<AnnouncementTime> announcementTimes) {
        // The existing set is refilled instead of replaced, so references from
        // getAnnouncementTimes stay valid. Passing that same set returns early, so it is not
        // cleared before copying. A null argument leaves it empty, since addAll throws after the
        // clear.
        HashSet<AnnouncementTime> currentAnnouncementTimes = navigationModelManager.announcementTimes;
        if (currentAnnouncementTimes == announcementTimes) {
            return this;
        }
        currentAnnouncementTimes.clear();
        currentAnnouncementTimes.addAll(announcementTimes);
        return this;
    }

    public NavigationModelLibrary setBackgroundNavigationEnabled(boolean backgroundNavigationEnabled) {
        // Setters store values as given with no range check, and return this for chaining.
        navigationModelManager.rerouting = backgroundNavigationEnabled;
        return this;
    }

    /**
     * @param delay Delay
     */
    public NavigationModelLibrary setDelay(long delay) {
        navigationModelManager.timestamp = delay;
        return this;
    }

    /**
     * @param interpolationDistance Interpolation distance
     */
    public NavigationModelLibrary setInterpolationDistance(double interpolationDistance) {
        navigationModelManager.interpolationDistance = interpolationDistance;
        return this;
    }

    /**
     * Defines the navigation type.
     *
     * @param navigationType NavigationType
     */
    public NavigationModelLibrary setNavigationType(NavigationType navigationType) {
        navigationModelManager.navigationType = navigationType;
        return this;
    }

    /**
     * @param nearbyFavoriteDistance Maximum distance of favorites from the route in meters
     */
    public NavigationModelLibrary setNearbyFavoriteDistance(int nearbyFavoriteDistance) {
        navigationModelManager.thresholdMeters = nearbyFavoriteDistance;
        return this;
    }

    /**
     * @param nearbyFavoriteNumber Number of nearby favorites
     */
    public NavigationModelLibrary setNearbyFavoriteNumber(int nearbyFavoriteNumber) {
        navigationModelManager.index = nearbyFavoriteNumber;
        return this;
    }

    /**
     * @param nearbyPoiDistance Maximum distance of POIs from the route in meters
     */
    public NavigationModelLibrary setNearbyPoiDistance(int nearbyPoiDistance) {
        navigationModelManager.lookAheadDistance = nearbyPoiDistance;
        return this;
    }

    /**
     * @param numberByType Map containing the number of nearby POIs per type
     */
    public NavigationModelLibrary setNearbyPoiNumbers(Map<PoiType, Integer> numberByType) {
        HashMap<PoiType, Integer> nearbyPoiNumbers = navigationModelManager.routeDetailsByType;
        // An equal map, including the instance from getNearbyPoiNumbers, returns early, so it is
        // not cleared before the copy.
        if (BaseCoreUtils.equals(nearbyPoiNumbers, numberByType)) {
            return this;
        }
        nearbyPoiNumbers.clear();
        nearbyPoiNumbers.putAll(numberByType);
        return this;
    }

    /**
     * @param nearbySide Side where POIs are nearby the computed route
     */
    public NavigationModelLibrary setNearbySide(NearbySide nearbySide) {
        navigationModelManager.nearbySide = nearbySide;
        return this;
    }

    /**
     * @param offRouteTime Off route time
     */
    public NavigationModelLibrary setOffRouteTime(int offRouteTime) {
        navigationModelManager.announceLimit = offRouteTime;
        return this;
    }

    /**
     * @param reverseDirectionEnabled Whether navigation is done from destination to origin
     */
    public NavigationModelLibrary setReverseDirectionEnabled(boolean reverseDirectionEnabled) {
        navigationModelManager.voiceEnabled = reverseDirectionEnabled;
        return this;
    }

    /**
     * @param snapToRouteEnabled Whether location updates are projected on computed route
     */
    public NavigationModelLibrary setSnapToRouteEnabled(boolean snapToRouteEnabled) {
        navigationModelManager.muted = snapToRouteEnabled;
        return this;
    }

    /**
     * Defines the strict navigation type.
     *
     * @param strictNavigationType StrictNavigationType
     */
    public NavigationModelLibrary setStrictNavigationType(StrictNavigationType strictNavigationType) {
        navigationModelManager.strictNavigationType = strictNavigationType;
        return this;
    }

    /**
     * @param voiceLanguage Voice announcement language
     */
    public NavigationModelLibrary setVoiceLanguage(Locale voiceLanguage) {
        navigationModelManager.locale = voiceLanguage;
        return this;
    }

    /**
     * @param voiceRepeatEnabled Whether spoken announcements include repetitions
     */
    public NavigationModelLibrary setVoiceRepeatEnabled(boolean voiceRepeatEnabled) {
        navigationModelManager.resetPending = voiceRepeatEnabled;
        return this;
    }

    /**
     * @param voiceSpeedEnabled Whether spoken announcements include speed
     */
    public NavigationModelLibrary setVoiceSpeedEnabled(boolean voiceSpeedEnabled) {
        navigationModelManager.announcementsEnabled = voiceSpeedEnabled;
        return this;
    }

    /**
     * @param voiceStartEnabled Whether start is announced
     */
    public NavigationModelLibrary setVoiceStartEnabled(boolean voiceStartEnabled) {
        navigationModelManager.enabled = voiceStartEnabled;
        return this;
    }

    /**
     * @param voiceStreetType Street type in spoken announcements
     */
    public NavigationModelLibrary setVoiceStreetType(VoiceStreetType voiceStreetType) {
        navigationModelManager.voiceStreetType = voiceStreetType;
        return this;
    }
}
