/*
 * Provides many unrelated orderings chosen by the type given at construction, and compare casts
 * both arguments to the class that type expects. Text orderings go through BaseCoreUtils.compare
 * with the default-locale Collator. Numeric ones use subtraction or Integer, Long, Float or Double
 * compare, and the JTS ones compare envelopes or interval centres. Several types sort descending
 * by swapping the arguments or negating the result.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.core.SolverVariable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import ixrelio.router.AreaInfo;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.overlay.api.ExtendedOverlayItem;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.index.strtree.AbstractSTRtree;
import org.locationtech.jts.index.strtree.Boundable;
import org.locationtech.jts.index.strtree.Interval;
import org.locationtech.jts.index.strtree.STRtree;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.poi.storage.PoiCategory;
import org.oscim.layers.marker.InternalItem;
import org.mapsforge.map.reader.MapFile;

public final class SortComparator implements Comparator {
    /**
     * Types 0 to 28 have their own branches; any other value uses the envelope-centre ordering of
     * the default branch.
     */
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // Types 0 and 1 give the same ordering, as do 7 and 8, and 9 and 10.
                return BaseCoreUtils.compare((String) obj, (String) obj2, Collator.getInstance());
            case 1:
                return BaseCoreUtils.compare((String) obj, (String) obj2, Collator.getInstance());
            case 2:
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 3:
                // Orders map entries by their String values with String.compareTo, which compares
                // UTF-16 code units rather than using locale collation.
                return ((String) ((Map.Entry) obj).getValue()).compareTo((String) ((Map.Entry) obj2).getValue());
            case 4:
                PoiCategory category = (PoiCategory) obj;
                PoiCategory category2 = (PoiCategory) obj2;
                HashSet activeFilters = SearchFilterView.activeFilters;
                // Categories whose ID is in SearchFilterView.activeFilters sort before all others;
                // two categories in the same group are ordered by collated category path, so an
                // active "B" precedes an inactive "A".
                boolean contains = activeFilters.contains(category.getID());
                boolean contains2 = activeFilters.contains(category2.getID());
                if (!contains || contains2) {
                    return (contains || !contains2) ? BaseCoreUtils.compare(PoiUtils.categoryPath(category), PoiUtils.categoryPath(category2), Collator.getInstance()) : 1;
                }
                return -1;
            case 5:
                return ((PackedRef) obj).shortPart - ((PackedRef) obj2).shortPart;
            case 6:
                View view = (View) obj;
                View view2 = (View) obj2;
                // Higher Z sorts first, putting the topmost view at the front.
                float z = ViewCompat.getZ(view);
                float z2 = ViewCompat.getZ(view2);
                if (z > z2) {
                    return -1;
                }
                return z < z2 ? 1 : 0;
            case 7:
                String name = ((File) obj).getName();
                String name2 = ((File) obj2).getName();
                Collator singularInstance2 = Collator.getInstance();
                return BaseCoreUtils.compare(name, name2, singularInstance2);
            case 8:
                String name3 = ((File) obj).getName();
                String name4 = ((File) obj2).getName();
                Collator singularInstance3 = Collator.getInstance();
                return BaseCoreUtils.compare(name3, name4, singularInstance3);
            case 9:
                String str3 = (String) obj;
                String str4 = (String) obj2;
                // Only the base names from FileUtils.getBaseName are collated, not the whole
                // strings.
                String baseName3 = FileUtils.getBaseName(str3);
                String baseName4 = FileUtils.getBaseName(str4);
                Collator singularInstance4 = Collator.getInstance();
                return BaseCoreUtils.compare(baseName3, baseName4, singularInstance4);
            case 10:
                String str5 = (String) obj;
                String str6 = (String) obj2;
                String baseName5 = FileUtils.getBaseName(str5);
                String baseName6 = FileUtils.getBaseName(str6);
                Collator singularInstance5 = Collator.getInstance();
                return BaseCoreUtils.compare(baseName5, baseName6, singularInstance5);
            case 11:
                return ((SortKey) obj).value - ((SortKey) obj2).value;
            case 12:
                // Uses the area of each ring's bounding envelope, smallest first, not the area
                // enclosed by the ring.
                return Double.compare(((EdgeRing) obj).getLinearRing().getEnvelope().getArea(), ((EdgeRing) obj2).getLinearRing().getEnvelope().getArea());
            case 13:
                return ((EdgeRing) obj).getLinearRing().getEnvelope().compareTo(((EdgeRing) obj2).getLinearRing().getEnvelope());
            case 14:
                return Long.compare(((RouteGroup) obj).index, ((RouteGroup) obj2).index);
            case 15:
                // Older changedTime first.
                return Long.compare(((TrackGroup) obj).changedTime, ((TrackGroup) obj2).changedTime);
            case 16:
                ViewOrderInfo info = (ViewOrderInfo) obj;
                ViewOrderInfo info2 = (ViewOrderInfo) obj2;
                RecyclerView recyclerView = info.recyclerView;
                // Entries without a view go last, then immediate ones first
                if ((recyclerView == null) != (info2.recyclerView == null)) {
                    if (recyclerView == null) {
                        return 1;
                    }
                } else {
                    // With equal presence and immediacy, higher velocity comes first (5 before 3,
                    // since 3 - 5 = -2), then smaller distance; an immediate entry sorts before a
                    // non-immediate one.
                    boolean immediate = info.immediate;
                    if (immediate == info2.immediate) {
                        int difference = info2.velocity - info.velocity;
                        if (difference == 0) {
                            difference = info.distance - info2.distance;
                            if (difference == 0) {
                                return 0;
                            }
                        }
                        return difference;
                    }
                    if (!immediate) {
                        return 1;
                    }
                }
                return -1;
            case 17:
                return Integer.compare(((ScoredItem) obj).rank, ((ScoredItem) obj2).rank);
            case 18:
                InternalItem internalItem = (InternalItem) obj;
                InternalItem internalItem2 = (InternalItem) obj2;
                // Visible items sort before invisible ones, and visible ones by larger dy first;
                // two invisible items compare equal.
                if (internalItem.visible && internalItem2.visible) {
                    float dy = internalItem.dy;
                    float dy2 = internalItem2.dy;
                    if (dy > dy2) {
                        return -1;
                    }
                    return dy < dy2 ? 1 : 0;
                }
                if (internalItem.visible) {
                    return -1;
                }
                return internalItem2.visible ? 1 : 0;
            case 19:
                // The negation puts the highest priority first; case 20 does the same for MapFile.
                return -Integer.compare(((MapDataStore) obj).getPriority(), ((MapDataStore) obj2).getPriority());
            case 20:
                return -Integer.compare(((MapFile) obj).getPriority(), ((MapFile) obj2).getPriority());
            case 21:
                return BaseCoreUtils.compare(((ExtendedOverlayItem) obj).title, ((ExtendedOverlayItem) obj2).title, Collator.getInstance());
            case 22:
                // The swapped arguments give the largest upperBound first.
                return Float.compare(((PolyLabelCell) obj2).upperBound, ((PolyLabelCell) obj).upperBound);
            case 23:
                return ((Geometry) obj).getEnvelopeInternal().compareTo(((Geometry) obj2).getEnvelopeInternal());
            case 24:
                return ((SolverVariable) obj).id - ((SolverVariable) obj2).id;
            case 25:
                // Types 25 to 27 sort AreaInfo in descending order of elev50 weight, green and
                // river values respectively.
                return ((AreaInfo) obj2).getElev50Weight() - ((AreaInfo) obj).getElev50Weight();
            case 26:
                return ((AreaInfo) obj2).getGreen() - ((AreaInfo) obj).getGreen();
            case 27:
                return ((AreaInfo) obj2).getRiver() - ((AreaInfo) obj).getRiver();
            case 28:
                // Orders STR-tree boundables by the centre of their interval bounds; the default
                // branch does the same with the x of their envelope centres.
                return Double.compare(((Interval) ((Boundable) obj).getBounds()).getCentre(), ((Interval) ((Boundable) obj2).getBounds()).getCentre());
            default:
                return Double.compare(((Envelope) ((Boundable) obj).getBounds()).centre().x, ((Envelope) ((Boundable) obj2).getBounds()).centre().x);
        }
    }
}
