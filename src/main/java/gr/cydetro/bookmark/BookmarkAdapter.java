/*
 * Adapter with an empty export callback, so subclasses override only what they need.
 */
package gr.cydetro.bookmark;

/**
 * Bookmark adapter.
 */
public abstract class BookmarkAdapter implements BookmarkListener {
  @Override
  public void bookmarksExported(String path) {
  }
}
