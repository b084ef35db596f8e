/*
 * Spinner adapter for preset colours. Both the closed view and every dropdown row go through
 * paint(), so they look the same. Each view shows its colour as background and as hex text in
 * black or white for contrast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltelin.core.ColorUtils;

/**
 * Preset spinner of the colour picker: each row is a swatch of its colour with the colour's hex
 * text in a contrasting colour.
 */
public final class PresetColorAdapter extends ArrayAdapter<Integer> {
    public final ActivityHelper host;

    public PresetColorAdapter(Context context, Integer[] colors, ActivityHelper host) {
        super(context, android.R.layout.simple_spinner_item, colors);
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_spinner_item is a plain TextView layout.
        return paint((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return paint((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView paint(TextView view, int position) {
        // Unboxes the Integer, so a null entry in colors would throw.
        int color = getItem(position);
        view.setBackgroundColor(color);
        view.setText(ColorUtils.hexString(color, false));
        view.setTextColor(ColorUtils.invertBW(color));
        return view;
    }
}
