/*
 * Lists the Off, On and Pause states of navigation.
 */
package com.daltelin.navigation;

public enum NavigationStatus {
    Off, On, Pause
}
