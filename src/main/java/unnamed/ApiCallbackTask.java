/*
 * Base for a unit of work that keeps a fixed context object and runs when execute is called.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zaba;

public abstract class ApiCallbackTask {
    public final zaba apiContext;

    public ApiCallbackTask(zaba apiContext) {
        this.apiContext = apiContext;
    }

    public abstract void execute();
}
