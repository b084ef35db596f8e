/*
 * Global-layout callback whose behaviour depends on kind. It opens an AppCompatSpinner's popup,
 * keeps dropdown and menu popups attached to their anchors or dismisses them when the anchor is
 * gone, or sets a NavigationView's inset scrim flags from its position on screen. Each branch
 * casts target to the type its kind expects, so kind and target must be given together
 * consistently. Only the spinner branch unregisters itself; the others run on every layout pass.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.internal.ContextUtils;
import com.google.android.material.internal.EdgeToEdgeUtils;
import com.google.android.material.internal.WindowUtils;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    /**
     * The priority argument is stored as kind. 0 expects an AppCompatSpinner, 3 a NavigationView,
     * and 1, 2 or any other value the popup types cast in their branches.
     */
    public LayoutListener(int priority, Object object) {
        this.kind = priority;
        this.target = object;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) target;
                // Opens the popup only when it is not already showing, so a repeated pass does not
                // open it twice.
                if (!appCompatSpinner.getInternalPopup().isShowing()) {
                    appCompatSpinner.showPopup();
                }

                // The listener is removed after its first pass, so later layouts do not force the
                // popup open again. The observer may be null, hence the check.
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                break;
            case 1:
                androidx.appcompat.widget.l popup = (androidx.appcompat.widget.l) target;
                View anchor = popup.k;
                // Keeps the popup while its anchor is attached and at least partly visible, with
                // popup.e receiving the visible rectangle. Otherwise the popup is dismissed.
                if (anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(popup.e)) {
                    popup.f();
                    androidx.appcompat.widget.l.e(popup);
                } else {
                    popup.dismiss();
                }
                break;
            case 2:
                androidx.appcompat.view.menu.c cascadingPopup = (androidx.appcompat.view.menu.c) target;
                ArrayList arrayList = cascadingPopup.o;
                // Acts only when the popup is showing, holds at least one entry and the first
                // entry is not modal. Modal popups are left untouched.
                if (cascadingPopup.isShowing() && arrayList.size() > 0 && !((MenuPopupHolder) arrayList.get(0)).popup.isModal()) {
                    View anchorView = cascadingPopup.v;
                    if (anchorView != null && anchorView.isShown()) {
                        // Shows each nested popup again so all of them follow the anchor's new
                        // position.
                        for (int i = 0, size = arrayList.size(); i < size; i++) {
                            ((MenuPopupHolder) arrayList.get(i)).popup.show();
                        }
                    } else {
                        cascadingPopup.dismiss();
                    }
                }
                break;
            case 3:
                NavigationView navigationView = (NavigationView) target;
                navigationView.getLocationOnScreen(navigationView.tmpLocation);
                // A top coordinate of 0 means the view is flush with the top of the screen, so it
                // sits behind the status bar and may draw the top scrim.
                boolean atTop = navigationView.tmpLocation[1] == 0;
                navigationView.presenter.setBehindStatusBar(atTop);
                navigationView.setDrawTopInsetForeground(atTop && navigationView.isTopInsetScrimEnabled());
                boolean isRtl = navigationView.getLayoutDirection() == 1;
                int[] location = navigationView.tmpLocation;
                // The left edge counts as touched when x is 0 or the view's right side ends at 0.
                // For example, x -300 with width 300.
                boolean atLeftEdge = location[0] == 0 || location[0] + navigationView.getWidth() == 0;
                // The start/end scrim settings swap sides in right-to-left layouts
                navigationView.setDrawLeftInsetForeground(atLeftEdge
                        && (isRtl ? navigationView.isEndInsetScrimEnabled() : navigationView.isStartInsetScrimEnabled()));
                Activity activity = ContextUtils.getActivity(navigationView.getContext());
                // Without an Activity the window bounds are unknown, so the bottom and right flags
                // are left as they were.
                if (activity != null) {
                    Rect currentWindowBounds = WindowUtils.getCurrentWindowBounds(activity);
                    // The view is flush with the bottom when window height minus view height
                    // equals y. For example, window 2000, view 1800 and y 200.
                    boolean atBottom = currentWindowBounds.height() - navigationView.getHeight() == navigationView.tmpLocation[1];
                    // The bottom scrim also needs a navigation bar color with non-zero alpha. A
                    // fully transparent bar turns it off.
                    boolean navigationBarVisible = Color.alpha(EdgeToEdgeUtils.getNavigationBarColor(activity.getWindow())) != 0;
                    navigationView.setDrawBottomInsetForeground(atBottom && navigationBarVisible && navigationView.isBottomInsetScrimEnabled());
                    // The right edge counts as touched when x equals the window width or the
                    // view's right side equals it. For example, width 1080, view 300 and x 780.
                    boolean atRightEdge = currentWindowBounds.width() == navigationView.tmpLocation[0]
                            || currentWindowBounds.width() - navigationView.getWidth() == navigationView.tmpLocation[0];
                    navigationView.setDrawRightInsetForeground(atRightEdge
                            && (isRtl ? navigationView.isStartInsetScrimEnabled() : navigationView.isEndInsetScrimEnabled()));
                }
                break;

            default:
                androidx.appcompat.view.menu.h standardPopup = (androidx.appcompat.view.menu.h) target;
                ListPopupWindow listPopupWindow = standardPopup.o;
                // Same rule for a single list popup. Nothing happens unless it is showing and not
                // modal. It is shown again while the anchor is visible and dismissed otherwise.
                if (standardPopup.isShowing() && !listPopupWindow.isModal()) {
                    View anchorView = standardPopup.t;
                    if (anchorView != null && anchorView.isShown()) {
                        listPopupWindow.show();
                    } else {
                        standardPopup.dismiss();
                    }
                }
                break;
        }
    }
}
