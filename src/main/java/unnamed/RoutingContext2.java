/*
 * Built once from a Context: it resolves the storage folder, creates the offline manager over it
 * and starts a background thread to prepare the folders.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.CorePreferences;
import com.daltelin.rest.RSManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * BRouter offline wrapper: the storage folder holding brouter/ (segments4, profiles2, modes) and
 * the offline manager routing from it. Creating it prepares the BRouter folders and profiles in
 * the background (MessageRunnable case 15).
 */
public final class RoutingContext2 {
    public final Reference<Context> contextRef;
    public final String basePath;
    // The offline manager reads the same folder under this name.
    public final String baseDir;
    public final RSManager rsManager;

    public RoutingContext2(Context context) {
        // The Context is held weakly, so this object does not keep an Activity alive.
        contextRef = new WeakReference<>(context);
        basePath = CorePreferences.getStorageFolder(context);
        baseDir = basePath;
        // The manager is created after basePath and baseDir are set, because it receives this
        // object while the constructor is still running.
        rsManager = new BRouterOfflineManager(this);
        // The thread is started last, so it sees all fields already assigned. Nothing here waits
        // for it to finish.
        new Thread(new MessageRunnable(15, this)).start();
    }
}
