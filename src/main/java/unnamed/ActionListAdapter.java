/*
 * Adapts ActionType to a list view: count, items and ids all come from ActionType.values(), so a
 * row's position, id and ordinal are the same number. Each row is a plain text view whose text is
 * rebuilt from the shared map every time it is bound.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltelin.core.ActionType;
import com.daltelin.core.DisplayUtils;

import java.util.List;
import java.util.Map;

/**
 * One row per ActionType, in declaration order (ActionsPanel finds the type of a row by
 * ActionType.values()[position]): the action's label and the names of its linked keys.
 */
public final class ActionListAdapter extends BaseAdapter {
    public final ActionLabelProvider labelProvider;
    /**
     * Shared map from ActionType to a list of Integer key codes; changes appear once
     * notifyDataSetChanged is called.
     */
    public final Map actionItems;
    /**
     * The panel's callback (TaggedWrapper kind 0).
     */
    public final Object owner;

    public ActionListAdapter(ActionLabelProvider labelProvider, Map actionItems, Object owner) {
        this.labelProvider = labelProvider;
        this.actionItems = actionItems;
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return ActionType.values().length;
    }

    @Override
    public Object getItem(int position) {
        return ActionType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled row is reused only when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setTextColor(DisplayUtils.getTextColor());
        ActionType actionType = ActionType.values()[position];
        // String.valueOf turns a null label into the text "null" instead of throwing.
        StringBuilder text = new StringBuilder(String.valueOf(labelProvider.actionLabel(actionType)));
        List keys = (List) actionItems.get(actionType);
        // The first key goes on a new line and later keys follow after commas, so keys A and B
        // give the label, a line break, then "A, B". An action with no list shows only its label.
        for (int i = 0; keys != null && i < keys.size(); i++) {
            text.append(i == 0 ? "\n" : ", ").append(ActionLabelProvider.keyCodeName((Integer) keys.get(i)));
        }
        view.setText(text);
        return view;
    }
}
