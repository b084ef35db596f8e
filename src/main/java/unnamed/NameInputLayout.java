/*
 * Builds a vertical form with a bold name title above a single-line text field filled with the
 * given profile name. The field is public so the caller can read the edited name back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.profile.ProfileManager;

public final class NameInputLayout extends LinearLayout {
    public final EditText nameField;

    public NameInputLayout(ProfileManager profileManager, String profileName) {
        super((Context) profileManager.activityRef.get());

        // -1 is MATCH_PARENT, so the form fills its parent in both directions; orientation 1 is
        // VERTICAL.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);

        // 10 dp converted to pixels, such as 30 px at density 3.0, pads the left, top and right
        // edges but not the bottom.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);

        TextView titleText = new TextView(getContext());
        UiUtils.applyTextStyle(profileManager.resourceProxy, BaseProxy.string.name, titleText, 2, 16.0f);
        // The title spans the full width (-1) and wraps its height (-2).
        LinearLayout.LayoutParams textParams = LayoutParamsFactory.withTypeface(titleText, Typeface.DEFAULT_BOLD, -1, -2);
        addView(titleText, textParams);

        this.nameField = new EditText(getContext());
        // 33554432 is EditorInfo.IME_FLAG_NO_FULLSCREEN, which keeps the keyboard from switching
        // to fullscreen extract mode.
        this.nameField.setImeOptions(33554432);
        this.nameField.setSingleLine();
        this.nameField.setText(profileName);
        // Selecting all the text on focus means the first keystroke replaces the existing name.
        this.nameField.setSelectAllOnFocus(true);

        addView(this.nameField, new LinearLayout.LayoutParams(-1, -1));
    }
}
