/*
 * Routes a click to one of two static handlers chosen by type. Type 0 passes the held
 * MaterialTimePicker and ViewGroup; any other value passes the held Snackbar and OnClickListener.
 * Each handler also receives the clicked view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.timepicker.MaterialTimePicker;

public final class DispatchingClickListener implements View.OnClickListener {
  public final int type;
  public final Object owner;
  public final Object target;

  public DispatchingClickListener(int type, Object tag, Object target) {
    this.type = type;
    this.owner = tag;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // Each cast throws ClassCastException if owner and target do not match the type given at
    // construction.
    switch(this.type) {
      case 0:
        MaterialTimePicker.a((MaterialTimePicker) this.owner, (ViewGroup) this.target, view);
        return;
      default:
        Snackbar.a((Snackbar) this.owner, (View.OnClickListener) this.target, view);
        return;
    }
  }
}
