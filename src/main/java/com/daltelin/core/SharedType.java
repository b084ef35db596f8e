/*
 * Three named sharing modes with no behaviour attached: Always, Navigation and Off.
 */
package com.daltelin.core;

public enum SharedType {
    Always,
    Navigation,
    Off
}
