package com.daltelin.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.unit.UnitLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FavoritesManagerTest {

    /** A map or overlay controller that does nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T controller(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }

    private static FavoriteLibrary library(Activity activity) {
        return new FavoriteLibrary(activity, controller(IMapController.class), controller(IOverlayController.class), new UnitLibrary()).initialize();
    }

    private static Favorite find(FavoriteLibrary library, String name) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (FavoriteGroup group : library.getFavoriteGroups()) {
                for (Favorite favorite : group.favorites) {
                    if (name.equals(favorite.name)) return favorite;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void addedFavoriteSurvivesRestartAndGroupNameStaysUnique() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteLibrary first = library(activity);
        first.addFavorite(FavoritesManager.createFavorite(48.1, 11.5, "Home"));
        Thread.sleep(500);

        FavoriteLibrary second = library(activity);
        Favorite home = find(second, "Home");
        assertEquals(48.1, home.latitude, 1e-9);
        assertEquals(11.5, home.longitude, 1e-9);

        String groupName = home.group.name;
        assertTrue(AppUtils.nameExists(second.getFavoriteGroups(), null, groupName.toUpperCase()));
    }
}
