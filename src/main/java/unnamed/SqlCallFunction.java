/*
 * Wraps one of five database calls, chosen by opcode, as a Kotlin Function1. The payload and the
 * int argument are bound at construction, and the invoke argument is supplied later.
 */
package unnamed;

import androidx.room.AmbiguousColumnResolver;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SqlCallFunction implements Function1 {

    public final int opcode;
    public final int intArg;
    public final Serializable payload;
    public SqlCallFunction(int intArg, String payload) {
        // This constructor always selects opcode 2 with a String payload.
        this.opcode = 2;
        this.intArg = intArg;
        this.payload = payload;
    }

    public SqlCallFunction(
            Serializable payload, int intArg, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
        this.intArg = intArg;
    }

    @Override
    public Object invoke(Object connection) {
        // Opcodes 0 to 3 need a String payload and a SQLiteConnection argument; any other opcode
        // needs an ArrayList payload and a List argument, and a mismatch fails with
        // ClassCastException.
        switch (opcode) {
            case 0:
                return SystemIdInfoDao_Impl.a((String) payload, intArg, (SQLiteConnection) connection);
            case 1:
                return SystemIdInfoDao_Impl.b((String) payload, intArg, (SQLiteConnection) connection);
            case 2:
                return WorkSpecDao_Impl.z((String) payload, intArg, (SQLiteConnection) connection);
            case 3:
                return WorkSpecDao_Impl.B((String) payload, intArg, (SQLiteConnection) connection);
            default:
                return AmbiguousColumnResolver.a
                        ((ArrayList) payload, intArg, (List) connection);
        }
    }
}
