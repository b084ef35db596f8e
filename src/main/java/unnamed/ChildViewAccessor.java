/*
 * Read access to a layout's children, their decorated start positions and the total item count.
 */
package unnamed;

import android.view.View;

public interface ChildViewAccessor {
    public View getChildAt(int i);
    public int getDecoratedStart(View view);
    public int indexOfChild(View v);
    public int getChildCount();
    public int getItemCount();
}
