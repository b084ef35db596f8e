/*
 * Exposes a persistable extras bundle, a list, a payload object and a boolean flag.
 */
package unnamed;

import android.os.PersistableBundle;

import java.util.List;

public interface JobDetails {

    PersistableBundle getExtras();

    List getItems();

    Object getPayload();

    boolean isFlagged();
}
