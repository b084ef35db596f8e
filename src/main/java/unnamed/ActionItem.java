/*
 * Builds the key-link dialog body in code as a vertical stack of prompt, key and error text views.
 * The constructor shows the first key already linked to the action and sets keyCode to it; after
 * that, the three public members are updated from outside as keys arrive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.ActionType;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;

import java.util.List;
import java.util.Map;

/**
 * Content of the dialog that links a key to an action: a prompt, the key pressed (the action's
 * current key at first) and an error line shown when the key belongs to another action.
 * KeyAssignmentListener fills keyCode, keyView and errorView as keys are pressed.
 */
public final class ActionItem extends LinearLayout {
    public final ActionLabelProvider labelProvider;
    public final TextView keyView;
    public final TextView errorView;
    /**
     * The key to link; 0 (KEYCODE_UNKNOWN) while none is chosen.
     */
    public int keyCode;

    public ActionItem(ActionLabelProvider labelProvider, Map actionItems, ActionType actionType) {
        // The context comes from the label provider's activity reference, so that reference must
        // still hold an activity when the view is built.
        super((Context) labelProvider.activityRef.get());
        this.labelProvider = labelProvider;
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        // Padding is 20dp on the sides, half that at the top and none at the bottom.
        setPadding(padding, padding / 2, padding, 0);
        TextView promptView = new TextView(getContext());
        promptView.setText(labelProvider.resourceProxy.getString(BaseProxy.string.press_button_to_link_with_action));
        promptView.setTextColor(DisplayUtils.getTextColor());
        addView(promptView);
        keyView = new TextView(getContext());
        keyView.setTypeface(Typeface.DEFAULT_BOLD);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        keyView.setTextColor(DisplayUtils.getAccentColor());
        keyView.setPadding(0, padding / 2, 0, padding / 2);
        // actionItems maps an ActionType to a list of Integer key codes. Only the first linked key
        // is shown, so an action linked to two keys starts with the first of them.
        List keys = (List) actionItems.get(actionType);
        // With no list or an empty list, keyCode stays 0 and keyView stays blank.
        if (keys != null && !keys.isEmpty()) {
            keyCode = (Integer) keys.get(0);
            keyView.setText(ActionLabelProvider.keyCodeName(keyCode));
        }
        addView(keyView);
        errorView = new TextView(getContext());
        errorView.setTextColor(Color.RED);
        // GONE keeps the error line from taking any space until a clash is shown.
        errorView.setVisibility(View.GONE);
        addView(errorView);
    }
}
