/*
 * Lists the Alert, Display and Off settings for speed limit display.
 */
package com.daltelin.navigation;

public enum DisplaySpeedLimit {
    Alert, Display, Off
}
