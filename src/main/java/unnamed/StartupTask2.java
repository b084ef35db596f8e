/*
 * Runs one of several startup jobs chosen by taskId. Id 0 sets the global pro flag from the debug
 * flag or a stored purchase. Id 1 loads EmojiCompat if it is configured, and id 2 loads the
 * vtm-jni native library. The ids used by the static IDLE_TASK and DEFERRED_TASK instances do
 * nothing.
 */
package unnamed;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.CoreConstants;
import com.daltelin.cruiser.AppController;

public final class StartupTask2 implements Runnable {
    public final int taskId;

    public StartupTask2(int taskId) {
        this.taskId = taskId;
    }

    /**
     * The billing manager argument is ignored; this constructor always yields the pro-status job.
     */
    public StartupTask2(BillingManager billingManager) {
        this.taskId = 0;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // The value is not used
                boolean active = AppController.active;
                boolean proEnabled;
                // Debug builds always count as pro; otherwise pro requires a non-null current
                // purchase.
                if (BaseCoreConstants.DEBUG) {
                    proEnabled = true;
                } else if (BillingManager.currentPurchase != null) {
                    proEnabled = true;
                } else {
                    proEnabled = false;
                }

                CoreConstants.PRO_ENABLED = proEnabled;
                break;
            case 1:
                try {
                    // The finally block ends the trace section even if loading throws, keeping
                    // begin and end calls paired.
                    TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    TraceCompat.endSection();
                }
                break;
            case 2:
                System.loadLibrary("vtm-jni");
                break;
            // Ids 3 and 4, used by the static tasks below, arrive here and do nothing.
            default:
                break;
        }
    }

    private final void idleStepOne() {}

    private final void idleStepTwo() {}

    public static final StartupTask2 IDLE_TASK = new StartupTask2(3);
    public static final StartupTask2 DEFERRED_TASK = new StartupTask2(4);
}
