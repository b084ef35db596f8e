/*
 * Holds a target and an argument and implements four callback interfaces, each forwarding both,
 * together with the callback's own input, to a static helper of the target's class. The interface
 * through which the object is called decides which casts apply, so target and argument must have
 * the types that method expects. taskKind is read only by execute.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.WorkerKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import org.sqlite.core.DB;
import org.sqlite.core.SafeStmtPtr;

public final class DeferredTask2 implements SafeStmtPtr.SafePtrIntFunction, ConfigurableListener,
        SynchronizationGuard.CriticalSection, CallbackToFutureAdapter.Resolver {
    public final Object argument;
    public final int taskKind;
    public final Object target;


    public DeferredTask2(int taskKind, Object target, Object argument) {
        this.taskKind = taskKind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object apply(Object obj) {
        // The callback's input must be a SQLiteDatabase, the target a SQLiteEventStore and the
        // argument a String.
        return SQLiteEventStore.g((SQLiteEventStore) target, (String) argument, (SQLiteDatabase) obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Here the target must be an Executor and the argument a Function0.
        return WorkerKt.c((Executor) target, (Function0) argument, completer);
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) target;
        Object argument = this.argument;
        // Kind 2 passes the argument as an Iterable; every other kind passes it as a HashMap.
        switch (taskKind) {
            case 2:
                return Uploader.e(uploader, (Iterable) argument);
            default:
                return Uploader.h(uploader, (HashMap) argument);
        }
    }

    @Override
    public int run_2(DB db, long j) {
        // The target must be a DB and the argument an Object array.
        return DB.b((DB) target, (Object[]) argument, db, j);
    }
}
