/*
 * Vertical dialog form for naming a favorite. It holds a bold name label, a single-line name field
 * and a road blocks checkbox, with texts taken from the favorites manager's resource proxy.
 * Callers read nameEdit and roadBlocksBox after the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.favorite.FavoritesManager;

public final class RoadBlocksInputLayout extends LinearLayout {
    public final EditText nameEdit;
    public final CheckBox roadBlocksBox;

    public RoadBlocksInputLayout(FavoritesManager favoritesManager) {
        // The view's context is the activity held by the manager's activityRef.
        super((Context) favoritesManager.activityRef.get());

        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 3 the 10 dp padding is 30 px. The
        // bottom padding is left at 0.
        int round = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(round, round, round, 0);
        TextView label = new TextView(getContext());
        ResourceProxyImpl resourceProxyImpl = favoritesManager.resourceProxy;
        UiUtils.applyTextStyle(resourceProxyImpl, BaseProxy.string.name, label, 2, 16.0f);
        // The label is bold, full width and wraps its height.
        addView(label, LayoutParamsFactory.withTypeface(label, Typeface.DEFAULT_BOLD, -1, -2));
        this.nameEdit = new EditText(getContext());
        this.nameEdit.setImeOptions(33554432);
        this.nameEdit.setSingleLine();
        EditText editText = this.nameEdit;
        // The field starts empty and selects all its text on focus, so typing replaces any name
        // filled in later.
        editText.setText(null);
        editText.setSelectAllOnFocus(true);
        addView(this.nameEdit, new LayoutParams(-1, -1));
        this.roadBlocksBox = new CheckBox(getContext());
        this.roadBlocksBox.setText(resourceProxyImpl.getString(BaseProxy.string.road_blocks));
        this.roadBlocksBox.setTextColor(DisplayUtils.getTextColor());
        // Unit 2 is COMPLEX_UNIT_SP, so the checkbox text scales with the user's font size.
        this.roadBlocksBox.setTextSize(2, 16.0f);
        LayoutParams params = new LayoutParams(-1, -2);
        // The 20 dp top margin separates the checkbox from the name field.
        int top = (int) TypedValue.applyDimension(1, 20.0f, getContext().getResources().getDisplayMetrics());
        params.setMargins(0, top, 0, 0);
        addView(this.roadBlocksBox, params);
    }
}
