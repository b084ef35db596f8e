/*
 * Plain enum with no fields or methods; values() and ordinal() follow the declaration order below.
 */
package com.daltelin.core;

public enum HudPanel {
    Distance,
    Time,
    Eta,
    Speed,
    SpeedAverage,
    Altitude,
    Satellite,
    GPS,
    Compass,
    CurrentTime,
    BatteryLevel,
    TravelDistance1,
    TravelTime1,
    TravelDistance2,
    TravelTime2,
    TrackDistance,
    TrackTime
}
