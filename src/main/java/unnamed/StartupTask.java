/*
 * Runs one of four static initialisation calls on the stored context, chosen by mode. Mode 0 runs
 * AppCompatDelegate.a and 1 runs AppCompatDelegate.b. Mode 2 runs ProfileInstallerInitializer.b,
 * and any other mode runs ProfileInstallerInitializer.a.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

public final class StartupTask implements Runnable {
    public final Context context;
    public final int mode;

    public StartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        // Every value outside 0 to 2, including negatives, falls to the default branch.
        switch (mode) {
            case 0: {
                AppCompatDelegate.a(context);
                break;
            }
            case 1: {
                AppCompatDelegate.b(context);
                break;
            }
            case 2: {
                ProfileInstallerInitializer.b(context);
                break;
            }
            default: {
                ProfileInstallerInitializer.a(context);
                break;
            }
        }
    }
}
