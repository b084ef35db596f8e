/*
 * Declares two constants, BikeRouter and BRouter, with no further fields or behavior.
 */
package com.daltelin.rest.brouter.web;

public enum BRouterRS {
    BikeRouter,
    BRouter,
}
