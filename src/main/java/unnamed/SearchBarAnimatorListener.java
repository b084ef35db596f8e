/*
 * Reacts to one search-bar animation in one of two modes. Mode 0 hides the bar when the animation
 * starts and clears flag f on the behavior when it ends. Any other mode stops the bar's load
 * animation at the start, then makes the bar visible and clears flag g at the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.search.SearchBar;

public final class SearchBarAnimatorListener extends AnimatorListenerAdapter {
    public final int animationMode;
    public final com.google.android.material.search.b searchBehavior;
    public final SearchBar searchBar;

    public SearchBarAnimatorListener(com.google.android.material.search.b searchBehavior, SearchBar searchBar, int i) {
        this.animationMode = i;
        this.searchBehavior = searchBehavior;
        this.searchBar = searchBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.animationMode) {
            case 0:
                searchBehavior.f = false;
                return;
            default:
                // The bar is shown again only once the animation ends, not when it starts.
                searchBar.setVisibility(View.VISIBLE);
                searchBehavior.g = false;
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.animationMode) {
            case 0:
                searchBar.setVisibility(View.INVISIBLE);
                return;
            default:
                searchBar.stopOnLoadAnimation();
                return;
        }
    }
}
