/*
 * Applies a time-cycle value as progress: a MotionLayout gets setProgress directly, and any other
 * view gets it through a public setProgress(float) found by reflection. Once a view class lacks
 * that method, methodMissing makes every later call on this instance return false at once.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.motion.utils.ViewTimeCycle;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MotionProgressTimeCycle extends ViewTimeCycle {
   public boolean methodMissing;

   public boolean setProperty(View view, float position, long time, KeyCache cache) {
      if (view instanceof MotionLayout) {
         ((MotionLayout)view).setProgress(this.get(position, time, view, cache));
         return this.mContinue;
      } else {
         // The method is looked up again on every call; it is not cached.
         if (!this.methodMissing) {
            // Other views are driven through a reflective setProgress(float)
            Method method;
            invoked: {
               resolved: {
                  Method found;
                  missing: {
                     try {
                        found = view.getClass().getMethod("setProgress", Float.TYPE);
                     } catch (NoSuchMethodException e) {
                        // This call still returns mContinue below; only later calls return false.
                        this.methodMissing = true;
                        break missing;
                     }

                     method = found;
                     break resolved;
                  }

                  method = null;
               }

               if (method != null) {
                  try {
                     method.invoke(view, this.get(position, time, view, cache));
                     return this.mContinue;
                  } catch (IllegalAccessException e) {
                     // Invocation failures are logged but leave methodMissing unset, so the next
                     // call tries again.
                     Log.e("ViewTimeCycle", "unable to setProgress", e);
                     break invoked;
                  } catch (InvocationTargetException e) {
                     Log.e("ViewTimeCycle", "unable to setProgress", e);
                  }
               }
            }
         } else {
            return false;
         }

         return this.mContinue;
      }
   }
}
