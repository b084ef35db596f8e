/*
 * Builds a two-tab favorites view in code: a vertical layout holds a TabWidget and a FrameLayout
 * with the framework ids that setup() looks up, then two tabs get their content through
 * TabContentFactory. The groups page and the items page are created on first request by their
 * getters and then cached, so the factory and the constructor share one instance of each. The
 * static currentTab is shared by all instances, and each new host opens on that tab.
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
import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;

public final class FavoriteTabHost extends TabHost {
    public FavoriteListView groupsPage;
    public final FavoritesManager owner;
    public FavoriteLayout itemsPage;
    public final boolean routeActive;
    /**
     * Shared by every instance; the constructor selects this index as its last step, and TabHost
     * ignores values outside 0 to 1.
     */
    public static int currentTab = 0;

    public FavoriteTabHost(FavoritesManager owner, boolean routeActive) {
        super((Context) owner.activityRef.get(), null);
        this.owner = owner;
        this.routeActive = routeActive;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 10 dp converted to pixels and truncated: at density 2.0 this is 20, applied to the left,
        // right and bottom edges, with no top padding.
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(i, 0, i, i);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TabWidget tabs = new TabWidget(getContext());
        // setup() finds the tab strip and the content frame by these two framework ids, so both
        // views must be added before it is called.
        tabs.setId(android.R.id.tabs);
        layout.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(getContext());
        frame.setId(android.R.id.tabcontent);
        layout.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setup();
        for (int i2 = 0; i2 < 2; i2++) {
            TabSpec spec = newTabSpec(String.valueOf(i2));
            // Only the first tab gets the folder icon, and neither tab gets a label here.
            Drawable icon = i2 == 0 ? this.owner.drawableManager.getDrawable(ResourceProxy.svg.ic_folder, DisplayUtils.getTextColor()) : null;
            spec.setIndicator(null, icon);
            spec.setContent(new unnamed.TabContentFactory(this, i2, 2));
            addTab(spec);
        }
        // Child 1 is the second tab's indicator; its title view is set up for two centered lines
        // with an ending ellipsis before updateTitle() runs.
        TextView text = (TextView) getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        text.setAllCaps(false);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(2);
        // Calling the getter here creates the items page if the factory has not already done so.
        getItemsPage().updateTitle();
        setOnTabChangedListener(new TabSyncListener(this, 3));
        setCurrentTab(currentTab);
    }

    /**
     * Both tab builders return the cached pages from the getters below, so repeated calls give the
     * same view.
     */
    public final View createFirstTab() {
        return getGroupsPage();
    }

    public final View createSecondTab() {
        return getItemsPage();
    }

    public final FavoriteListView getGroupsPage() {
        if (this.groupsPage == null) {
            this.groupsPage = new FavoriteListView(this.owner, this);
        }
        return this.groupsPage;
    }

    public final FavoriteLayout getItemsPage() {
        if (this.itemsPage == null) {
            this.itemsPage = new FavoriteLayout(this.owner, this);
        }
        return this.itemsPage;
    }
}
