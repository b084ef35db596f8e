/*
 * Callbacks that UnitLibrary fires after the coordinate format or a unit system takes a new value.
 */
package com.daltelin.unit;

public interface UnitListener {

    void coordinateFormatChanged();

    void unitSystemAltitudeChanged();

    void unitSystemLengthChanged();

    void unitSystemSpeedChanged();
}
