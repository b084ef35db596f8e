/*
 * Value object for one backend request, holding events and extra bytes, with equality and hashing
 * over both. equals accepts any BackendRequest and compares extras by content. It reads the field
 * directly when the other object is also this class.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendRequest;

import java.util.Arrays;

public final class EventBatchRequest extends BackendRequest {

  public final Iterable events;
  public final byte[] extras;

  public EventBatchRequest(byte[] extras, Iterable events) {
    this.events = events;
    this.extras = extras;
  }

  @Override
  public Iterable getEvents() {
    return events;
  }

  @Override
  public byte[] getExtras() {
    return extras;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackendRequest) {
      BackendRequest that = (BackendRequest) o;
      return this.events.equals(that.getEvents())
          && Arrays.equals(
              this.extras,
              that instanceof EventBatchRequest ? ((EventBatchRequest) that).extras : that.getExtras());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two hashes with the multiplier 1000003. Arrays.hashCode keeps this consistent with
    // the content comparison that equals applies to extras.
    int h = 1;
    h *= 1000003;
    h ^= events.hashCode();
    h *= 1000003;
    h ^= Arrays.hashCode(this.extras);
    return h;
  }

  @Override
  public String toString() {
    return "BackendRequest{"
        + "events=" + events
        + ", extras=" + Arrays.toString(this.extras)
        + "}";
  }
}
