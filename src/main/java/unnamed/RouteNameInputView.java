/*
 * Builds a vertical form that fills its parent, with a bold name label above a single-line text
 * field, using the route manager's context and resource proxy; the field is public as nameInput.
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
import com.daltelin.favorite.route.RouteManager;

public final class RouteNameInputView extends LinearLayout {
    public final EditText nameInput;

    public RouteNameInputView(RouteManager routeManager) {
        super((Context) routeManager.contextRef.get());
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        // Unit 1 is COMPLEX_UNIT_DIP, so the padding is 10dp in pixels, e.g. 20 at density 2.0,
        // and the bottom edge gets none.
        int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);
        TextView textView = new TextView(getContext());
        UiUtils.applyTextStyle(routeManager.resourceProxy, BaseProxy.string.name, textView, TypedValue.COMPLEX_UNIT_SP, 16.0f);
        addView(textView, LayoutParamsFactory.withTypeface(textView, Typeface.DEFAULT_BOLD, -1, -2));
        this.nameInput = new EditText(getContext());
        this.nameInput.setImeOptions(33554432);
        this.nameInput.setSingleLine();
        this.nameInput.setText((CharSequence) null);
        // The field starts empty, and focusing it selects all of any text later put in it.
        this.nameInput.setSelectAllOnFocus(true);
        addView(this.nameInput, new LayoutParams(-1, -1));
    }
}
