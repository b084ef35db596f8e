/*
 * Supplies one checkbox row per render-theme style layer. Each row shows the layer's title in the
 * device language, falling back to the layer id, and is checked when the holder is enabled. Clicks
 * go to a listener bound to the holder and the row, which is created anew each time the row is
 * bound.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.daltelin.core.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.oscim.theme.XmlRenderThemeStyleLayer;

/**
 * Shows one checkbox row per VTM render-theme style layer (the mapsforge twin is
 * RenderThemeStyleAdapter).
 */
public final class OscimOverlayAdapter extends BaseAdapter {
    /**
     * The list is held directly, so outside changes show after the adapter is notified.
     */
    public final ArrayList<StyleLayerHolder> items;

    public OscimOverlayAdapter(ArrayList<StyleLayerHolder> list) {
        this.items = list;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is created only when nothing can be recycled.
        CheckBoxRow row;
        if (view == null) {
            row = new CheckBoxRow(viewGroup.getContext());
        } else {
            // Recycled rows are reused as they are. The cast assumes every convert view came from
            // this adapter.
            row = (CheckBoxRow) view;
        }
        CheckBox box = row.checkBox;

        final StyleLayerHolder item = (StyleLayerHolder) this.items.get(position);
        // The checked state comes from the holder's enabled flag, not from the layer itself.
        final boolean isVisible = item.enabled;
        final XmlRenderThemeStyleLayer layer = item.layer;
        box.setChecked(isVisible);
        // A new listener is set on every bind so that a recycled row acts on the current item and
        // not the one it showed before.
        box.setOnClickListener(new ClickListener(8, item, row));
        // The title is asked for with the device's two- or three-letter language code, e.g. "de".
        String title = layer.getTitle(Locale.getDefault().getLanguage());
        // Falls back to the layer id when the layer has no title for the device language.
        if (StringUtils.isEmpty(title)) {
            title = layer.getId();
        }
        box.setText(title);
        // The same row object is returned whether it was recycled or new.
        return row;
    }
}
