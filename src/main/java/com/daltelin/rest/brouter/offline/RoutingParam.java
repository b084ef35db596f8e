/*
 * Holds one profile parameter as four public, mutable strings that the parser fills one field at a
 * time; nothing here checks or converts them.
 */
package com.daltelin.rest.brouter.offline;

/**
 * One tunable BRouter profile parameter, read from a profile line such as
 * "assign maxspeed = 50 # %maxspeed% | Max speed | number" by RestBRouterUtils.getParamsFromProfile.
 * type is "number", "boolean" or an option list in brackets; value stays null for non-assign lines.
 */
public final class RoutingParam {
    public String name;
    public String description;
    public String type;
    public String value;
}
