package gr.cydetro.bookmark;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;

import gr.cydetro.bookmark.model.Bookmark;
import gr.cydetro.map.MapLibrary;
import gr.cydetro.overlay.OverlayLibrary;
import gr.cydetro.overlay.api.OverlayEventListener;

import java.io.InputStream;
import java.util.List;

/**
 * Bookmark library. Provides bookmark functionality to applications.
 */
public final class BookmarkLibrary {
  /**
   * All behaviour is delegated to this one instance; this class keeps no other state.
   */
  private final b bookmarkManager;

  /**
   * The manager is created once and the field is final, so an instance stays bound to this
   * activity, map and overlay library for its whole life.
   */
  public BookmarkLibrary(final Activity activity, final MapLibrary mapLibrary, final OverlayLibrary overlayLibrary) {
    super();
    this.bookmarkManager = new b(activity, mapLibrary, overlayLibrary);
  }

  /**
   * Add a new bookmark.
   *
   * @param bookmark the bookmark
   */
  public void addBookmark(final Bookmark bookmark) {
    // No check is made here; a null bookmark is passed on as is.
    this.bookmarkManager.c(bookmark);
  }

  /**
   * Remove all bookmarks.
   */
  public void clear() {
    this.bookmarkManager.d();
  }

  /**
   * Delete a bookmark.
   *
   * @param bookmark the bookmark
   */
  public void deleteBookmark(final Bookmark bookmark) {
    this.bookmarkManager.f(bookmark);
  }

  /**
   * Show a dialog to add a bookmark.
   */
  public void dialogAddBookmark() {
    this.bookmarkManager.g();
  }

  /**
   * Show a dialog to remove all bookmarks.
   */
  public void dialogClear() {
    this.bookmarkManager.i();
  }

  /**
   * Show a dialog to delete a bookmark.
   *
   * @param bookmark the bookmark
   */
  public void dialogDeleteBookmark(final Bookmark bookmark) {
    this.bookmarkManager.j(bookmark);
  }

  /**
   * Show a dialog to edit a bookmark.
   *
   * @param bookmark the bookmark
   */
  public void dialogEditBookmark(final Bookmark bookmark) {
    this.bookmarkManager.k(bookmark);
  }

  /**
   * Show a dialog to export bookmarks.
   *
   * @param title         the dialog title
   * @param callbackClass the callback class
   */
  public void dialogExportBookmarks(final String title, final BookmarkListener callbackClass) {
    // The callback is handed over unchanged; this class never calls it itself.
    this.bookmarkManager.l(title, callbackClass);
  }

  /**
   * Show a dialog to manage all bookmarks.
   */
  public void dialogManageBookmarks() {
    this.bookmarkManager.m();
  }

  /**
   * Show a dialog to select a bookmark.
   */
  public void dialogSelectBookmark() {
    this.bookmarkManager.n();
  }

  /**
   * Export all bookmarks.
   *
   * @param extension   the file name extension (file type) to use for filtering the selectable files
   * @param application the application name (e.g. <tt>activity.getTitle()</tt>)
   */
  public void exportBookmarks(final String extension, final String application) {
    // This overload takes a file type and application name; the Uri overload below is a separate
    // manager call, not a wrapper around this one.
    this.bookmarkManager.p(extension, application);
  }

  /**
   * Export all bookmarks to a file.
   *
   * @param uri the file URI
   */
  public void exportBookmarks(final Uri uri) {
    this.bookmarkManager.o(uri);
  }

  /**
   * Return all available bookmarks.
   *
   * @return the bookmarks
   */
  public List<Bookmark> getBookmarks() {
    return this.bookmarkManager.r();
  }

  /**
   * Return the cluster zoom level.
   *
   * @return the cluster zoom level
   */
  public byte getClusterZoomLevel() {
    // A byte, so the value is limited to -128 through 127.
    return this.bookmarkManager.s();
  }

