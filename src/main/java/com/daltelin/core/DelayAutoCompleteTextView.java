/*
 * Typing calls the overridden performFiltering, which queues a delayed message; each new change
 * cancels the previous one, so the handler calls filter, and through it the real
 * AutoCompleteTextView filtering, only once the text has been still for the delay.
 * onFilterComplete then posts an AutoCompleteRunnable of type 0 before the usual completion. The
 * public performFiltering overload skips the wait.
 */
package com.daltelin.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import unnamed.ActionHandler;
import unnamed.AutoCompleteRunnable;

/**
 * An AutoCompleteTextView that filters only after typing pauses for the auto-complete delay
 * (so a slow search service is not asked on every key). While a search runs, the optional
 * progress indicator replaces the optional clear indicator.
 */
public class DelayAutoCompleteTextView extends AutoCompleteTextView {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final long DEFAULT_AUTOCOMPLETE_DELAY = 750L;
    private static final long DROP_DOWN_DELAY = 100L;

    public View clearIndicator;
    public View progressIndicator;
    private long autoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;
    private boolean filteringEnabled = true;
    /**
     * Type 3 runs filter once the delay has passed (see ActionHandler).
     */
    private final ActionHandler handler = new ActionHandler(this, Looper.getMainLooper(), 3);

    public DelayAutoCompleteTextView(Context context) {
        super(context);
    }

    /**
     * Filters the text at once (e.g. an entry picked from the history).
     */
    public void performFiltering(CharSequence text) {
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        post(new AutoCompleteRunnable(this, 1));
        // Cancelling first stops a queued delayed search from repeating this one later with older
        // text.
        filter(text, 0);
    }

    /**
     * The filtering of AutoCompleteTextView, run by the handler after the delay.
     */
    public void filter(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    @Override
    public void onFilterComplete(int count) {
        post(new AutoCompleteRunnable(this, 0));
        super.onFilterComplete(count);
    }

    public void setAutoCompleteDelay(long autoCompleteDelay) {
        // Only messages sent after the change use the new delay.
        this.autoCompleteDelay = autoCompleteDelay;
    }

    public void setClearIndicator(View clearIndicator) {
        this.clearIndicator = clearIndicator;
    }

    /**
     * Off, typed or set text starts no search (e.g. while a chosen result is written in).
     */
    public void setFilteringEnabled(boolean filteringEnabled) {
        this.filteringEnabled = filteringEnabled;
    }

    public void setProgressIndicator(View progressIndicator) {
        this.progressIndicator = progressIndicator;
    }

    public void showDelayedDropDown() {
        postDelayed(new AutoCompleteRunnable(this, 2), DROP_DOWN_DELAY);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (!filteringEnabled) {
            // Returning before removeMessages leaves any search already queued to run.
            return;
        }
        // The runnable of type 1 is posted only when the text meets the threshold; shorter text
        // still queues the delayed message.
        if (enoughToFilter()) {
            post(new AutoCompleteRunnable(this, 1));
        }
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        // The key code and text ride in the message; with the 750 ms default, keys typed 200 ms
        // apart start one search 750 ms after the last key.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text), autoCompleteDelay);
    }
}
