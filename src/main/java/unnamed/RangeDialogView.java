/*
 * Builds the road block dialog's input form in code. The form has a name field, a radius field
 * with a unit spinner, and a spinner of road-block groups. The radius is kept in meters in a
 * static field and shown converted to the current length unit. The spinners hold plain strings, so
 * callers must map the selected index back themselves.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.daltelin.core.BaseProxy;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoritesManager;
import com.daltelin.unit.UnitSystem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Road block dialog: name, radius in the length unit, and the road-block group to add it to. The
 * last radius (in meters) and unit choice are kept for the next dialog.
 */
public final class RangeDialogView extends LinearLayout {
    /**
     * Uses ROOT symbols so the decimal separator is always a point, with at most two decimals. For
     * example, 1500 m at scale 1 gives "1.5".
     */
    public static final DecimalFormat RADIUS_FORMAT = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * Radius in meters, shared by every dialog.
     */
    public static int selectedRadius = 1000;
    /**
     * Index into the unit list, kept across dialogs.
     */
    public static int selectedUnit = 0;
    public final EditText firstEdit;
    public final EditText secondEdit;
    public final Spinner unitSpinner;
    public final Spinner groupSpinner;

    public RangeDialogView(FavoritesManager manager) {
        super((Context) manager.activityRef.get());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, 0);
        UnitSystem unit = manager.unitLibrary.getUnitSystemLength();

        firstEdit = new EditText(getContext());
        firstEdit.setHint(manager.resourceProxy.getString(BaseProxy.string.name));
        firstEdit.setSingleLine();
        addView(firstEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout radiusRow = new LinearLayout(getContext());
        radiusRow.setOrientation(HORIZONTAL);
        secondEdit = new EditText(getContext());
        secondEdit.setHint(manager.resourceProxy.getString(BaseProxy.string.radius));
        // A decimal number; the radius shows in the length unit, e.g. 1000 m as "1" km.
        secondEdit.setInputType(8194);
        secondEdit.setSingleLine();
        // Meters to kilometres, then to the display unit. For example, 1000 m with a scale of 0.5
        // shows as "0.5".
        secondEdit.setText(RADIUS_FORMAT.format(selectedRadius / 1000.0 * unit.scaleToKilometers));
        // Selecting all text on focus lets a new radius be typed over the old one.
        secondEdit.setSelectAllOnFocus(true);
        radiusRow.addView(secondEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        unitSpinner = new Spinner(getContext());
        List<String> units = new ArrayList<>();
        units.add(unit.abbrKilometerScale);
        unitSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, units));
        // The list has one entry, so a larger saved index is clamped to its last position.
        unitSpinner.setSelection(Math.min(selectedUnit, units.size() - 1));
        radiusRow.addView(unitSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(radiusRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        groupSpinner = new Spinner(getContext());
        List<String> names = new ArrayList<>();
        // Casts every entry to FavoriteGroup.
        for (Object o : manager.groups) {
            FavoriteGroup group = (FavoriteGroup) o;
            // Only road-block groups are listed. The spinner index therefore counts filtered
            // groups, not positions in manager.groups.
            if (group.block) {
                names.add(group.name);
            }
        }
        // With no road-block groups the spinner is empty and has no selection.
        groupSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        addView(groupSpinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
