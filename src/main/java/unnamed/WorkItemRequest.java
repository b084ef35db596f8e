/*
 * Wraps one JobWorkItem of a job service, exposing its intent and completing it with the service's
 * current job parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class WorkItemRequest implements CompletableIntentHost {
    public final ServiceJobService host;
    public final JobWorkItem workItem;

    public WorkItemRequest(ServiceJobService service, JobWorkItem item) {
        this.host = service;
        this.workItem = item;
    }

    @Override
    public final void complete() {
        // Completion runs under the host's lock and does nothing when the host holds no
        // parameters.
        synchronized (this.host.lock) {
            ServiceJobService hostRef = this.host;
            JobParameters param = hostRef.parameters;
            if (param != null) {
                param.completeWork(this.workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return this.workItem.getIntent();
    }
}
