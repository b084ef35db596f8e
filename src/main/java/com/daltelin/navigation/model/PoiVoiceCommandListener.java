package com.daltelin.navigation.model;

/**
 * Interface definition for the Navigator to notify on POI voice commands.
 */
public interface PoiVoiceCommandListener {

    /**
     * Called when an audible POI command is received.
     */
    void onReceiveAudiblePoiCommand(AudiblePoiCommand audiblePoiCommand);

}
