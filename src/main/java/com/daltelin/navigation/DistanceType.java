/*
 * Two constants, And and Or, with no fields or behavior.
 */
package com.daltelin.navigation;

public enum DistanceType {
    And,
    Or
}
