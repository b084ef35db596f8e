/*
 * Three extrusion modes to choose from: Normal, Off and S3DB.
 */
package com.daltelin.map.vtm;

public enum ExtrusionType {
    Normal,
    Off,
    S3DB,
}
