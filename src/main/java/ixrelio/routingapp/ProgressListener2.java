/*
 * Declares no methods; SegmentProgressReporter implements it as a marker type.
 */
package ixrelio.routingapp;

public interface ProgressListener2 {
}
