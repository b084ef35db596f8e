/*
 * Holds a job ID that may be set once; setting the same ID again is allowed, but a different ID
 * throws IllegalArgumentException naming both values.
 */
package unnamed;

public abstract class JobIdentity {
    public boolean jobIdSet;
    public int jobId;

    public final void setJobId(int i) {
        if (!this.jobIdSet) {
            this.jobIdSet = true;
            this.jobId = i;
        } else if (this.jobId != i) {
            throw new IllegalArgumentException(MiscHelpers.appendIntBetween("Given job ID ", i, " is different than previous ").append(this.jobId).toString());
        }
    }
}
