/*
 * Function1 that takes an SQLiteConnection and passes it, with the stored work spec id and start
 * time, to one of three static WorkSpecDao_Impl methods, returning that method's result. Mode 0
 * calls C, mode 1 calls p, and any other mode calls R.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecInvoker implements Function1 {

    public final int mode;

    public final long startTime;
    public final String workSpecId;

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        String workSpecId = this.workSpecId;
        long startTime = this.startTime;
        // The argument must be an SQLiteConnection, or the cast throws ClassCastException.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                return WorkSpecDao_Impl.C(workSpecId, startTime, connection);
            case 1:
                return WorkSpecDao_Impl.p(workSpecId, startTime, connection);
            default:
                return WorkSpecDao_Impl.R(workSpecId, startTime, connection);
        }
    }

    public WorkSpecInvoker(int mode, String workSpecId, long startTime) {
        this.mode = mode;
        this.startTime = startTime;
        this.workSpecId = workSpecId;
    }
}
