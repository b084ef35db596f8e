/*
 * A job node that, when invoked, passes its stored state, child handle and proposed value back to
 * the owning job's continueCompleting; the cause it receives is ignored.
 */
package unnamed;

import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;

public final class CompletionNode extends JobNode {
   public final ChildJobHandleNode continuation;
   public final JobSupport job;
   public final Object proposal;
   public final CompletionState state;

   public CompletionNode(JobSupport job, CompletionState state, ChildJobHandleNode continuation, Object proposal) {
      this.job = job;
      this.state = state;
      this.continuation = continuation;
      this.proposal = proposal;
   }

   /**
    * Returning false means this node is notified when the job completes, not when cancellation
    * begins.
    */
   @Override
   public boolean getOnCancelling() {
      return false;
   }

   @Override
   public void invoke(Throwable cause) {
      this.job.continueCompleting(this.state, this.continuation, this.proposal);
   }
}
