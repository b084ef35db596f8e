/*
 * Delivers one Location to a Consumer on whatever thread runs it. Mode 0 passes the pair to
 * LocationManagerCompat.a; any other mode calls accept directly.
 */
package unnamed;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

public final class LocationCallbackRunnable implements Runnable
{
    public final int mode;
    public final Consumer consumer;
    public final Location location;

    public LocationCallbackRunnable(Consumer consumer, Location location, int i)
    {
        mode = i;
        this.consumer = consumer;
        this.location = location;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        Location location;
        Consumer consumer;
        switch (mode)
        {
            case 0:
                location = this.location;
                consumer = this.consumer;
                LocationManagerCompat.a(consumer, location);
                return;
            // Every mode except 0 lands here and hands the stored location to the consumer
            // unchanged.
            default:
                location = this.location;
                consumer = this.consumer;
                consumer.accept(location);
                return;
        }
    }

}
