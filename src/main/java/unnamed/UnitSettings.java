/*
 * Holds the chosen coordinate format and the unit systems for distance, speed and altitude,
 * together with a list of listeners.
 */
package unnamed;

import com.daltelin.unit.CoordinateFormat;
import com.daltelin.unit.UnitListener;
import com.daltelin.unit.UnitSystem;

import java.util.concurrent.CopyOnWriteArrayList;

public final class UnitSettings {
    public CoordinateFormat coordinateFormat;
    public UnitSystem distanceUnit;
    public UnitSystem speedUnit;
    public UnitSystem altitudeUnit;

    public final CopyOnWriteArrayList<UnitListener> listeners;

    public UnitSettings() {
        super();
        // Defaults are degrees for coordinates and the metric system for all three measurements.
        UnitSystem system = UnitSystem.Metric;
        this.coordinateFormat = CoordinateFormat.Degrees;
        this.distanceUnit = system;
        this.speedUnit = system;
        this.altitudeUnit = system;
        // A copy-on-write list lets listeners be iterated while others are added or removed,
        // without ConcurrentModificationException.
        this.listeners = new CopyOnWriteArrayList<>();
    }
}
