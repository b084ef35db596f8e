/*
 * Builds a tiny mapsforge POI database through JDBC SQLite, using the library's own schema
 * statements. It then opens the file with PoiLibrary and searches a bounding box. Three cafés are
 * inserted, two near 37.98, 23.72 and one at 38.5, 24.5; only the first two fall inside the
 * searched box.
 */
package com.daltelin.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltelin.rest.model.Address;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.poi.storage.DbConstants;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PoiLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void offlineSearchFindsPointsInsideBox() throws Exception {
        File poi = tmp.newFile("small.poi");
        // try-with-resources closes the statement and the connection, so the file is fully written
        // before PoiLibrary opens it.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + poi.getPath()); Statement s = c.createStatement()) {
            s.execute(DbConstants.CREATE_CATEGORIES_STATEMENT);
            s.execute(DbConstants.CREATE_CATEGORY_MAP_STATEMENT);
            s.execute(DbConstants.CREATE_DATA_STATEMENT);
            s.execute(DbConstants.CREATE_INDEX_STATEMENT);
            s.execute(DbConstants.CREATE_METADATA_STATEMENT);
            // The metadata bounds enclose all three points.
            s.execute("INSERT INTO metadata VALUES ('bounds', '37.0,23.0,39.0,25.0'), ('version', '4')");
            s.execute("INSERT INTO poi_categories VALUES (0, 'root', NULL), (1, 'cafe', 0)");
            // Each poi_index row is id, latitude and longitude; the ids link to the names in
            // poi_data and, through the category map, all to cafe.
            s.execute("INSERT INTO poi_index VALUES (1, 37.98, 23.72), (2, 37.99, 23.73), (3, 38.50, 24.50)");
            s.execute("INSERT INTO poi_data VALUES (1, 'name=Cafe A'), (2, 'name=Cafe B'), (3, 'name=Cafe Far')");
            s.execute("INSERT INTO poi_category_map VALUES (1, 1), (2, 1), (3, 1)");
        }

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PoiLibrary poiLibrary = new PoiLibrary(activity, null, null);
        assertTrue(poiLibrary.loadPoi(poi.getPath()));

        // The box runs from 37.9, 23.6 to 38.1, 23.8, which leaves out the far café at 38.5, 24.5.
        List<Address> found = poiLibrary.findInRect(new BoundingBox(37.9, 23.6, 38.1, 23.8), null, false, null, 10, false);
        List<String> names = new ArrayList<>();
        for (Address address : found) {
            names.add(address.name);
        }
        // Sorted because result order is not part of the check.
        names.sort(null);
        assertEquals(List.of("Cafe A", "Cafe B"), names);
        poiLibrary.onDestroy();
    }
}
