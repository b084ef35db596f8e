/*
 * Helpers for POI search and results: they turn user text into a wildcard filter, normalizing some
 * Arabic input first. They also convert PointOfInterest results into Address objects, label
 * categories, and build a bounding box from corners given in any order.
 */
package unnamed;

import com.daltelin.core.ArabicNormalizer;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Tag;
import org.mapsforge.poi.storage.PoiCategory;
import org.mapsforge.poi.storage.PointOfInterest;

public abstract class PoiUtils {

    /**
     * Get hierarchical path for POI category
     */
    public static String categoryPath(PoiCategory category) {
        // Only one parent level is used: a category titled Cafe under Food yields "Food - Cafe",
        // and a grandparent's title never appears.
        return category.getParent() != null ? category.getParent().getTitle() + " - " + category.getTitle() : category.getTitle();
    }

    public static String[] wildcardFilterArray(String filter) {
        // Input that StringUtils.isEmpty accepts gives null rather than an empty array.
        if (StringUtils.isEmpty(filter)) return null;
        if (ArabicNormalizer.isSpecialArabic(filter)) {
            String normalized = ArabicNormalizer.normalize(filter);
            // If normalization returns null, the original text is kept.
            if (normalized != null) filter = normalized;
        }
        // Past the early return, the result has exactly one element: "*=" joined with the filter
        // through MiscHelpers.concat.
        return new String[]{MiscHelpers.concat("*=", filter)};
    }

    public static List wildcardTagList(String filter) {
        if (StringUtils.isEmpty(filter)) return null;
        if (ArabicNormalizer.isSpecialArabic(filter)) {
            String normalized = ArabicNormalizer.normalize(filter);
            if (normalized != null) filter = normalized;
        }
        // Same handling as wildcardFilterArray, but the filter becomes one Tag with key "*", and
        // the singleton list cannot be modified.
        return Collections.singletonList(new Tag("*", filter));
    }

    public static ArrayList toAddresses(ArrayList pois) {
        ArrayList addresses = new ArrayList(pois.size());
        for (Object item : pois) {
            // Each element must be a PointOfInterest, or the cast fails.
            PointOfInterest poi = (PointOfInterest) item;
            Address address = new Address(poi.getLatitude(), poi.getLongitude());
            address.origin = Address.Origin.POI;
            Set<Tag> tags = poi.getTags();
            ArrayList<String> osmTags = new ArrayList(tags.size());
            for (Tag tag : tags) {
                // Keys are matched ignoring case, so "Phone" and "phone" both fill address.phone;
                // if both appear, the one iterated last wins.
                if ("addr:city".equalsIgnoreCase(tag.key)) address.city = tag.value;
                else if ("addr:country".equalsIgnoreCase(tag.key)) address.country = tag.value;
                else if ("addr:housenumber".equalsIgnoreCase(tag.key)) address.housenumber = tag.value;
                else if ("opening_hours".equalsIgnoreCase(tag.key)) address.openinghours = tag.value;
                else if ("phone".equalsIgnoreCase(tag.key)) address.phone = tag.value;
                else if ("addr:postcode".equalsIgnoreCase(tag.key)) address.postcode = tag.value;
                else if ("addr:state".equalsIgnoreCase(tag.key)) address.state = tag.value;
                else if ("addr:street".equalsIgnoreCase(tag.key)) address.street = tag.value;
                else if ("website".equalsIgnoreCase(tag.key)) address.website = tag.value;
                // Every tag, recognized or not, is also kept as "key=value" in relatedTags.
                osmTags.add(tag.key + "=" + tag.value);
            }
            // Related
            address.relatedObject = poi;
            address.relatedTags = osmTags;
            address.name = poi.getName();
            // postProcess runs only after every field, name included, has been set.
            address.postProcess();
            addresses.add(address);
        }
        return addresses;
    }

    public static BoundingBox boundingBox(double... box) {
        // At least four values are needed (lat, lon, lat, lon), and any extras are ignored. For
        // example, (10, 20, 5, 25) gives latitudes 5 to 10 and longitudes 20 to 25.
        double lat1 = Math.min(box[0], box[2]);
        double lon1 = Math.min(box[1], box[3]);
        double lat2 = Math.max(box[0], box[2]);
        double lon2 = Math.max(box[1], box[3]);
        return new BoundingBox(lat1, lon1, lat2, lon2);
    }
}
