/*
 * Names the two display themes, Dark and Light, with no further data or behavior.
 */
package com.daltelin.tool;

public enum Theme {

    Dark, Light
}
