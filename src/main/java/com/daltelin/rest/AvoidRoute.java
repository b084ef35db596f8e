/*
 * Declares five road categories, from borders to unpaved roads, as constants.
 */
package com.daltelin.rest;

public enum AvoidRoute {
    Borders,
    Ferries,
    Motorways,
    TollRoads,
    UnpavedRoads,
}
