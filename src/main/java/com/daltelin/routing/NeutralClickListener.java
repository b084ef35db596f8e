/*
 * One handler serves the back button of every routing dialog; kind is kept, but onClick ignores
 * it, along with the dialog and the button index.
 */
package com.daltelin.routing;

import android.content.DialogInterface;

import unnamed.ActivityContext;

/**
 * Back (neutral) button of the routing dialogs; kind names the dialog (1 road block radius,
 * 2 move road block, 3 add road block, 4 round trip, 5 split route, 6 road book, 7 weight,
 * 8 shaping points, 9 clear, 10 edit waypoint). Each one tells the routing listeners that back was
 * pressed, so the routing menu comes back.
 */
public final class NeutralClickListener implements DialogInterface.OnClickListener {
    public final ActivityContext context;
    public final int kind;

    public NeutralClickListener(ActivityContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every kind passes false, so all dialogs go back the same way.
        context.routeController.fireBackPressed(false);
    }
}
