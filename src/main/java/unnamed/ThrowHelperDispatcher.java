/*
 * Static helpers that build an exception with a concatenated message and throw it, plus a small
 * instance type that serves several callback interfaces. Most helpers go through throwImpl, which
 * lets checked exceptions such as IOException and SQLException escape without a throws clause;
 * throwRuntime, throwRuntimeMessage and throwMapFileException throw directly. The constructor's
 * type code matters only in onAnimationUpdate and run, while apply and attachCompleter delegate
 * the same way for every type.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;

import kotlin.NoWhenBranchMatchedException;

import org.mapsforge.map.reader.header.MapFileException;
import org.sqlite.core.DB;
import org.sqlite.core.SafeStmtPtr;

public final class ThrowHelperDispatcher implements SafeStmtPtr.SafePtrConsumer, DispatchCallback, DispatchListener, CallbackToFutureAdapter.Resolver, ShapeAppearanceModel.CornerSizeUnaryOperator, ValueAnimatorListener {
    public final int type;

    public ThrowHelperDispatcher(int type) {
        this.type = type;
    }

    /**
     * Every helper from here on is declared void but never returns normally. Callers may still
     * need their own return or throw after the call, because the compiler's flow analysis cannot
     * see that.
     */
    public static void throwNoWhenBranchMatched() {
        ThrowHelperDispatcher.throwImpl(new NoWhenBranchMatchedException());
    }

    public static void throwIllegalStateWithIndex(int n, String string) {
        // The prefix is followed directly by the number with no separator, so any spacing belongs
        // at the end of string: "Bad index " and 7 give "Bad index 7".
        ThrowHelperDispatcher.throwImpl(new IllegalStateException(new StringBuilder(string).append(n).toString()));
    }

    public static void throwIllegalArgumentWithChar(Object object, int n, String string) {
        // The int is appended as a character, not as a number, so 65 adds "A" after the object's
        // text.
        ThrowHelperDispatcher.throwImpl(new IllegalArgumentException(new StringBuilder(string).append(object).append((char) n).toString()));
    }

    public static void throwIOExceptionWithValues(Object object, Object object2) {
        ThrowHelperDispatcher.throwImpl(new IOException("" + object + object2));
    }

    public static void throwIllegalStateWithValues(Object object, Object object2, String string) {
        ThrowHelperDispatcher.throwImpl(new IllegalStateException(new StringBuilder(string).append(object).append(object2).toString()));
    }

    public static void throwSQLException(String string) {
        ThrowHelperDispatcher.throwImpl(new SQLException(string));
    }

    public static void throwIllegalArgumentDouble(String string, double d) {
        ThrowHelperDispatcher.throwImpl(new IllegalArgumentException(new StringBuilder(string).append(d).toString()));
    }

    public static void throwIllegalArgumentDoubles(String string, double d, Object object, double d2) {
        // The parts go string, first double, object, second double, so the object can serve as a
        // separator: "range ", 1.0, " to ", 2.0 give "range 1.0 to 2.0".
        ThrowHelperDispatcher.throwImpl(new IllegalArgumentException(new StringBuilder(string).append(d).append(object).append(d2).toString()));
    }

    public static void throwIllegalArgumentFloat(String string, float f) {
        ThrowHelperDispatcher.throwImpl(new IllegalArgumentException(new StringBuilder(string).append(f).toString()));
    }

    public static void throwIndexOutOfBounds(String string, int n, int n2, Object object) {
        // The first int comes before the object and the second comes after it: "index ", 5, " size
        // ", 3 give "index 5 size 3".
        ThrowHelperDispatcher.throwImpl(new IndexOutOfBoundsException(new StringBuilder(string).append(n).append(object).append(n2).toString()));
    }

    public static void throwIllegalArgumentLongDouble(String string, long l, double d) {
        // This is the only helper that adds its own separator, ": ", placed between the long and
        // the double, as in "bad value 4: 0.5".
        ThrowHelperDispatcher.throwImpl(new IllegalArgumentException(new StringBuilder(string).append(l).append(": ").append(d).toString()));
    }

    public static void throwIllegalStateObject(String string, Object object) {
        ThrowHelperDispatcher.throwImpl(new IllegalStateException(new StringBuilder(string).append(object).toString()));
    }

    public static void throwIllegalArgumentChar(String string, Object object, Object object2, Object object3, int n) {
        ThrowHelperDispatcher.throwImpl(new IllegalArgumentException(new StringBuilder(string).append(object).append(object2).append(object3).append((char) n).toString()));
    }

    public static void throwIllegalArgumentBuilder(StringBuilder stringBuilder, Object object, Object object2) {
        // Appends to the caller's builder, changing it, before its text becomes the message.
        stringBuilder.append(object);
        stringBuilder.append(object2);
        ThrowHelperDispatcher.throwImpl(new IllegalArgumentException(stringBuilder.toString()));
    }

    /**
     * Wraps instead of rethrowing, so the given throwable becomes the cause of a new
     * RuntimeException.
     */
    public static void throwRuntime(Throwable throwable) {
        throw new RuntimeException(throwable);
    }

    public static void throwIOExceptionWithIndex(int n, String string) {
        ThrowHelperDispatcher.throwImpl(new IOException(new StringBuilder(string).append(n).toString()));
    }

    public static void throwIOExceptionMessage(String string) {
        ThrowHelperDispatcher.throwImpl(new IOException(string));
    }

    public static void throwFileNotFound(String string, Object object) {
        ThrowHelperDispatcher.throwImpl(new FileNotFoundException(new StringBuilder(string).append(object).toString()));
    }

    public static void throwMapFileException(String string) {
        throw new MapFileException(string);
    }

    public static void throwIllegalStateMessage(String string, Object object) {
        ThrowHelperDispatcher.throwImpl(new IllegalStateException(new StringBuilder(string).append(object).toString()));
    }

    public static void throwRuntimeMessage(String string) {
        throw new RuntimeException(string);
    }

    // Rethrows any throwable, checked or not, without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwImpl(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator, View view) {
        int n = this.type;
        if (n != 27) {
            if (n != 28) {
                MultiViewUpdateListener.b(animator, view);
                return;
            }
            MultiViewUpdateListener.a(animator, view);
            return;
        }
        MultiViewUpdateListener.d(animator, view);
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ListenableWorker.a(completer);
    }

    @Override
    public void run(DB db, long n) {
        int n2 = this.type;
        if (n2 != 10) {
            db.clear_bindings(n);
            return;
        }
        db.reset(n);
    }
}
