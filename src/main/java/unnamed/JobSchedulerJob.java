/*
 * Pairs a JobInfo for the given id and component with the system JobScheduler, taken from the
 * application context. An override deadline of zero lets the job run immediately.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public final class JobSchedulerJob extends JobIdentity
{
    public final JobInfo jobInfo;
    public final JobScheduler jobScheduler;

    public JobSchedulerJob(Context context, ComponentName componentName, int jobId)
    {
        setJobId(jobId);
        this.jobInfo = new JobInfo.Builder(jobId, componentName).setOverrideDeadline(0L).build();
        this.jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService("jobscheduler");
    }
}
