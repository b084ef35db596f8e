/*
 * Builds a horizontal address search bar from left to right: a delayed auto-complete input that
 * takes the spare width, a small grey progress spinner and a grey clear icon. Suggestions come
 * from a PoiSuggestionAdapter. The SearchController supplies the context, the strings and icons,
 * and the flags that decide which address origins count. The static recentAddresses list and
 * pendingQuery are shared by every instance, and the constructor may preload pendingQuery as the
 * starting text. Once the child views are added, listeners on the input, adapter and clear button
 * route their events back to this view.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.DelayAutoCompleteTextView;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;

/**
 * An address search view.
 */
public final class AddressSearchView extends LinearLayout {

    /**
     * Shared by all instances; the constructor casts each entry to Address, so an entry of any
     * other type throws ClassCastException there.
     */
    public static final ArrayList recentAddresses = new ArrayList<>();
    /**
     * Text put back into the input when some recent address has an enabled origin; it may be null,
     * in which case nothing is restored.
     */
    public static String pendingQuery;

    public final ImageView clearButton;
    public final PoiSuggestionAdapter adapter;
    public final DelayAutoCompleteTextView input;
    public final SearchController options;

    public AlertDialog dialog;

    public AddressSearchView(final SearchController options) {
        super((Context) options.activityRef.get());
        this.options = options;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.HORIZONTAL);

        // Search field
        input = new DelayAutoCompleteTextView(getContext());
        adapter = new PoiSuggestionAdapter(options, this);
        input.setAdapter(adapter);
        // Posted rather than run here, so the message runs later on the UI thread, after the
        // constructor has finished.
        post(new MessageRunnable(18, this));
        // With POI search on, the input waits 2000 ms after typing before it queries.
        if (options.searchPoi)
            input.setAutoCompleteDelay(2000L);
        // Restore the pending query if a recent address comes from an enabled origin
        String initialText = null;
        // Scans the recent addresses in order and stops once initialText is non-null. For example,
        // if the first is a Geocode with searchGeocode off and the second is a Favorite with
        // searchFavorites on, the input starts with pendingQuery. With an empty list or no enabled
        // origin, initialText stays null.
        for (Object item : recentAddresses) {
            Address address = (Address) item;
            switch (address.origin) {
                case Coordinates:
                    if (options.searchCoordinates)
                        initialText = pendingQuery;
                    break;
                case OpenLocationCode:
                    if (options.searchOpenLocationCode)
                        initialText = pendingQuery;
                    break;
                case Favorite:
                    if (options.searchFavorites)
                        initialText = pendingQuery;
                    break;
                case Geocode:
                    if (options.searchGeocode)
                        initialText = pendingQuery;
                    break;
                case POI:
                    if (options.searchPoi)
                        initialText = pendingQuery;
                    break;
                case Route:
                    if (options.searchRoutes)
                        initialText = pendingQuery;
                    break;
                case Track:
                    if (options.searchTracks)
                        initialText = pendingQuery;
                    break;
            }
            if (initialText != null)
                break;
        }
        // Filtering stays enabled only when no text was restored, that is, when initialText is
        // null or empty.
        input.setFilteringEnabled(StringUtils.isEmpty(initialText));
        input.setHint(options.resourceProxy.getString(BaseProxy.string.search));
        input.setSingleLine();
        input.setText(initialText);
        // Suggestions are requested only once at least three characters are typed.
        input.setThreshold(3);
        // Focusing selects the whole text, so new typing replaces a restored query.
        input.setSelectAllOnFocus(true);
        // A width of zero with weight 1 lets the input fill whatever width the progress and clear
        // views leave.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        addView(input, lp);

        // Progress
        ProgressBar progress = new ProgressBar(getContext(), null, CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleSmallInverse : android.R.attr.progressBarStyleSmall);
        progress.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
        // Starts hidden; the input receives it as its progress indicator.
        progress.setVisibility(View.GONE);
        input.setProgressIndicator(progress);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(progress, lp);

        // Clear text
        clearButton = new ImageView(getContext());
        clearButton.setImageDrawable(options.resourceManager.getDrawable(ResourceProxy.svg.ic_clear, Integer.valueOf(Color.GRAY)));
        // Shown only when the restored text is non-empty, so the initial state matches the input.
        clearButton.setVisibility(input.getText().length() > 0 ? View.VISIBLE : View.GONE);
        input.setClearIndicator(clearButton);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(clearButton, lp);

        // Bind search field
        input.addTextChangedListener(new SearchFilterWatcher(this, 2));
        // These listeners are attached after setText, so restoring initialText does not fire the
        // text watcher.
        input.setOnItemClickListener(new AddressItemClickListener(this));
        input.setOnFocusChangeListener(new InputFocusChangeListener(this, 0));
        adapter.registerDataSetObserver(new TypedDataSetObserver(3, this));

        // Bind clear button
        clearButton.setOnClickListener(new ClickActionListener(19, this));
    }

}
