package com.daltelin.tool;

import com.daltelin.core.ExternalInput;

/**
 * Device listener.
 */
public interface DeviceListener {

    /**
     * Notify device changed.
     */
    void onDeviceChanged(ExternalInput externalInput);
}
