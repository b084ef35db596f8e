/*
 * Serves as one callback object for several SQLite JDBC pointer-function interfaces and one
 * accessibility command, each forwarding to a static helper with the stored index. The target's
 * type depends on the caller: perform casts it to SideSheetBehavior, while every run variant casts
 * it to JDBC3ResultSet, so an instance fits only the calls that match its target.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.sqlite.core.DB;
import org.sqlite.core.SafeStmtPtr;
import org.sqlite.jdbc3.JDBC3ResultSet;

public final class StatementCallbackAdapter implements SafeStmtPtr.SafePtrFunction, SafeStmtPtr.SafePtrLongFunction, SafeStmtPtr.SafePtrIntFunction, SafeStmtPtr.SafePtrDoubleFunction, AccessibilityViewCommand {
    public final int mode;
    public final int index;
    public final Object target;

    /**
     * The argument order, index then mode, differs from the field order.
     */
    public StatementCallbackAdapter(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return SideSheetBehavior.a((SideSheetBehavior) this.target, this.index, view, commandArguments);
    }

    @Override // org.sqlite.core.SafeStmtPtr.SafePtrFunction
    public Object run(DB db, long j) {
        int mode = this.mode;
        int index = this.index;
        JDBC3ResultSet resultSet = (JDBC3ResultSet) this.target;
        // Only the object-returning run depends on mode: 0, 2, 3 and 5 pick their own helpers, and
        // any other value, such as 1 or 4, goes to d.
        switch (mode) {
            case 0:
                return JDBC3ResultSet.f(resultSet, index, db, j);
            case 2:
                return JDBC3ResultSet.b(resultSet, index, db, j);
            case 3:
                return JDBC3ResultSet.c(resultSet, index, db, j);
            case 5:
                return JDBC3ResultSet.h(resultSet, index, db, j);
            default:
                return JDBC3ResultSet.d(resultSet, index, db, j);
        }
    }

    /**
     * The typed variants ignore mode and each calls its one helper.
     */
    @Override // org.sqlite.core.SafeStmtPtr.SafePtrDoubleFunction
    public double run_3(DB db, long j) {
        return JDBC3ResultSet.i((JDBC3ResultSet) this.target, this.index, db, j);
    }

    @Override // org.sqlite.core.SafeStmtPtr.SafePtrIntFunction
    public int run_2(DB db, long j) {
        return JDBC3ResultSet.a((JDBC3ResultSet) this.target, this.index, db, j);
    }

    @Override // org.sqlite.core.SafeStmtPtr.SafePtrLongFunction
    public long run_4(DB db, long j) {
        return JDBC3ResultSet.e((JDBC3ResultSet) this.target, this.index, db, j);
    }
}