  /**
   * Import bookmarks from an input stream.
   *
   * @param inputStream the input stream
   * @param extension   the file name extension (file type)
   */
  public void importBookmarks(final InputStream inputStream, final String extension) {
    // A separate manager call from the three-argument overload; do not assume it behaves like
    // append set to false.
    this.bookmarkManager.t(inputStream, extension);
  }

  /**
   * If bookmark name is enabled.
   *
   * @return <code>true</code> if bookmark name is enabled
   */
  public boolean isBookmarkNameEnabled() {
    return this.bookmarkManager.v();
  }

  /**
   * If bookmark overlays are enabled.
   *
   * @return <code>true</code> if bookmark overlays are enabled
   */
  public boolean isBookmarkOverlaysEnabled() {
    return this.bookmarkManager.w();
  }

  /**
   * Move an existing bookmark to a new location.
   *
   * @param bookmark  the bookmark
   * @param latitude  the new latitude
   * @param longitude the new longitude
   */
  public void moveBookmark(final Bookmark bookmark, final double latitude, final double longitude) {
    this.bookmarkManager.x(bookmark, latitude, longitude);
  }

  /**
   * Activity related functionality.
   *
   * @param keyCode the key code
   * @param event   the event
   * @return true to signal handling the event
   */
  public boolean onKeyUp(final int keyCode, final KeyEvent event) {
    // Return this result from the activity's own onKeyUp, so keys not handled here still get the
    // default handling.
    return this.bookmarkManager.y(keyCode, event);
  }

  /**
   * Save bookmarks.
   */
  public void saveBookmarks() {
    this.bookmarkManager.C();
  }

  /**
   * Set the bookmark event listener.
   *
   * @param bookmarkEventListener the bookmark event listener
   * @return this (generative style)
   */
  public BookmarkLibrary setBookmarkEventListener(final OverlayEventListener bookmarkEventListener) {
    this.bookmarkManager.D(bookmarkEventListener);
    // Returning this lets setters be chained, e.g.
    // library.setBookmarkNameEnabled(true).setBookmarkOverlaysEnabled(true).
    return this;
  }

  /**
   * Display a text label next to the bookmark.
   *
   * @param bookmarkNameEnabled the enabled flag
   * @return this (generative style)
   */
  public BookmarkLibrary setBookmarkNameEnabled(final boolean bookmarkNameEnabled) {
    this.bookmarkManager.E(bookmarkNameEnabled);
    return this;
  }

  /**
   * Set the bookmark overlays enabled flag.
   *
   * @param bookmarkOverlaysEnabled the bookmark overlays enabled flag
   * @return this (generative style)
   */
  public BookmarkLibrary setBookmarkOverlaysEnabled(final boolean bookmarkOverlaysEnabled) {
    this.bookmarkManager.F(bookmarkOverlaysEnabled);
    return this;
  }

  /**
   * Set the cluster zoom level.
   *
   * @param clusterZoomLevel the cluster zoom level
   * @return this (generative style)
   */
  public BookmarkLibrary setClusterZoomLevel(final byte clusterZoomLevel) {
    // Callers passing an int above 127 need a cast, which wraps: (byte) 200 becomes -56. No range
    // check is done here.
    this.bookmarkManager.G(clusterZoomLevel);
    return this;
  }

  /**
   * Show a dialog to add a bookmark.
   *
   * @param name      the default bookmark name
   * @param latitude  the latitude coordinate
   * @param longitude the longitude coordinate
   */
  public void dialogAddBookmark(final String name, final double latitude, final double longitude) {
    // Overload with a preset name and position; the no-argument dialogAddBookmark passes no
    // defaults.
    this.bookmarkManager.h(name, latitude, longitude);
  }

  /**
   * Import bookmarks from an input stream.
   *
   * @param inputStream the input stream
   * @param extension   the file name extension (file type)
   * @param append      the append flag
   */
  public void importBookmarks(final InputStream inputStream, final String extension, final boolean append) {
    this.bookmarkManager.u(inputStream, extension, append);
  }
}
