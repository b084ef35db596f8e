/*
 * Handles clicks for several dialog buttons with one listener class: kind picks the action and
 * position is the index or year it acts on. Kinds 0 to 9 expect target to be a DialogHolder. Each
 * of those first dismisses the holder's active dialog and then does one of three things: reroutes,
 * toggles or resets an odometer or travel-time panel on the NavigationManager's HUD, or opens a
 * follow-up dialog. Any other kind treats target as the holder of a MaterialCalendar and handles a
 * year pick.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

public final class DialogClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick: values 0 to 9 are the navigation actions, and anything else
     * is the calendar year pick.
     */
    public final int kind;
    /**
     * Passed unchanged to the chosen action; it is a panel index for kinds 0 to 9 and a year for
     * the calendar branch.
     */
    public final int position;
    public final Object target;

    /**
     * Argument order differs from the field order: the index comes first, then the mode, then the
     * target.
     */
    public DialogClickListener2(int index, int mode, Object ref) {
        this.kind = mode;
        this.target = ref;
        this.position = index;
    }

    @Override
    public final void onClick(final View view) {

        switch(kind) {

            case 0:

                // The dialog is dismissed before any follow-up work, so cases 3 and 7 can open
                // their next dialog with this one already gone.
                DialogHolder dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state0 = dialogHolder.state;
                state0.rerouteAroundBlock(position);
                break;


            case 1:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state1 = dialogHolder.state;
                NavigationHud statsManager4 = state1.statsManager;
                // The flag is written before updateOdometerPanel and notifyRecordEnabled run, so
                // both see the new value.
                statsManager4.odometerActive[position] = true;
                statsManager4.updateOdometerPanel(position, true);
                state1.notifyRecordEnabled();
                break;


            case 2:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state2 = dialogHolder.state;
                NavigationHud statsManager3 = state2.statsManager;
                // Mirror of case 1 with false: the odometer at position is switched off and the
                // manager is notified the same way.
                statsManager3.odometerActive[position] = false;
                statsManager3.updateOdometerPanel(position, false);
                state2.notifyRecordEnabled();
                break;


            case 3:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                // After this dialog closes, opens the dialog for the odometer at position.
                DialogHolder.showTravelDistanceDialog(dialogHolder, position);
                break;


            case 4:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state3 = dialogHolder.state;
                NavigationHud statsManager2 = state3.statsManager;
                // Resets the odometer at position to zero; unlike the toggles, no
                // notifyRecordEnabled call follows.
                statsManager2.setOdometer(0.0D, position);
                break;


            case 5:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state4 = dialogHolder.state;
                NavigationHud statsManager7 = state4.statsManager;
                // Same pattern as case 1, but for the travel-time flag array and panel.
                statsManager7.travelActive[position] = true;
                statsManager7.updateTravelTimePanel(position, true);
                state4.notifyRecordEnabled();
                break;


            case 6:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state5 = dialogHolder.state;
                NavigationHud statsManager6 = state5.statsManager;
                statsManager6.travelActive[position] = false;
                statsManager6.updateTravelTimePanel(position, false);
                state5.notifyRecordEnabled();
                break;


            case 7:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                // Counterpart of case 3 for the travel-time panel at position.
                DialogHolder.showTravelTimeDialog(dialogHolder, position);
                break;


            case 8:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state6 = dialogHolder.state;
                NavigationHud statsManager = state6.statsManager;
                // Resets travel time at position to zero, again without a notifyRecordEnabled
                // call.
                statsManager.setTravelTime(0.0D, position);
                break;


            case 9:

                dialogHolder = (DialogHolder) target;
                dialogHolder.activeDialog.dismiss();
                NavigationManager state7 = dialogHolder.state;

                // With rerouting enabled the work goes to scheduleRefetch with code 2; otherwise
                // reroute runs at once for the same position.
                if (state7.reroutingEnabled)
                {
                    state7.navigationEventHandler.scheduleRefetch(2, position);
                }
                else
                {
                    state7.navigationEventHandler.reroute(position);
                }
                break;


            default:

                // Here position is a year. The current month is kept, and the result is limited by
                // the calendar constraints before it becomes current. The view then switches to
                // day selection.
                // The year grid adapter, the calendar's month handling and Month are package-private
                // in material: reached by name
                MaterialCalendar calendar = (MaterialCalendar) LibraryCalls.get(target, "materialCalendar");
                Object currentMonth = LibraryCalls.call(calendar, "getCurrentMonth");
                // The new month takes its year from the pick and its month from the currently
                // shown month; for example, a view on month 3 and a pick of year Y gives month 3
                // of Y.
                Object date = LibraryCalls.call(currentMonth, "create", position, LibraryCalls.get(currentMonth, "month"));
                date = LibraryCalls.call(LibraryCalls.call(calendar, "getCalendarConstraints"), "clamp", date);
                LibraryCalls.call(calendar, "setCurrentMonth", date);
                // DAY is read as a static field of the nested CalendarSelector enum and passed to
                // setSelector.
                LibraryCalls.call(calendar, "setSelector", LibraryCalls.getStatic("com.google.android.material.datepicker.MaterialCalendar$CalendarSelector", "DAY"));
                LibraryCalls.call(calendar, "sendAccessibilityFocusEventToMonthDropdown");
                break;

        }
    }
}
