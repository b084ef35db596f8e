/*
 * Turns the preference screen into search suggestions: the constructor flattens the activity's
 * top-level preference groups into SearchItems, changeQuery filters them into a new
 * SuggestionsCursor and swaps it in, and bindView fills each SuggestionView from a cursor row. A
 * row matches when the lowercased, normalized query is a substring of the title or, failing that,
 * of the summary. Icons are looked up by name in this package's ResourceProxy, SVG first, then
 * bitmap.
 */
package com.daltelin.preference;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionsRenderer extends CursorAdapter {

    /**
     * Last query given to changeQuery; bindView highlights it in titles and summaries.
     */
    private String searchTerm;
    private final List<SearchItem> searchData;

    private final ResourceManager resourceManager;

    @SuppressWarnings("deprecation")
    public SuggestionsRenderer(PreferenceActivity activity) {
        // Begins with an empty cursor that changeQuery replaces; flags 0 turn off CursorAdapter's
        // auto-requery and content observing.
        super(activity, new SuggestionsCursor(), 0);
        searchData = new ArrayList<>();
        // Icon resources
        ResourceProxyImpl resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activity);
        // Second argument is the combined number of bitmap and SVG constants, 6 + 46 = 52 for this
        // package's proxy.
        resourceManager = new ResourceManager(resourceProxy, ResourceProxy.bitmap.values().length + ResourceProxy.svg.values().length);
        PreferenceGroup rootScreen = activity.getPreferenceScreen();
        // Generate search index
        for (int i = 0; i < rootScreen.getPreferenceCount(); i++) {
            Preference preference = rootScreen.getPreference(i);
            // Only top-level groups are indexed; a top-level preference that is not a group is
            // skipped.
            if (preference instanceof PreferenceGroup) {
                SearchUtils.buildSearchIndex((PreferenceGroup) preference, searchData, null);
            }
        }
    }

    private Cursor query(String query) {
        SuggestionsCursor cursor = new SuggestionsCursor();
        // Null, empty or short queries give an empty cursor: with THRESHOLD 3, "ab" returns no
        // rows while "abc" searches.
        if (!StringUtils.isEmpty(query) && query.length() >= SearchConstants.THRESHOLD) {
            synchronized (searchData) {
                // The query and each title or summary go through the same lowercase-then-normalize
                // steps before contains compares them.
                String queryLowered = StringUtils.normalize(query.toLowerCase(Locale.ROOT));
                for (SearchItem item : searchData) {
                    // Title
                    if (StringUtils.normalize(String.valueOf(item.preference.getTitle()).toLowerCase(Locale.ROOT)).contains(queryLowered)) {
                        // A title match adds the row and skips the summary check, so each item
                        // appears at most once.
                        cursor.addRow(item.preference.getTitle(), item.preference.getSummary(), item.preference.getKey(), item.iconName);
                    } else {
                        // Secondary string
                        String secondary = item.preference.getSummary() != null ? item.preference.getSummary().toString() : null;
                        // The summary is tested only when the title missed; a null or empty
                        // summary never matches.
                        if (!StringUtils.isEmpty(secondary) && StringUtils.normalize(secondary.toLowerCase(Locale.ROOT)).contains(queryLowered)) {
                            cursor.addRow(item.preference.getTitle(), item.preference.getSummary(), item.preference.getKey(), item.iconName);
                        }
                    }
                }
            }
        }
        return cursor;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SuggestionView holder = (SuggestionView) view;
        // Icon
        String iconName = cursor.getString(5);
        if (!StringUtils.isEmpty(iconName)) {
            try {
                // Vector drawable
                ResourceProxy.svg icon = ResourceProxy.svg.valueOf(iconName);
                Integer fill = (icon == ResourceProxy.svg.preference_mapquest) ? null : DisplayUtils.getAccentColor();
                holder.icon.setImageDrawable(resourceManager.getDrawable(icon, fill));
            } catch (Exception e) {
                try {
                    // Bitmap drawable
                    ResourceProxy.bitmap icon = ResourceProxy.bitmap.valueOf(iconName);
                    holder.icon.setImageDrawable(resourceManager.getDrawable(icon));
                } catch (Exception e2) {
                    // The name matches neither enum or loading failed, so the icon is cleared
                    // rather than left from a reused view.
                    holder.icon.setImageDrawable(null);
                }
            }
        } else {
            holder.icon.setImageDrawable(null);
        }
        // Title
        String title = cursor.getString(1);
        // Mark checked SwitchPreference and CheckBoxPreference
        String key = cursor.getString(4);
        PreferenceActivity activity = (PreferenceActivity) context;
        // findPreference returns null for an unknown key, and null fails both instanceof checks,
        // so no check mark is added.
        Preference pref = activity.findPreference(key);
        if ((pref instanceof SwitchPreference && ((SwitchPreference) pref).isChecked()) || (pref instanceof CheckBoxPreference && ((CheckBoxPreference) pref).isChecked())) {
            title += " \u2713";
        }
        holder.title.setText(CoreUtils.prepareDisplayString(title, searchTerm, DisplayUtils.getAccentColor(), ColorUtils.invertBW(DisplayUtils.getAccentColor())));
        // Secondary string, possibly color
        String secondary = cursor.getString(2);
        if (!StringUtils.isEmpty(secondary)) {
            // A summary that ColorUtils.validate accepts is shown as a swatch with that color as
            // its background.
            if (ColorUtils.validate(secondary)) {
                holder.summary.setText(secondary);
                // Set the background color
                int intColor = ColorUtils.color(secondary);
                holder.summary.setBackgroundColor(intColor);
                // Set text color
                int invertedColor = ColorUtils.invertBW(intColor);
                // For a color with alpha under 128, for example 64, the text color is inverted
                // once more when isDark(intColor) equals THEME_LIGHT.
                if (ColorUtils.a(intColor) < 128 && CoreConstants.THEME_LIGHT == ColorUtils.isDark(intColor)) {
                    invertedColor = ColorUtils.invert(invertedColor);
                }
                holder.summary.setTextColor(invertedColor);
            } else {
                holder.summary.setText(CoreUtils.prepareDisplayString(secondary, searchTerm, DisplayUtils.getAccentColor(), ColorUtils.invertBW(DisplayUtils.getAccentColor())));
                // Plain text rows call resetSwatch, since only the color branch sets the summary's
                // background and text color.
                holder.resetSwatch();
            }
        } else {
            holder.summary.setText(null);
            holder.resetSwatch();
        }
    }

    /**
     * Change query
     *
     * @param query search string
     */
    void changeQuery(String query) {
        searchTerm = query;
        // searchTerm is set before the cursor swap so rows bound from the new cursor highlight the
        // new term; changeCursor also closes the previous cursor.
        Cursor cursor = query(query);
        changeCursor(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Wraps the focused view, or a new blank View when nothing has focus, in a SuggestionView.
        View view = ((Activity) context).getCurrentFocus();
        if (view == null)
            view = new View(context);
        return new SuggestionView(context, view);
    }
}
