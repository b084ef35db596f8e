/*
 * Links a parent job to one child: the parent's cancellation is passed down through
 * parentCancelled, and a child's cancellation is passed up to the parent job that getJob returns.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.JobNode;

public final class ChildJobHandleNode extends JobNode implements ChildHandle {
    public final ChildJob childJob;

    public ChildJobHandleNode(ChildJob childJob) {
        this.childJob = childJob;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return this.getJob().childCancelled(cause);
    }

    @Override
    public final boolean getOnCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable throwable) {
        this.childJob.parentCancelled(this.getJob());
    }
}
