/*
 * Loads the POI category tree from the SQLite poi_categories table into the inherited categoryMap.
 * A first pass reads each row's id, name and parent id and creates categories with no parent. A
 * second pass links each category to its parent by id, and the category with the highest id
 * becomes rootCategory. Errors while reading or closing the statement are logged at SEVERE instead
 * of thrown, so the rows read before a failure are still linked.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mapsforge.poi.storage.AbstractPoiCategoryManager;
import org.mapsforge.poi.storage.DoubleLinkedPoiCategory;
import org.mapsforge.poi.storage.PoiCategory;
import org.mapsforge.poi.storage.UnknownPoiCategoryException;

public final class SqlitePoiCategoryManager extends AbstractPoiCategoryManager {
    public static final Logger LOGGER = Logger.getLogger(SqlitePoiCategoryManager.class.getName());

    public SqlitePoiCategoryManager(SQLiteConnection connection) {
        // A TreeMap keeps the categories ordered by id.
        this.categoryMap = new TreeMap();
        try {
            loadCategories(connection);
        } catch (UnknownPoiCategoryException e) {
            LOGGER.log(Level.SEVERE, e.toString(), (Throwable) e);
        }
    }

    public final void loadCategories(SQLiteConnection connection) throws UnknownPoiCategoryException {
        // Maps each category to the ID of its parent
        Map<PoiCategory, Integer> childToParentMap = new HashMap();
        SQLiteStatement statement = null;
        int category_max_id = 0;
        try {
            statement = connection.prepare("SELECT * FROM poi_categories ORDER BY id;");
            while (statement.step()) {
                // Columns are read by position: 0 is the id, 1 the name and 2 the parent id.
                int category_id = statement.getInt(0);
                String category_name = statement.getText(1);
                int category_parent_id = statement.getInt(2);
                DoubleLinkedPoiCategory category = new DoubleLinkedPoiCategory(category_name, null, category_id);
                this.categoryMap.put(Integer.valueOf(category_id), category);
                childToParentMap.put(category, Integer.valueOf(category_parent_id));
                // Tracks the largest id. With an empty table it stays 0, so the root lookup asks
                // for id 0.
                if (category_id > category_max_id) {
                    category_max_id = category_id;
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        } finally {
            // The statement is closed whether or not the read succeeded.
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e.toString(), e);
                }
            }
        }

        // The category with the highest ID is taken as the root
        this.rootCategory = getPoiCategoryByID(category_max_id);
        // The root is dropped from the parent map, so it stays without a parent even if its row
        // names one.
        childToParentMap.remove(this.rootCategory);
        for (PoiCategory category2 : childToParentMap.keySet()) {
            // Parents are resolved only after every row is loaded, so a child can come before its
            // parent in the table.
            category2.setParent(getPoiCategoryByID(((Integer) childToParentMap.get(category2)).intValue()));
        }
    }
}
