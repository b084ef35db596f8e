/*
 * Exposes one shared BundleMessages built from this interface's own class.
 */
package com.daltelin.rest.overpass;

import com.daltelin.core.BundleMessages;

public interface ResourceProxy {

    BundleMessages bundleMessages = new BundleMessages(ResourceProxy.class);
}
