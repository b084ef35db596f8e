/*
 * A single lifecycle observer that forwards each state change to one of three handlers, chosen by
 * the kind given at construction. It passes its stored target and argument cast to the types that
 * handler expects. Kind 0 goes to the ComponentActivity handler, 1 to the LifecycleController
 * handler, and any other value to the MenuHostHelper handler.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleCallbackAdapter implements LifecycleEventObserver {
   public final Object argument;
   public final int kind;
   public final Object target;

   public LifecycleCallbackAdapter(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      int kind = this.kind;
      Object argument = this.argument;
      Object target = this.target;
      // The casts happen only here, so a target or argument that does not match its kind fails
      // with ClassCastException at the first event, not at construction.
      switch (kind) {
         case 0:
            ComponentActivity.a((OnBackPressedDispatcher) target, (ComponentActivity) argument, source, event);
            return;
         case 1:
            LifecycleController.a((LifecycleController) target, (Job) argument, source, event);
            return;
         default:
            MenuHostHelper.b((MenuHostHelper) target, (MenuProvider) argument, source, event);
      }
   }
}
