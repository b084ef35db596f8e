/*
 * Two menu modes: Advanced and Normal.
 */
package com.daltelin.tool;

public enum MenuType {
    Advanced,
    Normal
}
