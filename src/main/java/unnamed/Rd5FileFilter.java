/*
 * Accepts files whose path ends with ".rd5", case-sensitively; a directory with that ending also
 * passes.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class Rd5FileFilter implements FileFilter {
   @Override
   public final boolean accept(File file) {
      return file.getPath().endsWith(".rd5");
   }
}
