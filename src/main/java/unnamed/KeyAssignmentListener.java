/*
 * Captures a key press for an action-assignment dialog. On a key-down other than Back, it records
 * the key on the item, shows the key's name, and checks whether another action already owns that
 * key. It then shows or hides an error line to match, using the panel's label provider for the
 * message text.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.daltelin.core.ActionType;
import com.daltelin.core.BaseProxy;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class KeyAssignmentListener implements DialogInterface.OnKeyListener {
    public final ActionsPanel panel;
    public final ActionItem item;
    public final ActionType currentType;

    public KeyAssignmentListener(final ActionsPanel panel, final ActionItem item, final ActionType currentType) {
        this.panel = panel;
        this.item = item;
        this.currentType = currentType;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        final ActionItem item = this.item;
        final TextView errorView = item.errorView;
        final ActionsPanel panel = this.panel;
        final ActionLabelProvider labelProvider = panel.dialogHost;

        boolean handled;
        keyHandling:
        {
            // Key code 4 is Back, and action 0 is key-down. Back, key-ups and other actions all
            // fall through to return false, leaving them to the dialog's normal handling.
            if (keyCode != 4) {
                if (event.getAction() == 0) {
                    // The key is stored even when it conflicts, so the error only warns and does
                    // not reject the choice.
                    item.keyCode = keyCode;
                    TextView keyView = item.keyView;
                    item.labelProvider.getClass();
                    keyView.setText(ActionLabelProvider.keyCodeName(keyCode));
                    Iterator iterator = panel.actionItems.entrySet().iterator();

                    // Look for another action that already uses this key
                    ActionType assignedType;
                    Map.Entry entry;
                    // The loop stops at the first other action whose key list holds this code,
                    // leaving assignedType set, or ends with null once the entries run out. The
                    // action being edited is skipped, so pressing its own current key is no
                    // conflict.
                    while (true) {
                        if (iterator.hasNext()) {
                            entry = (Map.Entry) iterator.next();
                            assignedType = (ActionType) entry.getKey();
                            if (assignedType == this.currentType) {
                                continue;
                            }
                            // keyCode is boxed to Integer for contains, so a match depends on the
                            // lists holding Integer values.
                            if (!((List) entry.getValue()).contains(keyCode)) {
                                continue;
                            }
                        } else {
                            assignedType = null;
                        }

                        break;
                    }

                    // Codes 24 and 25 are volume up and volume down. In an editable panel, when no
                    // list claims them, they are treated as taken by ZoomIn and ZoomOut.
                    if (assignedType == null && panel.editable) {
                        if (keyCode == 24) {
                            assignedType = ActionType.ZoomIn;
                        } else if (keyCode == 25) {
                            assignedType = ActionType.ZoomOut;
                        }
                    }

                    if (assignedType != null) {
                        labelProvider.getClass();
                        String keyName = ActionLabelProvider.keyCodeName(keyCode);
                        String actionLabel = labelProvider.actionLabel(assignedType);
                        // The message pattern receives the key name as argument 0 and the
                        // conflicting action's label as argument 1.
                        errorView.setText(MessageFormat.format(labelProvider.resourceProxy.getString(BaseProxy.string.key_is_already_assigned_error), keyName, actionLabel));
                    }

                    boolean assigned;
                    if (assignedType == null) {
                        assigned = false;
                    } else {
                        assigned = true;
                    }

                    int visibility;
                    if (assigned) {
                        // 0 is VISIBLE and 8 is GONE, so the error line takes no space when there
                        // is no conflict; the key-down is consumed either way.
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }

                    errorView.setVisibility(visibility);
                    handled = true;
                    break keyHandling;
                }
            }

            handled = false;
        }

        return handled;
    }
}
