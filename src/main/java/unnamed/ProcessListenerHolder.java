package unnamed;

import com.daltelin.core.ProcessListener;

import java.util.ArrayList;

/**
 * Every field is public and mutable, and callers share these lists directly.
 */
public final class ProcessListenerHolder {
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList activeItems = new ArrayList();
    public final ArrayList doneItems = new ArrayList();
    public ProcessListener onStart;
    public ProcessListener onFinish;
    public ProcessListener onError;
}
