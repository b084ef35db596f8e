/*
 * Drives the address search of the search dialog without a real map: the map and overlay
 * controllers are proxies, a FavoriteLibrary holds one favourite, and the SearchController is
 * handed that library's DSManager. find runs the SearchFilter on the test thread by passing the
 * result of performFiltering straight to publishResults. It then keeps only the addresses of one
 * origin.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.FavoriteLibrary;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.model.Address;
import com.daltelin.unit.UnitLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The address search of the search dialog, for coordinates and for a saved favourite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchFilterTest {

    private SearchFilter filter;

    /** A map or overlay controller answering defaults, with the map centred on the favourite. */
    @SuppressWarnings("unchecked")
    private static <T> T controller(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("getMapCenter")) {
                return new double[]{48.1, 11.5};
            }
            Class<?> r = method.getReturnType();
            // A proxy that returns null for a primitive return type throws, so a new one-element
            // array of that type supplies its default value, such as 0 or false. Void and object
            // methods get null.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMapController map = controller(IMapController.class);
        IOverlayController overlays = controller(IOverlayController.class);
        UnitLibrary units = new UnitLibrary();
        FavoriteLibrary favorites = new FavoriteLibrary(activity, map, overlays, units);
        Favorite favorite = new Favorite();
        favorite.name = "Harbour Cafe";
        favorite.latitude = 48.1;
        favorite.longitude = 11.5;
        favorites.addFavorite(favorite);
        SearchController search = new SearchController(activity, map, overlays, new RestLibrary(), null, units);
        // Points the search at the library that holds the favourite added above.
        search.favoriteManager = favorites.getDSManager();
        filter = new SearchFilter(new AddressSearchView(search).adapter);
    }

    private List<Address> find(String text, Address.Origin origin) {
        List<Address> found = new ArrayList<>();
        // an empty result leaves the adapter's last list in place, so start from an empty one
        filter.adapter.results = new ArrayList<>();
        // Calling both halves directly skips the worker thread that Filter.filter would use, so
        // the results are ready when the next line reads them.
        filter.publishResults(text, filter.performFiltering(text));
        for (Address address : filter.adapter.results) {
            if (address.origin == origin) {
                found.add(address);
            }
        }
        return found;
    }

    @Test
    public void findsCoordinatesInBothOrders() {
        // The pair is read both ways: first as latitude 48.1 and longitude 11.5, then swapped,
        // with latitude 11.5.
        List<Address> found = find("48.1, 11.5", Address.Origin.Coordinates);
        assertEquals(2, found.size());
        assertEquals(48.1, found.get(0).latitude, 1e-9);
        assertEquals(11.5, found.get(0).longitude, 1e-9);
        assertEquals(11.5, found.get(1).latitude, 1e-9);
    }

    @Test
    public void findsTheSavedFavourite() {
        // Lower-case "harbour" matches "Harbour Cafe", so the favourite match ignores case.
        List<Address> found = find("harbour", Address.Origin.Favorite);
        assertEquals(1, found.size());
        assertEquals("Harbour Cafe", found.get(0).name);
        assertTrue(find("lighthouse", Address.Origin.Favorite).isEmpty());
    }
}
