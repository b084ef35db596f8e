/*
 * Built wholly in code as a vertical stack of label, input, label, input, each full width, with 10
 * dp padding on the sides and top but none at the bottom. Callers read the typed values back from
 * the public nameInput and descriptionInput after the dialog closes; the view keeps no other state
 * and checks nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.track.FavoriteManager;

/**
 * Rename form of a favourite track: name and description.
 */
public final class TrackEditView extends LinearLayout {
    public final EditText nameInput;
    public final EditText descriptionInput;

    public TrackEditView(FavoriteManager manager, String name, String description) {
        // The context comes from the manager's reference at construction time and is held by the
        // view from then on.
        super((Context) manager.contextRef.get());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        setPadding(p, p, p, 0);

        TextView nameText = new TextView(getContext());
        // The label text is looked up through the manager's resource proxy and sized 16 sp before
        // being made bold.
        UiUtils.applyTextStyle(manager.resourceProxy, BaseProxy.string.name, nameText, TypedValue.COMPLEX_UNIT_SP, 16.0f);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nameInput = new EditText(getContext());
        nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The name is kept to one line, while the description input is left multi-line.
        nameInput.setSingleLine();
        nameInput.setText(name);
        // Selecting all on focus lets the first keystroke replace the old name.
        nameInput.setSelectAllOnFocus(true);
        addView(nameInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView descText = new TextView(getContext());
        UiUtils.applyTextStyle(manager.resourceProxy, BaseProxy.string.description, descText, TypedValue.COMPLEX_UNIT_SP, 16.0f);
        descText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(descText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descriptionInput = new EditText(getContext());
        descriptionInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        descriptionInput.setText(description);
        addView(descriptionInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
