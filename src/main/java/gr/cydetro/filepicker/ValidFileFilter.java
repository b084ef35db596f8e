package gr.cydetro.filepicker;

import java.io.FileFilter;

/** A file filter that also provides a {@link FileOpenResult}. */
public interface ValidFileFilter extends FileFilter {
    /**
     * Pairs the FileFilter accept test with a result object returned here.
     */
    FileOpenResult getFileOpenResult();
}
