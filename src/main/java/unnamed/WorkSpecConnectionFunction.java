/*
 * Function that runs one of two static WorkSpecDao_Impl helpers on a SQLite connection, passing
 * the stored DAO and work spec.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkSpecConnectionFunction implements Function1 {
    public final WorkSpec spec;
    public final WorkSpecDao_Impl dao;
    public final int ordinal;

    public WorkSpecConnectionFunction(WorkSpecDao_Impl workSpecDao_Impl, WorkSpec workSpec, int n) {
        // The ordinal fixes which helper every call uses.
        ordinal = n;
        dao = workSpecDao_Impl;
        spec = workSpec;
    }

    @Override
    public final Object invoke(Object sqLiteConnection) {
        int n = ordinal;
        WorkSpec workSpec = spec;
        WorkSpecDao_Impl workSpecDao_Impl = dao;
        SQLiteConnection connection = (SQLiteConnection) sqLiteConnection;
        // Ordinal 0 falls through to s after the switch; any other value uses w.
        switch (n) {
            default: {
                return WorkSpecDao_Impl.w(workSpecDao_Impl, workSpec, connection);
            }
            case 0: 
        }
        return WorkSpecDao_Impl.s(workSpecDao_Impl, workSpec, connection);
    }
}
