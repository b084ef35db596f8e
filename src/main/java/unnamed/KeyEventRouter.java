/*
 * Translates Android key presses into map panning, zooming, location following, orientation
 * changes and navigation commands for one of three target types, chosen by the kind field. Each
 * handler casts target to the type for its kind. It then checks the key code against the key lists
 * that the target's external-input setting maps to each ActionType, in a fixed order where the
 * first match wins. For the two map targets, a flag decides whether panning and zooming run on key
 * down or on key up; toggles and navigation commands run only on key up. A handled key returns
 * true, and any other key returns false so normal dispatch continues.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.daltelin.core.ActionType;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.MapLib;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.navigation.FollowType;
import com.daltelin.navigation.NavigationStatus;

import java.util.List;

/**
 * Routes key events to a map screen (kind 0), a navigation manager (kind 1)
 * or a Mapsforge map controller (any other kind).
 */
public final class KeyEventRouter implements KeyEvent.Callback {
    /**
     * Selects both the branch taken in every handler and the runtime type target must have: 0
     * needs a MapScreen, 1 a NavigationManager, and any other value a MapController2. A mismatch
     * throws ClassCastException at the cast on the first key event, not here.
     */
    public final int kind;
    /**
     * Held as Object and cast on every event, so the same instance is read each time and changes
     * to its fields (flags, bindings) take effect on the next key.
     */
    public final Object target;

    /**
     * Accepts any int without checking; every value other than 0 and 1 is routed to the
     * MapController2 branch.
     */
    public KeyEventRouter(int kind, Object target) { this.kind = kind; this.target = target; }

