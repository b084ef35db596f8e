package com.daltelin.navigation.model;

/**
 * Represents audible route favorite commands.
 */
public interface FavoriteVoiceCommandListener {
    /**
     * Receive an audible favorite command.
     * @param audibleFavoriteCommand Audible favorite command representation
     */
    void onReceiveAudibleFavoriteCommand(AudibleFavoriteCommand audibleFavoriteCommand);
}
