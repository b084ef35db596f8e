/*
 * Names the two speed modes, GPS and STATS, with no attached data.
 */
package com.daltelin.statistics;

public enum SpeedMode {
    GPS,
    STATS
}
