/*
 * Runnable that calls onStopped (type 0) or onStarted (any other type) on the registration's field
 * a. Either call happens only when the executor given here is the same object as the
 * registration's field b. That test is made when the runnable runs, not when it is built.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class LocationRegistrationRunnable implements Runnable {
   public final int type;
   public final androidx.core.location.d registration;
   public final Executor executor;

   public LocationRegistrationRunnable(androidx.core.location.d registration, Executor executor, int type) {
      this.type = type;
      this.registration = registration;
      this.executor = executor;
   }

   @Override
   public final void run() {
      androidx.core.location.d transport;
      Executor current;
      switch (this.type) {
         case 0:
            transport = this.registration;
            current = this.executor;
            // only notify while this executor is still the registered one
            if (transport.b == current) {
               transport.a.onStopped();
            }

            return;
         default:
            transport = this.registration;
            current = this.executor;
            // This is an identity test with ==, not equals.
            if (transport.b == current) {
               transport.a.onStarted();
            }
      }
   }
}
