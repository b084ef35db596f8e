/*
 * Checked exception with the three usual constructors, so callers can pass a message, a cause, or
 * both.
 */
package com.daltelin.w3w.model;

/**
 * Error of a what3words API call: an error reply of the API, or a reply that could not be read.
 */
public class What3WordsException extends Exception {

    public What3WordsException(String message) {
        super(message);
    }

    public What3WordsException(String message, Throwable cause) {
        super(message, cause);
    }

    public What3WordsException(Throwable cause) {
        super(cause);
    }
}
