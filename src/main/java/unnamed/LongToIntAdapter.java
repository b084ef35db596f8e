/*
 * A long-to-int function whose kind selects one of four static helpers in the SQLite JDBC classes.
 * Kinds 0 to 2 each pick a fixed helper, and every other kind falls through to the last one.
 */
package unnamed;

import java.util.function.LongToIntFunction;

import org.sqlite.core.CorePreparedStatement;
import org.sqlite.core.DB;
import org.sqlite.jdbc3.JDBC3Statement;

public final class LongToIntAdapter implements LongToIntFunction {
    public final int kind;

    public LongToIntAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(long value) {
        int result;
        // The kind is fixed at construction, so one instance always maps values through the same
        // helper.
        switch (this.kind) {
            case 0:
                result = CorePreparedStatement.f(value);
                break;
            case 1:
                result = DB.a(value);
                break;
            case 2:
                result = JDBC3Statement.a(value);
                break;
            default:
                result = JDBC3Statement.d(value);
        }

        return result;
    }
}
