package gr.cydetro.bookmark.gl;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;

import gr.cydetro.bookmark.gl.model.Bookmark;
import gr.cydetro.map.gl.MapLibrary;
import gr.cydetro.overlay.api.OverlayEventListener;
import gr.cydetro.overlay.gl.OverlayLibrary;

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
    this.bookmarkManager.e();
  }

  /**
   * Delete a bookmark.
   *
   * @param bookmark the bookmark
   */
  public void deleteBookmark(final Bookmark bookmark) {
    this.bookmarkManager.g(bookmark);
  }

  /**
   * Show a dialog to add a bookmark.
   */
  public void dialogAddBookmark() {
    this.bookmarkManager.h();
  }

  /**
   * Show a dialog to remove all bookmarks.
   */
  public void dialogClear() {
    this.bookmarkManager.j();
  }

  /**
   * Show a dialog to delete a bookmark.
   *
   * @param bookmark the bookmark
   */
  public void dialogDeleteBookmark(final Bookmark bookmark) {
    this.bookmarkManager.k(bookmark);
  }

  /**
   * Show a dialog to edit a bookmark.
   *
   * @param bookmark the bookmark
   */
  public void dialogEditBookmark(final Bookmark bookmark) {
    this.bookmarkManager.l(bookmark);
  }

  /**
   * Show a dialog to export bookmarks.
   *
   * @param title         the dialog title
   * @param callbackClass the callback class
   */
  public void dialogExportBookmarks(final String title, final BookmarkListener callbackClass) {
    // The callback is handed over unchanged; this class never calls it itself.
    this.bookmarkManager.m(title, callbackClass);
  }

  /**
   * Show a dialog to manage all bookmarks.
   */
  public void dialogManageBookmarks() {
    this.bookmarkManager.n();
  }

  /**
   * Show a dialog to select a bookmark.
   */
  public void dialogSelectBookmark() {
    this.bookmarkManager.o();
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
    this.bookmarkManager.q(extension, application);
  }

  /**
   * Export all bookmarks to a file.
   *
   * @param uri the file URI
   */
  public void exportBookmarks(final Uri uri) {
    this.bookmarkManager.p(uri);
  }

  /**
   * Return all available bookmarks.
   *
   * @return the bookmarks
   */
  public List<Bookmark> getBookmarks() {
    return this.bookmarkManager.s();
  }

  /**
   * Return the cluster zoom level.
   *
   * @return the cluster zoom level
   */
  public int getClusterZoomLevel() {
    // Returned as an int exactly as the manager reports it; no clamping is done here.
    return this.bookmarkManager.t();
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
    this.bookmarkManager.u(inputStream, extension);
  }

  /**
   * If bookmark name is enabled.
   *
   * @return <code>true</code> if bookmark name is enabled
   */
  public boolean isBookmarkNameEnabled() {
    return this.bookmarkManager.w();
  }

  /**
   * If bookmark overlays are enabled.
   *
   * @return <code>true</code> if bookmark overlays are enabled
   */
  public boolean isBookmarkOverlaysEnabled() {
    return this.bookmarkManager.x();
  }

  /**
   * Move an existing bookmark to a new location.
   *
   * @param bookmark  the bookmark
   * @param latitude  the new latitude
   * @param longitude the new longitude
   */
  public void moveBookmark(final Bookmark bookmark, final double latitude, final double longitude) {
    this.bookmarkManager.y(bookmark, latitude, longitude);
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
    return this.bookmarkManager.z(keyCode, event);
  }

  /**
   * Save bookmarks.
   */
  public void saveBookmarks() {
    this.bookmarkManager.D();
  }

  /**
   * Set the bookmark event listener.
   *
   * @param bookmarkEventListener the bookmark event listener
   * @return this (generative style)
   */
  public BookmarkLibrary setBookmarkEventListener(final OverlayEventListener bookmarkEventListener) {
    this.bookmarkManager.E(bookmarkEventListener);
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
    this.bookmarkManager.F(bookmarkNameEnabled);
    return this;
  }

  /**
   * Set the bookmark overlays enabled flag.
   *
   * @param bookmarkOverlaysEnabled the bookmark overlays enabled flag
   * @return this (generative style)
   */
  public BookmarkLibrary setBookmarkOverlaysEnabled(final boolean bookmarkOverlaysEnabled) {
    this.bookmarkManager.G(bookmarkOverlaysEnabled);
    return this;
  }

  /**
   * Set the cluster zoom level.
   *
   * @param clusterZoomLevel the cluster zoom level
   * @return this (generative style)
   */
  public BookmarkLibrary setClusterZoomLevel(final int clusterZoomLevel) {
    // Any int is passed on unchanged; no range check is done here.
    this.bookmarkManager.H(clusterZoomLevel);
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
    this.bookmarkManager.i(name, latitude, longitude);
  }

  /**
   * Import bookmarks from an input stream.
   *
   * @param inputStream the input stream
   * @param extension   the file name extension (file type)
   * @param append      the append flag
   */
  public void importBookmarks(final InputStream inputStream, final String extension, final boolean append) {
    this.bookmarkManager.v(inputStream, extension, append);
  }
}
