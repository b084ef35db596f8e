/*
 * Builds the suggestion list for an address search box and hands it to PoiSuggestionAdapter, whose
 * mapContext supplies the enabled sources and the map state. performFiltering takes one of three
 * paths. A selected POI type searches offline POIs of that type. Typed text tries coordinates,
 * then Open Location Code, then favorites, routes, tracks, offline POIs and geocoding. A null
 * constraint replays recent addresses, or else the search history. publishResults stores the list
 * in the adapter, refreshes the static AddressSearchView.recentAddresses and moves the query to
 * the newest end of searchHistory, so one search feeds the next empty-query list.
 */
package unnamed;

import android.app.Activity;
import android.widget.Filter;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BasePoiTypeUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.RestStatus;
import com.google.openlocationcode.OpenLocationCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public final class SearchFilter extends Filter {
    /**
     * Provides the search context and enabled sources, and receives the published results.
     */
    public final PoiSuggestionAdapter adapter;

    public SearchFilter(PoiSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Under Android's Filter contract this runs on a worker thread; it builds and returns a list
     * and leaves the adapter's list untouched until publishResults.
     */
    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        PoiSuggestionAdapter output = this.adapter;
        SearchController mapContext = output.mapContext;
        Filter.FilterResults results = new Filter.FilterResults();
        ArrayList<Address> resultSet = new ArrayList<>();
        // Only a null constraint counts as an empty query; an empty string still takes this
        // branch, where text under three characters reaches no source.
        if (constraint != null) {
            // A selected POI type overrides the typed text, and pendingQuery then holds the POI
            // type's localized name.
            if (output.poiType != null) {
                AddressSearchView.pendingQuery = mapContext.resourceProxy.getString(BasePoiTypeUtils.poiName(output.poiType));
                PoiType poiType = output.poiType;
                resultSet = new ArrayList<>();
                // With POI search off or no offline data, the POI-type path yields an empty list.
                if (mapContext.searchPoi && mapContext.hasOfflineData()) {
                    List<Address> entries2 = mapContext.offlinePoiManager.getFromLocationName(Collections.singletonList(poiType), mapContext.mapController.getBoundingBox());
                    if (entries2 != null) {
                        resultSet.addAll(entries2);
                    }
                }
            } else {
                AddressSearchView.pendingQuery = constraint.toString().trim();
                String seq = constraint.toString().trim();
                // The center is read as [latitude, longitude] when recovering short codes and is
                // passed as the reference for geocoding; short-code recovery is skipped when it is
                // null.
                double[] mapCenter = mapContext.mapController.getMapCenter();
                resultSet = new ArrayList<>();
                // A coordinate or Open Location Code match ends the search early
                search:
                {
                    // Text shorter than three characters after trimming skips every source, so
                    // resultSet stays empty before the show-on-map step.
                    if (!StringUtils.isEmpty(seq) && seq.length() >= 3) {
                        boolean result = mapContext.searchCoordinates;
                        RestLibrary restDispatcher = mapContext.restLibrary;
                        if (result) {
                            String[] num = CoordinateUtils.coordinateGroups(seq);
                            if (num != null) {
                                // Both orderings are offered because the input does not say which
                                // number is the latitude: groups "48.1" and "11.5" give one entry
                                // at (48.1, 11.5) tagged (lat,lon) and one at (11.5, 48.1) tagged
                                // (lon,lat).
                                try {
                                    double latitude = Double.parseDouble(num[0]);
                                    double longitude = Double.parseDouble(num[1]);
                                    Address poiAddress = new Address(latitude, longitude);
                                    poiAddress.origin = Address.Origin.Coordinates;
                                    poiAddress.type = "(lat,lon)";
                                    poiAddress.postProcess();
                                    resultSet.add(poiAddress);
                                    Address swappedAddress = new Address(longitude, latitude);
                                    swappedAddress.origin = Address.Origin.Coordinates;
                                    swappedAddress.type = "(lon,lat)";
                                    swappedAddress.postProcess();
                                    resultSet.add(swappedAddress);
                                    // Skips the Open Location Code step and every later source;
                                    // the show-on-map step after the labeled block still runs.
                                    break search;
                                } catch (Exception e) {
                                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                                }
                            }
                        }

                        if (mapContext.searchOpenLocationCode) {
                            Address codeAddress;
                            try {
                                // A full code decodes on its own, and the address is placed at the
                                // center of the decoded area.
                                if (OpenLocationCode.isFullCode(seq)) {
                                    OpenLocationCode.CodeArea area = OpenLocationCode.decode(seq);
                                    codeAddress = new Address(area.getCenterLatitude(), area.getCenterLongitude());
                                    codeAddress.openlocationcode = seq;
                                    codeAddress.postProcess();
                                } else if (OpenLocationCode.isShortCode(seq) && mapCenter != null) {
                                    OpenLocationCode code = new OpenLocationCode(seq).recover(mapCenter[0], mapCenter[1]);
                                    OpenLocationCode.CodeArea area = code.decode();
                                    codeAddress = new Address(area.getCenterLatitude(), area.getCenterLongitude());
                                    codeAddress.openlocationcode = code.getCode();
                                    codeAddress.postProcess();
                                } else if (restDispatcher.getLUSManager() == null) {
                                    codeAddress = new Address(seq);
                                } else {
                                    // Short code followed by a place: recover the code near the geocoded place
                                    int spaceIndex = seq.indexOf(" ");
                                    if (spaceIndex == -1) {
                                        codeAddress = new Address(seq);
                                    } else {
                                        // The token before the first space is cut at its first
                                        // comma, so "<code>, Some Town" recovers "<code>" near the
                                        // first geocoded match for "Some Town".
                                        String shortCode = seq.substring(0, spaceIndex).split(",")[0];
                                        if (!OpenLocationCode.isShortCode(shortCode)) {
                                            codeAddress = new Address(seq);
                                        } else {
                                            String place = seq.substring(spaceIndex + 1);
                                            List<Address> places = restDispatcher.getLUSManager().getFromLocationName(place, mapCenter, null);
                                            // Only the first geocode hit is used, and only when
                                            // its status is Ok; otherwise the text falls back to a
                                            // plain Address.
                                            if (places != null && !places.isEmpty()) {
                                                Address reference = places.get(0);
                                                if (reference.status != RestStatus.Ok) {
                                                    codeAddress = new Address(seq);
                                                } else {
                                                    OpenLocationCode code = new OpenLocationCode(shortCode).recover(reference.latitude, reference.longitude);
                                                    OpenLocationCode.CodeArea area = code.decode();
                                                    codeAddress = new Address(area.getCenterLatitude(), area.getCenterLongitude());
                                                    codeAddress.openlocationcode = code.getCode();
                                                    codeAddress.postProcess();
                                                }
                                            } else {
                                                codeAddress = new Address(seq);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure in decoding, recovery or the place lookup is logged
                                // and replaced by a plain text Address.
                                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                                codeAddress = new Address(seq);
                            }
                            // Only an Ok address ends the search; otherwise the code result is
                            // dropped and the text goes on to favorites and the later sources.
                            if (codeAddress.status == RestStatus.Ok) {
                                codeAddress.origin = Address.Origin.OpenLocationCode;
                                resultSet.add(codeAddress);
                                break search;
                            }
                        }

                        // Favorites, routes and tracks are searched without a reference point and
                        // appended in that order, each only when it is enabled and its manager
                        // exists.
                        if (mapContext.searchFavorites && mapContext.favoriteManager != null) {
                            List<Address> favoriteResults = mapContext.favoriteManager.getFromLocationName(seq, (double[]) null);
                            if (favoriteResults != null) {
                                resultSet.addAll(favoriteResults);
                            }
                        }

                        if (mapContext.searchRoutes && mapContext.favoriteRouteManager != null) {
                            List<Address> routeResults = mapContext.favoriteRouteManager.getFromLocationName(seq, (double[]) null);
                            if (routeResults != null) {
                                resultSet.addAll(routeResults);
                            }
                        }

                        if (mapContext.searchTracks && mapContext.favoriteTrackManager != null) {
                            List<Address> trackResults = mapContext.favoriteTrackManager.getFromLocationName(seq, (double[]) null);
                            if (trackResults != null) {
                                resultSet.addAll(trackResults);
                            }
                        }

                        // Offline POI hits are collected apart from resultSet so that the
                        // geocoding step below can tell whether any POI matched.
                        List<Address> poiEntries = new ArrayList<>();
                        if (mapContext.searchPoi && mapContext.hasOfflineData()) {
                            List<Address> poiResults = mapContext.offlinePoiManager.getFromLocationName(seq, mapContext.mapController.getBoundingBox());
                            if (poiResults != null) {
                                poiEntries.addAll(poiResults);
                            }
                        }

                        resultSet.addAll(poiEntries);
                        // Geocoding is a fallback used only when no offline POI matched, and its
                        // results are added only if the first one has no errors and status Ok.
                        if (poiEntries.isEmpty() && mapContext.searchGeocode && restDispatcher.getLUSManager() != null) {
                            List<Address> geocodeResults = restDispatcher.getLUSManager().getFromLocationName(seq, mapCenter, null);
                            if (geocodeResults != null && !geocodeResults.isEmpty()) {
                                Address topEntry = geocodeResults.get(0);
                                if (!topEntry.hasErrors() && topEntry.status == RestStatus.Ok) {
                                    resultSet.addAll(geocodeResults);
                                } else {
                                    // On failure the user sees the first error's message, or the
                                    // generic address error when the first result has no errors,
                                    // and no geocode result is added.
                                    String message = topEntry.hasErrors() ? ((Throwable)topEntry.getErrors().get(0)).getMessage() : mapContext.resourceProxy.getString(BaseProxy.string.address_error);
                                    CoreUtils.showToast((Activity)mapContext.activityRef.get(), message);
                                }
                            }
                        }
                    }
                }
            }

            // Applied to the POI-type list and to the text-search list, even when the list is
            // empty.
            PoiSuggestionAdapter.addShowOnMapAction(output, resultSet);
        } else {
            // With a null constraint, recent addresses are shown only for sources that are still
            // enabled; origins without a case, such as History, are skipped.
            if (!AddressSearchView.recentAddresses.isEmpty()) {
                resultSet = new ArrayList<>();
                int size = AddressSearchView.recentAddresses.size();

                for(int i = 0; i < size; ++i) {
                    Address recentAddress = (Address)AddressSearchView.recentAddresses.get(i);
                    switch (recentAddress.origin) {
                        case POI:
                            if (mapContext.searchPoi) {
                                resultSet.add(recentAddress);
                            }
                            break;
                        case Coordinates:
                            if (mapContext.searchCoordinates) {
                                resultSet.add(recentAddress);
                            }
                            break;
                        case Route:
                            if (mapContext.searchRoutes) {
                                resultSet.add(recentAddress);
                            }
                            break;
                        case Track:
                            if (mapContext.searchTracks) {
                                resultSet.add(recentAddress);
                            }
                            break;
                        case OpenLocationCode:
                            if (mapContext.searchOpenLocationCode) {
                                resultSet.add(recentAddress);
                            }
                            break;
                        case Geocode:
                            if (mapContext.searchGeocode) {
                                resultSet.add(recentAddress);
                            }
                            break;
                        case Favorite:
                            if (mapContext.searchFavorites) {
                                resultSet.add(recentAddress);
                            }
                    }
                }

                PoiSuggestionAdapter.addShowOnMapAction(output, resultSet);
            }

            // History is the fallback when recents yielded nothing; inserting each term at index 0
            // reverses the list, so history [a, b, c] shows as c, b, a, newest term first.
            if (resultSet.isEmpty() && !mapContext.searchHistory.isEmpty()) {
                int size = mapContext.searchHistory.size();

                for(int i = 0; i < size; ++i) {
                    String queryTerm = (String)mapContext.searchHistory.get(i);
                    Address historyEntry = new Address(queryTerm);
                    historyEntry.origin = Address.Origin.History;
                    historyEntry.postProcess();
                    resultSet.add(0, historyEntry);
                }
            }
        }

        results.values = resultSet;
        results.count = resultSet.size();
        return results;
    }

    /**
     * Runs on the UI thread under Android's Filter contract; an empty or missing result only
     * invalidates the adapter, which keeps its previous list, and leaves history untouched.
     */
    @Override
    public final void publishResults(CharSequence query, Filter.FilterResults filterResults) {
        PoiSuggestionAdapter holder = this.adapter;
        if (filterResults != null && filterResults.count > 0) {
            holder.results = (List)filterResults.values;
            // Recents are rebuilt only for a typed query, because a null query's results came from
            // recents or history themselves; action, category and history rows are excluded so
            // that only found addresses are replayed.
            if (query != null) {
                AddressSearchView.recentAddresses.clear();
                Iterator iterator = holder.results.iterator();

                while(iterator.hasNext()) {
                    Address address = (Address)iterator.next();
                    if (address.origin != Address.Origin.Action && address.origin != Address.Origin.Category && address.origin != Address.Origin.History) {
                        AddressSearchView.recentAddresses.add(address);
                    }
                }
            }

            holder.notifyDataSetChanged();
            SearchController mContext = holder.mapContext;

            try {
                // A null query, or one that is blank after trimming, leaves the history unchanged.
                String term = query != null ? String.valueOf(query).trim() : "";
                if (!StringUtils.isEmpty(term)) {
                    // List.remove drops one occurrence per call, so the loop removes every copy
                    // before the term is appended as the newest entry.
                    while(mContext.searchHistory.contains(term)) {
                        mContext.searchHistory.remove(term);
                    }

                    mContext.searchHistory.add(term);
                    // Trims the oldest terms from the front: with historySize 10 and 12 entries,
                    // subList(0, 2).clear() removes the two oldest.
                    if (mContext.searchHistory.size() > mContext.historySize) {
                        List<String> toEvict = mContext.searchHistory;
                        toEvict.subList(0, toEvict.size() - mContext.historySize).clear();
                    }
                }
            } catch (Exception e) {
                // A failure while updating the history is only logged; the adapter has already
                // been refreshed.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        } else {
            holder.notifyDataSetInvalidated();
        }

    }
}
