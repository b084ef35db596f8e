/*
 * Adapts a java.util.function.Consumer to one of two targets chosen by mode. Mode 0 forwards each
 * value as a Location to an androidx Consumer. Any other mode passes the target list and the
 * incoming list to QueryUtils.a.
 */
package unnamed;

import android.location.Location;

import java.util.List;
import java.util.function.Consumer;

import org.sqlite.util.QueryUtils;

public final class ConsumerAdapter implements Consumer {
    public final int mode;
    public final Object target;

    public ConsumerAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((androidx.core.util.Consumer) this.target).accept((Location) obj);
                return;
            default:
                QueryUtils.a((List) this.target, (List) obj);
                return;
        }
    }
}
