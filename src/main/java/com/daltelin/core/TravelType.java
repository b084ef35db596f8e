/*
 * Maps each concrete travel type to its broader TravelMode through mode(): bike types give
 * Cycling, foot, run and hike give Walking, and the rest give Driving.
 */
package com.daltelin.core;

/**
 * Travel types
 */
public enum TravelType {

    Car, Motorcycle, Bike, MountainBike, Foot, Run, Hike;

    public TravelMode mode() {
        switch (this) {
            case Bike:
            case MountainBike:
                return TravelMode.Cycling;
            case Foot:
            case Run:
            case Hike:
                return TravelMode.Walking;
            case Car:
            case Motorcycle:
            default:
                return TravelMode.Driving;
        }
    }
}
