/*
 * Keeps a flat index of the screen's preferences, filled once in the constructor, and a result
 * list that the Filter replaces. performFiltering runs query against the index, and publishResults
 * swaps in results and searchTerm before notifying the list. getCount, getItem and getView all
 * read results, so the dropdown is empty until the first filter pass publishes. getView builds
 * rows lazily and highlights searchTerm in both title and summary.
 */
package unnamed;

import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DelayAutoCompleteTextView;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.preference.SearchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of the preference search field: the preferences of the screen (indexed once by
 * SearchUtils.buildSearchIndex) whose title or summary contains the typed text, ignoring case and
 * accents. Items are the preferences themselves.
 */
public final class SuggestionAdapter extends BaseAdapter implements Filterable {
    public final PreferenceActivity activity;
    public final DelayAutoCompleteTextView searchField;
    /**
     * Filled only in the constructor and only read afterwards, so preferences added to the screen
     * later never appear in suggestions.
     */
    private final List<Preference> searchData = new ArrayList<>();
    /**
     * Replaced whole by publishResults and never changed in place; the positions given to
     * getCount, getItem and getView index this list.
     */
    private List<Preference> results = new ArrayList<>();
    /**
     * The constraint of the last published filter pass, or null before the first pass or after a
     * null constraint; getView hands it to prepareDisplayString for the highlight.
     */
    private String searchTerm;

    public SuggestionAdapter(PreferenceActivity activity, DelayAutoCompleteTextView searchField) {
        this.activity = activity;
        this.searchField = searchField;
        SearchUtils.buildSearchIndex(activity.getPreferenceScreen(), searchData);
    }

    private List<Preference> query(String query) {
        List<Preference> found = new ArrayList<>();
        // The query is lowered with Locale.ROOT and normalized exactly like each title and
        // summary, so the contains test compares like with like. An empty query matches every
        // preference, since every string contains the empty string.
        String queryLowered = StringUtils.normalize(query.toLowerCase(Locale.ROOT));
        for (Preference preference : searchData) {
            // String.valueOf turns a null title into the text "null", so a preference without a
            // title is still compared. The summary is only tested when it exists and the title did
            // not already match.
            if (StringUtils.normalize(String.valueOf(preference.getTitle()).toLowerCase(Locale.ROOT)).contains(queryLowered)
                    || preference.getSummary() != null && StringUtils.normalize(preference.getSummary().toString().toLowerCase(Locale.ROOT)).contains(queryLowered)) {
                found.add(preference);
            }
        }
        return found;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across filter passes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are only ever built below, as a LinearLayout with the title at child 0 and the
        // summary at child 1, so a recycled convertView can be cast and its children found by
        // index.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // 10 dp converted to pixels for the display density and used on all four sides.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(activity);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(DisplayUtils.getTextColor());
            row.addView(title);
            TextView summary = new TextView(activity);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            summary.setTextColor(DisplayUtils.getTextColor2());
            row.addView(summary);
        }
        Preference preference = results.get(position);
        // Matches in title and summary are marked with the accent color together with
        // ColorUtils.invertBW of it.
        int accent = DisplayUtils.getAccentColor();
        ((TextView) row.getChildAt(0)).setText(CoreUtils.prepareDisplayString(String.valueOf(preference.getTitle()), searchTerm, accent, ColorUtils.invertBW(accent)));
        CharSequence summary = preference.getSummary();
        ((TextView) row.getChildAt(1)).setText(summary == null ? null : CoreUtils.prepareDisplayString(summary.toString(), searchTerm, accent, ColorUtils.invertBW(accent)));
        ((TextView) row.getChildAt(1)).setVisibility(summary == null ? View.GONE : View.VISIBLE);
        return row;
    }

    @Override
    public Filter getFilter() {
        // A new Filter on every call; it keeps no state of its own and writes its outcome into the
        // adapter's fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count 0, which publishResults turns
                // into an empty list.
                if (constraint != null) {
                    List<Preference> found = query(constraint.toString());
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                searchTerm = constraint == null ? null : constraint.toString();
                // publishResults runs on the UI thread, so results and searchTerm only change on
                // the thread where getView reads them.
                results = filterResults.values != null ? (List<Preference>) filterResults.values : new ArrayList<>();
                // With no matches the data set is invalidated rather than changed, so the dropdown
                // treats the old list as gone.
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text put into the search field when a suggestion is picked: the title, or
                // "null" if it has none.
                return String.valueOf(((Preference) resultValue).getTitle());
            }
        };
    }
}
