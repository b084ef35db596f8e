/*
 * Turns an incoming intent into a map location. The custom map-view action carries LATITUDE,
 * LONGITUDE and an optional NAME as extras and is handed to a LocationActionTask on the activity's
 * UI thread. A VIEW intent with a geo URI is parsed for coordinates, an optional trailing label
 * and the z and q query values. Depending on what was found, the location is shown through
 * IntentProcessor.showLocation or first resolved with IntentProcessor.geocode. Any exception is
 * logged and turned into a search-error toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Address;

import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IntentHandler implements Runnable {

    public final Intent intent;
    public final IntentProcessor owner;

    public IntentHandler(final IntentProcessor owner, final Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final IntentProcessor owner = this.owner;
        final Intent intent = this.intent;
        if (intent == null) {
            return;
        }
        try {
            if ("com.daltelin.intent.action.MAP_VIEW".equals(intent.getAction())) {
                // An absent extra reaches the isNotSet check below as NaN.
                final double doubleExtra = intent.getDoubleExtra("LATITUDE", Double.NaN);
                final double doubleExtra2 = intent.getDoubleExtra("LONGITUDE", Double.NaN);
                if (BaseCoreUtils.isNotSet(doubleExtra, doubleExtra2)) {
                    return;
                }
                final String stringExtra = intent.getStringExtra("NAME");
                ((Activity) owner.searchController.activityRef.get()).runOnUiThread(new LocationActionTask(this, doubleExtra, doubleExtra2, stringExtra));
            } else if ("android.intent.action.VIEW".equals(intent.getAction()) && intent.getData() != null) {
                final Uri data = intent.getData();
                // Only the geo scheme is handled; other VIEW data is ignored.
                if (!"geo".equals(intent.getScheme())) {
                    return;
                }
                String schemeSpecificPart = data.getSchemeSpecificPart();
                if (schemeSpecificPart == null) {
                    return;
                }
                // Keep literal plus signs that were encoded in the original URI
                if (data.getEncodedSchemeSpecificPart().contains("%2B")) {
                    // The decoded part shows %2B as '+', so every '+' is turned back into %2B
                    // here, and the later decodeUrl calls get the encoded form.
                    schemeSpecificPart = schemeSpecificPart.replace("+", "%2B");
                }
                // Optional trailing "(label)"
                final Matcher matcher = Pattern.compile("[\\+\\s]*\\((.*)\\)[\\+\\s]*$").matcher(schemeSpecificPart);
                String label;
                // Example: "48.1,11.5 (Home)" gives the label "Home" and leaves "48.1,11.5"; the
                // cut starts where the match starts, so spaces or plus signs before the
                // parenthesis are dropped too.
                if (matcher.find()) {
                    label = StringUtils.decodeUrl(matcher.group(1));
                    schemeSpecificPart = schemeSpecificPart.substring(0, matcher.start());
                } else {
                    label = null;
                }
                String query = "";
                // 63 is '?': text before it is the coordinate part and text after it the query,
                // which stays empty when there is no '?'.
                final int index = schemeSpecificPart.indexOf(63);
                if (index != -1) {
                    final String coordinates = schemeSpecificPart.substring(0, index);
                    if (index < schemeSpecificPart.length()) {
                        query = schemeSpecificPart.substring(index + 1);
                    }
                    schemeSpecificPart = coordinates;
                }
                final Matcher matcher2 = BaseCoreConstants.PATTERN_COORDINATES.matcher(schemeSpecificPart);
                double latitude;
                double longitude;
                // With no coordinate match both values stay 0.0, which the steps below treat as no
                // coordinates given.
                if (matcher2.find()) {
                    latitude = Double.parseDouble(matcher2.group(1));
                    longitude = Double.parseDouble(matcher2.group(2));
                } else {
                    longitude = 0.0;
                    latitude = 0.0;
                }
                // An empty query splits into one empty key that matches nothing. In each pair 61
                // is '='; a key without '=' is ignored, and a repeated z or q keeps its last
                // value.
                final String[] split = query.split("&");
                final int length = split.length;
                int zoom = -1;
                String searchText = null;
                for (int i = 0; i < length; i++) {
                    String key = split[i];
                    final int separator = key.indexOf(61);
                    String value;
                    if (separator != -1) {
                        final String name = key.substring(0, separator);
                        if (separator < key.length()) {
                            value = key.substring(separator + 1);
                        } else {
                            value = null;
                        }
                        key = name;
                    } else {
                        value = null;
                    }
                    if ("z".equals(key) && value != null) {
                        // The zoom is truncated toward zero, so z=15.7 gives 15; an empty value
                        // such as z= makes parseFloat throw, which ends in the error toast below.
                        zoom = (int) Float.parseFloat(value);
                    } else if ("q".equals(key) && value != null) {
                        searchText = StringUtils.decodeUrl(value);
                    }
                }
                double targetLatitude;
                double targetLongitude;
                if (searchText != null) {
                    // Text beyond numbers and separators is resolved by a search
                    if (searchText.split(Pattern.compile("(?:\\.|,|\\s+|\\+|[+-]?\\d+(?:\\.\\d+)?)").pattern()).length > 0) {
                        // The parsed coordinates are passed as a hint only when neither is 0.0.
                        final Address address = IntentProcessor.geocode(owner, searchText,
                                latitude != 0.0 && longitude != 0.0 ? new double[] { latitude, longitude } : null);
                        if (address != null) {
                            IntentProcessor.showLocation(this.owner, address.latitude, address.longitude, searchText, zoom);
                        }
                        // The run ends here even when geocoding found nothing, and then no
                        // location is shown.
                        return;
                    }
                    final Matcher matcher3 = BaseCoreConstants.PATTERN_COORDINATES.matcher(searchText);
                    // Numbers in q replace the position only when the geo coordinates were 0,0;
                    // geo:0,0?q=48.1,11.5 targets 48.1, 11.5, but a latitude outside -90..90 or a
                    // longitude outside -180..180 falls back to 0,0.
                    if (latitude == 0.0 && longitude == 0.0 && matcher3.find()) {
                        targetLatitude = Double.parseDouble(matcher3.group(1));
                        targetLongitude = Double.parseDouble(matcher3.group(2));
                        if (!(targetLatitude >= -90.0) || !(targetLatitude <= 90.0) || !(targetLongitude >= -180.0)
                                || !(targetLongitude <= 180.0)) {
                            targetLatitude = latitude;
                            targetLongitude = longitude;
                        }
                    } else {
                        targetLatitude = latitude;
                        targetLongitude = longitude;
                    }
                } else {
                    targetLatitude = latitude;
                    targetLongitude = longitude;
                }
                // Coordinates still at 0,0 with a q value, for example after an out-of-range pair,
                // lead to geocoding the q text without a hint, and showLocation then gets the q
                // text rather than the parenthesized label.
                if (targetLatitude == 0.0 && targetLongitude == 0.0 && searchText != null) {
                    final Address address = IntentProcessor.geocode(owner, searchText, null);
                    if (address != null) {
                        IntentProcessor.showLocation(this.owner, address.latitude, address.longitude, searchText, zoom);
                    }
                } else {
                    IntentProcessor.showLocation(this.owner, targetLatitude, targetLongitude, label, zoom);
                }
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
            CoreUtils.showToast((Activity) owner.searchController.activityRef.get(), owner.searchController.resourceProxy.getString(BaseProxy.string.search_error));
        }
    }
}
