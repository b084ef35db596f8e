/*
 * Runnable that holds a call and its arguments, with mode picking the call. Mode 0 reports a
 * status change to a flush owner's listener. Any other mode calls Uploader.i with the transport
 * context, status code and runnable.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

public final class DispatchRunnable3 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int statusCode;
    public final Object extra;

    public DispatchRunnable3(Object target, Object payload, int statusCode, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.statusCode = statusCode;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int statusCode = this.statusCode;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Mode 0 expects target to be a FlushOwner, payload a String and extra a Bundle;
                // other types throw ClassCastException.
                FlushOwner flushOwner = (FlushOwner)target;
                final String status = (String)payload;
                final Bundle data = (Bundle)extra;
                final FlushCallbackHolder holder = flushOwner.holder;
                // With no holder attached, the status change is dropped without a report.
                if (holder != null) {
                    holder.listener.onStatusChanged(status, statusCode, data);
                }
                break;
            default:
                Uploader.i((Uploader)target, (TransportContext)payload, statusCode, (Runnable)extra);
                break;
        }
    }
}
