/*
 * Runs one of two map actions on the app controller, chosen by the type passed at construction.
 * Saving a favorite reads the controller's current location, stores a timestamp-named favorite in
 * the favorite library and redraws all favorites. The other branch reloads the map source and then
 * clears the map.
 */
package unnamed;

import android.location.Location;

import com.daltelin.cruiser.AppController;
import com.daltelin.favorite.Favorite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * type 0 saves a favorite at the current position (favourite button of the map and of the
 * navigation HUD). Any other value reloads the map source and clears the map.
 */
public final class CruiserTask implements Runnable {
    public final int type;
    public final AppController owner;

    public CruiserTask(AppController navigationListener2, int i) {
        this.type = i;
        this.owner = navigationListener2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        AppController navigationListener2 = this.owner;
        switch (i) {
            case 0:
                Favorite favorite = new Favorite();
                AppController preferenceApplier2 = navigationListener2;
                Location location = preferenceApplier2.mapController.getLocation();
                // Without a location fix, the favorite is placed at the map center instead,
                // reading index 0 as latitude and index 1 as longitude.
                if (location != null) {
                    favorite.latitude = location.getLatitude();
                    favorite.longitude = location.getLongitude();
                } else {
                    double[] mapCenter = preferenceApplier2.mapController.getMapCenter();
                    favorite.latitude = mapCenter[0];
                    favorite.longitude = mapCenter[1];
                }
                // The name is the moment of saving as year-month-day hour:minute:second in the
                // default time zone. Locale.ROOT keeps the digits and separators the same on every
                // device locale.
                favorite.name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
                preferenceApplier2.favoriteLibrary.addFavorite(favorite);
                // The redraw comes after the add, so the new favorite shows on the map at once.
                preferenceApplier2.favoriteLibrary.redrawFavorites();
                return;
            default:
                AppController preferenceApplier22 = navigationListener2;
                preferenceApplier22.mapController.reloadMapSource();
                preferenceApplier22.mapController.clearMap();
                return;
        }
    }
}
