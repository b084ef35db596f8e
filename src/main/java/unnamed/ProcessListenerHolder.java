/*
 * Plain holder of three lists, one each for DSManager, LUSManager and RSManager objects, plus
 * three ProcessListener slots; the lists start empty and the listeners start as null.
 */
package unnamed;

import com.daltelin.core.ProcessListener;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.LUSManager;
import com.daltelin.rest.RSManager;

import java.util.ArrayList;

public final class ProcessListenerHolder {
    public final ArrayList<DSManager> pendingItems = new ArrayList<>();
    public final ArrayList<LUSManager> activeItems = new ArrayList<>();
    public final ArrayList<RSManager> doneItems = new ArrayList<>();
    public ProcessListener onStart;
    public ProcessListener onFinish;
    public ProcessListener onError;
}
