/*
 * When finalized, passes result.zam() to the static BasePendingResult.zal and then runs the
 * inherited finalize.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
  public final BasePendingResult result;

        
  public PendingResultReleaser(BasePendingResult result) {
    this.result = result;
  }

@Override
	public final void finalize() throws Throwable {
		BasePendingResult.zal(result.zam());
    super.finalize();
  }
}
