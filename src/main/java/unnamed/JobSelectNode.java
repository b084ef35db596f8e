/*
 * Completion handler that reports a finished job to a select: it calls trySelect with the job as
 * the clause object, passing the job's final state in mode 0 and Unit in any other mode, so one
 * class serves both a result-returning and a join-style clause.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.selects.SelectInstance;

public final class JobSelectNode extends JobNode {
    public final int mode;
    public final JobSupport job;
    public final SelectInstance select;

    public JobSelectNode(JobSupport job, SelectInstance select, int mode) {
        super();
        this.mode = mode;
        this.job = job;
        this.select = select;
    }

    @Override
    public final boolean getOnCancelling() {
        // Every mode returns false, so invoke fires on final completion only, not when the job
        // starts cancelling.
        switch (mode) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public final void invoke(Throwable cause) {
        Object state;
        Object selectResult;
        switch (mode) {
            case 0:
                state = this.job.getState$kotlinx_coroutines_core();
                // An exceptional state is passed as is so the select sees the failure; any other
                // state is unboxed first, so the select gets the bare result rather than an
                // internal box.
                if (!(state instanceof CompletedExceptionally)) {
                    state = JobSupportKt.unboxState(state);
                }
                selectResult = state;
                SelectInstance selectOther = this.select;
                JobSupport jobSupport = this.job;
                Object arg = selectResult;
                selectOther.trySelect(jobSupport, arg);
                break;
            default:
                selectResult = Unit.INSTANCE;
                SelectInstance selectOther2 = this.select;
                JobSupport jobSupport2 = this.job;
                Object arg2 = selectResult;
                selectOther2.trySelect(jobSupport2, arg2);
                break;
        }
    }
}
