/*
 * Filters hill-shading terrain files by mode: mode 0 accepts zip files and directories, and any
 * other mode accepts regular hgt files that are not zips.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

import org.mapsforge.map.layer.hills.HgtCache;

public final class TerrainFileFilter implements FileFilter {
    public final int mode;

    public TerrainFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File pathname) {
      switch (mode){
          case 0:
              return HgtCache.isFileZip(pathname) || pathname.isDirectory();
          // Values other than 0 and 1 also fall through to this branch.
          case 1:
          default:
              return HgtCache.isFileHgt(pathname) && !HgtCache.isFileZip(pathname) && pathname.isFile();
      }
    }
}
