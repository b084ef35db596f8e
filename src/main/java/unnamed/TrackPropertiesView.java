/*
 * Builds in code a vertical form for a track's properties: a name field prefilled with the given
 * text, a description label and field that start hidden, and a spinner listing every track group's
 * name. Labels are bold, with text set from the resource proxy through UiUtils.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.TrackGroup;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackPropertiesView extends LinearLayout {
    /**
     * Static, so one value is shared by every instance; the constructor only reads it, clamped to
     * the group count.
     */
    public static int selectedGroupIndex = 0;
    /**
     * Field initializers run after the super call, so getContext() already returns the manager's
     * context here.
     */
    public final EditText descriptionField = new EditText(getContext());
    public final EditText nameField = new EditText(getContext());
    public final Spinner groupSpinner = new Spinner(getContext());

    public TrackPropertiesView(FavoriteManager favoriteManager, String str) {
        super((Context) favoriteManager.contextRef.get());
        ResourceProxyImpl resourceProxyImpl = favoriteManager.resourceProxy;
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // 10 density-independent pixels converted to whole pixels, e.g. 20 on a 2.0-density
        // screen; used as left, top and right padding, with none at the bottom.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        TextView textView = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.name, textView, 2, 16.0f);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        addView(textView, LayoutParamsFactory.withTypeface(textView, typeface, -1, -2));
        this.nameField.setImeOptions(33554432);
        this.nameField.setSingleLine();
        this.nameField.setText(str);
        // Select-all on focus means typing replaces the prefilled name instead of adding to it.
        this.nameField.setSelectAllOnFocus(true);
        addView(this.nameField, new LinearLayout.LayoutParams(-1, -2));
        TextView textView2 = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.description, textView2, 2, 16.0f);
        textView2.setTypeface(typeface);
        // Visibility 8 is GONE, so the description label and field take no space but remain
        // children of the layout.
        textView2.setVisibility(8);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        int applyDimension2 = (int) TypedValue.applyDimension(1, 20.0f, getContext().getResources().getDisplayMetrics());
        layoutParams.setMargins(0, applyDimension2, 0, 0);
        addView(textView2, layoutParams);
        this.descriptionField.setImeOptions(33554432);
        this.descriptionField.setSingleLine();
        this.descriptionField.setSelectAllOnFocus(true);
        this.descriptionField.setVisibility(8);
        addView(this.descriptionField, new LinearLayout.LayoutParams(-1, -2));
        TextView textView3 = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.group, textView3, 2, 16.0f);
        ViewGroup.MarginLayoutParams create = LayoutParamsFactory.withTypeface(textView3, typeface, -1, -2);
        create.setMargins(0, applyDimension2, 0, 0);
        addView(textView3, create);
        ArrayList arrayList = new ArrayList();
        // Names are copied in the list's iteration order, so spinner position n is the n-th group.
        for (TrackGroup trackGroup : (CopyOnWriteArrayList<TrackGroup>) favoriteManager.groups) {
            arrayList.add(trackGroup.name);
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), 17367048, arrayList);
        arrayAdapter.setDropDownViewResource(17367049);
        this.groupSpinner.setAdapter(arrayAdapter);
        // Clamps the saved index to the last group, e.g. 5 with three groups selects 2; with no
        // groups the argument is -1.
        this.groupSpinner.setSelection(Math.min(selectedGroupIndex, arrayList.size() - 1));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.setMargins(0, applyDimension2, 0, 0);
        addView(this.groupSpinner, layoutParams2);
    }
}