    @Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
        final int kind = this.kind;
        final Object target = this.target;
        // Never reassigned, so each path that leaves the switch through a break returns true, and
        // every unhandled path returns false directly instead.
        boolean handled = true;
        {
            switch (kind) {
                case 0: {
            MapScreen screen = (MapScreen) target;
            // Panning and zooming happen on key down only while this flag is set; onKeyUp tests
            // the same flag negated, so each binding fires on exactly one of the two events. Held
            // keys then repeat the pan on every down repeat.
            if (screen.elevationEnabled) {
                List<Integer> keys;
                // get yields null when the action has no binding, which skips the test; contains
                // boxes keyCode to an Integer and compares by value.
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveUp)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    // Up shifts the viewport by (0, +50), Down by (0, -50), Left by (+50, 0) and
                    // Right by (-50, 0). The Mapsforge branch uses the opposite signs for the same
                    // directions in its pixel moves.
                    screen.getMap().viewport().moveMap(0.0f, 50.0f);
                    // Runs after the viewport shift so the screen redraws at the new position;
                    // follow delay and rotation were changed first, so the redraw already sees
                    // them.
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveDown)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    screen.getMap().viewport().moveMap(0.0f, -50.0f);
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveLeft)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    screen.getMap().viewport().moveMap(50.0f, 0.0f);
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveRight)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    screen.getMap().viewport().moveMap(-50.0f, 0.0f);
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.ZoomIn)) != null && keys.contains(keyCode)) {
                    // Throttles auto-repeat. Holding the key gives repeat counts 0, 1, 2 and so
                    // on, which zoom at 0, 20, 40 and so on: one step per twenty repeats. The
                    // other repeats are still consumed by the break below.
                    if (event.getRepeatCount() % 20 == 0) {
                        screen.setRotateDelay(true);
                        screen.mapController.zoomIn(false);
                    }
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.ZoomOut)) != null && keys.contains(keyCode)) {
                    if (event.getRepeatCount() % 20 == 0) {
                        screen.setRotateDelay(true);
                        screen.mapController.zoomOut(false);
                    }
                    break;
                }
            }

            // Volume keys
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // A volume key bound to any action is reported as handled here without acting. The
                // volume-zoom fallback below is skipped for it, and its action is left to the
                // checks in this method or in onKeyUp.
                for (List<Integer> keys : screen.externalInput.getActions().values()) {
                    if (keys.contains(keyCode)) {
                        return true;
                    }
                }
            }
            // Unbound volume keys zoom only when volumeZoom is on. Every other key that reached
            // this point (an unbound key, or any key while elevationEnabled is clear) is declined.
            if (screen.volumeZoom && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (event.getRepeatCount() % 20 == 0) {
                        screen.setRotateDelay(true);
                        screen.mapController.zoomIn(false);
                    }
                } else {
                    if (event.getRepeatCount() % 20 == 0) {
                        screen.setRotateDelay(true);
                        screen.mapController.zoomOut(false);
                    }
                }
            } else {
                // Leaves the event to the default handling, for example so unbound volume keys
                // keep their normal behaviour.
                return false;
            }
        }
                    // Reached after a volume zoom; leaving the switch returns handled, which is
                    // true.
                    break;
                case 1:
                    // The navigation target reacts only to key up, so key downs pass through.
                    return false;
                default: {
            MapController2 mapController = (MapController2) target;
            // Plays the same role for the Mapsforge controller as elevationEnabled does for the
            // map screen: when it is set, moves and zooms happen on key down.
            if (mapController.externalInputContinuousEnabled) {
                List<Integer> keys;
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveUp)) != null && keys.contains(keyCode)) {
                    // Pauses the timer and clears centering before the 50-pixel shift, so the map
                    // is not pulled back to the tracked position straight after the manual move.
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(0, -50);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveDown)) != null && keys.contains(keyCode)) {
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(0, 50);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveLeft)) != null && keys.contains(keyCode)) {
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(-50, 0);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveRight)) != null && keys.contains(keyCode)) {
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(50, 0);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.ZoomIn)) != null && keys.contains(keyCode)) {
                    if (event.getRepeatCount() % 20 == 0) {
                        // Sets the follow timer both on this wrapper and on the wrapped
                        // controller's settings before zooming the map view position.
                        mapController.setFollowTimer(true);
                        com.daltelin.map.mapsforge.MapController map = mapController.mapHolder;
                        map.settings.setFollowTimer(true);
                        map.mapView.getModel().mapViewPosition.zoomIn(false);
                    }
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.ZoomOut)) != null && keys.contains(keyCode)) {
                    if (event.getRepeatCount() % 20 == 0) {
                        mapController.setFollowTimer(true);
                        com.daltelin.map.mapsforge.MapController map = mapController.mapHolder;
                        map.settings.setFollowTimer(true);
                        map.mapView.getModel().mapViewPosition.zoomOut(false);
                    }
                    break;
                }
            }

            // Volume keys
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Same rule as the map-screen branch: a volume key bound to any action is consumed
                // on key down without acting.
                for (List<Integer> keys : mapController.externalInput.getActions().values()) {
                    if (keys.contains(keyCode)) {
                        return true;
                    }
                }
            }
            if (mapController.volumeZoom && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (event.getRepeatCount() % 20 == 0) {
                        mapController.setFollowTimer(true);
                        com.daltelin.map.mapsforge.MapController map = mapController.mapHolder;
                        map.settings.setFollowTimer(true);
                        map.mapView.getModel().mapViewPosition.zoomIn(false);
                    }
                } else {
                    if (event.getRepeatCount() % 20 == 0) {
                        mapController.setFollowTimer(true);
                        com.daltelin.map.mapsforge.MapController map = mapController.mapHolder;
                        map.settings.setFollowTimer(true);
                        map.mapView.getModel().mapViewPosition.zoomOut(false);
                    }
                }
            } else {
                // Declines every key that matched no continuous action and is not a volume key
                // used for zooming.
                return false;
            }
        }
            }
        }
        // True only when a branch left the switch through a break after acting or throttling a
        // zoom.
        return handled;
    }

    /**
     * Long presses are never consumed for any kind.
     */
    @Override public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        final int kind = this.kind;
        switch (kind) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    /**
     * Multiple-key events are never consumed for any kind.
     */
    @Override public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        final int kind = this.kind;
        switch (kind) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

    /**
     * Runs the discrete moves and zooms (when the continuous flag is clear) and every toggle and
     * command. As in onKeyDown, checks run in order and the first matching action wins, so a key
     * bound to both a move and CenterLocation only moves.
     */
    @Override public final boolean onKeyUp(int keyCode, KeyEvent event) {
        final int kind = this.kind;
        final Object target = this.target;
        boolean handled = true;
        {
            switch (kind) {
                case 0: {
            MapScreen screen = (MapScreen) target;
            LocationManager2 locationTracker = screen.locationTracker;

            // Negated test: with elevationEnabled clear, moves and zooms happen once per release
            // instead of on each down repeat.
            if (!screen.elevationEnabled) {
                List<Integer> keys;
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveUp)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    screen.getMap().viewport().moveMap(0.0f, 50.0f);
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveDown)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    screen.getMap().viewport().moveMap(0.0f, -50.0f);
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveLeft)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    screen.getMap().viewport().moveMap(50.0f, 0.0f);
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.MoveRight)) != null && keys.contains(keyCode)) {
                    screen.setFollowDelay(true);
                    screen.setRotationEnabled(false);
                    screen.getMap().viewport().moveMap(-50.0f, 0.0f);
                    screen.updateMap2();
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.ZoomIn)) != null && keys.contains(keyCode)) {
                    // Applies the same every-twentieth-repeat test to the release event's repeat
                    // count.
                    if (event.getRepeatCount() % 20 == 0) {
                        screen.setRotateDelay(true);
                        screen.mapController.zoomIn(false);
                    }
                    break;
                }
                if ((keys = screen.externalInput.getActions().get(ActionType.ZoomOut)) != null && keys.contains(keyCode)) {
                    if (event.getRepeatCount() % 20 == 0) {
                        screen.setRotateDelay(true);
                        screen.mapController.zoomOut(false);
                    }
                    break;
                }
            }

            // Reached when the flag is set, or when the key matched no move or zoom binding.
            List<Integer> keys;
            if ((keys = screen.externalInput.getActions().get(ActionType.CenterLocation)) != null && keys.contains(keyCode)) {
                // Consumed unconditionally; the if-chain ends and the break below returns true.
                locationTracker.centerLocation();
            } else if ((keys = screen.externalInput.getActions().get(ActionType.FollowLocation)) != null && keys.contains(keyCode)) {
                // Toggles following. Turning it on is refused while the location is disabled,
                // yet the key is still consumed.
                if (locationTracker.following) {
                    screen.setLocationFollow(false);
                } else if (screen.locationTracker.enabled) {
                    // Checks the enabled field on the tracker itself; when it is false, nothing
                    // changes but the key is still reported as handled.
                    screen.setLocationFollow(true);
                }
            } else if ((keys = screen.externalInput.getActions().get(ActionType.MapOrientation3D)) != null && keys.contains(keyCode)) {
                // Orientation keys work only while following. Otherwise the key is declined so
                // other handlers can see it.
                if (locationTracker.following) {
                    if (screen.mapOrientation == MapOrientation.None) {
                        // Toggles between None and a GPS mode: plain GPS under Mapsforge, GPS3D
                        // with the other map library.
                        screen.setMapOrientation(MapLib.isMapsforge() ? MapOrientation.GPS : MapOrientation.GPS3D);
                    } else {
                        screen.setMapOrientation(MapOrientation.None);
                    }
                    if (screen.isLocationVisible()) {
                        // Re-applies the last known location with the new orientation so the map
                        // turns at once instead of waiting for the next fix; skipped when the
                        // location is not visible.
                        locationTracker.updateLocation(locationTracker.location, false);
                    }
                    break;
                }
                return false;
            } else if ((keys = screen.externalInput.getActions().get(ActionType.MapOrientation)) != null && keys.contains(keyCode)) {
                if (locationTracker.following) {
                    if (screen.mapOrientation == MapOrientation.None) {
                        // Same toggle as the 3D key, but always uses plain GPS.
                        screen.setMapOrientation(MapOrientation.GPS);
                    } else {
                        screen.setMapOrientation(MapOrientation.None);
                    }
                    if (screen.isLocationVisible()) {
                        locationTracker.updateLocation(locationTracker.location, false);
                    }
                    break;
                }
                return false;
            } else if (screen.externalInput == ExternalInput.Wunderlinq && keyCode == 111) {
                // Opens the given URI through the activity held in activityRef.
                ContextUtils.website((Activity) screen.activityRef.get(), "wunderlinq://datagrid");
            } else {
                // No binding matched, so the release is not consumed.
                return false;
            }
        }
                    // Every handled map-screen path leaves through here, so the method returns
                    // true.
                    break;
                case 1: {
            // Reads the event handler, HUD and map controller once from the manager; key bindings
            // come from the controller's external input, not from the manager.
            NavigationManager manager = (NavigationManager) target;
            NavigationEventHandler navigationEventHandler = manager.navigationEventHandler;
            NavigationHud navigationHud = manager.statsManager;
            IMapController controller = manager.mapController;

            boolean simulation = false;
            List<Integer> keys;
            if ((keys = controller.getExternalInput().getActions().get(ActionType.Navigation)) != null && keys.contains(keyCode)) {
                if (!simulation) {
                    // On -> Pause, otherwise -> On
                    manager.setNavigationStatus(manager.navigationStatus == NavigationStatus.On ? NavigationStatus.Pause : NavigationStatus.On, false);
                } else {
                    manager.setNavigationStatus(NavigationStatus.Off, false);
                    return false;
                }
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.RouteOverview)) != null && keys.contains(keyCode)) {
                // Route overview, waypoint skipping, spoken turns and orientation changes all
                // require the status to be On; in Pause or Off the key is declined.
                if (manager.navigationStatus == NavigationStatus.On) {
                    navigationEventHandler.fitRouteBounds();
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.SkipWaypoint)) != null && keys.contains(keyCode)) {
                if (manager.navigationStatus == NavigationStatus.On) {
                    // Passes Integer.MIN_VALUE as the index argument to rerouteFromIndex.
                    manager.rerouteFromIndex(Integer.MIN_VALUE);
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.SpeakTurn)) != null && keys.contains(keyCode)) {
                if (manager.navigationStatus == NavigationStatus.On) {
                    navigationHud.speakInstruction();
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.MapOrientation3D)) != null && keys.contains(keyCode)) {
                if (manager.navigationStatus == NavigationStatus.On) {
                    // Toggles the follow type between UserNone and a rotating mode: UserRotation
                    // under Mapsforge, UserRotation3D otherwise.
                    if (manager.followType == FollowType.UserNone) {
                        manager.setFollowType(MapLib.isMapsforge() ? FollowType.UserRotation : FollowType.UserRotation3D);
                    } else {
                        manager.setFollowType(FollowType.UserNone);
                    }
                    if (controller.hasLastValidLocation()) {
                        // Feeds the current location back through the event handler so the new
                        // follow type applies before the next fix, but only when a last valid
                        // location exists.
                        navigationEventHandler.processLocation(controller.getLocation());
                    }
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.MapOrientation)) != null && keys.contains(keyCode)) {
                if (manager.navigationStatus == NavigationStatus.On) {
                    if (manager.followType == FollowType.UserNone) {
                        // Same toggle as the 3D key, but always uses UserRotation.
                        manager.setFollowType(FollowType.UserRotation);
                    } else {
                        manager.setFollowType(FollowType.UserNone);
                    }
                    if (controller.hasLastValidLocation()) {
                        navigationEventHandler.processLocation(controller.getLocation());
                    }
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.TravelDistance1)) != null && keys.contains(keyCode)) {
                // Resets only when that widget is visible on the HUD; a hidden widget lets the key
                // through unconsumed.
                if (navigationHud.hudBindingHolder.travelDistance1Widget.getVisibility() == View.VISIBLE) {
                    // The second argument picks the counter: 0 for the first distance and time
                    // widgets, 1 for the second pair, each reset to 0.0.
                    navigationHud.setOdometer(0.0, 0);
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.TravelTime1)) != null && keys.contains(keyCode)) {
                if (navigationHud.hudBindingHolder.travelTime1Widget.getVisibility() == View.VISIBLE) {
                    navigationHud.setTravelTime(0.0, 0);
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.TravelDistance2)) != null && keys.contains(keyCode)) {
                if (navigationHud.hudBindingHolder.travelDistance2Widget.getVisibility() == View.VISIBLE) {
                    navigationHud.setOdometer(0.0, 1);
                    break;
                }
                return false;
            } else if ((keys = controller.getExternalInput().getActions().get(ActionType.TravelTime2)) != null && keys.contains(keyCode)) {
                if (navigationHud.hudBindingHolder.travelTime2Widget.getVisibility() == View.VISIBLE) {
                    navigationHud.setTravelTime(0.0, 1);
                    break;
                }
                return false;
            } else {
                return false;
            }
        }
                    // All handled navigation paths, including the status toggle, return true from
                    // here.
                    break;
                default: {
            MapController2 mapController = (MapController2) target;
            // Here the location marker layer's enabled field stands for following; the orientation
            // keys below use the same condition.
            LocationMarkerLayer locationTracker = mapController.locationHandler;

            // Mirrors the map-screen rule: with the continuous flag clear, moves and zooms fire
            // once per release.
            if (!mapController.externalInputContinuousEnabled) {
                List<Integer> keys;
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveUp)) != null && keys.contains(keyCode)) {
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(0, -50);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveDown)) != null && keys.contains(keyCode)) {
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(0, 50);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveLeft)) != null && keys.contains(keyCode)) {
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(-50, 0);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.MoveRight)) != null && keys.contains(keyCode)) {
                    mapController.setPauseTimer(true);
                    mapController.mapHolder.setCentered(false);
                    mapController.moveMapByPixels(50, 0);
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.ZoomIn)) != null && keys.contains(keyCode)) {
                    if (event.getRepeatCount() % 20 == 0) {
                        mapController.setFollowTimer(true);
                        com.daltelin.map.mapsforge.MapController map = mapController.mapHolder;
                        map.settings.setFollowTimer(true);
                        map.mapView.getModel().mapViewPosition.zoomIn(false);
                    }
                    break;
                }
                if ((keys = mapController.externalInput.getActions().get(ActionType.ZoomOut)) != null && keys.contains(keyCode)) {
                    if (event.getRepeatCount() % 20 == 0) {
                        mapController.setFollowTimer(true);
                        com.daltelin.map.mapsforge.MapController map = mapController.mapHolder;
                        map.settings.setFollowTimer(true);
                        map.mapView.getModel().mapViewPosition.zoomOut(false);
                    }
                    break;
                }
            }

            List<Integer> keys;
            if ((keys = mapController.externalInput.getActions().get(ActionType.CenterLocation)) != null && keys.contains(keyCode)) {
                // Recentres on the marker layer's location; always consumed.
                locationTracker.centerMap();
            } else if ((keys = mapController.externalInput.getActions().get(ActionType.FollowLocation)) != null && keys.contains(keyCode)) {
                // Turns following off when it is on; turning it on is blocked by
                // followLocationDisabled, and the key is still consumed in both cases.
                if (locationTracker.enabled) {
                    mapController.setLocationFollow(false);
                } else if (!mapController.followLocationDisabled) {
                    mapController.setLocationFollow(true);
                }
            } else if ((keys = mapController.externalInput.getActions().get(ActionType.MapOrientation3D)) != null && keys.contains(keyCode)) {
                // Orientation keys need following on; otherwise they are declined.
                if (locationTracker.enabled) {
                    if (mapController.mapOrientationMode == MapOrientation.None) {
                        // Toggles between None and GPS under Mapsforge, or GPS3D otherwise, then
                        // refreshes the marker when the location lies inside the map.
                        mapController.setMapOrientation(MapLib.isMapsforge() ? MapOrientation.GPS : MapOrientation.GPS3D);
                    } else {
                        mapController.setMapOrientation(MapOrientation.None);
                    }
                    if (mapController.isLocationInMap()) {
                        locationTracker.updateLocation(locationTracker.location, false);
                    }
                    break;
                }
                return false;
            } else if ((keys = mapController.externalInput.getActions().get(ActionType.MapOrientation)) != null && keys.contains(keyCode)) {
                if (locationTracker.enabled) {
                    if (mapController.mapOrientationMode == MapOrientation.None) {
                        // Same toggle as the 3D key, but always uses plain GPS.
                        mapController.setMapOrientation(MapOrientation.GPS);
                    } else {
                        mapController.setMapOrientation(MapOrientation.None);
                    }
                    if (mapController.isLocationInMap()) {
                        locationTracker.updateLocation(locationTracker.location, false);
                    }
                    break;
                }
                return false;
            } else if (mapController.externalInput == ExternalInput.Wunderlinq && keyCode == 111) {
                ContextUtils.website((Activity) mapController.activityRef.get(), "wunderlinq://datagrid");
            } else {
                // Nothing matched, so the release is left to other handlers.
                return false;
            }
        }
            }
            // Every handled Mapsforge path and every other handled key-up path returns true from
            // here.
            return handled;
        }
    }
}
