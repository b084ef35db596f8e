/*
 * Chooses its parse path by kind: 1 reads a TravelDistanceView, anything else a
 * DurationInputLayout, so view must match kind or the cast fails. Both paths turn the text back
 * into the unit the stats manager stores and write it at index; a NumberFormatException is logged
 * as a warning and nothing is stored.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;

import java.util.logging.Level;

/**
 * OK of the travel distance (kind 1) and travel time (kind 2) edit dialogs. Distance is read in
 * the length unit's kilometer scale and stored in meters; time is read as "h:mm" (or whole
 * minutes) and stored in hours. Unreadable text leaves the value as it was.
 */
public final class TravelEditConfirmListener implements DialogInterface.OnClickListener {
    public final DialogHolder holder;
    public final View view;
    public final int index;
    public final int kind;

    public TravelEditConfirmListener(DialogHolder holder, View view, int index, int kind) {
        this.holder = holder;
        this.view = view;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NavigationManager state = holder.state;
        try {
            if (kind == 1) {
                // A comma is taken as decimal separator, so "12,5" parses like "12.5".
                String text = ((TravelDistanceView) view).input.getText().toString().trim().replace(',', '.');
                double value = Double.parseDouble(text);
                // Inverse of the view's display: 7.8 with a scale of 0.5 is 15.6 km, stored as
                // 15600 m.
                state.statsManager.setOdometer(value / state.unitLibrary.getUnitSystemLength().scaleToKilometers * 1000.0, index);
            } else {
                String text = ((DurationInputLayout) view).input.getText().toString().trim();
                int colon = text.indexOf(':');
                // E.g. "1:30" gives 60 + 30 = 90 minutes and "45" gives 45; the part after the
                // colon is not limited to 59.
                int minutes = colon < 0 ? Integer.parseInt(text)
                        : Integer.parseInt(text.substring(0, colon)) * 60 + Integer.parseInt(text.substring(colon + 1));
                // Minutes become hours, e.g. 90 minutes is 1.5.
                state.statsManager.setTravelTime(minutes / 60.0, index);
            }
        } catch (NumberFormatException e) {
            BaseCoreConstants.LOGGER.log(Level.WARNING, BaseCoreUtils.getMessage(e), e);
        }
    }
}
