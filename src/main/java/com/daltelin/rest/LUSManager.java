/*
 * Base class for lookup-service managers: subclasses supply the service and both lookups, while
 * the fire methods notify the optional listener and do nothing when it is null.
 */
package com.daltelin.rest;

import com.daltelin.core.ProcessListener;
import com.daltelin.rest.model.Address;

import java.util.List;

public abstract class LUSManager {

    ProcessListener processListener;

    public void fireProcessFinished() {
        if (processListener != null) {
            processListener.processFinished();
        }
    }

    public void fireProcessStarted() {
        if (processListener != null) {
            processListener.processStarted();
        }
    }

    public abstract LUS getLUS();

    public abstract List<Address> getFromLocation(double latitude, double longitude);

    public abstract List<Address> getFromLocationName(String locationName, double[] point, double[] vbox);

    /**
     * Returns the given flag unchanged.
     */
    public boolean isPresent(boolean presentFlag) {
        return presentFlag;
    }
}
