/*
 * Lists the Left and Right options for placing the HUD.
 */
package com.daltelin.navigation;

public enum HudPosition {
    Left, Right
}
