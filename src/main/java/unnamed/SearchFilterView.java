/*
 * Builds a vertical search form from the manager's activity and resources. The form holds a search
 * field prefilled with the last query, a route-only checkbox shown only when a list is passed, and
 * a filter field. A non-focusable list shows the given items through a CategoryAdapter. Only the
 * filter field gets a text watcher here. lastQuery and activeFilters are static, so every instance
 * shares them.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SearchFilterView extends LinearLayout {
    /**
     * Shared by all instances, and each new search field starts with this text.
     */
    public static String lastQuery;
    public static final HashSet activeFilters = new HashSet();
    public final ArrayList items;
    public final EditText searchInput;
    public final CheckBox routeOnlyCheckBox;
    public final EditText filterInput;
    public final ListView resultList;

    public SearchFilterView(PoiSearchManager poiSearchManager, List list, ArrayList arrayList) {
        // The view's context is the activity held by the manager.
        super((Context) poiSearchManager.activityRef.get());
        this.items = arrayList;
        // -1 is MATCH_PARENT in both dimensions, so the form fills its parent.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // 10 dp converted to pixels, because unit 1 is COMPLEX_UNIT_DIP; at a density of 2.0 this
        // is 20 px.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        // Bottom padding is 0, so the list can reach the bottom edge.
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        EditText editText = new EditText(getContext());
        this.searchInput = editText;
        IResourceProxy iResourceProxy = poiSearchManager.resourceProxy;
        editText.setHint(iResourceProxy.getString(BaseProxy.string.search));
        editText.setImeOptions(33554432);
        editText.setSingleLine();
        editText.setText(lastQuery);
        // Focusing the field selects the prefilled query, so typing replaces it.
        editText.setSelectAllOnFocus(true);
        addView(editText, new LinearLayout.LayoutParams(-1, -2));
        CheckBox checkBox = new CheckBox(getContext());
        this.routeOnlyCheckBox = checkBox;
        checkBox.setText(iResourceProxy.getString(BaseProxy.string.search_route));
        checkBox.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is COMPLEX_UNIT_SP, so the label scales with the user's font size.
        checkBox.setTextSize(2, 16.0f);
        // Visibility 0 shows the checkbox when a list is given, and 8 (GONE) removes it from the
        // layout when the list is null.
        if (list != null) {
            checkBox.setVisibility(0);
        } else {
            checkBox.setVisibility(8);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The same 10 dp value is used as the top margin above the checkbox, the filter field and
        // the list.
        int applyDimension2 = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        layoutParams.setMargins(0, applyDimension2, 0, 0);
        addView(checkBox, layoutParams);
        EditText editText2 = new EditText(getContext());
        this.filterInput = editText2;
        editText2.setHint(iResourceProxy.getString(BaseProxy.string.filter));
        editText2.setImeOptions(33554432);
        editText2.setSingleLine();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.setMargins(0, applyDimension2, 0, 0);
        addView(editText2, layoutParams2);
        ListView listView = new ListView(getContext());
        this.resultList = listView;
        listView.setAdapter(new CategoryAdapter(0, arrayList));
        listView.setFastScrollEnabled(true);
        // The list takes no focus, so keyboard focus stays with the text fields.
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -1);
        layoutParams3.setMargins(0, applyDimension2, 0, 0);
        addView(listView, layoutParams3);
        // The filter field's watcher is built with this view and the value 1.
        editText2.addTextChangedListener(new SearchFilterWatcher(this, 1));
    }
}
