/*
 * Adds mutable result fields to an immutable position: the constructor sets only the coordinates,
 * and the other fields are assigned afterwards.
 */
package com.daltelin.w3w.model;

/**
 * One autosuggest result: its position and the reply's country, distance to the focus (km),
 * nearest place, rank and words.
 */
public class Position extends Coordinates {
    public String country;
    public int distance;
    public String place;
    public int rank;
    public String words;

    public Position(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
