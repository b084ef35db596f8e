/*
 * Runs one of two map overlay updates for a TrackDatabase, chosen by mode. Mode 0 refreshes the
 * view and clears overlays before redrawing; any other mode draws segments as a line, adding it on
 * the first run and updating it in place later, with a second arrow-styled line while
 * mapHost.hudEnabled is set.
 */
package unnamed;

import com.daltelin.map.api.Group;

import java.util.ArrayList;

public final class OverlayUpdateRunnable implements Runnable {
	public final int mode;
	public final TrackDatabase controller;

	public OverlayUpdateRunnable(TrackDatabase trackDatabase, int n) {
		this.mode = n;
		this.controller = trackDatabase;
	}

	@Override
	public final void run() {
		int mode = this.mode;
		TrackDatabase database = this.controller;
		switch (mode) {
			case 0 -> {
				database.refreshView();
				database.clearOverlays();
				database.mapHost.mapController.redrawLayers();
			}
			default -> {
				ArrayList linePoints = database.segments;
				// Long.MIN_VALUE marks a line that has not been added yet
				if (database.overlayId != -9223372036854775808L) {
					database.mapHost.overlayController.updateLine(database.overlayId, linePoints);
					if (database.mapHost.hudEnabled) {
						database.mapHost.overlayController.updateLine(database.overlayIdSecondary, linePoints);
					}
				} else {
					// The returned ids are kept so the next run takes the update branch.
					database.overlayId = database.mapHost.overlayController.overlayLine(linePoints, database.style, Group.Record.order());
					if (database.mapHost.hudEnabled) {
						database.overlayIdSecondary = database.mapHost.overlayController.overlayLine(linePoints, database.arrowStyle, Group.Record.order());
					}
				}
				database.mapHost.mapController.redrawLayers();
			}
		}
	}
}
