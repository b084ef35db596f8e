/*
 * Supplies one shared not-completed marker, ACTIVE, whose text form is Active.
 */
package unnamed;

import kotlinx.coroutines.NotCompleted;

public final class ActiveState implements NotCompleted {
   public static final ActiveState ACTIVE = new ActiveState();

   public String toString() {
      return "Active";
   }
}
