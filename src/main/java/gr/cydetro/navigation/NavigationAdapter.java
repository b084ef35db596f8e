package gr.cydetro.navigation;

import android.graphics.Bitmap;

/**
 * An abstract class that should be used by subclasses to provide default implementation
 * for event handlers.
 */
public abstract class NavigationAdapter implements NavigationListener {
    /**
     * Every handler is empty, so subclasses override only the events they need.
     */
    @Override
    public void autoZoomEnabled() { }

    @Override
    public void followModeChanged() { }

    @Override
    public void handleNotification(Bitmap largeIcon, String message, String additionalMessage) { }

    @Override
    public void navigationChanged() { }

    @Override
    public void navigationClicked() { }

    @Override
    public void reroutingEnabled() { }

    @Override
    public void voiceGuidanceEnabled() { }
}
