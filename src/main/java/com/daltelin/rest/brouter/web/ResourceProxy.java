/*
 * Pairs the web route-error string keys with a BundleMessages built from this interface's class
 * and shared as an implicit constant.
 */
package com.daltelin.rest.brouter.web;

import com.daltelin.core.BundleMessages;
import com.daltelin.core.ResString;

public interface ResourceProxy {

    BundleMessages bundleMessages = new BundleMessages(ResourceProxy.class);

    enum string implements ResString {
        message_route_error,
        message_route_error_from,
        message_route_error_to,
        message_route_error_via
    }
}
