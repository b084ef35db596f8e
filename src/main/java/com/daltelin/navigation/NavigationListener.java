/*
 * Declares thirteen navigation event callbacks: two carry an active or cancel flag, one carries an
 * icon with title and message text, and NavigationAdapter gives all of them empty bodies.
 */
package com.daltelin.navigation;

import android.graphics.Bitmap;

public interface NavigationListener {
    void autoZoomEnabled();

    void canceled(boolean canceledByCompass);

    void chartEnabled();

    void favoriteAdded();

    void followTypeChanged();

    void handleNotification(Bitmap bitmap, String titleText, String messageText);

    void navigationChanged(boolean active);

    void poiEnabled();

    void recordEnabled();

    void reroutingEnabled();

    void screenLocked();

    void voiceGuidanceEnabled();

    void voiceGuidanceTested();
}
