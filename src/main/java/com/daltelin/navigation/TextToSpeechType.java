/*
 * Two constants, Advanced and Normal, with no fields or behavior.
 */
package com.daltelin.navigation;

public enum TextToSpeechType {
    Advanced,
    Normal
}
