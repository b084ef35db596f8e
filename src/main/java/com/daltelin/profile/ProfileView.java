/*
 * Builds the form for editing one profile: a bold "name" label over a single-line name field, then
 * a bold "type" label over a spinner of seven travel types. The spinner starts on the chosen
 * profile's current travel type. setTypeIcon is the static helper that puts the matching accent
 * icon beside a spinner row's text. It uses the manager's resource manager, so the view keeps its
 * manager for that. Resource strings come from the manager's resource proxy.
 */
package com.daltelin.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LayoutParamsFactory;
import unnamed.UiUtils;
import unnamed.TravelTypeAdapter;

/**
 * Profile view.
 */
public final class ProfileView extends LinearLayout {

    public final ProfileManager manager;
    public final EditText nameEdit;
    public final Spinner typeSpinner;

    /**
     * The current argument must be a valid index into profiles, and that profile's travelType must
     * be non-null, or the spinner selection below throws.
     */
    public ProfileView(ProfileManager manager, CopyOnWriteArrayList<Profile> profiles, int current) {
        // The view's Context is taken from the manager's activity reference.
        super((Context) manager.activityRef.get());
        this.manager = manager;
        Context context = getContext();
        ResourceProxyImpl resourceProxy = manager.resourceProxy;

        // Layout
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        // 10 dp is converted to pixels for the screen density. At density 2.0 that is 20 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // Zero bottom padding lets the spinner sit at the bottom edge.
        setPadding(padding, padding, padding, 0);

        // Name
        TextView textView = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxy, BaseProxy.string.name, textView, TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView, LayoutParamsFactory.withTypeface(textView, Typeface.DEFAULT_BOLD, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        nameEdit = new EditText(getContext());
        // Keeps the input method from switching to its full-screen extract editor, as it can do in
        // landscape.
        nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        nameEdit.setSingleLine();
        // Focusing the field selects the whole name, so typing replaces it at once.
        nameEdit.setSelectAllOnFocus(true);
        addView(nameEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Type
        textView = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxy, BaseProxy.string.type, textView, TypedValue.COMPLEX_UNIT_SP, 16);
        ViewGroup.MarginLayoutParams params = LayoutParamsFactory.withTypeface(textView, Typeface.DEFAULT_BOLD, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The padding variable is reused as a 20 dp top margin for both the type label and the
        // spinner.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        params.setMargins(0, padding, 0, 0);
        addView(textView, params);

        typeSpinner = new Spinner(getContext());
        // profiles.size() is only the initial capacity; the list always ends up holding exactly
        // seven labels.
        List<String> types = new ArrayList<>(profiles.size());
        // Position in this list is treated as a TravelType ordinal by setSelection below and by
        // setTypeIcon. The order therefore has to follow TravelType's declaration order.
        types.add(resourceProxy.getString(BaseProxy.string.profile_car));
        types.add(resourceProxy.getString(BaseProxy.string.profile_motorcycle));
        types.add(resourceProxy.getString(BaseProxy.string.profile_bike));
        types.add(resourceProxy.getString(BaseProxy.string.profile_mountain_bike));
        types.add(resourceProxy.getString(BaseProxy.string.profile_foot));
        types.add(resourceProxy.getString(BaseProxy.string.profile_run));
        types.add(resourceProxy.getString(BaseProxy.string.profile_hike));
        // The adapter receives this view so its rows can call setTypeIcon with their position.
        ArrayAdapter<String> dataAdapter = new TravelTypeAdapter(this, getContext(), types);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(dataAdapter);
        // Example: a profile whose travelType has ordinal 4 opens with the fifth label, the foot
        // entry, selected.
        typeSpinner.setSelection(profiles.get(current).travelType.ordinal());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, padding, 0, 0);
        addView(typeSpinner, params);
    }

    /**
     * Positions 0 to 6 match the seven spinner labels. Any other position still gets the icon
     * padding but no icon change.
     */
    public static void setTypeIcon(ProfileView view, TextView textView, int position) {
        Context context = view.getContext();
        ProfileManager manager = view.manager;
        // 10 dp gap between icon and text, converted to pixels like the layout padding.
        textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        switch (position) {
            case 0:
                // The icon goes in the left slot at its intrinsic size; the top, right and bottom
                // slots are cleared.
                textView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getAccentIcon(manager.resourceManager, ResourceProxy.svg.ic_directions_car), null, null, null);
                break;
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getAccentIcon(manager.resourceManager, ResourceProxy.svg.ic_two_wheeler), null, null, null);
                break;
            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getAccentIcon(manager.resourceManager, ResourceProxy.svg.ic_directions_bike), null, null, null);
                break;
            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getAccentIcon(manager.resourceManager, ResourceProxy.svg.ic_mountain_bike), null, null, null);
                break;
            case 4:
                textView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getAccentIcon(manager.resourceManager, ResourceProxy.svg.ic_directions_walk), null, null, null);
                break;
            case 5:
                textView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getAccentIcon(manager.resourceManager, ResourceProxy.svg.ic_directions_run), null, null, null);
                break;
            case 6:
                textView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getAccentIcon(manager.resourceManager, ResourceProxy.svg.ic_hiking), null, null, null);
                break;
        }
    }
}
