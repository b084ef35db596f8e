// Stand-in for mapsforge-poi-awt's AwtPoiPersistenceManager (poi-awt is not served): read-only
// queries of a mapsforge .poi file (SQLite, via the JDBC driver on the class path) with the
// served mapsforge-poi SQL: points in a box (category filter, tag patterns, nearest first), point
// by id, file metadata and the category tree. Writing is not part of the app.
package org.mapsforge.poi.awt.storage;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Tag;
import org.mapsforge.poi.storage.AbstractPoiCategoryManager;
import org.mapsforge.poi.storage.AbstractPoiPersistenceManager;
import org.mapsforge.poi.storage.DbConstants;
import org.mapsforge.poi.storage.DoubleLinkedPoiCategory;
import org.mapsforge.poi.storage.PoiCategory;
import org.mapsforge.poi.storage.PoiCategoryFilter;
import org.mapsforge.poi.storage.PoiFileInfoBuilder;
import org.mapsforge.poi.storage.PointOfInterest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

class AwtPoiPersistenceManager extends AbstractPoiPersistenceManager {
    private static final Logger LOGGER = Logger.getLogger(AwtPoiPersistenceManager.class.getName());

    private Connection connection;

    AwtPoiPersistenceManager(String poiFilePath) {
        poiFile = poiFilePath;
        try {
            connection = DriverManager.getConnection("jdbc:sqlite:" + poiFilePath);
            if (isValidDataBase()) {
                categoryManager = new CategoryManager(connection);
                readPoiFileInfo();
            }
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
        connection = null;
    }

    @Override
    public boolean isClosed() {
        try {
            return connection == null || connection.isClosed();
        } catch (SQLException e) {
            return true;
        }
    }

    @Override
    public Collection<PointOfInterest> findInRect(BoundingBox bb, PoiCategoryFilter filter, List<Tag> patterns, LatLong orderBy, int limit, boolean findCategories) {
        List<PointOfInterest> pois = new ArrayList<>();
        if (isClosed()) {
            return pois;
        }
        int count = patterns == null ? 0 : patterns.size();
        String sql = getSQLSelectString(filter, count, orderBy);
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int i = 1;
            statement.setDouble(i++, bb.maxLatitude);
            statement.setDouble(i++, bb.maxLongitude);
            statement.setDouble(i++, bb.minLatitude);
            statement.setDouble(i++, bb.minLongitude);
            for (int p = 0; p < count; p++) {
                Tag tag = patterns.get(p);
                statement.setString(i++, "*".equals(tag.key) ? "%" + tag.value + "%" : "%" + tag.key + "=" + tag.value + "%");
            }
            statement.setInt(i, limit);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    long id = rs.getLong(1);
                    Set<PoiCategory> categories = findCategories ? categories(id) : new HashSet<PoiCategory>();
                    pois.add(new PointOfInterest(id, rs.getDouble(2), rs.getDouble(3), stringToTags(rs.getString(4)), categories));
                }
            }
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
        return pois;
    }

    @Override
    public PointOfInterest findPointByID(long poiID) {
        if (isClosed()) {
            return null;
        }
        try (PreparedStatement location = connection.prepareStatement(DbConstants.FIND_LOCATION_BY_ID_STATEMENT);
             PreparedStatement data = connection.prepareStatement(DbConstants.FIND_DATA_BY_ID_STATEMENT)) {
            location.setLong(1, poiID);
            data.setLong(1, poiID);
            try (ResultSet rs = location.executeQuery(); ResultSet ds = data.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                Set<Tag> tags = ds.next() ? stringToTags(ds.getString(2)) : new HashSet<Tag>();
                return new PointOfInterest(poiID, rs.getDouble(2), rs.getDouble(3), tags, categories(poiID));
            }
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            return null;
        }
    }

    private Set<PoiCategory> categories(long poiID) throws SQLException {
        Set<PoiCategory> categories = new HashSet<>();
        try (PreparedStatement statement = connection.prepareStatement(DbConstants.FIND_CATEGORIES_BY_ID_STATEMENT)) {
            statement.setLong(1, poiID);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    try {
                        categories.add(categoryManager.getPoiCategoryByID(rs.getInt(2)));
                    } catch (Exception e) {
                        LOGGER.log(Level.WARNING, e.getMessage(), e);
                    }
                }
            }
        }
        return categories;
    }

    /**
     * Insert and remove calls all throw UnsupportedOperationException here, whereas mapsforge's
     * AWT manager writes points to the SQLite file when it is not opened read-only.
     */
    @Override
    public void insertPointOfInterest(PointOfInterest poi) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public void insertPointsOfInterest(Collection<PointOfInterest> pois) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public void removePointOfInterest(PointOfInterest poi) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public boolean isValidDataBase() {
        if (isClosed()) {
            return false;
        }
        try (Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery(DbConstants.VALID_DB_STATEMENT)) {
            return rs.next() && rs.getInt(1) == DbConstants.NUMBER_OF_TABLES;
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public void readPoiFileInfo() {
        PoiFileInfoBuilder builder = new PoiFileInfoBuilder();
        try (Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery(DbConstants.FIND_METADATA_STATEMENT)) {
            while (rs.next()) {
                String name = rs.getString(1);
                String value = rs.getString(2);
                if (value == null) {
                    continue;
                }
                switch (name) {
                    case DbConstants.METADATA_BOUNDS:
                        builder.bounds = BoundingBox.fromString(value);
                        break;
                    case DbConstants.METADATA_COMMENT:
                        builder.comment = value;
                        break;
                    case DbConstants.METADATA_DATE:
                        builder.date = Long.parseLong(value);
                        break;
                    case DbConstants.METADATA_LANGUAGE:
                        builder.language = value;
                        break;
                    case DbConstants.METADATA_VERSION:
                        builder.version = Integer.parseInt(value);
                        break;
                    case DbConstants.METADATA_WAYS:
                        builder.ways = Boolean.parseBoolean(value);
                        break;
                    case DbConstants.METADATA_WRITER:
                        builder.writer = value;
                        break;
                    default:
                        break;
                }
            }
        } catch (SQLException e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
        poiFileInfo = builder.build();
    }

    /**
     * Category tree of the file's poi_categories table (id, name, parent; the root has no parent).
     */
    private static final class CategoryManager extends AbstractPoiCategoryManager {

        CategoryManager(Connection connection) throws SQLException {
            categoryMap = new TreeMap<>();
            Map<Integer, String> names = new HashMap<>();
            Map<Integer, Integer> parents = new HashMap<>();
            try (Statement statement = connection.createStatement();
                 ResultSet rs = statement.executeQuery("SELECT id, name, parent FROM poi_categories;")) {
                while (rs.next()) {
                    int id = rs.getInt(1);
                    names.put(id, rs.getString(2));
                    int parent = rs.getInt(3);
                    if (!rs.wasNull()) {
                        parents.put(id, parent);
                    }
                }
            }
            for (Map.Entry<Integer, String> entry : names.entrySet()) {
                categoryMap.put(entry.getKey(), new DoubleLinkedPoiCategory(entry.getValue(), null, entry.getKey()));
            }
            for (Map.Entry<Integer, PoiCategory> entry : categoryMap.entrySet()) {
                Integer parent = parents.get(entry.getKey());
                PoiCategory parentCategory = parent == null ? null : categoryMap.get(parent);
                if (parentCategory == null) {
                    rootCategory = entry.getValue();
                } else {
                    entry.getValue().setParent(parentCategory);
                }
            }
        }
    }
}
