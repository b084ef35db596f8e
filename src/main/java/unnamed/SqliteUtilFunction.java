/*
 * Function that applies one of three SQLite utility helpers, chosen by a fixed kind.
 */
package unnamed;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import org.sqlite.util.OSInfo;
import org.sqlite.util.QueryUtils;

public final class SqliteUtilFunction implements Function {
    public final int kind;

    public SqliteUtilFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Kind 0 casts the input to Path, kind 1 casts it to List, and any other kind passes it
        // through uncast; a wrong input type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return OSInfo.b((Path) obj);
            case 1:
                return QueryUtils.b((List) obj);
            default:
                return QueryUtils.c(obj);
        }
    }
}
