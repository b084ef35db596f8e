/*
 * Shows a single floating navigation button that reacts to map touches: the constructor builds the
 * button and its three icon variants, registers itself as a touch listener on the map controller,
 * and creates a handler on the main looper. updateIcon picks the icon from the navigation status
 * and type. Touches make the controls visible, and on release with auto-hide on, message 0 is
 * queued on hideHandler after HIDE_DELAY; showControls removes that message, so each new touch
 * cancels a pending one.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;

public final class NavigationControlsView extends LinearLayout implements View.OnTouchListener {
   /**
    * Read once when the class loads, from the platform's zoom-controls timeout.
    */
   public static final long HIDE_DELAY = ViewConfiguration.getZoomControlsTimeout();
   public final ControlButton2 icon;
   public LayerDrawable idleIcon;
   public final NavigationManager state;
   public final ActionHandler hideHandler;
   public LayerDrawable activeIcon;
   public LayerDrawable pauseIcon;


   public NavigationControlsView(NavigationManager state) {
      super((Context) state.activityRef.get());
      this.state = state;
      this.setFocusable(false);
      this.icon = new ControlButton2(this.getContext(), 8);
      // Must run before setImageDrawable below, which needs idleIcon built.
      this.initDrawables();
      this.icon.setImageDrawable(this.idleIcon);
      this.addView(this.icon, new LayoutParams(-2, -2));
      this.hideHandler = new ActionHandler(this, Looper.getMainLooper(), 11);
      // From here on, touches on the map reach onTouch.
      state.mapController.addTouchListener(this);
   }

   /**
    * All three icons share one background drawable instance and the same insets, and icon sizes
    * scale by zoomScaleY, truncated to whole pixels.
    */
   public final void initDrawables() {
      NavigationManager state = this.state;
      ResourceManager iconFactory = state.iconFactory;
      ResourceProxy.svg directions = ResourceProxy.svg.ic_directions;
      Drawable directionsDrawable = iconFactory.getDrawable(directions, directions.density(),
            (int) (directions.width() * state.zoomScaleY), (int) (directions.height() * state.zoomScaleY),
            Integer.valueOf(DisplayUtils.getIconColor()));
      ResourceProxy.svg fab = ResourceProxy.svg.icon_fab_css;
      Drawable fabDrawable = state.iconFactory.getDrawable(fab, fab.density(),
            (int) (fab.width() * state.zoomScaleY), (int) (fab.height() * state.zoomScaleY),
            Integer.valueOf(DisplayUtils.getFabColor()));
      // Center the direction icon over the button background
      int left = (fabDrawable.getIntrinsicWidth() - directionsDrawable.getIntrinsicWidth()) / 2;
      // Computing right from left puts any odd leftover pixel on the right: a 57-pixel background
      // and a 24-pixel icon give left 16 and right 17.
      int right = fabDrawable.getIntrinsicWidth() - directionsDrawable.getIntrinsicWidth() - left;
      int top = (fabDrawable.getIntrinsicHeight() - directionsDrawable.getIntrinsicHeight()) / 2;
      int bottom = fabDrawable.getIntrinsicHeight() - directionsDrawable.getIntrinsicHeight() - top;
      InsetDrawable idleInset = new InsetDrawable(directionsDrawable, left, top, right, bottom);
      this.idleIcon = new LayerDrawable(new Drawable[]{fabDrawable, idleInset});
      Drawable activeDrawable = state.iconFactory.getDrawable(directions, directions.density(),
            (int) (directions.width() * state.zoomScaleY), (int) (directions.height() * state.zoomScaleY),
            Integer.valueOf(DisplayUtils.getAccentColor()));
      InsetDrawable activeInset = new InsetDrawable(activeDrawable, left, top, right, bottom);
      this.activeIcon = new LayerDrawable(new Drawable[]{fabDrawable, activeInset});
      ResourceProxy.svg directionsOff = ResourceProxy.svg.ic_directions_off;
      Drawable pauseDrawable = state.iconFactory.getDrawable(directionsOff, directionsOff.density(),
            (int) (directionsOff.width() * state.zoomScaleY), (int) (directionsOff.height() * state.zoomScaleY),
            Integer.valueOf(DisplayUtils.getAccentColor()));
      InsetDrawable pauseInset = new InsetDrawable(pauseDrawable, left, top, right, bottom);
      this.pauseIcon = new LayerDrawable(new Drawable[]{fabDrawable, pauseInset});
   }

   public final void updateIcon(NavigationStatus status) {
      // Only RealTime navigation shows the pause icon; other types show the active icon for On and
      // the idle icon otherwise, Pause included.
      NavigationType navigationType = state.navigationType;
      ImageView iconView = icon;

      if (navigationType == NavigationType.RealTime)
      {
         switch (status) {
            case Off:
               iconView.setImageDrawable(idleIcon);
               return;
            case On:
               iconView.setImageDrawable(activeIcon);
               return;
            case Pause:
               iconView.setImageDrawable(pauseIcon);
               return;
            default:
               return;
         }
      }
      else
      {
         
         if (NavigationStatus.On == status) {
            iconView.setImageDrawable(activeIcon);
         } else  {
            iconView.setImageDrawable(idleIcon);
         }
      }
   }

   public final void showControls() {
      hideHandler.removeMessages(0);
      
      // An already visible control is left alone, so repeated touches do not restart the fade.
      if (getVisibility() != VISIBLE) {
      
         if (state.mapController.isFadeAnimationEnabled()) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            startAnimation(animation);
         }

         setVisibility(VISIBLE);
      }
   }

   public boolean hasFocus() {
      return icon.hasFocus();
   }

   public boolean onTouch(View view, MotionEvent event) {
      boolean handled;
      // Events with more than one pointer are reported unhandled and change nothing.
      if (event.getPointerCount() > 1) {
         handled = false;
      } else {
         int action = event.getAction();
         // Action 0 is a down, which shows the controls; 1 and 3 are up and cancel; any other
         // action, such as a move, is left unhandled.
         if (action == 0) {
            this.showControls();
            handled = true;
         } else if (action != 1 && action != 3) {
            handled = false;
         } else {
            if (this.state.mapController.isAutoHideControls()) {
               this.showControls();
               // Without auto-hide, release only reports the touch handled and queues nothing.
               this.hideHandler.sendEmptyMessageDelayed(0, HIDE_DELAY);
            }

            handled = true;
         }
      }

      return handled;
   }

   /**
    * Every touch on this view itself is consumed, so none passes on to its parent views.
    */
   public boolean onTouchEvent(MotionEvent event) {
      return true;
   }
}
