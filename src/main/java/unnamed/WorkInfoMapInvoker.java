/*
 * A function object that passes an ArrayMap, together with a stored DAO and SQLite connection, to
 * one of two static DAO helpers. Type 0 calls d and any other value calls e. The helper's result
 * is returned unchanged.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

import kotlin.jvm.functions.Function1;

public final class WorkInfoMapInvoker implements Function1 {
    public final int type;
    public final RawWorkInfoDao_Impl dao;
    public final SQLiteConnection connection;

    public WorkInfoMapInvoker(RawWorkInfoDao_Impl rawWorkInfoDao_Impl, SQLiteConnection sQLiteConnection, int i) {
        this.type = i;
        this.dao = rawWorkInfoDao_Impl;
        this.connection = sQLiteConnection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an ArrayMap; anything else throws a ClassCastException before
        // dispatch.
        ArrayMap arrayMap = (ArrayMap) obj;
        int i = this.type;
        SQLiteConnection sQLiteConnection = this.connection;
        RawWorkInfoDao_Impl rawWorkInfoDao_Impl = this.dao;
        switch (i) {
            case 0:
                return RawWorkInfoDao_Impl.d(rawWorkInfoDao_Impl, sQLiteConnection, arrayMap);
            default:
                return RawWorkInfoDao_Impl.e(rawWorkInfoDao_Impl, sQLiteConnection, arrayMap);
        }
    }
}
