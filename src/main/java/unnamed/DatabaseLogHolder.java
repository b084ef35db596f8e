/*
 * Holds one shared SQLite JDBC logger, created once when the class loads and keyed to
 * JDBC3DatabaseMetaData.
 */
package unnamed;

import org.sqlite.jdbc3.JDBC3DatabaseMetaData;
import org.sqlite.util.Logger;
import org.sqlite.util.LoggerFactory;

public abstract class DatabaseLogHolder {
    public static final Logger logger = LoggerFactory.getLogger(JDBC3DatabaseMetaData.class);
}
