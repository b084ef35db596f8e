/*
 * Lazily splits a character sequence at each single char the matcher accepts and yields the pieces
 * in order. hasNext computes the next piece, caches it in nextItem and sets state 1. next hands
 * the piece out and returns state to 2, so the following hasNext computes a fresh one. State 4 is
 * set during computation and checked on entry. omitEmpty comes from the splitter, and limit starts
 * at Integer.MAX_VALUE.
 */
package unnamed;

import com.google.android.gms.internal.common.zzp;
import com.google.android.gms.internal.common.zzr;
import com.google.android.gms.internal.common.zzw;

import java.util.Iterator;

public final class SplittingIterator implements Iterator<String> {
  // 1 = item ready, 2 = not yet computed, 3 = done, 4 = computing
  public int state;
  public String nextItem;
  public final CharSequence input;
  public final zzp matcher;
  public int offset;
  public final boolean omitEmpty;
  public int limit;

  public SplittingIterator(zzw splitter, CharSequence input, zzp matcher) {
    this.matcher = matcher;
    this.state = 2;
    this.offset = 0;
    splitter.zzf();
    this.omitEmpty = splitter.zzg();
    this.limit = Integer.MAX_VALUE;
    this.input = input;
  }

  @Override
  public boolean hasNext() {
    int separatorPosition;
    int nextStart;
    zzr.zza(this.state != 4);
    if (this.state == 0) {
      throw new NullPointerException();
    }
    switch (this.state-1) {
        case 2:
            return false;
        case 0:
            return true;
        default:
            this.state = 4;
            String result = null;
            nextStart = this.offset;
            while (true) {
                // An offset of -1 means the final piece was already produced, so iteration ends
                // with nextItem null.
                if (this.offset == -1) {
                    this.state = 3;
                    break;
                }
                separatorPosition = separatorStart(this.offset);
                if (separatorPosition != -1) {
                    this.offset = separatorEnd(separatorPosition);
                } else {
                    // With no separator left, the piece runs to the end of the input. Example:
                    // "a," yields "a" and then "", unless omitEmpty is set.
                    separatorPosition = this.input.length();
                    this.offset = -1;
                }
                if (this.offset == nextStart) {
                    this.offset++;
                    if (this.offset > this.input.length()) {
                        this.offset = -1;
                    }
                    continue;
                }
                if (nextStart < separatorPosition) {
                    this.input.charAt(nextStart);
                }
                if (nextStart < separatorPosition) {
                    this.input.charAt(separatorPosition - 1);
                }
                // Example: "a,,b" with omitEmpty set yields "a" and then "b". The empty piece
                // between the commas is skipped by moving nextStart past the second comma.
                if (this.omitEmpty && nextStart == separatorPosition) {
                    nextStart = this.offset;
                    continue;
                }
                // Once limit reaches 1, the rest of the input becomes the last piece. Example:
                // with limit 2, "a,b,c" yields "a" and then "b,c".
                if (this.limit == 1) {
                    separatorPosition = this.input.length();
                    this.offset = -1;
                    if (separatorPosition > nextStart) {
                        this.input.charAt(separatorPosition - 1);
                    }
                } else {
                    this.limit--;
                }
                result = this.input.subSequence(nextStart, separatorPosition).toString();
                break;
            }
            this.nextItem = result;
            if (this.state != 3) {
                this.state = 1;
                return true;
            }
            return false;
    }
  }

  @Override
  public String next() {
    if (hasNext()) {
      this.state = 2;
      String result = this.nextItem;
      this.nextItem = null;
      return result;
    }
    AppConstants.throwNoSuchElement();
    return null;
  }

  /**
   * Scans from start for the first char the matcher accepts and returns -1 if there is none.
   */
  int separatorStart(int start) {
    CharSequence toSplit = this.input;
    int length = toSplit.length();
    zzr.zzc(start, length, "index");
    for (int p = start; p < length; ++p) {
      if (this.matcher.zza(toSplit.charAt(p))) {
        return p;
      }
    }
    return -1;
  }

  /**
   * Every separator is exactly one char long.
   */
  int separatorEnd(int separatorPosition) {
    return separatorPosition + 1;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
