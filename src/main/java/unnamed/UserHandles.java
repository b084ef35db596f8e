/*
 * Static helper that returns the platform UserHandle for a uid by calling
 * UserHandle.getUserHandleForUid.
 */
package unnamed;

import android.os.UserHandle;

public abstract class UserHandles {
  public static UserHandle getUserHandleForUid(int uid) {
    return UserHandle.getUserHandleForUid(uid);
  }
}
