package com.daltelin.tool;

import com.daltelin.core.ExternalInput;

/**
 * Adapter for {@link DeviceListener} interface.
 */
public abstract class DeviceAdapter implements DeviceListener {

    /**
     * Does nothing by default; override to react to a device change.
     */
    @Override
    public void onDeviceChanged(ExternalInput externalInput) {
    }
}
