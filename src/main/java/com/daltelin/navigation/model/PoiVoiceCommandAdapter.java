/*
 * Supplies an empty POI voice callback that subclasses may selectively override.
 */
package com.daltelin.navigation.model;

public abstract class PoiVoiceCommandAdapter implements PoiVoiceCommandListener {

    @Override
    public void onReceiveAudiblePoiCommand(AudiblePoiCommand audiblePoiCommand) {
    }
}
