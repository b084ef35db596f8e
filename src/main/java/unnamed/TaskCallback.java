/*
 * Callback with two hooks: onDone takes no argument, and onComplete receives a gms Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskCallback {

    void onDone();

    void onComplete(Task task);

}
