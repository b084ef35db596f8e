/*
 * Gives the favorite command callback an empty body, so subclasses override it only when needed.
 */
package com.daltelin.navigation.model;

/**
 * Adapter for receiving {@link FavoriteVoiceCommandListener} notifications.
 */
public abstract class FavoriteVoiceCommandAdapter implements FavoriteVoiceCommandListener {
    @Override
    public void onReceiveAudibleFavoriteCommand(AudibleFavoriteCommand audibleFavoriteCommand) {
    }
}
