/*
 * Material back handler that also exposes an integer state with a setter and accepts sheet state
 * listeners.
 */
package unnamed;

import com.google.android.material.motion.MaterialBackHandler;

public interface BackHandlerState extends MaterialBackHandler {
    void addCallback(SheetStateListener sheetStateListener);

    int getState();

    void setState(int i);
}
