/*
 * Gives every UnitListener callback an empty body, so a subclass overrides only the change
 * notifications it needs.
 */
package com.daltelin.unit;

public abstract class UnitAdapter implements UnitListener {

    @Override
    public void coordinateFormatChanged() {
    }

    @Override
    public void unitSystemAltitudeChanged() {
    }

    @Override
    public void unitSystemLengthChanged() {
    }

    @Override
    public void unitSystemSpeedChanged() {
    }
}
