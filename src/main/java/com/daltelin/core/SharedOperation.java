/*
 * Plain enum of three constants with no fields or behavior.
 */
package com.daltelin.core;

public enum SharedOperation {
    Follow,
    Map,
    Navigation
}
