/*
 * Builds a TabHost in code with the fixed platform ids its tab widget and content frame need, then
 * adds two tabs whose content comes from TabContentFactory, given this host and the tab index. The
 * pages are made lazily and cached in fields, and several getters return the same cached instance.
 * A TabSyncListener handles tab changes, and the static index reopens the last tab.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.favorite.route.RouteFavoritesHolder;
import com.daltelin.favorite.route.RouteManager;

/**
 * Favourite routes dialog: tab 0 lists the groups, tab 1 the routes of the selected group.
 */
public final class FavoriteRoutesDialogView extends TabHost {
    /**
     * Shared by all instances, so the dialog reopens on the last tab.
     */
    public static int currentRoutesTab = 0;
    public final RouteManager owner;
    public FavoriteRouteGroupView groupsPage;
    public RouteFavoritesHolder itemsPage;

    public FavoriteRoutesDialogView(RouteManager owner) {
        super((Context) owner.activityRef.get(), null);
        this.owner = owner;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 10dp of padding on the left, right and bottom only; the tab strip sits flush with the
        // top.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, pad);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TabWidget tabs = new TabWidget(getContext());
        // TabHost.setup looks up these exact platform ids, so both views must exist with them
        // before setup runs.
        tabs.setId(android.R.id.tabs);
        layout.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(getContext());
        frame.setId(android.R.id.tabcontent);
        layout.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // setup has to run after the widget and frame are added and before any addTab.
        setup();
        for (int i = 0; i < 2; i++) {
            // Tab tags are the strings "0" and "1".
            TabSpec spec = newTabSpec(String.valueOf(i));
            // Only the groups tab gets an icon, a folder tinted with the text colour; the routes
            // tab has none.
            Drawable icon = i == 0 ? owner.resourceManager.getDrawable(ResourceProxy.svg.ic_folder, DisplayUtils.getTextColor()) : null;
            spec.setIndicator(null, icon);
            spec.setContent(new unnamed.TabContentFactory(this, i, 0));
            addTab(spec);
        }
        // Child 1 is the routes tab; its default title view is set for a longer label: normal
        // case, up to two centred lines, ellipsized at the end.
        TextView text = (TextView) getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        text.setAllCaps(false);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(2);
        // Creating the items page here means it exists before either tab's content is requested.
        getItemsPage().updateTitle();
        // The listener is set after the tabs are added, so adding them does not trigger it; the
        // next line triggers it only when the stored tab is not already 0.
        setOnTabChangedListener(new TabSyncListener(this, 1));
        setCurrentTab(currentRoutesTab);
    }

    public final View createFirstTab() {
        return getGroupsPage();
    }

    public final View createSecondTab() {
        return getItemsPage();
    }

    /**
     * Created lazily and at most once per dialog.
     */
    public final FavoriteRouteGroupView getGroupsPage() {
        if (groupsPage == null) {
            groupsPage = new FavoriteRouteGroupView(owner, this);
        }
        return groupsPage;
    }

    public final RouteFavoritesHolder getItemsPage() {
        if (itemsPage == null) {
            itemsPage = new RouteFavoritesHolder(owner, this);
        }
        return itemsPage;
    }

    /**
     * These getters return the same cached pages, so every caller shares one instance.
     */
    public final FavoriteRouteGroupView getGroupView() {
        return getGroupsPage();
    }

    public final RouteFavoritesHolder getFavoritesView() {
        return getItemsPage();
    }

    public final RouteFavoritesHolder getDialogHolder() {
        return getItemsPage();
    }
}
