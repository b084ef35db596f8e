/*
 * Base class for data-source lookups. Its overloads normalise a text query, or expand POI types
 * into tag arrays, and then funnel into the two String[] variants. Those two variants return new
 * empty lists here, and subclasses can override them. The fire methods notify an optional listener
 * and do nothing when none is set.
 */
package com.daltelin.rest;

import com.daltelin.core.ArabicNormalizer;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.ProcessListener;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DSManager {

    /**
     * Package-private and may be null; both fire methods check it before calling.
     */
    ProcessListener processListener;

    public void fireProcessFinished() {
        if (processListener != null) {
            processListener.processFinished();
        }
    }

    public void fireProcessStarted() {
        if (processListener != null) {
            processListener.processStarted();
        }
    }

    public abstract DS getDS();

    /**
     * The cast to String selects the text overload, since a bare null would match several
     * overloads; the results then go through RestUtils.addressTypes before being returned.
     */
    public List<Address> getFromLocation(double latitude, double longitude, int radius) {
        double[] bbox = CoordinateUtils.boundingBox(latitude, longitude, radius);
        List<Address> results = getFromLocationName((String) null, bbox);
        RestUtils.addressTypes(results);
        return results;
    }

    /**
     * A special Arabic query is replaced by its normalised form unless normalisation returns null;
     * when StringUtils.isEmpty reports the query empty, null keys are passed instead of a
     * one-element array.
     */
    public List<Address> getFromLocationName(String query, List<double[]> bbox) {
        if (ArabicNormalizer.isSpecialArabic(query)) {
            String normalizedQuery = ArabicNormalizer.normalize(query);
            if (normalizedQuery != null) query = normalizedQuery;
        }
        return getFromLocationName(!StringUtils.isEmpty(query) ? new String[]{query} : null, bbox);
    }

    /**
     * Does the same as the list-of-boxes variant, but with a single bounding box.
     */
    public List<Address> getFromLocationName(String query, double[] bbox) {
        if (ArabicNormalizer.isSpecialArabic(query)) {
            String normalizedQuery = ArabicNormalizer.normalize(query);
            if (normalizedQuery != null) query = normalizedQuery;
        }
        return getFromLocationName(!StringUtils.isEmpty(query) ? new String[]{query} : null, bbox);
    }

    /**
     * Flattens every tag of every type, in order, into one array; an empty type list gives an
     * empty array, not null.
     */
    public List<Address> getFromLocationName(List<PoiType> keys, List<double[]> bbox) {
        List<String> tags = new ArrayList<>();
        for (PoiType category : keys) {
            tags.addAll(Arrays.asList(category.tags));
        }
        return getFromLocationName(tags.toArray(new String[0]), bbox);
    }

    public List<Address> getFromLocationName(List<PoiType> keys, double[] bbox) {
        List<String> tags = new ArrayList<>();
        for (PoiType category : keys) {
            tags.addAll(Arrays.asList(category.tags));
        }
        return getFromLocationName(tags.toArray(new String[0]), bbox);
    }

    public List<Address> getFromLocationName(String[] keys, List<double[]> bbox) {
        return new ArrayList<>();
    }

    public List<Address> getFromLocationName(String[] keys, double[] bbox) {
        return new ArrayList<>();
    }

    /**
     * Ignores the box and returns the flag unchanged.
     */
    public boolean isPresent(double[] bbox, boolean suppressionFlag) {
        return suppressionFlag;
    }

    /**
     * Does nothing by default, as does removeOverlays.
     */
    public void overlay(List<Address> addresses) {
    }

    public void removeOverlays() {
    }
}
