/*
 * Reads, writes and compares one View property on top of CompatPropertyBase's id, class, change
 * type and API level, with kind picking the property. Kind 0 and any kind other than 0, 1 or 2
 * carry a Boolean, and kinds 1 and 2 carry a CharSequence. get, set and differs all switch on kind
 * the same way, so a value from get can go back to set or into differs.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class CompatPropertyAccessor extends CompatPropertyBase {
    public final int kind;

    public CompatPropertyAccessor(int id, Class cls, int changeType, int apiLevel, int kind) {
        super(id, cls, changeType, apiLevel);
        this.kind = kind;
    }

    @Override
    public Object get(View view) {
        switch (kind) {
            case 0:
                return androidx.core.view.e.d(view);
            case 1:
                return androidx.core.view.e.b(view);
            case 2:
                return CharSequenceViewProperty.read(view);
            default:
                return androidx.core.view.e.c(view);
        }
    }

    @Override
    public void set(View view, Object obj) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if obj is not a Boolean; a null Boolean
                // passes the cast.
                androidx.core.view.e.j(view, (Boolean) obj);
                return;
            case 1:
                androidx.core.view.e.h(view, (CharSequence) obj);
                return;
            case 2:
                CharSequenceViewProperty.write(view, (CharSequence) obj);
                return;
            default:
                androidx.core.view.e.g(view, (Boolean) obj);
        }
    }

    @Override
    public boolean differs(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                boolean argBool0 = false;
                // Null counts as false, so null and FALSE do not differ, while null and TRUE do.
                boolean argBool1 = ((Boolean) obj != null && ((Boolean) obj).booleanValue()) ? true : false;
                if (((Boolean) obj2) != null && ((Boolean) obj2).booleanValue()) {
                    argBool0 = true;
                }
                return !(argBool1 == argBool0 ? true : false);
            case 1:
                // TextUtils.equals compares by content and treats two nulls as equal.
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            case 2:
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            default:
                boolean argBool2 = false;
                boolean argBool3 = ((Boolean) obj != null && ((Boolean) obj).booleanValue()) ? true : false;
                if (((Boolean) obj2) != null && ((Boolean) obj2).booleanValue()) {
                    argBool2 = true;
                }
                return !(argBool3 == argBool2 ? true : false);
        }
    }
}
