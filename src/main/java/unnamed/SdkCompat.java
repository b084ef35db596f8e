/*
 * Groups single-call static wrappers around newer platform APIs so the calls live in one class.
 * The running platform must provide each API, or the call fails at runtime.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;
import android.view.Window;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

public abstract class SdkCompat {
    public static int getSdkExtensionVersion() {
        // Reads the extension version for SDK level 30.
        return SdkExtensions.getExtensionVersion(30);
    }


    public static void noOp() {
    }

    public static void disableDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager am) {
        // A null package means the caller's own package. pid 0 and maxNum 0 ask for records of all
        // processes with no count limit.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static FileDescriptor createMemfd() throws ErrnoException {
        // Creates an anonymous in-memory file. The name is only a label, and flags 0 requests no
        // extra options.
        return Os.memfd_create("temp.arsc", 0);
    }

    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor fd) throws IOException {
        // With a null assets provider, only the resources table from the descriptor is loaded.
        return ResourcesProvider.loadFromTable(fd, null);
    }

    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }
}
