package com.daltelin.w3w.model;

import com.daltelin.core.BaseCoreConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What3Words V3 public API client.
 */
public class What3WordsV3 {

    private static final Logger LOGGER = Logger.getLogger(What3WordsV3.class.getPackage().getName());
    /**
     * Used by every overload that takes no language argument; setLanguage changes it for later
     * calls.
     */
    private String language = "en";
    private String baseUrl = "https://api.what3words.com/v3/";
    private String apiKey;

    /**
     * Default constructor
     */
    public What3WordsV3(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Default constructor
     */
    public What3WordsV3(String apiKey, String language) {
        this.apiKey = apiKey;
        this.language = language;
    }

    /**
     * Sends a GET and returns the body with its line breaks dropped, which is enough for the
     * single JSON object the API returns.
     */
    private String doHttpGet(String uri) throws IOException {
        // The API key is masked so it does not end up in the log
        if (BaseCoreConstants.DEBUG) LOGGER.info(apiKey != null && !apiKey.isEmpty() ? uri.replace(apiKey, "***") : uri);
        URL url = new URL(uri);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        BufferedReader in;
        StringBuilder response = new StringBuilder();
        String inputLine;
        // On an HTTP error status getInputStream throws, so the error body is read instead and the
        // caller can parse the API's JSON error message.
        try {
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        } catch (IOException e) {
            if (con.getErrorStream() == null) throw e;
            in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
        }
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        return response.toString();
    }

    /**
     * Locates the specific three-word address for a known latitude and longitude.
     *
     * @param latLng a Coordinates object containing latitude and longitude
     * @param language the language code
     * @return ThreeWord object corresponds to the given Coordinates
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public ThreeWords positionToWords(Coordinates latLng, String language) throws What3WordsException, IOException {
        // Assumes the reply split into at least three words.
        String[] words = positionToWords(new double[]{latLng.getLatitude(), latLng.getLongitude()}, language);
        return new ThreeWords(words[0], words[1], words[2]);
    }

    /**
     * <p>Locates the particular latitude/longitude for a three-word address </p>
     *
     * @param words The three-word address.
     * @param language the language code
     * @return Coordinates of the given ThreeWords object as Coordinates object
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public Coordinates wordsToPosition(ThreeWords words, String language) throws What3WordsException, IOException {
        // Index 0 is latitude and 1 is longitude, as wordsToPosition returns them.
        double[] position = wordsToPosition(new String[]{words.getFirst(), words.getSecond(), words.getThird()}, language);
        return new Coordinates(position[0], position[1]);
    }

    /**
     * <p>Autosuggest takes as input the first two or more typed letters of a three-word address, and returns a number of valid three-word addresses to the user from which they make a single choice.</p>
     *
     * @param words       - The first typed letters of a three-word address
     * @param language    - A language code, or null to omit it
     * @param focus       (optional) - When the focus parameter is set, return results closest to these coordinates.
     * @param numResults  (optional) - Maximum number of results to return, 0 for default.
     * @return   An array of Position objects
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public Position[] wordsToPositions(ThreeWords words, String language, double[] focus, int numResults) throws What3WordsException, IOException {
        return wordsToPositions(new String[] {words.getFirst(), words.getSecond(), words.getThird()}, language, focus, numResults);
    }

    /**
     * Autosuggest using the current language.
     */
    public Position[] wordsToPositions(ThreeWords words, double[] focus, int numResults) throws What3WordsException, IOException {
        // Delegates with the language field, which may be null to leave language out of the
        // request.
        return wordsToPositions(words, this.language, focus, numResults);
    }

    /**
     * Locates the specific three-word address for a known latitude and longitude.
     *
     * @param latLng a Coordinates object containing latitude and longitude
     * @return ThreeWord object corresponds to the given Coordinates
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public ThreeWords positionToWords(Coordinates latLng) throws What3WordsException, IOException {
        return positionToWords(latLng, this.language);
    }

    /**
     * <p>Locates the particular latitude/longitude for a three-word address </p>
     *
     * @param words The three-word address.
     * @return Coordinates of the given ThreeWords object as Coordinates object
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public Coordinates wordsToPosition(ThreeWords words) throws What3WordsException, IOException {
        return wordsToPosition(words, this.language);
    }

    /**
     * Autosuggest using the current language.
     */
    public Position[] wordsToPositions(String[] words, double[] focus, int numResults) throws What3WordsException, IOException {
        return wordsToPositions(words, this.language, focus, numResults);
    }

    /**
     * Locates the specific three-word address for a known latitude and longitude.
     *
     * @param latLng a double array with the length of two (lat,lng)
     * @return An array of three words as three strings
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public String[] positionToWords(double[] latLng) throws What3WordsException, IOException {
        return positionToWords(latLng, this.language);
    }

    /**
     * <p>Locates the particular latitude/longitude for a three-word address </p>
     *
     * @param words The three-word address as three strings in an array
     * @return a coordinate array as two doubles
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public double[] wordsToPosition(String[] words) throws What3WordsException, IOException {
        return wordsToPosition(words, this.language);
    }

    /**
     * Autosuggest takes as input the first two or more typed letters of a three-word address, and returns a number of valid three-word addresses to the user from which they make a single choice.
     * @param words (required): an array containing what3words input
     * @param language (optional): language code, null to omit it
     * @param focusLatLng (optional): a double array indicating the focus
     * @param nResults (optional): the max amount of results to be returned, 0 for default.
     * @return An array Position objects.
     * @throws What3WordsException In case of an What3Words API error
     * @throws IOException In case of a network related error
     */
    public Position[] wordsToPositions(String[] words, String language, double[] focusLatLng, int nResults) throws What3WordsException, IOException {
        // The three words are joined with dots into one input, so {"a","b","c"} becomes
        // input=a.b.c; the key travels in the query string.
        String callUrl = String.format("%sautosuggest?key=%s&input=%s.%s.%s", baseUrl, apiKey, URLEncoder.encode(words[0], "UTF-8"), URLEncoder.encode(words[1], "UTF-8"), URLEncoder.encode(words[2], "UTF-8"));
        // Optional parameters are appended only when given; nResults of 0 or less leaves the count
        // to the API, and focus is written as lat,lng via Double.toString, e.g. 51.5,-0.12.
        if (language != null) callUrl += String.format("&language=%s", language);
        if (focusLatLng != null) callUrl += String.format("&focus=%s,%s", focusLatLng[0], focusLatLng[1]);
        if (nResults > 0) callUrl += String.format("&n-results=%s", nResults);
        String response = doHttpGet(callUrl);
        try {
            JSONObject responseObj = new JSONObject(response);
            // A successful reply has a suggestions array; anything else is treated as an error.
            if (responseObj.has("suggestions")) {
                JSONArray apiResponse = responseObj.getJSONArray("suggestions");
                Position[] result = new Position[apiResponse.length()];
                for (int i = 0; i < apiResponse.length(); i++) {
                    JSONObject s = apiResponse.getJSONObject(i);
                    JSONObject pos = s.getJSONObject("coordinates");
                    Position ps = new Position(pos.getDouble("lat"), pos.getDouble("lng"));
                    ps.country = s.getString("country");
                    // Every key read here except the distance must be present in each suggestion; a
                    // missing one throws JSONException, which the catch below wraps.
                    ps.distance = s.optInt("distanceToFocusKm");
                    ps.place = s.getString("nearestPlace");
                    ps.rank = s.getInt("rank");
                    ps.words = s.getString("words");
                    result[i] = ps;
                }
                return result;
            } else {
                if (responseObj.has("error")) {
                    // The API message is used only when error is an object; any other shape gets
                    // the generic message.
                    if (responseObj.get("error") instanceof JSONObject) {
                        JSONObject errObj = responseObj.getJSONObject("error");
                        throw new What3WordsException("Error returned from w3w API: " + errObj.getString("message"));
                    }
                }
                throw new What3WordsException("Undefined error while fetching words by position");
            }
        } catch (Exception e) {
            // This also catches the What3WordsException thrown above, so callers receive a new one
            // with the same message and the original as its cause.
            throw new What3WordsException(e.getMessage(), e);
        }
    }

    /**
     * Locates the specific three-word address for a known latitude and longitude.
     * @param latLng a double array with the length of two (lat,lng)
     * @param language the human language used to express the three words.
     * @return An array of three words as three strings
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public String[] positionToWords(double[] latLng, String language) throws What3WordsException, IOException {
        // Coordinates are written with Double.toString, e.g. {51.52, -0.19} gives
        // coordinates=51.52,-0.19.
        String callUrl = String.format("%sconvert-to-3wa?key=%s&coordinates=%s,%s&language=%s", baseUrl, apiKey, latLng[0], latLng[1], language);
        String response = doHttpGet(callUrl);
        try {
            JSONObject responseObj = new JSONObject(response);
            if(responseObj.has("words")){
                String wws = (String) responseObj.get("words");
                // The dot is escaped because split takes a regex; "a.b.c" gives {"a","b","c"}.
                String[] wa = wws.split("\\.");
                return wa;
            } else {
                if(responseObj.has("error")){
                    if(responseObj.get("error") instanceof JSONObject){
                        JSONObject errObj = responseObj.getJSONObject("error");
                        throw new What3WordsException("Error returned from w3w API: "+errObj.getString("message"));
                    }
                }
                throw new What3WordsException("Undefined error while fetching words by position");
            }
        } catch (Exception e) {
            // Wraps every failure, including the What3WordsException thrown above, with the
            // original as cause.
            throw new What3WordsException(e);
        }
    }

    /**
     * <p>Locates the particular latitude/longitude for a three-word address </p>
     * @param words the three words
     * @param language the human language used to express the three words.
     * @return a coordinate array as two doubles
     * @throws What3WordsException throws if there is a Api side exception
     * @throws IOException In case of a network related error
     */
    public double[] wordsToPosition(String[] words, String language) throws What3WordsException, IOException {
        // Words are joined with dots as in autosuggest, and language is always appended.
        String callUrl = String.format("%sconvert-to-coordinates?key=%s&words=%s.%s.%s&language=%s", baseUrl, apiKey, URLEncoder.encode(words[0], "UTF-8"), URLEncoder.encode(words[1], "UTF-8"), URLEncoder.encode(words[2], "UTF-8"), language);
        String response = doHttpGet(callUrl);
        try {
            JSONObject responseObj = new JSONObject(response);
            // A successful reply holds a coordinates object; its lat and lng are returned in that
            // order.
            if(responseObj.has("coordinates")){
                JSONObject coorObj = (JSONObject) responseObj.get("coordinates");
                double[] coor = new double[] {coorObj.getDouble("lat"), coorObj.getDouble("lng")};
                return coor;
            } else {
                if(responseObj.has("error")){
                    if(responseObj.get("error") instanceof JSONObject){
                        JSONObject errObj = responseObj.getJSONObject("error");
                        throw new What3WordsException("Error returned from w3w API: "+errObj.getString("message"));
                    }
                }
                throw new What3WordsException("Undefined error while fetching words by position");
            }
        } catch (Exception e) {
            // Same wrapping as above: a What3WordsException thrown in the try reaches the caller
            // nested as the cause.
            throw new What3WordsException(e.getMessage(), e);
        }
    }

    /**
     * @return current language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language code e.g. en
     */
    public void setLanguage(String language) {
        // Applies only to later calls of the overloads that take no language.
        this.language = language;
    }
}
