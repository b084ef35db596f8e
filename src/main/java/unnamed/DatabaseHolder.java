/*
 * Mutable holder for one FrameworkSQLiteDatabase reference, which stays null until assigned.
 */
package unnamed;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class DatabaseHolder {
    public FrameworkSQLiteDatabase db = null;
}
