/*
 * A single Comparator class whose mode picks one of several orderings over unrelated types, with
 * shared instances for modes 8 and 7. Each mode casts both arguments to its own type, so passing
 * other objects throws ClassCastException. Ordering is ascending unless noted.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

import ixrelio.mapaccess.MatchedWaypoint;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.index.strtree.AbstractSTRtree;
import org.locationtech.jts.index.strtree.Boundable;
import org.locationtech.jts.index.strtree.STRtree;
import org.oscim.layers.tile.MapTile;
import org.oscim.layers.vector.geometries.Drawable;

public final class SortComparator2 implements Comparator {
    public static final SortComparator2 FEATURE_COMPARATOR;
    public static final SortComparator2 SCOPE_COMPARATOR;
    public final int mode;

    static {
        FEATURE_COMPARATOR = new SortComparator2(8);
        SCOPE_COMPARATOR = new SortComparator2(7);
    }

    public SortComparator2(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object object, Object object2) {
        int result = 0;
        switch (this.mode) {
            // Java chooses default only for modes with no case, so any value outside 0 to 9 orders
            // ActivityTransitions by activity type, then by transition type; both must be
            // non-null.
            default:  {
                ActivityTransition activityTransition = (ActivityTransition)object;
                ActivityTransition other = (ActivityTransition)object2;
                Preconditions.checkNotNull(activityTransition);
                Preconditions.checkNotNull(other);
                int mActivityType = activityTransition.getActivityType();
                int otherActivityType = other.getActivityType();
                if (mActivityType == otherActivityType) {
                    int otherTransitionType;
                    int mTransitionType = activityTransition.getTransitionType();
                    if (mTransitionType == (otherTransitionType = other.getTransitionType())) {
                        return result;
                    }
                    if (mTransitionType < otherTransitionType) {
                        return -1;
                    }
                    return 1;
                }
                if (mActivityType < otherActivityType) {
                    result = -1;
                    return result;
                }
                result = 1;
                return result;
            }
            // Modes 9 and 7 both order Scopes by their URI string.
            case 9: {
                return ((Scope)object).getScopeUri().compareTo(((Scope)object2).getScopeUri());
            }
            case 8: {
                Feature feature = (Feature)object;
                Feature feature2 = (Feature)object2;
                Parcelable.Creator<ApiFeatureRequest> creator = ApiFeatureRequest.CREATOR;
                // Features order by name, and by version only when names are equal; two with the
                // same name and versions 3 and 1 put version 1 first.
                return !feature.getName().equals(feature2.getName()) ? feature.getName().compareTo(feature2.getName()) : Long.compare(feature.getVersion(), feature2.getVersion());
            }
            case 7: {
                Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
                return ((Scope)object).getScopeUri().compareTo(((Scope)object2).getScopeUri());
            }
            case 6: {
                MatchedWaypoint matchedWaypoint = (MatchedWaypoint)object;
                MatchedWaypoint matchedWaypoint2 = (MatchedWaypoint)object2;
                // Waypoints order by radius, and direction difference breaks ties.
                int n = Double.compare(matchedWaypoint.radius, matchedWaypoint2.radius);
                if (n == 0) {
                    n = Double.compare(matchedWaypoint.directionDiff, matchedWaypoint2.directionDiff);
                }
                return n;
            }
            case 5: {
                OrderedItem orderedItem = (OrderedItem)object;
                OrderedItem orderedItem2 = (OrderedItem)object2;
                // Order values are subtracted, so the lower order sorts first.
                return orderedItem.order - orderedItem2.order;
            }
            case 4: {
                Drawable drawable2 = (Drawable)object;
                Drawable drawable3 = (Drawable)object2;
                // Vector drawables sort by ascending priority.
                return Integer.compare(drawable2.getPriority(), drawable3.getPriority());
            }
            case 3: {
                // Views sort top to bottom by their top edge.
                return ((View)object).getTop() - ((View)object2).getTop();
            }
            case 2: {
                MapTile drawable2 = (MapTile)object;
                MapTile drawable3 = (MapTile)object2;
                // Null tiles sort after all others and two nulls are equal; otherwise nearer tiles
                // come first.
                if (drawable2 == null) {
                    if (drawable3 == null) return result;
                    {
                        return 1;
                    }
                }
                if (drawable3 == null) {
                    return -1;
                }
                if (drawable2.distance < drawable3.distance) {
                    return -1;
                }
                if (drawable2.distance > drawable3.distance) return 1;
                return 0;
            }
            case 1: {
                // The arguments are swapped so higher scores come first: scores 0.9 and 0.4 give a
                // negative result for the 0.9 item.
                return Double.compare(((ScoredItem3)object2).score, ((ScoredItem3)object).score);
            }
            // Mode 0 has no body and falls out of the switch to the shared return below.
            case 0: 
        }
        // Boundables order by the y of their envelope centre.
        return AbstractSTRtree.compareDoubles(STRtree.centreY((Envelope)((Boundable)object).getBounds()), STRtree.centreY((Envelope)((Boundable)object2).getBounds()));
    }
}
