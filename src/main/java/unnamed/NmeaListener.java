/*
 * Reads altitude from GGA and GNS NMEA sentences and stores it on the owning LocationTracker; all
 * other sentences are ignored.
 */
package unnamed;

import android.location.OnNmeaMessageListener;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;

import java.util.logging.Level;

public final class NmeaListener implements OnNmeaMessageListener
{
    public final LocationTracker owner;

    public NmeaListener(LocationTracker locationTracker)
    {
        this.owner = locationTracker;
    }

    @Override
    public final void onNmeaMessage(String message, long timestamp)
    {
        Double altitude = null;
        try
        {
            if (message.startsWith("$GPGGA") || message.startsWith("$GNGNS") || message.startsWith("$GNGGA"))
            {
                // Field 9 of a comma-split GGA or GNS sentence is the altitude, e.g.
                // "$GPGGA,t,lat,N,lon,E,1,08,0.9,545.4,M" gives "545.4". A too-short sentence or
                // non-numeric field throws and is logged, and an empty field is skipped; either
                // way the previous altitude stays.
                String altitudeField = message.split(",")[9];
                if (!StringUtils.isEmpty(altitudeField)) {
                    altitude = Double.parseDouble(altitudeField);
                }
            }
        }
        catch (Exception e)
        {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        if (altitude != null) {
            this.owner.altitude = altitude;
        }
    }
}
