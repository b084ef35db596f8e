/*
 * Ties a compass sensor listener, a compass view and the map together. The constructor registers
 * the controller for map events and hands it to the CompassListener as its bearing target.
 * onMapEvent redraws the view for every event except plain updates. stop() unregisters both
 * sensors, marks the controller inactive, clears the bearing to NaN and redraws the view.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.CompassBearingType;
import com.daltelin.map.api.CompassType;

import org.oscim.core.MapPosition;
import org.oscim.event.Event;
import org.oscim.map.Map;

public final class CompassController implements Map.UpdateListener {

    public final CompassListener compassSensor;
    public final MapScreen mapScreen;
    public final CompassView compassView;

    public boolean active;
    public CompassBearingType bearingType;
    /**
     * NaN means no bearing is known. It is set to NaN in the constructor and again by stop().
     */
    public float bearing;
    public boolean compassEnabled;
    public CompassType compassType;
    public View.OnClickListener clickListener;

    // --------------------------------------------------------------------------

    public final void stop() {
        CompassListener compasslistener = compassSensor;
        SensorManager sensormanager = compasslistener.sensorManager;
        Sensor sensor = compasslistener.accelerometer;
        // The accelerometer and the magnetometer are unregistered separately, both against the
        // same listener. Afterwards the listener's listening flag is reset to match.
        sensormanager.unregisterListener(compasslistener, sensor);
        sensormanager.unregisterListener(compasslistener, compasslistener.magnetometer);
        compasslistener.listening = false;
        active = false;
        // Dividing 0 by 0 in float arithmetic yields NaN, the same value the constructor assigns.
        bearing = (0.0F / 0.0F);
        CoreUtils.invalidate(compassView);
    }

    // --------------------------------------------------------------------------

    @Override
    public final void onMapEvent(Event event, MapPosition mapposition) {
        // UPDATE_EVENT is skipped; every other event type reaching this listener triggers a redraw
        // of the compass view.
        if (Map.UPDATE_EVENT == event) {
            return;
        }
        CoreUtils.invalidate(compassView);
    }

    // --------------------------------------------------------------------------

    public CompassController(final MapScreen mapcontext) {
        compassType = CompassType.Compass;
        bearing = Float.NaN;
        bearingType = CompassBearingType.CardinalDirections;
        mapScreen = mapcontext;
        compassSensor = new CompassListener(mapcontext);
        // Links the sensor listener back to this controller, making the controller the target of
        // its bearing readings.
        compassSensor.bearingTarget = this;
        compassView = new CompassView(mapcontext);
        compassType = CompassType.Compass;
        compassView.updateBitmaps(CompassType.Compass);
        // From this point on, the map's events reach onMapEvent.
        mapcontext.getMap().events.bind(this);
        compassView.setOnClickListener(new ClickActionListener(9, this));
    }

}
