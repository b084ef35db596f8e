/*
 * Click handler that dismisses the owning NavigationHud's dialog. Mode 0 then also shows the next
 * waypoint; any other mode only dismisses.
 */
package unnamed;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

	public final int mode;

	public final CenterOnMapClickListener holder;

	public DialogDismissListener(CenterOnMapClickListener waypointViewHolder, int ordinal) {
		this.mode = ordinal;
		this.holder = waypointViewHolder;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0:
				NavigationHud navigationHud = this.holder.owner;
				// The dialog is dismissed before showNextWaypoint runs, so the next step starts
				// with it closed.
				navigationHud.dialog.dismiss();
				navigationHud.showNextWaypoint();
				break;
			default:
				this.holder.owner.dialog.dismiss();
				break;
		}
	}
}
