/*
 * Lets callers open a preference's dialog without knowing its type.
 */
package com.daltelin.preference;

public interface IPreference {

    void show();
}
