package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/**
 * A job tied to the given parent. The override below keeps a failing child from cancelling it.
 */
public final class NonCancellingJob extends kotlinx.coroutines.JobImpl {
    // A failing child does not cancel this job.
    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }

    public NonCancellingJob(Job job) {
        super(job);
    }
}
