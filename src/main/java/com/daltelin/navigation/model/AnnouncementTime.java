/*
 * Lists the moments an announcement can be tied to relative to a turn.
 */
package com.daltelin.navigation.model;

public enum AnnouncementTime {
    TurnNow, TurnIn, PrepareToTurnIn, LongPrepareToTurnIn, After
}
