/*
 * Declares three routing modes as plain enum constants with no extra data.
 */
package com.daltelin.core;

public enum RoutingType {Intelligent, Normal, Manual}
