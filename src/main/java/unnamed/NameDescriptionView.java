/*
 * Vertical form with a bold label and a single-line edit field for a name, followed by the same
 * pair for a description that can be hidden; both fields start with the given strings. The two
 * public edit fields give access to the entered text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.route.RouteManager;

public final class NameDescriptionView extends LinearLayout {

    public final EditText descriptionEdit;
    public final EditText nameEdit;

    public NameDescriptionView(RouteManager manager, String name, String description, boolean showDescription) {
        super((Context) manager.contextRef.get());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // 10 dp converted to pixels for the screen density, for example 20 px at density 2.0; the
        // bottom padding is left at zero.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);

        TextView nameTextView = new TextView(getContext());
        UiUtils.applyTextStyle(manager.resourceProxy, BaseProxy.string.name, nameTextView, 2, 16);
        // The name label gets its bold typeface through the layout factory, while the description
        // label sets it directly below.
        addView(nameTextView, LayoutParamsFactory.withTypeface(nameTextView, Typeface.DEFAULT_BOLD, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.nameEdit = new EditText(getContext());
        // IME_FLAG_NO_FULLSCREEN keeps the keyboard from taking over the whole screen in
        // landscape, so the form stays visible.
        this.nameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        this.nameEdit.setSingleLine();
        this.nameEdit.setText(name);
        // Selecting all on focus lets the user replace the prefilled name by simply typing.
        this.nameEdit.setSelectAllOnFocus(true);
        addView(this.nameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView descriptionTextView = new TextView(getContext());
        UiUtils.applyTextStyle(manager.resourceProxy, BaseProxy.string.description, descriptionTextView, 2, 16);
        descriptionTextView.setTypeface(Typeface.DEFAULT_BOLD);
        // When showDescription is false, GONE rather than INVISIBLE takes the label and field out
        // of the layout, so no blank space is left.
        descriptionTextView.setVisibility(!showDescription ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams descriptionLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 20 dp top margin separates the description block from the name field.
        descriptionLayout.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics()), 0, 0);
        addView(descriptionTextView, descriptionLayout);
        this.descriptionEdit = new EditText(getContext());
        this.descriptionEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        this.descriptionEdit.setSingleLine();
        this.descriptionEdit.setText(description);
        this.descriptionEdit.setSelectAllOnFocus(true);
        this.descriptionEdit.setVisibility(!showDescription ? View.GONE : View.VISIBLE);
        addView(this.descriptionEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
