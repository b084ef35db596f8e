/*
 * Holds one shared static sqlite logger obtained under the OSInfo class.
 */
package unnamed;

import org.sqlite.util.Logger;
import org.sqlite.util.LoggerFactory;
import org.sqlite.util.OSInfo;

public abstract class SqliteLogHolder {

    public static final Logger log = LoggerFactory.getLogger(OSInfo.class);
}
