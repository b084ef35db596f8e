/*
 * Two constants, And and Or, with no fields or behavior.
 */
package com.daltelin.navigation;

public enum TimeType {
    And,
    Or
}
