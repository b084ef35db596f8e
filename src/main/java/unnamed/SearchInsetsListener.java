/*
 * Lets one object serve as both the Material ViewUtils inset listener and the androidx inset
 * listener for a SearchView, delegating each callback to a static SearchView helper with the held
 * view and returning that helper's result unchanged.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

/** Forwards window insets from both listener interfaces to the search view. */
public final class SearchInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {

    public final SearchView searchView;

    public SearchInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            @NonNull View v, @NonNull WindowInsetsCompat insets) {
        // Two-argument androidx callback, routed to SearchView.c.
        return SearchView.c(searchView, v, insets);
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            @NonNull View view,
            @NonNull WindowInsetsCompat insets,
            @NonNull ViewUtils.RelativePadding initialPadding) {
        // Variant that also receives the view's initial padding, routed to SearchView.b.
        return SearchView.b(searchView, view, insets, initialPadding);
    }
}
