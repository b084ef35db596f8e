/*
 * A java.io.FileFilter that also hands callers a FileOpenResult.
 */
package com.daltelin.filepicker;

import java.io.FileFilter;

public interface ValidFileFilter extends FileFilter {

    FileOpenResult getFileOpenResult();
}
