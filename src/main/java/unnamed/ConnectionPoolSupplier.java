/*
 * Lazily supplies a Room connection pool: invoke passes the stored driver and database name to one
 * of three ConnectionPoolImpl factories chosen by kind.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class ConnectionPoolSupplier implements Function0 {
    public final SQLiteDriver driver;
    public final String databaseName;
    public final int kind;

    public ConnectionPoolSupplier(SQLiteDriver driver, String databaseName, int kind) {
        this.kind = kind;
        this.driver = driver;
        this.databaseName = databaseName;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 each select their own factory; any other value falls through to the third.
        switch (kind) {
            case 0:
                return ConnectionPoolImpl.a(driver, databaseName);
            case 1:
                return ConnectionPoolImpl.b(driver, databaseName);
            default:
                return ConnectionPoolImpl.c(driver, databaseName);
        }
    }
}
