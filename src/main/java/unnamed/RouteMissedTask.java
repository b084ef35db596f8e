/*
 * Posted after a delay when the position leaves the route, this runnable checks the state again
 * when it runs, because the state may have changed while it waited. If the alert still applies, it
 * plays a tone and may vibrate. It only reads handler and state and never changes them.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.navigation.NavigationStatus;

import java.util.logging.Level;

/**
 * The off-route alert. onRouteMissed posts it on the delay handler when the alert is enabled;
 * onRouteResumed, onRouteFetched and a status change remove it. It sounds only while navigation is
 * still on and the position is still off the route.
 */
public final class RouteMissedTask implements Runnable {
    public final NavigationEventHandler handler;
    public final NavigationManager state;

    public RouteMissedTask(NavigationEventHandler handler, NavigationManager state) {
        this.handler = handler;
        this.state = state;
    }

    @Override
    public final void run() {
        // The check is made when the task runs, not when it is posted. If navigation stopped or
        // routeMode changed during the delay, no alert sounds.
        if (state.navigationStatus != NavigationStatus.On || handler.routeMode != 1) {
            return;
        }
        try {
            // A failure in playing the tone is logged, and the vibration below still runs.
            NavigationUtils.playTurnTone(state.streamType, null, 3, 125, 125);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        if (state.vibrationAlertEnabled) {
            // The vibration lasts 1000 ms and happens only when vibrationAlertEnabled is set.
            ContextUtils.vibrate(state.activityRef.get(), 1000L);
        }
    }
}
