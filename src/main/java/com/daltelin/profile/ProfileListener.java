/*
 * Receives the back-press event from the profile screens.
 */
package com.daltelin.profile;

/**
 * Profile listener.
 */
public interface ProfileListener {
    void onBackPressed();
}
