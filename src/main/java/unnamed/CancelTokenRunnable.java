/*
 * Hands a shared AtomicBoolean to one of two static helpers when run, with the mode fixed at
 * construction choosing which; mode 0 selects ListenableFutureKt.b.
 */
package unnamed;

import androidx.work.ListenableFutureKt;
import androidx.work.WorkerKt;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancelTokenRunnable implements Runnable
{
	public final int mode;
	public final AtomicBoolean flag;

	public CancelTokenRunnable(AtomicBoolean atomicBoolean, int i)
	{
		this.mode = i;
		this.flag = atomicBoolean;
	}

	@Override
	public final void run()
	{
		int mode = this.mode;
		AtomicBoolean flag = this.flag;
		switch (mode)
		{
			case 0:
				ListenableFutureKt.b(flag);
				return;
			// Any mode other than 0, negatives included, takes this branch.
			default:
				WorkerKt.b(flag);
				return;
		}
	}
}
