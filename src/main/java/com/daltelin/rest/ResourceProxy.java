/*
 * Holds the REST package's instruction and waypoint string keys together with one BundleMessages
 * built from this interface's own class. That field is implicitly public, static and final, so it
 * is created once when the interface is initialized and shared by every user; the string constants
 * carry no data, so a ResString consumer can use only their identity, name or ordinal.
 */
package com.daltelin.rest;

import com.daltelin.core.BundleMessages;
import com.daltelin.core.ResString;

public interface ResourceProxy {

    BundleMessages bundleMessages = new BundleMessages(ResourceProxy.class);

    enum string implements ResString {
        instruction_beeline,
        instruction_destination,
        instruction_exit_left,
        instruction_exit_right,
        instruction_keep_left,
        instruction_keep_right,
        instruction_merge_left,
        instruction_merge_right,
        instruction_none,
        instruction_roundabout_enter,
        instruction_roundabout_exit,
        instruction_straight,
        instruction_turn_left,
        instruction_turn_right,
        instruction_turn_sharp_left,
        instruction_turn_sharp_right,
        instruction_turn_slight_left,
        instruction_turn_slight_right,
        instruction_uturn,
        instruction_uturn_left,
        instruction_uturn_right,
        instruction_via,
        turn_onto,
        waypoint_end,
        waypoint_shaping,
        waypoint_start,
        waypoint_via
    }
}
