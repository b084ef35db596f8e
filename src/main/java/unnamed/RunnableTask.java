/*
 * Adapts a plain Runnable into a coroutine scheduler Task: run hands off to the block, and
 * toString lists the block's class name and hex address, the submission time and the task context.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TasksKt;

public final class RunnableTask extends Task {

    public final Runnable block;

    public RunnableTask(final Runnable block, final long submissionTime, final boolean taskContext) {
        // The superclass keeps submissionTime and taskContext, which toString reads back.
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public final void run() {
        this.block.run();
    }

    @Override
    public final String toString() {
        final Runnable block = this.block;
        final StringBuilder sb = new StringBuilder();
        sb.append("Task[");
        sb.append(DebugStringsKt.getClassSimpleName(block));
        sb.append('@');
        sb.append(DebugStringsKt.getHexAddress(block));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        sb.append(TasksKt.taskContextString(this.taskContext));
        sb.append(']');
        return sb.toString();
    }
}
