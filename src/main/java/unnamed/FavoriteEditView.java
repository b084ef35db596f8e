/*
 * Builds the form for editing a favorite as a vertical LinearLayout of bold labels and inputs. The
 * name label and field are visible; the description and website labels and fields are created
 * GONE. A group spinner at the end lists only groups whose block flag is false. The Context comes
 * from the activity held by favoritesManager.activityRef, and label texts come from its
 * resourceProxy. The initial spinner choice comes from the static selectedGroupIndex.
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
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoritesManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FavoriteEditView extends LinearLayout {
    /**
     * Static, so the value is shared by every instance; it is clamped to the spinner's last index
     * before use, never range-checked when set.
     */
    public static int selectedGroupIndex;
    public final EditText nameField;
    public final EditText descriptionField;
    public final EditText websiteField;
    public final Spinner groupSpinner;

    public FavoriteEditView(FavoritesManager favoritesManager, String name, String description, String website) {
        super((Context) favoritesManager.activityRef.get());
        // Fills the parent in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // 10dp padding on left, top and right; the bottom gets none.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        TextView textView = new TextView(getContext());
        ResourceProxyImpl resourceProxyImpl = favoritesManager.resourceProxy;
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.name, textView, 2, 16.0f);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        addView(textView, LayoutParamsFactory.withTypeface(textView, typeface, -1, -2));
        EditText editText = new EditText(getContext());
        this.nameField = editText;
        // All three text fields get this same IME options value and are single-line.
        editText.setImeOptions(33554432);
        editText.setSingleLine();
        editText.setText(name);
        // Selecting all text on focus means typing replaces the prefilled value rather than
        // appending to it.
        editText.setSelectAllOnFocus(true);
        addView(editText, new android.widget.LinearLayout.LayoutParams(-1, -2));
        TextView textView2 = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.description, textView2, 2, 16.0f);
        textView2.setTypeface(typeface);
        // Visibility 8 is View.GONE, so the label takes no space until it is shown elsewhere; its
        // field below is hidden the same way.
        textView2.setVisibility(8);
        LinearLayout.LayoutParams descriptionLabelParams = new LinearLayout.LayoutParams(-1, -2);
        // 20dp top margin, reused to space every row after the name field.
        int applyDimension2 = (int) TypedValue.applyDimension(1, 20.0f, getContext().getResources().getDisplayMetrics());
        descriptionLabelParams.setMargins(0, applyDimension2, 0, 0);
        addView(textView2, descriptionLabelParams);
        EditText editText2 = new EditText(getContext());
        this.descriptionField = editText2;
        editText2.setImeOptions(33554432);
        editText2.setSingleLine();
        editText2.setText(description);
        editText2.setSelectAllOnFocus(true);
        editText2.setVisibility(8);
        addView(editText2, new android.widget.LinearLayout.LayoutParams(-1, -2));
        TextView textView3 = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.website, textView3, 2, 16.0f);
        textView3.setTypeface(typeface);
        textView3.setVisibility(8);
        LinearLayout.LayoutParams websiteLabelParams = new LinearLayout.LayoutParams(-1, -2);
        websiteLabelParams.setMargins(0, applyDimension2, 0, 0);
        addView(textView3, websiteLabelParams);
        EditText editText3 = new EditText(getContext());
        this.websiteField = editText3;
        editText3.setImeOptions(33554432);
        editText3.setSingleLine();
        editText3.setText(website);
        editText3.setSelectAllOnFocus(true);
        editText3.setVisibility(8);
        addView(editText3, new android.widget.LinearLayout.LayoutParams(-1, -2));
        TextView textView4 = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.group, textView4, 2, 16.0f);
        ViewGroup.MarginLayoutParams groupLabelParams = LayoutParamsFactory.withTypeface(textView4, typeface, -1, -2);
        groupLabelParams.setMargins(0, applyDimension2, 0, 0);
        addView(textView4, groupLabelParams);
        Spinner spinner = new Spinner(getContext());
        this.groupSpinner = spinner;
        // Names and group objects are filled in the same loop iteration, so index i in one list
        // always matches index i in the other.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Only groups that are not blocked can be chosen
        for (FavoriteGroup group : (CopyOnWriteArrayList<FavoriteGroup>) favoritesManager.groups) {
            if (!group.block) {
                arrayList.add(group.name);
                arrayList2.add(group);
            }
        }
        ArrayAdapter favoriteGroupAdapter = new FavoriteGroupAdapter(getContext(), arrayList, favoritesManager, arrayList2, 0);
        favoriteGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(favoriteGroupAdapter);
        // Clamped to the last entry, e.g. a stored index 5 with three selectable groups selects 2;
        // if every group is blocked, the value passed is -1.
        spinner.setSelection(Math.min(selectedGroupIndex, arrayList.size() - 1));
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, applyDimension2, 0, 0);
        addView(spinner, layoutParams);
    }
}
