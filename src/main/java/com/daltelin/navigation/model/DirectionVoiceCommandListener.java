/*
 * Single-method callback taking one AudibleTurnCommand per call, so a lambda can implement it.
 */
package com.daltelin.navigation.model;

/**
 * Receives the turn announcements the navigator decides to speak.
 */
public interface DirectionVoiceCommandListener {
    void onReceiveAudibleTurnCommand(AudibleTurnCommand audibleTurnCommand);
}
