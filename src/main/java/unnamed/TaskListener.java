/*
 * Combines the success, failure and cancel listener types so one object can be registered for all
 * three outcomes of a Task.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public interface TaskListener extends OnSuccessListener, OnFailureListener, OnCanceledListener {
}
