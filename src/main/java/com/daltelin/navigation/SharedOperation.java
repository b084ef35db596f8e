/*
 * Lists the Always, Navigation and Off choices for shared operation.
 */
package com.daltelin.navigation;

public enum SharedOperation {
    Always, Navigation, Off
}
