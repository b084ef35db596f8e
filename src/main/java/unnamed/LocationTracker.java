/*
 * Receives location fixes and chooses among three backends. A Kalman-filtered manager is used when
 * Play services reported failure, the fused provider when it is available, and otherwise the
 * platform LocationManager. Each fix goes through onLocationChanged, which filters it by provider,
 * rewrites its altitude from the stored altitude value, and passes it to every listener in
 * config.callbacks. The constructor chooses the backend and seeds a first fix from the last known
 * location. removeUpdates then unregisters from the backend chosen by that same test.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Features;
import com.daltelin.location.LocationProvider;
import com.daltelin.location.kalman.KalmanLocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public final class LocationTracker implements LocationListener {
    public final GooglePlayServicesChecker config;
    public final LocationManager locationManager;
    public final NoOpLocationListener satelliteListener;
    public KalmanLocationManager kalmanManager;
    public FusedLocationProviderClient fusedClient;
    public ForwardingLocationCallback fusedCallback;
    public final NmeaListener nmeaListener;
    /**
     * When non-null, this altitude replaces the one on incoming fixes; when null, fixes lose their
     * altitude while mslAltitudeEnabled is set.
     */
    public Double altitude = null;
    public Location location;
    /**
     * Filters fixes only when no fused client exists: GPS keeps gps fixes, Network keeps network
     * fixes, and All keeps every fix.
     */
    public LocationProvider locationProvider = LocationProvider.All;
    public boolean mslAltitudeEnabled = true;
    public float minDistance = 0;
    public long minTimeFilter = 200;
    public long minTimeGps = 0;
    public long minTimeNet = 0;
    public long lastFixTime = 0;
    public long lastSeenTime = 0;
    public boolean pending;
    public boolean locationEnabled;
    public boolean satelliteEnabled;

    public LocationTracker(GooglePlayServicesChecker config) {
        this.config = config;
        LocationManager manager = (LocationManager) ((Context) config.contextRef.get()).getSystemService(Context.LOCATION_SERVICE);
        locationManager = manager;
        satelliteListener = new NoOpLocationListener();
        nmeaListener = new NmeaListener(this);
        // failureReported is static, so the choice applies to every tracker; in that case no fused
        // client is made and no first fix is seeded here.
        if (GooglePlayServicesChecker.failureReported) {
            kalmanManager = getKalmanLocationManager();
        } else {
            // fusedClient stays null when Play services are unavailable, and later code uses that
            // null to fall back to LocationManager.
            if (config.available) {
                fusedClient = LocationServices.getFusedLocationProviderClient((Context) config.contextRef.get());
                fusedCallback = new ForwardingLocationCallback(this);
            }
            try {
                if (fusedClient != null) {
                    // The fused last location arrives later through the ActionHolder listener, not
                    // in this constructor.
                    fusedClient.getLastLocation().addOnSuccessListener(new ActionHolder(8, this));
                } else {
                    // Pick the most accurate last known location among enabled providers
                    Location mostAccurateLocation = null;
                    for (String provider : manager.getProviders(true)) {
                        Location lastKnownLocation = manager.getLastKnownLocation(provider);
                        // The first provider's location is taken even if null; after that, a
                        // non-null fix replaces it only with a smaller accuracy radius. For
                        // example, 30 m then 10 m keeps the 10 m fix.
                        if (mostAccurateLocation == null || (lastKnownLocation != null && mostAccurateLocation.getAccuracy() > lastKnownLocation.getAccuracy())) {
                            mostAccurateLocation = lastKnownLocation;
                        }
                    }
                    if (mostAccurateLocation != null) {
                        // Going through onLocationChanged applies the same filtering and altitude
                        // rewrite as live fixes and notifies the callbacks.
                        onLocationChanged(mostAccurateLocation);
                    }
                }
            } catch (SecurityException e) {
                // Reading last locations without permission throws SecurityException, which is
                // only logged, so the tracker starts with no fix.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, "Lost location permission.", e);
            }
        }
    }


    /**
     * Created lazily on the application context and then reused. removeUpdates() relies on getting the same
     * instance here.
     */
    public final KalmanLocationManager getKalmanLocationManager() {
        if (kalmanManager == null) {
            GooglePlayServicesChecker config = this.config;
            kalmanManager = new KalmanLocationManager(((Context) config.contextRef.get()).getApplicationContext(), config.available);
        }
        return kalmanManager;
    }


    @Override
    public final void onLocationChanged(Location location) {
        // In mock-location mode, only mocked fixes or fixes from the kalman provider get through.
        if (Features.MOCK_LOCATION && !CoreUtils.isMockLocation(location) && !"kalman".equals(location.getProvider())) {
            return;
        }
        // When the Kalman manager is in use and reports location enabled, only its own kalman
        // fixes are accepted; fused mode skips provider filtering altogether.
        if (GooglePlayServicesChecker.failureReported && getKalmanLocationManager().isLocationEnabled()) {
            if (!"kalman".equals(location.getProvider())) {
                return;
            }
        } else if (this.fusedClient == null) {
            switch (this.locationProvider) {
                case GPS:
                    if (!"gps".equals(location.getProvider())) {
                        return;
                    }
                    break;
                case Network:
                    if (!"network".equals(location.getProvider())) {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        this.location = location;
        // With NMEA on, the provider altitude is always replaced. If no NMEA altitude is known it
        // is removed, not left as reported. the parameter and this.location are the same object here.
        if (!Features.MOCK_LOCATION && this.mslAltitudeEnabled) {
            if (this.altitude != null) {
                location.setAltitude(this.altitude.doubleValue());
                // setMslAltitudeMeters and removeMslAltitude exist only from API 34, so older
                // devices get just the plain altitude change.
                if (Build.VERSION.SDK_INT >= 34) {
                    this.location.setMslAltitudeMeters(this.altitude);
                }
            } else {
                location.removeAltitude();
                if (Build.VERSION.SDK_INT >= 34) {
                    this.location.removeMslAltitude();
                }
            }
        }


        // Listeners all receive this same possibly modified object; the copy-on-write list lets a
        // listener register or unregister during the loop without breaking it.
        Location location2 = this.location;
        for (LocationListener locationListener : (CopyOnWriteArrayList<LocationListener>) this.config.callbacks) {
            locationListener.onLocationChanged(location2);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public final void removeUpdates() {
        // The flag is cleared before any unregistering, so it is false even if the calls below
        // fail.
        this.locationEnabled = false;

        // NMEA removal is tried only when mslAltitudeEnabled is set; a failure is logged and the
        // remaining cleanup still runs.
        if (this.mslAltitudeEnabled) {
            try {
                this.locationManager.removeNmeaListener(this.nmeaListener);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }



        // The backend is chosen by the same tests the constructor used, so updates come off the
        // one that was registered.
        if (GooglePlayServicesChecker.failureReported) {
            getKalmanLocationManager().removeUpdates(this);
        } else {
            try {
                FusedLocationProviderClient fusedLocationProviderClient = this.fusedClient;
                if (fusedLocationProviderClient != null) {
                    fusedLocationProviderClient.removeLocationUpdates(this.fusedCallback);
                } else {
                    this.locationManager.removeUpdates(this);
                }
            } catch (SecurityException e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, "Lost location permission. Could not remove updates.", e);
            }
        }
    }
}
