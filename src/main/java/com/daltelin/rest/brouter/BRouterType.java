package com.daltelin.rest.brouter;

/**
 * Chooses which BRouter app, external or internal, is used.
 */
public enum BRouterType {
    /**
     * External BRouter app.
     */
    External,
    /**
     * Internal BRouter app.
     */
    Internal
}
