/*
 * Builds the POI category tree from a JDBC connection. The constructor creates an empty sorted map
 * and fills it through loadCategories, logging any UnknownPoiCategoryException instead of throwing
 * it. Loading takes two passes: first every row becomes a parentless category whose parent id is
 * remembered, then parents are linked once all categories exist. Because of this, a parent's row
 * may come before or after its child's.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mapsforge.poi.storage.AbstractPoiCategoryManager;
import org.mapsforge.poi.storage.DoubleLinkedPoiCategory;
import org.mapsforge.poi.storage.PoiCategory;
import org.mapsforge.poi.storage.UnknownPoiCategoryException;

/**
 * Category manager that reads the POI categories from a database connection.
 * 
 */
public final class PoiCategoryLoader extends AbstractPoiCategoryManager {

	

	public static final Logger LOGGER = Logger.getLogger(PoiCategoryLoader.class.getName());

	public PoiCategoryLoader(Connection c) {


		this.categoryMap = new TreeMap<Integer, PoiCategory>();
		
		try {
			this.loadCategories(c);
		}catch (UnknownPoiCategoryException e) {
			LOGGER.log(Level.SEVERE, e.toString(), e);
		}

		
	}

	/**
	 * Loads all categories from the database and constructs their hierarchy.
	 */
	public final void loadCategories(Connection c) throws UnknownPoiCategoryException {
		ResultSet resultSet = null;
		PreparedStatement preparedStatement = null;

		HashMap<PoiCategory, Integer> parentCategoryMap = new HashMap<PoiCategory, Integer>();
		int lastID = 0;

		try {
			// Columns are read by position: column 1 is the id, column 2 the title and column 3
			// the parent id.
			preparedStatement = c.prepareStatement("SELECT * FROM poi_categories ORDER BY id;");
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {

				int id = resultSet.getInt(1);
				String title = resultSet.getString(2);
				int parent = resultSet.getInt(3);

				DoubleLinkedPoiCategory category = new DoubleLinkedPoiCategory(title, null, id);
				this.categoryMap.put(id, category);
				parentCategoryMap.put(category, parent);
				if(id>lastID)lastID = id;
			}
		} catch (SQLException e) {
			// A failed query is only logged. Categories read before the failure are kept and are
			// still linked below.
			LOGGER.log(Level.SEVERE, e.toString(), e);
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (preparedStatement != null) {
					preparedStatement.close();
				}
			} catch (SQLException e) {
				LOGGER.log(Level.SEVERE, e.toString(), e);
			}
		}
		// The category with the highest id is the root.
		this.rootCategory = this.getPoiCategoryByID(lastID);
		// Removing the root from the parent map keeps it parentless while the loop links every
		// other category. If a lookup throws, the loop stops and the remaining categories stay
		// unlinked.
		parentCategoryMap.remove(this.rootCategory);

		for (PoiCategory category : parentCategoryMap.keySet()) {
			category.setParent(this.getPoiCategoryByID(parentCategoryMap.get(category)));
		}
	}

}
