/*
 * Callbacks for the start and finish of a process.
 */
package com.daltelin.core;

public interface ProcessListener {

    void processFinished();

    void processStarted();
}
