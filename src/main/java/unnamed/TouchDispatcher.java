package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.daltelin.core.CoreUtils;

/**
 * Single touch listener whose behavior is chosen by kind. Kind 0 checks an unchecked CheckBox by
 * clicking it, kinds 1 and 2 hide the soft keyboard on a press, and any other kind feeds a
 * GestureDetector. Only the last kind can consume an event; the others return false, so the view
 * still receives it.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;
    public TouchDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final boolean onTouch( View touchView, MotionEvent event) {
        switch (kind) {
            case 0:
                final CheckEnabledHolder holder = (CheckEnabledHolder) target;
                final CheckBox checkBox = holder.checkBox;
                // Touching a checked box does nothing here, so this path checks the box but never
                // unchecks it.
                if (!checkBox.isChecked()) {
                    checkBox.performClick();
                    break;
                }
                break;
            case 1:
                final SearchResultView resultView = (SearchResultView) target;
                // Action 0 is ACTION_DOWN, so the keyboard is hidden once per touch, using the
                // anchor view's window token.
                if (event.getAction() == 0) {
                    CoreUtils.hideSoftInput(resultView.getContext(), resultView.anchor.getWindowToken());
                    break;
                }
                break;
            case 2:
                final MenuItemRowLayout rowLayout = (MenuItemRowLayout) target;
                if (event.getAction() == 0) {
                    CoreUtils.hideSoftInput(rowLayout.getContext(), rowLayout.anchorView.getWindowToken());
                    break;
                }
                break;
            default:
                // gestures are only handled while the view is checked
                return ((Checkable) touchView).isChecked() && ((GestureDetector) target).onTouchEvent(event);
        }
        return false;
    }
}
