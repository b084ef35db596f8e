/*
 * Chooses the speed source: the fix's GPS speed, or distance over elapsed time.
 */
package com.daltelin.statistics;

public enum SpeedType {
    GPS, Stats
}
