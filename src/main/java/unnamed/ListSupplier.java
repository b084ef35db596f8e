/*
 * Computes a value from the stored list on each invoke. Kind 0 passes the list to
 * SerializersCacheKt.c and any other kind passes it to SerializersCacheKt.f; the same list object
 * is passed each time.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializersCacheKt;

public final class ListSupplier implements Function0 {
    public final List mutableList;
    public final int kind;

    public ListSupplier(List mutableList, int kind) {
        this.kind = kind;
        this.mutableList = mutableList;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        List mutableList = this.mutableList;
        switch (kind) {
            case 0:
                return SerializersCacheKt.c(mutableList);
            default:
                return SerializersCacheKt.f(mutableList);
        }
    }
}
