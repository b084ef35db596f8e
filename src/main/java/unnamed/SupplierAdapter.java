/*
 * Supplier whose kind picks the call made on each get(): kind 0 passes source as a URL to
 * SQLiteJDBCLoader.VersionHolder.a, and any other kind passes it as a Sequence to StreamsKt.a.
 */
package unnamed;

import java.net.URL;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

import org.sqlite.SQLiteJDBCLoader;

public final class SupplierAdapter implements Supplier {
    public final int kind;
    public final Object source;

    /**
     * source is untyped; it must be a URL for kind 0 and a Sequence otherwise, or get() throws
     * ClassCastException.
     */
    public SupplierAdapter(int kind, Object targetUrl) {
        this.kind = kind;
        this.source = targetUrl;
    }

    @Override
    public final Object get() {
        int id = this.kind;
        Object driverUrl = this.source;
        switch (id) {
            case 0:
                return SQLiteJDBCLoader.VersionHolder.a((URL)driverUrl);
            default:
                return StreamsKt.a((Sequence)driverUrl);
        }
    }
}
