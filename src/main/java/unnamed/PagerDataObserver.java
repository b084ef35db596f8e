/*
 * Calls s() on the held pager each time the observed adapter reports a general data change.
 */
package unnamed;

import androidx.viewpager2.widget.h;

public final class PagerDataObserver extends AdapterChangeObserver {
  public final h pager;

  public PagerDataObserver(h pager) {
    super();
    this.pager = pager;
  }

  @Override
  public final void onChanged() {
    this.pager.s();
  }
}
