/*
 * Any enum implementing this satisfies name() with its built-in method.
 */
package com.daltelin.core;

/**
 * Marker of the string ids of a resource proxy; the constant's name() is the message key.
 */
public interface ResString {

    String name();
}
