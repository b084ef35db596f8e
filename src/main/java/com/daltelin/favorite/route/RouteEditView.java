/*
 * Builds the form for naming a route and choosing its group: a bold label and single-line field
 * for the name, a hidden description label and field, and a spinner listing every group by name.
 * When a name is given, the constructor searches all groups for a route of that name and
 * preselects its group. The choice lives in a static field, so a later form with no matching name
 * opens on the previous group. Callers read the entered values through nameEdit, descEdit and
 * groupSpinner.
 */
package com.daltelin.favorite.route;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LayoutParamsFactory;
import unnamed.UiUtils;

public final class RouteEditView extends LinearLayout {
    /**
     * Spinner position shared by every instance; it starts at 0 and changes only when a name match
     * is found.
     */
    public static int selectedGroup;
    public final EditText nameEdit;
    public final EditText descEdit;
    public final Spinner groupSpinner;

    public RouteEditView(RouteManager routeManager, String name) {
        super(routeManager.contextRef.get());
        CopyOnWriteArrayList<RouteGroup> groups = routeManager.groups;
        ResourceProxyImpl proxy = routeManager.proxy;
        /* Search route group for selection */
        if (!StringUtils.isEmpty(name)) {
            outer:
            for (RouteGroup group : groups) {
                for (FavoriteRoute route : group.routes) {
                    // The given name is lowercased with Locale.ROOT, independent of the device
                    // language, before the helper compares it with each route name.
                    if (LayoutParamsFactory.equalsLowerCase(route.name, StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT), Locale.ROOT)) {
                        // group.index is 1-based while spinner positions are 0-based, so a route
                        // in the group with index 3 selects position 2; this lands on the right
                        // entry only while list order follows index, as updateGroupOrder keeps it.
                        selectedGroup = (int) (group.index - 1);
                        // Stops at the first match, so when several groups hold that name the
                        // earliest group in the list wins.
                        break outer;
                    }
                }
            }
        }
        /* View */
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // 10 dp converted to pixels for the screen density, e.g. 30 px at density 3.0; the bottom
        // padding is 0.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(p, p, p, 0);

        /* Name */
        TextView nameText = new TextView(getContext());
        UiUtils.applyTextStyle(proxy, BaseProxy.string.name, nameText, TypedValue.COMPLEX_UNIT_SP, 16.0f);
        addView(nameText, LayoutParamsFactory.createLayoutParams(nameText, Typeface.DEFAULT_BOLD, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameEdit = new EditText(getContext());
        nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        nameEdit.setSingleLine();
        nameEdit.setText(name);
        nameEdit.setSelectAllOnFocus(true);
        addView(nameEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        /* Description */
        TextView descText = new TextView(getContext());
        UiUtils.applyTextStyle(proxy, BaseProxy.string.description, descText, TypedValue.COMPLEX_UNIT_SP, 16.0f);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        // The description label and field are added but hidden with GONE, so they take no space
        // until a caller shows them.
        descText.setVisibility(View.GONE);
        MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 20 dp top margin that separates each section below the name field.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        layoutParams.setMargins(0, margin, 0, 0);
        addView(descText, layoutParams);
        descEdit = new EditText(getContext());
        descEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        descEdit.setSingleLine();
        descEdit.setSelectAllOnFocus(true);
        descEdit.setVisibility(View.GONE);
        addView(descEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        /* Group */
        TextView groupText = new TextView(getContext());
        UiUtils.applyTextStyle(proxy, BaseProxy.string.group, groupText, TypedValue.COMPLEX_UNIT_SP, 16.0f);
        layoutParams = LayoutParamsFactory.createLayoutParams(groupText, Typeface.DEFAULT_BOLD, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, 0);
        addView(groupText, layoutParams);
        groupSpinner = new Spinner(getContext());
        List<String> groupNames = new ArrayList<>();
        for (RouteGroup group : groups) {
            groupNames.add(group.name);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, groupNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(spinnerAdapter);
        // Math.min clamps a position left over from a longer list; e.g. selectedGroup 4 with 3
        // groups selects position 2.
        groupSpinner.setSelection(Math.min(selectedGroup, groupNames.size() - 1));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, 0);
        addView(groupSpinner, layoutParams);
    }
}
