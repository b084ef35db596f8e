/*
 * Static wrapper that passes a view and an int to ViewCompatApi.setValue.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;

public abstract class ViewIntApi {
    @DoNotInline
    public static void setIntValue(View view, int value) {
        ViewCompatApi.setValue(value, view);
    }
}
