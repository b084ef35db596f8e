package com.daltelin.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.logging.Level;

/**
 * SQLite utils.
 */
public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /**
     * Debug-translate SQL query.
     *
     * @param sql  SQL query
     * @param args Arguments
     * @return Translated query
     */
    private static String debugSQL(String sql, Object... args) {
        // Fills each ? in turn with the next argument, for logging only. Numbers, booleans and
        // numeric or boolean strings go in unquoted; anything else is quoted. Example: ("a=? AND
        // b=?", 5, "x") gives "a=5 AND b='x'". A null array leaves sql unchanged.
        if (args == null)
            return sql;
        for (Object arg : args) {
            if (arg instanceof Number || arg instanceof Boolean)
                sql = sql.replaceFirst("\\?", arg.toString());
            else if (arg instanceof String) {
                String s = (String) arg;
                if (StringUtils.isNumeric(s) || StringUtils.isBoolean(s))
                    sql = sql.replaceFirst("\\?", arg.toString());
                else {
                    // Values with this prefix are shortened in the output
                    boolean key = s.startsWith("ejY0");
                    sql = sql.replaceFirst("\\?", "'" + (key ? s.substring(0, 4) + "\u2026" : s) + "'");
                }
            } else
                sql = sql.replaceFirst("\\?", "'" + arg + "'");
        }
        return sql;
    }

    /**
     * Execute SQL insert etc statement.
     *
     * @param sqLiteOpenHelper SQL helper
     * @param sql              SQL statement
     * @param args             Arguments
     */
    public static void execSQL(SQLiteOpenHelper sqLiteOpenHelper, String sql, Object... args) {
        // Errors are logged and swallowed, and a null or closed database skips the statement
        // without notice.
        try {
            SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
            if (db != null && db.isOpen())
                db.execSQL(sql, args);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Execute SQL select statement.
     *
     * @param sqLiteOpenHelper SQL helper
     * @param sql              SQL statement
     * @param args             Arguments
     * @return Cursor
     */
    public static Cursor rawQuery(SQLiteOpenHelper sqLiteOpenHelper, String sql, String... args) {
        // Returns null on error or when the database is null or closed. Callers must check for
        // null and close the returned cursor.
        try {
            SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
            if (db != null && db.isOpen())
                return db.rawQuery(sql, args);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return null;
    }
}
