/*
 * Serves three lists through one adapter, choosing both the backing list and the row view by kind:
 * POI category checkboxes, the pending taps of an overlay layer manager, and the held-back click
 * events of a cluster context. list() is looked up on every call, so count, items and rows always
 * reflect the live list. A row is reused when convertView already has the right view type and is
 * created otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.overlay.api.ExtendedOverlayItem;

import java.util.List;
import java.util.Locale;

import org.mapsforge.poi.storage.PoiCategory;

/**
 * One list adapter for several lists; kind selects what source holds. 0: a list of POI
 * categories, each row a checkbox that puts its id in or out of SearchFilterView.activeFilters.
 * 1: the pending taps of an OverlayLayerManager. 2: the held-back events of a ClusterContext.
 */
public final class CategoryAdapter extends BaseAdapter {
    public final int kind;
    public final Object source;

    public CategoryAdapter(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Any kind other than 0 and 1 reads the cluster context's list.
     */
    private List list() {
        switch (kind) {
            case 0:
                return (List) source;
            case 1:
                return ((OverlayLayerManager) source).pendingTaps;
            default:
                return ((ClusterContext) source).selectedItems;
        }
    }

    @Override
    public int getCount() {
        return list().size();
    }

    @Override
    public Object getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its item when the list changes.
        return position;
    }

    /**
     * The title, else the description, else the coordinates.
     */
    private static String label(ExtendedOverlayItem item) {
        // Example: an item with empty title and description at 48.123456, 11.5 gives "48.12346,
        // 11.50000". The root locale keeps the decimal separator a dot on every device.
        return !StringUtils.isEmpty(item.title) ? item.title : !StringUtils.isEmpty(item.description) ? item.description
                : String.format(Locale.ROOT, "%.5f, %.5f", item.latitude, item.longitude);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0: {
                final PoiCategory category = (PoiCategory) getItem(position);
                CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(parent.getContext());
                // The old listener is removed before the checked state is set, so a recycled row
                // does not fire its previous category's listener and change that category's
                // filter.
                row.setOnCheckedChangeListener(null);
                row.setText(category.getTitle());
                row.setTextColor(DisplayUtils.getTextColor());
                row.setChecked(SearchFilterView.activeFilters.contains(category.getID()));
                // Each row's listener captures its own category and adds or removes that id in the
                // shared filter set as the box is ticked or cleared.
                row.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        SearchFilterView.activeFilters.add(category.getID());
                    } else {
                        SearchFilterView.activeFilters.remove(category.getID());
                    }
                });
                return row;
            }
            case 1: {
                // The VTM twin of the rows below.
                ExtendedOverlayItem item = ((PendingTap) getItem(position)).item.item;
                IconTitleRowView row = convertView instanceof IconTitleRowView ? (IconTitleRowView) convertView : new IconTitleRowView((OverlayLayerManager) source);
                row.iconView.setImageBitmap(item.marker);
                row.titleView.setText(label(item));
                // A subtitle shows only when both a title and a description exist, since otherwise
                // the description is already on the title line. The subtitle text is cleared when
                // hidden, so a recycled row keeps no old text.
                boolean sub = !StringUtils.isEmpty(item.title) && !StringUtils.isEmpty(item.description);
                row.subtitleView.setVisibility(sub ? View.VISIBLE : View.GONE);
                row.subtitleView.setText(sub ? item.description : null);
                return row;
            }
            default: {
                ExtendedOverlayItem item = ((DeferredClickEvent) getItem(position)).marker.item;
                // A convertView of any other type is not reused; a new row is made with the
                // cluster context.
                IconRowView row = convertView instanceof IconRowView ? (IconRowView) convertView : new IconRowView((ClusterContext) source);
                row.icon.setImageBitmap(item.marker);
                row.title.setText(label(item));
                // The description goes below only when the title line shows the title.
                boolean sub = !StringUtils.isEmpty(item.title) && !StringUtils.isEmpty(item.description);
                row.subtitle.setVisibility(sub ? View.VISIBLE : View.GONE);
                row.subtitle.setText(sub ? item.description : null);
                return row;
            }
        }
    }
}
