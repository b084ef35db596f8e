/*
 * Dispatches messages in a way chosen by the type fixed at construction, and each type expects a
 * different class for target. Type 0 routes dialog button clicks and dismissals. Type 3 drives
 * delayed filtering of an auto-complete field. Every other type hides a map overlay view, either
 * by calling its hide method or by a 500 ms alpha fade (when the owner's flag allows) followed by
 * making it invisible. handleMessage casts target on every message, so target must match the type
 * or the cast throws.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.daltelin.core.DelayAutoCompleteTextView;

import java.lang.ref.WeakReference;

import org.mapsforge.map.android.input.MapZoomControls;

public final class ActionHandler extends Handler {
    /**
     * Selects the branch in handleMessage; 14 and any negative or larger value all fall into the
     * default ZoomControls branch.
     */
    public final int type;
    /**
     * The object the chosen branch acts on; for type 0 it must be a WeakReference to the
     * DialogInterface passed to click listeners.
     */
    public Object target;

    /**
     * Binds to the calling thread's Looper with type 0 and a null target, so target must be set to
     * a WeakReference before a button message arrives.
     */
    public ActionHandler() {
        super();
        this.type = 0;
    }

    public ActionHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.type) {
            case 0:
                int what = message.what;
                // The values -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE
                // and BUTTON_NEUTRAL; the listener travels in obj, and the dialog handed to it is
                // whatever the weak reference still holds, which is null once the dialog has been
                // collected.
                if (what == -3 || what == -2 || what == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                    return;
                }
                // Here obj carries the dialog itself; any other what value is ignored.
                if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                }
                return;
            case 1:
                CompassView compassView = (CompassView) this.target;
                if (compassView.host.gpsEnabled) {
                    // The fade runs only when the host's gpsEnabled flag is set, but visibility 4
                    // (View.INVISIBLE) is applied either way, so the view keeps its layout space;
                    // types 2, 5, 6 and 10 to 13 and the default follow the same pattern with
                    // their own flag.
                    Animation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(500L);
                    compassView.startAnimation(animation);
                }
                compassView.setVisibility(4);
                return;
            case 2:
                CompassView2 compassView2 = (CompassView2) this.target;
                if (compassView2.mapContext.fadeAnimationEnabled) {
                    Animation animation2 = new AlphaAnimation(1.0f, 0.0f);
                    animation2.setDuration(500L);
                    compassView2.startAnimation(animation2);
                }
                compassView2.setVisibility(4);
                return;
            case 3:
                DelayAutoCompleteTextView delayAutoCompleteTextView = (DelayAutoCompleteTextView) this.target;
                // Filtering runs only once the text passes the view's threshold, with obj as the
                // text and arg1 passed through; otherwise the progress indicator becomes GONE (8),
                // and the clear indicator becomes VISIBLE (0) only if it exists and the field
                // holds text.
                if (delayAutoCompleteTextView.enoughToFilter()) {
                    delayAutoCompleteTextView.filter((CharSequence) message.obj, message.arg1);
                    return;
                }
                if (delayAutoCompleteTextView.progressIndicator != null) {
                    delayAutoCompleteTextView.progressIndicator.setVisibility(8);
                }
                if (delayAutoCompleteTextView.clearIndicator == null || delayAutoCompleteTextView.getText() == null || delayAutoCompleteTextView.getText().length() <= 0) {
                    return;
                }
                delayAutoCompleteTextView.clearIndicator.setVisibility(0);
                return;
            case 4:
                ((FadeHideView) this.target).hide();
                return;
            case 5:
                LocationButtonView locationButton = (LocationButtonView) this.target;
                if (locationButton.mapContext.gpsEnabled) {
                    Animation animation3 = new AlphaAnimation(1.0f, 0.0f);
                    animation3.setDuration(500L);
                    locationButton.startAnimation(animation3);
                }
                locationButton.setVisibility(4);
                return;
            case 6:
                LocationButton locationButton2 = (LocationButton) this.target;
                if (locationButton2.map.fadeAnimationEnabled) {
                    Animation animation4 = new AlphaAnimation(1.0f, 0.0f);
                    animation4.setDuration(500L);
                    locationButton2.startAnimation(animation4);
                }
                locationButton2.setVisibility(4);
                return;
            case 7:
                ((MapZoomControls) this.target).hide();
                return;
            case 8:
                ((ZoomButtonPanel) this.target).zoomControls.hide();
                return;
            case 9:
                ((ZoomControlsController) this.target).zoomButtons.hide();
                return;
            case 10:
                FadeHideView fadeHideView = (FadeHideView) this.target;
                if (fadeHideView.state.mapController.isFadeAnimationEnabled()) {
                    Animation animation5 = new AlphaAnimation(1.0f, 0.0f);
                    animation5.setDuration(500L);
                    fadeHideView.startAnimation(animation5);
                }
                fadeHideView.setVisibility(4);
                return;
            case 11:
                NavigationControlsView navigationControlsView = (NavigationControlsView) this.target;
                if (navigationControlsView.state.mapController.isFadeAnimationEnabled()) {
                    Animation animation6 = new AlphaAnimation(1.0f, 0.0f);
                    animation6.setDuration(500L);
                    navigationControlsView.startAnimation(animation6);
                }
                navigationControlsView.setVisibility(4);
                return;
            case 12:
                MapZoomControls2 mapZoomControls2 = (MapZoomControls2) this.target;
                if (mapZoomControls2.lineMesh.gpsEnabled) {
                    Animation animation7 = new AlphaAnimation(1.0f, 0.0f);
                    animation7.setDuration(500L);
                    mapZoomControls2.startAnimation(animation7);
                }
                mapZoomControls2.setVisibility(4);
                return;
            case 13:
                ZoomControlsView zoomControlsView = (ZoomControlsView) this.target;
                if (zoomControlsView.map.fadeAnimationEnabled) {
                    Animation animation8 = new AlphaAnimation(1.0f, 0.0f);
                    animation8.setDuration(500L);
                    zoomControlsView.startAnimation(animation8);
                }
                zoomControlsView.setVisibility(4);
                return;
            // Also reached for any type value not listed above.
            default:
                ZoomControls zoomControls = (ZoomControls) this.target;
                if (zoomControls.state.mapController.isFadeAnimationEnabled()) {
                    Animation animation9 = new AlphaAnimation(1.0f, 0.0f);
                    animation9.setDuration(500L);
                    zoomControls.startAnimation(animation9);
                }
                zoomControls.setVisibility(4);
                return;
        }
    }
}
