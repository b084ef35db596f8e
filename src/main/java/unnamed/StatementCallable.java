/*
 * Defers one of three static calls on a JDBC3PreparedStatement until call() runs: kind 0 selects
 * i, kind 1 selects h and any other kind j. Each gets the stored statement, and its result is
 * returned as is.
 */
package unnamed;

import org.sqlite.jdbc3.JDBC3PreparedStatement;
import org.sqlite.jdbc3.JDBC3Statement;

public final class StatementCallable implements JDBC3Statement.SQLCallable {
    public final int kind;
    public final JDBC3PreparedStatement statement;

    public StatementCallable(final JDBC3PreparedStatement statement, final int kind) {
        this.kind = kind;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (kind) {
            default: {
                return JDBC3PreparedStatement.j(statement);
            }
            case 1: {
                return JDBC3PreparedStatement.h(statement);
            }
            case 0: {
                return JDBC3PreparedStatement.i(statement);
            }
        }
    }
}
