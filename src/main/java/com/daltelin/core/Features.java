/*
 * Holds compile-time feature switches; MOCK_LOCATION follows BaseCoreConstants.DEBUG.
 */
package com.daltelin.core;

public final class Features {

    public static final boolean MOCK_LOCATION = BaseCoreConstants.DEBUG;

    private Features() {
    }
}
