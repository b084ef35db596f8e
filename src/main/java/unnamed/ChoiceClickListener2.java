/*
 * Handles a click in a choice dialog by acting on one of two targets, picked by kind. Kinds 0 and
 * 1 pass the stored index to a RouteWaypointView. Any other kind, which the DeviceListener
 * constructor fixes at 2, dismisses the dialog and reports the picked ExternalInput.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.ExternalInput;
import com.daltelin.tool.DeviceListener;

public final class ChoiceClickListener2 implements DialogInterface.OnClickListener {

  public final Object target;
  public final int index;
  public final int kind;

  public ChoiceClickListener2(RouteWaypointView dialog, int id, int kind) {
    super();
    this.kind = kind;
    target = dialog;
    index = id;
  }

  public ChoiceClickListener2(int id, DeviceListener listener) {
    super();
    kind = 2;
    index = id;
    target = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
        ((RouteWaypointView) target).onItemLongClicked(index);
        break;
      case 1:
        ((RouteWaypointView) target).onItemLongClicked(index);
        break;
      default:
        dialog.dismiss();
        // which indexes ExternalInput.values() and index is the entry treated as current, so with
        // index 1, tapping 0 reports values()[0] while tapping 1 only closes the dialog.
        if (which != index) {
          ExternalInput externalInput = ExternalInput.values()[which];
          DeviceListener listener = (DeviceListener) target;
          if (listener != null) listener.onDeviceChanged(externalInput);
        }
    }
  }
}
