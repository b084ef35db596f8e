package com.daltelin.recyclerview;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemAnimatorEnabler;

public final class RecyclerViewUtils {

    /**
     * Bound to the main looper, so delayed tasks run on the UI thread whichever thread calls.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single DefaultItemAnimator instance shared by every caller.
     */
    public static final RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();

    private RecyclerViewUtils() {
    }

    /**
     * If true enables the item animator after a delay, otherwise removes the ItemAnimator.
     *
     * @param rv      RecyclerView
     * @param enabled Enabled
     */
    public static void setItemAnimatorEnabled(final RecyclerView rv, final boolean enabled) {
        if (enabled) {
            // Enabling waits 500 ms, while disabling takes effect at once.
            handler.postDelayed(new ItemAnimatorEnabler(rv), 500);
        } else {
            rv.setItemAnimator(null);
        }
    }
}
