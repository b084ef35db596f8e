/*
 * Supplies a DisplayShape and a Path; implementations decide where both come from.
 */
package unnamed;

import android.graphics.Path;
import android.view.DisplayShape;

public interface ShapeProvider {
  DisplayShape getDisplayShape();

  Path getPath();
}
