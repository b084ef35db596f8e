/*
 * Keeps the current coordinate format and the altitude, length and speed unit systems in a
 * UnitSettings object, and tells registered UnitListener objects when one of them changes. Each
 * setter compares by reference, so setting the current value again fires nothing, and each returns
 * this so calls can be chained. The listener list is a CopyOnWriteArrayList, so a listener may add
 * or remove listeners during a callback without disturbing the loop already running.
 */
package com.daltelin.unit;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.UnitSettings;

public final class UnitLibrary {

    /**
     * Created in the constructor and never replaced; every getter, setter and listener method
     * works through it.
     */
    private final UnitSettings unitManager;

    public UnitLibrary() {
        unitManager = new UnitSettings();
    }

    /**
     * Ignores null and listeners already registered, so a listener added twice still gets each
     * event once.
     */
    public void addUnitListener(UnitListener listener) {
        CopyOnWriteArrayList<UnitListener> list = unitManager.listeners;
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public CoordinateFormat getCoordinateFormat() {
        return unitManager.coordinateFormat;
    }

    /**
     * Reads distanceUnit, the same field setUnitSystemAltitude writes.
     */
    public UnitSystem getUnitSystemAltitude() {
        return unitManager.distanceUnit;
    }

    /**
     * Reads speedUnit, the same field setUnitSystemLength writes.
     */
    public UnitSystem getUnitSystemLength() {
        return unitManager.speedUnit;
    }

    /**
     * Reads altitudeUnit, the same field setUnitSystemSpeed writes.
     */
    public UnitSystem getUnitSystemSpeed() {
        return unitManager.altitudeUnit;
    }

    public void removeUnitListener(UnitListener listener) {
        CopyOnWriteArrayList<UnitListener> list = unitManager.listeners;
        if (listener != null && list.contains(listener)) {
            list.remove(listener);
        }
    }

    /**
     * Unlike the unit-system setters, this has no syncListeners flag, so every real change
     * notifies all listeners.
     */
    public UnitLibrary setCoordinateFormat(CoordinateFormat coordinateFormat) {
        if (unitManager.coordinateFormat != coordinateFormat) {
            unitManager.coordinateFormat = coordinateFormat;
            for (UnitListener listener : unitManager.listeners) {
                listener.coordinateFormatChanged();
            }
        }
        return this;
    }

    /**
     * With syncListeners false the value still changes but no callback runs, so listeners must
     * re-read it themselves; switching Metric to Imperial with false stays silent.
     */
    public UnitLibrary setUnitSystemAltitude(UnitSystem unitSystem, boolean syncListeners) {
        if (unitManager.distanceUnit != unitSystem) {
            unitManager.distanceUnit = unitSystem;
            if (syncListeners) {
                for (UnitListener listener : unitManager.listeners) {
                    listener.unitSystemAltitudeChanged();
                }
            }
        }
        return this;
    }

    /**
     * Writes speedUnit; listeners hear unitSystemLengthChanged only when the value differs and
     * syncListeners is true.
     */
    public UnitLibrary setUnitSystemLength(UnitSystem unitSystem, boolean syncListeners) {
        if (unitManager.speedUnit != unitSystem) {
            unitManager.speedUnit = unitSystem;
            if (syncListeners) {
                for (UnitListener listener : unitManager.listeners) {
                    listener.unitSystemLengthChanged();
                }
            }
        }
        return this;
    }

    /**
     * Writes altitudeUnit; listeners hear unitSystemSpeedChanged only when the value differs and
     * syncListeners is true.
     */
    public UnitLibrary setUnitSystemSpeed(UnitSystem unitSystem, boolean syncListeners) {
        if (unitManager.altitudeUnit != unitSystem) {
            unitManager.altitudeUnit = unitSystem;
            if (syncListeners) {
                for (UnitListener listener : unitManager.listeners) {
                    listener.unitSystemSpeedChanged();
                }
            }
        }
        return this;
    }

}
