/*
 * Runs one deferred step chosen by kind, casting payload to the type that kind expects. Kinds 0 to
 * 25 each handle their own type, and any other kind goes to WorkInitializer. Kind and payload must
 * match, or the cast fails with ClassCastException when the task runs. Some cases finish or
 * re-post drag-helper settling, clear a pending flag or callback before acting, or unbind a
 * service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewKt;
import androidx.customview.widget.ViewDragHelper;
import androidx.dynamicanimation.animation.AnimationHandler;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.work.ListenableFutureKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

public final class TaskRunnable4 implements Runnable {

    public final int kind;
    public final Object payload;

    public TaskRunnable4(final int kind,
                         final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> ActivityCompat.a((Activity) payload);
            case 1 -> AnimationHandler.a((AnimationHandler) payload);
            case 2 -> {
                com.google.android.material.slider.a slider = ((com.google.android.material.slider.a) payload);
                // The redraw request comes after the index change, so the next draw sees the index
                // at -1.
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
            }
            case 3 -> Carousel.a((Carousel) payload);
            case 4 -> CarouselLayoutManager.a((CarouselLayoutManager) payload);
            case 5 -> ((ClearTextEndIcon) payload).animateToState(true);
            case 6 -> {
                DeferredAction task = (DeferredAction) payload;
                // The callback is cleared only after it returns, so a repeat run does nothing; if
                // the callback throws, it stays set.
                if (task.pendingCallback != null) {
                    task.pendingCallback.run();
                    task.pendingCallback = null;
                }
            }
            case 7 -> ComponentDialog.a((ComponentDialog) payload);
            case 8 -> {
                DropdownEndIcon handler = (DropdownEndIcon) payload;

                // The popup state is read once and used for both the icon's checked state and the
                // stored flag, so the two agree.
                final boolean isPopupShowing = handler.autoCompleteTextView.isPopupShowing();
                handler.setEndIconChecked(isPopupShowing);
                handler.popupShowing = isPopupShowing;
            }
            case 9 -> FullyDrawnReporter.a((FullyDrawnReporter) payload);
            case 10 -> {
                ListItemGestureState self = ((ListItemGestureState) payload);
                // swiping is cleared first so the block below can re-post the animator;
                // continueSettling(true) advances the drag helper one step and reports whether it
                // is still settling.
                self.swiping = false;
                final ListItemLayout listItem = self.listItem;
                if (listItem.viewDragHelper == null || !listItem.viewDragHelper.continueSettling(true)) {
                    // no further settling: apply the swipe state if still settling
                    if (listItem.swipeState == ViewDragHelper.STATE_SETTLING) {
                        // Only a swipe still in the settling state is committed, using the current
                        // offset and maximum.
                        listItem.setSwipeStateInternal(self.swipeOffset, self.maxSwipeOffset);
                    }
                    break;
                }

                int oldSwipeOffset = self.swipeOffset;
                int oldMaxSwipeOffset = self.maxSwipeOffset;

                self.swipeOffset = oldSwipeOffset;
                self.maxSwipeOffset = oldMaxSwipeOffset;
                // swiping was cleared above, so while settling goes on the animator is posted
                // again and the flag records that a run is queued.
                if (!self.swiping) {
                    listItem.post(self.animator);
                    self.swiping = true;
                }
            }
            case 11 -> ListenableFutureKt.c((Job) payload);
            case 12 -> {
                SingleLocationListener listener = (SingleLocationListener) payload;
                // timeoutTask is cleared before the callback, so onLocationChanged runs with no
                // timeout recorded and receives null instead of a location.
                listener.timeoutTask = null;
                listener.onLocationChanged((Location) null);
            }
            case 13 -> MaterialButton.c((MaterialButton) payload);
            case 14 -> MaterialTimePicker.d((MaterialTimePicker) payload);
            case 15 -> ((MaterialBackOrchestrator) payload).startListeningForBackCallbacksWithPriorityOverlay();
            case 16 -> {
                UnusedAppServiceConnection conn = (UnusedAppServiceConnection) payload;
                // bound is cleared before unbindService, so a second run cannot unbind twice;
                // without a prior bind the illegal-state message is raised instead.
                if (conn.bound) {
                    conn.bound = false;

                    Context c = conn.context;
                    c.unbindService(conn);
                } else {
                    DispatchAdapter.throwIllegalStateMessage("bindService must be called before unbind");
                }
            }
            case 17 -> ProcessLifecycleOwner.a((ProcessLifecycleOwner) payload);
            case 18 -> ((DelayedTask) payload).execute();
            case 19 -> RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) payload);
            case 20 -> SearchBar.a((SearchBar) payload);
            case 21 -> ((EditText) payload).requestFocus();
            case 22 -> {
                SideSheetStateScheduler self = (SideSheetStateScheduler) payload;
                // updateScheduled is reset first. As in the swipe case, a missing or finished drag
                // helper commits the pending state only if the sheet is still settling; otherwise
                // the pending state is requested again.
                self.updateScheduled = false;
                SideSheetBehavior<?> sideSheet = self.sheet;
                if (sideSheet.viewDragHelper == null || !sideSheet.viewDragHelper.continueSettling(true)) {
                    if (sideSheet.state == SideSheetBehavior.STATE_SETTLING) {
                        sideSheet.setStateInternal(self.pendingState);
                    }
                    break;
                }

                self.requestState(self.pendingState);
            }
            case 23 -> {
                View view = ((WindowInsetsHelper2) payload).insetsView;
                ViewParent parent = view.getParent();
                // Only a ViewGroup parent can remove the view; a view with no parent, or with a
                // parent of another type, is left where it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
            case 24 -> TextInputLayout.a((TextInputLayout) payload);
            case 25 -> ViewKt.a((Function0) payload);
            // Every kind outside 0 to 25, negatives included, lands here and casts payload to
            // WorkInitializer.
            default -> WorkInitializer.b((WorkInitializer) payload);
        }
    }
}
