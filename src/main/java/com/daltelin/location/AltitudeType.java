/*
 * Lists two altitude sources, named Android and NMEA.
 */
package com.daltelin.location;

public enum AltitudeType {
    Android, NMEA
}
