/*
 * Array adapter over group names that adds a leading group icon to the platform's simple spinner
 * rows. Both the closed spinner and its dropdown rows go through withIcon, which relies on the row
 * layout's root being a TextView and on groups and names sharing indexes.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoritesManager;

import java.util.List;

/**
 * Group spinner of the favourite editor: each name is shown with its group's icon (groups[i]
 * belongs to names[i]). kind 0 (the favourite editor) is the only caller.
 */
public final class FavoriteGroupAdapter extends ArrayAdapter<String> {
    public final FavoritesManager manager;
    public final List<FavoriteGroup> groups;

    public FavoriteGroupAdapter(Context context, List<String> names, FavoritesManager manager, List<FavoriteGroup> groups, int kind) {
        super(context, android.R.layout.simple_spinner_item, names);
        this.manager = manager;
        this.groups = groups;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withIcon(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withIcon(super.getDropDownView(position, convertView, parent), position);
    }

    private View withIcon(View view, int position) {
        TextView text = (TextView) view;
        // 24dp is converted to pixels on every bind, e.g. 48 px at density 2, which gives a 16 px
        // gap to the text.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
        // The drawable is requested at that size, so its intrinsic bounds fit the left compound
        // slot; the other three slots are cleared.
        text.setCompoundDrawablesWithIntrinsicBounds(manager.getGroupDrawable(groups.get(position), size, size), null, null, null);
        text.setCompoundDrawablePadding(size / 3);
        return text;
    }
}
