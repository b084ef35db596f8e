package unnamed;

import java.util.ArrayList;

/**
 * Holds a list of items and a time offset that grows in steps of 1000. toString prints each item
 * followed by a space, then the offset in brackets, for example "a b [2000]".
 */
public final class SegmentList {

  public ArrayList items;
  public int timeOffset;

  public SegmentList()
  {
    items = null;
    timeOffset = 0;
  }

  public final void advanceTimeOffset()
  {
    timeOffset += 1000;
  }

  @Override
  public final String toString()
  {
    final StringBuilder s = new StringBuilder();
    for (Object item : items) {
      s.append(item);
      s.append(' ');
    }
    s.append('[').append(timeOffset).append(']');
    return s.toString();
  }
}
