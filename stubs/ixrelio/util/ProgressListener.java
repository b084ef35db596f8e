// Stand-in for BRouter's progress listener (BRouter is not served by any registry): the members
// the app calls, a task's progress report and its cancel check.
package ixrelio.util;

public interface ProgressListener {
    void updateProgress(String task, int progress);

    boolean isCanceled();
}
