/*
 * Geocodes through the GraphHopper geocoding API: a non-empty query runs a forward search, an
 * empty one a reverse lookup at near. fetchLocations builds the URL, reads the JSON body and maps
 * each entry of hits to an Address with parseAddress, between calls to fireProcessStarted and
 * fireProcessFinished. On any failure it returns a one-element list holding a placeholder address,
 * with the service's error message attached when one can be read.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.LUS;
import com.daltelin.rest.LUSManager;
import com.daltelin.rest.model.Address;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class GraphHopperGeocoder extends LUSManager {
    /**
     * Throws JSONException when point, lat or lng is missing; other fields use optString, so
     * absent ones become empty strings, and osm_key is stored as the type before postProcess runs.
     */
    public static Address parseAddress(JSONObject json) throws JSONException {
        JSONObject point = json.getJSONObject("point");
        Address address = new Address(point.getDouble("lat"), point.getDouble("lng"));
        address.city = json.optString("city");
        address.country = json.optString("country");
        address.housenumber = json.optString("housenumber");
        address.name = json.optString("name");
        address.openinghours = json.optString("opening_hours");
        address.phone = json.optString("phone");
        address.postcode = json.optString("postcode");
        address.state = json.optString("state");
        address.street = json.optString("street");
        address.type = json.optString("osm_key");
        address.website = json.optString("website");
        address.postProcess();
        return address;
    }

    public final TextHolder config;

    public GraphHopperGeocoder(final TextHolder config) {
        this.config = config;
    }

    public final String buildSearchUrl(String query, double[] near, double[] boundingBox) {
        // The base host can be replaced through the system property host.graphhopper.com, and
        // config.text goes into the key parameter.
        StringBuilder linkBuilder = new StringBuilder(System.getProperty("host.graphhopper.com", "https://graphhopper.com")).append("/api/1/geocode?key=");
        linkBuilder.append(config.text);
        linkBuilder.append("&q=").append(StringUtils.encodeUrl(query));
        linkBuilder.append("&locale=").append(Locale.getDefault().getLanguage());
        linkBuilder.append("&limit=20");
        if (near != null) {
            linkBuilder.append("&point=").append(near[0]).append(",").append(near[1]);
        }
        // For example, boundingBox {10, 20, 11, 21} is sent as bbox=20.0,10.0,21.0,11.0.
        if (boundingBox != null) {
            // Coordinate pairs of the bounding box are swapped for the request
            linkBuilder.append("&bbox=").append(boundingBox[1]).append(",").append(boundingBox[0]).append(",").append(boundingBox[3]).append(",").append(boundingBox[2]);
        }
        linkBuilder.append("&provider=default");
        return linkBuilder.toString();
    }

    public final String buildReverseUrl(double lat, double lon) {
        StringBuilder linkBuilder = new StringBuilder(System.getProperty("host.graphhopper.com", "https://graphhopper.com")).append("/api/1/geocode?key=");
        linkBuilder.append(config.text);
        linkBuilder.append("&reverse=true");
        linkBuilder.append("&point=").append(lat).append(",").append(lon);
        linkBuilder.append("&locale=").append(Locale.getDefault().getLanguage());
        // Only the best match is requested for a reverse lookup.
        linkBuilder.append("&limit=1");
        linkBuilder.append("&provider=default");
        return linkBuilder.toString();
    }

    public final List fetchLocations(String query, double[] near, double[] boundingBox) {
        HttpURLConnection connection = null;
        try {
            fireProcessStarted();

            // An empty or null query takes the reverse branch, which reads near[0] and near[1], so
            // near must then hold two values.
            String url = StringUtils.isEmpty(query) ? buildReverseUrl(near[0], near[1]) : buildSearchUrl(query, near, boundingBox);
            if (BaseCoreConstants.DEBUG) {
                // The key value is masked as *** before the URL is logged.
                BaseCoreConstants.LOGGER.info(url.replaceFirst("key=[^&]*", "key=***"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder resultBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                resultBuilder.append(line);
            }
            reader.close();
            // A body without a hits array throws and lands in the catch; an empty hits array gives
            // an empty list, not a placeholder.
            JSONArray hitsArray = new JSONObject(resultBuilder.toString()).getJSONArray("hits");
            List<Address> addresses = new ArrayList<>(hitsArray.length());
            for (int i = 0; i < hitsArray.length(); i++) {
                addresses.add(parseAddress(hitsArray.getJSONObject(i)));
            }
            return addresses;
        } catch (Exception e) {
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            // Return empty address
            final Address address = StringUtils.isEmpty(query) ? new Address(near[0], near[1]) : new Address(query);
            // Attach the service's error message, if any
            try {
                // When connection is still null or has no error stream, this throws and the
                // placeholder is returned without an error.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream(), StandardCharsets.UTF_8));
                StringBuilder resultBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    resultBuilder.append(line);
                }
                reader.close();
                // Only a JSON body with a non-empty message field adds an error, prefixed with the
                // service name.
                String errorMessage = new JSONObject(resultBuilder.toString()).optString("message");
                if (!StringUtils.isEmpty(errorMessage)) {
                    address.addError(new Exception(LUS.GraphHopper.getName() + ": " + errorMessage));
                }
            } catch (Exception ignore) {
            }
            return Collections.singletonList(address);
        } finally {
            // Runs whether the fetch succeeds or fails, so the connection is released and
            // fireProcessFinished follows every fireProcessStarted.
            if (connection != null) {
                connection.disconnect();
            }
            fireProcessFinished();
        }
    }

    @Override
    public final List getFromLocation(double lat, double lon) {
        // A null query selects the reverse branch of fetchLocations.
        return fetchLocations(null, new double[]{lat, lon}, null);
    }

    @Override
    public final List getFromLocationName(String locationName, double[] near, double[] boundingBox) {
        return fetchLocations(locationName, near, boundingBox);
    }

    @Override
    public final LUS getLUS() {
        return LUS.GraphHopper;
    }
}
