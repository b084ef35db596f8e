/*
 * Runnable that stores a diagnostics callback, an int and an object, and on run passes them to a
 * static ProfileInstaller method. Kind 0 selects a; every other kind selects b.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileDiagnosticsTask implements Runnable {
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int intArg;
    public final Object objectArg;
    public final int kind;

    public ProfileDiagnosticsTask(ProfileInstaller.DiagnosticsCallback callback, int intArg, Object objectArg, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.intArg = intArg;
        this.objectArg = objectArg;
    }

    @Override
    public void run() {
        switch (kind) {
            // The default branch is listed first, but Java matches case 0 no matter where it is
            // written.
            default -> ProfileInstaller.b(callback, intArg, objectArg);
            case 0 -> ProfileInstaller.a(callback, intArg, objectArg);
        }
    }
}
