/*
 * Handles a position picked from the point menu by turning it into an Open Location Code link and
 * copying it to the clipboard. It reaches the app state through the menu listener's presenter.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.map.api.PositionAdapter;
import com.google.openlocationcode.OpenLocationCode;

/**
 * "Plus code" of the point menu: copies the plus.codes link of the picked position to the
 * clipboard.
 */
public final class PlusCodeCallback extends PositionAdapter {
    public final PositionMenuClickListener host;

    public PlusCodeCallback(PositionMenuClickListener host) {
        this.host = host;
    }

    @Override
    public final void onPositionSelected(double latitude, double longitude) {
        AppController state = host.presenter.state;
        // The code is encoded at the library's default length and appended to the plus-codes site
        // address.
        String plusCode = "https://plus.codes/" + OpenLocationCode.encode(latitude, longitude);
        // The confirmation toast is shown before the copy runs, from the same string resource in
        // any case.
        CoreUtils.showToast((Activity) state.activityRef.get(), state.resourceProxy.getString(BaseProxy.string.copy_to_clipboard));
        CoreUtils.copyToClipboard((Activity) state.activityRef.get(), plusCode);
    }
}
