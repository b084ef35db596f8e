/*
 * Lists the BRouter package's message keys as a field-less enum nested in an interface, implicitly
 * public and static.
 */
package com.daltelin.rest.brouter;

import com.daltelin.core.ResString;

public interface ResourceProxy {

    enum string implements ResString {
        brouter_message_download_brouter,
        brouter_message_download_data,
        brouter_message_route_error,
        brouter_message_route_error_from,
        brouter_message_route_error_to,
        brouter_message_route_error_via
    }
}
