/*
 * Two network options, All and WiFi; nothing here gives them behavior.
 */
package com.daltelin.download;

public enum NetworkType {
    All, WiFi
}
