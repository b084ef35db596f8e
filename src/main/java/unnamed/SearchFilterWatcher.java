/*
 * Text watcher shared by several search widgets, chosen by kind. Kind 0 forwards onTextChanged to
 * the target through LibraryCalls, and kind 1 refilters a category list after each edit. Any other
 * value shows the target's clear button only while the field holds text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.daltelin.core.StringUtils;
import com.daltelin.preference.SearchPreferenceLayout;

import java.util.ArrayList;
import java.util.Locale;

import org.mapsforge.poi.storage.PoiCategory;

public final class SearchFilterWatcher implements TextWatcher {

    // selects which kind of view this watcher serves
    public final int kind;
    public final ViewGroup target;

    public SearchFilterWatcher(ViewGroup target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0 -> {
            }
            case 1 -> onEditableApplied(editable, (SearchFilterView) target);
            // The cast in each branch must match the target's actual class, or a
            // ClassCastException is thrown.
            case 2 -> ((AddressSearchView) target).clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            default -> ((SearchPreferenceLayout) target).clearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (kind) {
            case 0 -> LibraryCalls.call(target, "onTextChanged", charSequence);
            default -> {
            }
        }
    }

    /**
     * Rebuilds the result list from view.items on every edit, reading the filter from the view's
     * filterInput rather than from the editable.
     */
    private void onEditableApplied(Editable editable, SearchFilterView view) {
        String filter = MiscHelpers.getTrimmedText(view.filterInput);

        ArrayList<PoiCategory> filtered = new ArrayList<>();
        for (PoiCategory category : (ArrayList<PoiCategory>) view.items) {
            // An empty filter keeps every category. Otherwise matching is a case-insensitive
            // substring test on the category path, so the filter "Caf" keeps any path containing
            // "caf".
            if (!StringUtils.isEmpty(filter)) {
                String path = PoiUtils.categoryPath(category).toLowerCase(Locale.ROOT);
                String needle = filter.toLowerCase(Locale.ROOT);
                if (!path.contains(needle)) {
                    continue;
                }
            }
            filtered.add(category);
        }

        // A new adapter is set on each edit instead of updating the previous one.
        view.resultList.setAdapter(new CategoryAdapter(0, filtered));
    }
}
