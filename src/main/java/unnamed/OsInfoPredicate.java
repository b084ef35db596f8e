/*
 * One predicate class for three tests, chosen by kind: 0 accepts map entries whose Integer value
 * is above 2, while 1 and any other kind pass a string to one of two OSInfo checks.
 */
package unnamed;

import java.util.Map;
import java.util.function.Predicate;

import org.sqlite.util.OSInfo;

public final class OsInfoPredicate implements Predicate {
    public final int kind;

    public OsInfoPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0:
                return ((Integer) ((Map.Entry) value).getValue()).intValue() > 2;
            case 1:
                return OSInfo.d((String) value);
            default:
                return OSInfo.a((String) value);
        }
    }
}
