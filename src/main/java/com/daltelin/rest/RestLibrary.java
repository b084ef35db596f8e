/*
 * Keeps three ordered lists of DS, LUS and RS managers in one ProcessListenerHolder, together with
 * a process listener for each list. A manager that is added takes the holder's current listener
 * for its list. The set...ProcessListener methods replace that listener on the holder and on every
 * manager already registered, so earlier and later managers share it. The first entry of each list
 * is the designated manager that the single-manager getters return, or null when the list is
 * empty.
 */
package com.daltelin.rest;

import com.daltelin.core.ProcessListener;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.TravelMode;

import java.util.List;

import unnamed.ProcessListenerHolder;

public final class RestLibrary {

    // Ordered lists
    private final ProcessListenerHolder restManager = new ProcessListenerHolder();

    /**
     * Assigns the listener before appending, and returns this so calls can be chained.
     */
    public RestLibrary addDSManager(DSManager dsManager) {
        dsManager.processListener = restManager.onStart;
        restManager.pendingItems.add(dsManager);
        return this;
    }

    public RestLibrary addLUSManager(LUSManager lusManager) {
        lusManager.processListener = restManager.onFinish;
        restManager.activeItems.add(lusManager);
        return this;
    }

    public RestLibrary addRSManager(RSManager rsManager) {
        rsManager.processListener = restManager.onError;
        restManager.doneItems.add(rsManager);
        return this;
    }

    /**
     * Get first.
     *
     * @return Designated DS manager
     */
    public DSManager getDSManager() {
        return restManager.pendingItems.isEmpty() ? null : restManager.pendingItems.get(0);
    }

    public List<DSManager> getDSManagers() {
        // Returns the holder's own list, so changes made through it affect the library, but
        // managers added that way do not get the listener.
        return restManager.pendingItems;
    }

    /**
     * Get first.
     *
     * @return Designated LUS manager
     */
    public LUSManager getLUSManager() {
        return restManager.activeItems.isEmpty() ? null : restManager.activeItems.get(0);
    }

    public List<LUSManager> getLUSManagers() {
        return restManager.activeItems;
    }

    /**
     * Get first.
     *
     * @return Designated RS manager
     */
    public RSManager getRSManager() {
        return restManager.doneItems.isEmpty() ? null : restManager.doneItems.get(0);
    }

    /**
     * Matches getRS() by reference and returns the first hit, or null when there is none.
     */
    public RSManager getRSManager(RS rs) {
        for (RSManager rsManager : restManager.doneItems) {
            if (rsManager.getRS() == rs) {
                return rsManager;
            }
        }
        return null;
    }

    public List<RSManager> getRSManagers() {
        return restManager.doneItems;
    }

    public boolean hasWeights() {
        RSManager rsManager = restManager.doneItems.isEmpty() ? null : restManager.doneItems.get(0);
        // True only when the first RS manager uses BRouterOffline and the current profile's travel
        // mode is Driving; with no RS manager it is false.
        return rsManager != null && rsManager.getRS() == RS.BRouterOffline && ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving;
    }

    public boolean isRSOnline() {
        for (RSManager rsManager : restManager.doneItems) {
            if (rsManager.getRS().isOnline()) {
                return true;
            }
        }
        return false;
    }

    public boolean isRSPresent(boolean directAccessOnly) {
        for (RSManager rsManager : restManager.doneItems) {
            if (rsManager.isPresent(directAccessOnly)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every DS manager before adding the new one, which leaves it as the only and
     * designated entry.
     */
    public RestLibrary setDSManager(DSManager dsManager) {
        restManager.pendingItems.clear();
        return addDSManager(dsManager);
    }

    public void setDSProcessListener(ProcessListener processListener) {
        restManager.onStart = processListener;
        for (DSManager dsManager : restManager.pendingItems) {
            dsManager.processListener = processListener;
        }
    }

    public RestLibrary setLUSManager(LUSManager lusManager) {
        restManager.activeItems.clear();
        return addLUSManager(lusManager);
    }

    public void setLUSProcessListener(ProcessListener processListener) {
        restManager.onFinish = processListener;
        for (LUSManager lusManager : restManager.activeItems) {
            lusManager.processListener = processListener;
        }
    }

    public RestLibrary setRSManager(RSManager rsManager) {
        restManager.doneItems.clear();
        return addRSManager(rsManager);
    }

    public void setRSProcessListener(ProcessListener processListener) {
        restManager.onError = processListener;
        for (RSManager rsManager : restManager.doneItems) {
            rsManager.processListener = processListener;
        }
    }
}
