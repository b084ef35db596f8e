/*
 * Builds the POI category tree from the poi_categories table. It reads every row's id, title and
 * parent id, stores each category in categoryMap by id, and records each parent id. It then takes
 * the highest id as the root and links every other category to its parent. Read failures are
 * logged, not thrown, so a partly read table still produces a tree.
 */
package org.mapsforge.poi.android.storage;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mapsforge.poi.storage.AbstractPoiCategoryManager;
import org.mapsforge.poi.storage.DoubleLinkedPoiCategory;
import org.mapsforge.poi.storage.PoiCategory;
import org.mapsforge.poi.storage.UnknownPoiCategoryException;
import org.sqlite.database.sqlite.SQLiteDatabase;

class AndroidPoiCategoryManager extends AbstractPoiCategoryManager {
	private static final Logger LOGGER = Logger.getLogger(AndroidPoiCategoryManager.class.getName());

	AndroidPoiCategoryManager(SQLiteDatabase database) {
		// The map must exist before loadCategories fills it.
		categoryMap = new TreeMap<Integer, PoiCategory>();

		try {
			loadCategories(database);
		} catch (UnknownPoiCategoryException e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * Loads all POI categories from SQLite database.
	 */
	private void loadCategories(SQLiteDatabase database) throws UnknownPoiCategoryException {
		// read all poi categories
		Cursor cursor = null;
		Map<PoiCategory, Integer> categoryParentMap = new HashMap<PoiCategory, Integer>();
		// If no row is read, maxID stays 0.
		int maxID = 0;
		try {
			// Columns are read by position: 0 is the id, 1 the title and 2 the parent id.
			cursor = database.rawQuery("SELECT * FROM poi_categories ORDER BY id ASC;", null);
			while (cursor.moveToNext()) {
				// create poi category
				int id = cursor.getInt(0);
				String title = cursor.getString(1);
				Integer parent = cursor.getInt(2);
				// The parent stays null here and is linked in a second pass, because a parent such
				// as the root can have a higher id and be read later.
				PoiCategory pc = new DoubleLinkedPoiCategory(title, null, id);
				// map for creating the category tree
				categoryMap.put(id, pc);
				categoryParentMap.put(pc, parent);

				if (id > maxID)
					maxID = id;
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		}

		rootCategory = this.getPoiCategoryByID(maxID);
		// The root is removed from the parent map so it gets no parent.
		categoryParentMap.remove(rootCategory);

		// assign children to parents
		Iterator<PoiCategory> iterator = categoryParentMap.keySet().iterator();
		while (iterator.hasNext()) {
			PoiCategory category = iterator.next();
			// set parent
			category.setParent(getPoiCategoryByID(categoryParentMap.get(category)));
		}
	}
}
