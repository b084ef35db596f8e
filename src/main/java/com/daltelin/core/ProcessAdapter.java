package com.daltelin.core;

/**
 * Empty implementations, so subclasses override only the callbacks they need.
 */
public abstract class ProcessAdapter implements ProcessListener {

    /** {@inheritDoc} */
    @Override
    public void processFinished() {
        // Do nothing
    }

    /** {@inheritDoc} */
    @Override
    public void processStarted() {
        // Do nothing
    }
}
