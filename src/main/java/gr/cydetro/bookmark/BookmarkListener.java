package gr.cydetro.bookmark;

/**
 * Bookmark listener.
 */
public interface BookmarkListener {
  /**
   * This is called after a bookmark file export.
   *
   * @param exportPath the export path
   */
  public void bookmarksExported(final String exportPath);
}
