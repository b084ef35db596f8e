/*
 * Vertical form for editing a waypoint's name and description. It holds a bold label and a
 * single-line EditText for each field, pre-filled from the waypoint and set to select all text on
 * focus. Callers read the entered text from nameEdit and descriptionEdit.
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
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;

public final class WaypointEditView extends LinearLayout {
    public final EditText descriptionEdit;
    public final EditText nameEdit;

    public WaypointEditView(RouteController routeController, Waypoint waypoint) {
        // The context comes from the controller's activity reference, which must still hold an
        // activity here.
        super((Context) routeController.activityRef.get());
        // -1 by -1 is MATCH_PARENT in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Unit 1 is dip, so the padding is 10 dp scaled by display density, with no bottom
        // padding.
        int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(applyDimension, applyDimension, applyDimension, 0);
        TextView textView = new TextView(getContext());
        ResourceProxyImpl resourceProxy = routeController.resourceProxy;
        UiUtils.applyTextStyle(resourceProxy, BaseProxy.string.name, textView, 2, 16.0f);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        // Both labels share the bold typeface and a width of MATCH_PARENT with a height of
        // WRAP_CONTENT.
        addView(textView, LayoutParamsFactory.createLayoutParams(textView, typeface, -1, -2));
        this.nameEdit = new EditText(getContext());
        // The description field below uses the same IME options, single-line mode and
        // select-all-on-focus.
        this.nameEdit.setImeOptions(33554432);
        this.nameEdit.setSingleLine();
        this.nameEdit.setText(waypoint.name);
        this.nameEdit.setSelectAllOnFocus(true);
        addView(this.nameEdit, new LinearLayout.LayoutParams(-1, -2));
        TextView textView2 = new TextView(getContext());
        UiUtils.applyTextStyle(resourceProxy, BaseProxy.string.description, textView2, 2, 16.0f);
        ViewGroup.MarginLayoutParams params = LayoutParamsFactory.createLayoutParams(textView2, typeface, -1, -2);
        // A 20 dp top margin separates the description block from the name field above.
        params.setMargins(0, (int) TypedValue.applyDimension(1, 20.0f, getContext().getResources().getDisplayMetrics()), 0, 0);
        addView(textView2, params);
        this.descriptionEdit = new EditText(getContext());
        this.descriptionEdit.setImeOptions(33554432);
        this.descriptionEdit.setSingleLine();
        this.descriptionEdit.setText(waypoint.description);
        this.descriptionEdit.setSelectAllOnFocus(true);
        addView(this.descriptionEdit, new LinearLayout.LayoutParams(-1, -2));
    }
}
