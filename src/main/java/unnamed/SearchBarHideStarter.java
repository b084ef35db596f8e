/*
 * Runnable that builds and starts the animation from a search bar to a view. A 75 ms linear fade
 * of the bar's children runs first, then a 300 ms expand animation built from the bar, the view
 * and the app bar. The owner's listeners are attached, and the started set is stored on the owner.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchBar;

import java.util.Iterator;
import java.util.List;

public final class SearchBarHideStarter implements Runnable {
    public final boolean immediate;
    public final AppBarLayout appBar;
    public final com.google.android.material.search.b owner;
    public final SearchBar searchBar;
    public final View view;

    public SearchBarHideStarter(com.google.android.material.search.b owner, SearchBar searchBar, View view, AppBarLayout appBarLayout, boolean z) {
        this.owner = owner;
        this.searchBar = searchBar;
        this.view = view;
        this.appBar = appBarLayout;
        this.immediate = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.google.android.material.search.b owner = this.owner;
        owner.getClass();
        AnimatorSet animatorSet = new AnimatorSet();
        SearchBar searchBar = this.searchBar;
        List children = ViewUtils.getChildren(searchBar);
        if (searchBar.getCenterView() != null) {
            // The centre view is left out of the fade, so it keeps its alpha while the other
            // children go from 1 to 0.
            children.remove(searchBar.getCenterView());
        }
        ValueAnimator duration = ValueAnimator.ofFloat(1.0F, 0.0F).setDuration(75L);
        duration.addUpdateListener(MultiViewUpdateListener.alphaListener(children));
        View view = this.view;
        // The same fade animator also drives a listener on the target view, which keeps both
        // updates in step.
        duration.addUpdateListener(new ViewAnimationListener((View) view, 1));
        duration.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
        // playSequentially starts the expand part only after the fade ends.
        animatorSet.playSequentially(duration, com.google.android.material.search.b.a(searchBar, view, this.appBar).setDuration(300L).addListener(new SearchBarAnimatorListener(owner, searchBar, 0)).getExpandAnimator());
        animatorSet.addListener(new SearchAnimationListener(owner, 0));
        // Every listener in the owner's list b is added after the owner's own listener, so each
        // one also receives this run's events.
        Iterator iterator = owner.b.iterator();
        while (iterator.hasNext()) {
            animatorSet.addListener((AnimatorListenerAdapter) iterator.next());
        }
        if (this.immediate) {
            // AnimatorSet.setDuration applies to all child animations, so both steps take zero
            // time.
            animatorSet.setDuration(0);
        }
        animatorSet.start();
        owner.i = animatorSet;
    }
}
