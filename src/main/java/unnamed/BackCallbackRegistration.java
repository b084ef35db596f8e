/*
 * Ties a back-press callback to a lifecycle. The callback is added to the dispatcher while the
 * owner is started and removed when it stops. On destroy the whole registration tears itself down,
 * and calling cancel directly ends it at any time.
 */
package unnamed;

import androidx.activity.Cancellable;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BackCallbackRegistration implements LifecycleEventObserver, Cancellable {
    public Cancellable callbackCancellable;
    public final OnBackPressedDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final OnBackPressedCallback onBackPressedCallback;

    public BackCallbackRegistration(OnBackPressedDispatcher onBackPressedDispatcher, Lifecycle lifecycle, OnBackPressedCallback onBackPressedCallback) {
        // Throws NullPointerException for a null callback before any field is set.
        onBackPressedCallback.getClass();
        this.dispatcher = onBackPressedDispatcher;
        this.lifecycle = lifecycle;
        this.onBackPressedCallback = onBackPressedCallback;
        // Registering last means every field is set before the lifecycle delivers catch-up events,
        // such as ON_START for an owner that is already started.
        lifecycle.addObserver(this);
    }

    @Override // androidx.activity.Cancellable
    public final void cancel() {
        this.lifecycle.removeObserver(this);
        OnBackPressedCallback onBackPressedCallback = this.onBackPressedCallback;
        // Detaches this registration from the callback's own cancellables, then removes the
        // dispatcher entry if one is active.
        onBackPressedCallback.removeCancellable(this);
        Cancellable cancellable = this.callbackCancellable;
        if (cancellable != null) {
            cancellable.cancel();
        }
        // Cleared so that a later ON_STOP or a second cancel finds nothing to cancel.
        this.callbackCancellable = null;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        lifecycleOwner.getClass();
        event.getClass();
        if (event == Lifecycle.Event.ON_START) {
            this.callbackCancellable = this.dispatcher.addCancellableCallback$activity_release(this.onBackPressedCallback);
            return;
        }
        if (event != Lifecycle.Event.ON_STOP) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                cancel();
            }
        } else {
            // ON_STOP removes the dispatcher entry but keeps the reference; the next ON_START
            // replaces it with a fresh one.
            Cancellable cancellable = this.callbackCancellable;
            if (cancellable != null) {
                cancellable.cancel();
            }
        }
    }
}
