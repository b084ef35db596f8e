/*
 * Accessibility action that moves a bottom sheet to the fixed state given at construction. perform
 * ignores the view and the arguments and always returns true, reporting the action as handled.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateCommand implements AccessibilityViewCommand {
    public final int state;
    public final  BottomSheetBehavior behavior;
    public BottomSheetStateCommand(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }
    @Override
    public final boolean perform(View view,  AccessibilityViewCommand.CommandArguments arguments) {
        this.behavior.setState(this.state);
        return true;
    }
}
