/*
 * Keeps the compass state for a map. The constructor creates the sensor listener and a
 * CompassView2, pushes compassType into the view, and registers this object as an observer of the
 * map view position, so any change in position redraws the compass through onChange. reset stops
 * sensor updates and clears the stored bearing, and the view's click listener is built around this
 * object.
 */
package unnamed;

import android.hardware.SensorManager;
import android.view.View;

import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.CompassBearingType;
import com.daltelin.map.api.CompassType;

import org.mapsforge.map.model.common.Observer;

public final class CompassController2 implements Observer {
	public final CompassView2 compassView;
	public View.OnClickListener clickListener;
	public CompassBearingType bearingType;
	public boolean listening;
	public boolean rotationEnabled;
	public float lastBearing;
	public final CompassListener sensorListener;
	public CompassType compassType;
	public final MapController2 mapContext;

	public CompassController2(final MapController2 mapController) {
		super();
		// NaN means no sensor bearing has been received yet; reset restores this state.
		this.lastBearing = Float.NaN;
		this.bearingType = CompassBearingType.CardinalDirections;
		this.compassType = CompassType.Compass;
		this.mapContext = mapController;
		this.sensorListener = new CompassListener(mapController);
		// Points the sensor listener back at this controller, so its readings are delivered here.
		this.sensorListener.bearingTarget = this;
		this.compassView = new CompassView2(mapController);
		this.compassView.setCompassType(compassType);
		mapController.mapHolder.mapView.getModel().mapViewPosition.addObserver(this);
		this.compassView.setOnClickListener(new ClickActionListener(10, this));
	}

	public final void reset() {
		CompassListener listener = this.sensorListener;
		SensorManager sensorManager = listener.sensorManager;
		// Both sensors are unregistered before listening is cleared, so no late reading can
		// overwrite the NaN bearing set below.
		sensorManager.unregisterListener(listener, listener.accelerometer);
		sensorManager.unregisterListener(listener, listener.magnetometer);
		listener.listening = false;
		this.rotationEnabled = false;
		this.lastBearing = Float.NaN;
		CoreUtils.invalidate(this.compassView);
	}

	public final void onChange() {
		CoreUtils.invalidate(this.compassView);
	}
}
