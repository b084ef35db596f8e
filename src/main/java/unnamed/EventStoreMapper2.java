/*
 * Serves as a single function object whose behavior is picked by mtdId: apply casts its argument
 * to a cursor, database or throwable and hands it to the matching SQLiteEventStore helper, and the
 * animation callback forwards to MultiViewUpdateListener. It also carries static helpers that each
 * build a message by string concatenation and throw it; they are declared void, but none of them
 * returns normally.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.material.internal.MultiViewUpdateListener;

import java.io.IOException;
import java.util.NoSuchElementException;

public final class EventStoreMapper2 implements ValueAnimatorListener, ConfigurableListener {

  /**
   * Fixed at construction; apply reads it to choose the case.
   */
  public final int mtdId;

  public EventStoreMapper2(int mtdId) {
    this.mtdId = mtdId;
  }

  // Helpers that build a message and throw

  public static void throwLengthMismatch(int streamLength, long contentLength) throws IOException {
    // Both numbers appear in the message, the declared length first; this is the only helper that
    // throws a checked exception.
    throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
  }

  public static void throwStateWithNumber(int value, String prefix) {
    throw new IllegalStateException(prefix + value);
  }

  public static void throwArgument(Object message) {
    throw new IllegalArgumentException(message.toString());
  }

  public static void throwStateWithCause(Object first, Object second, Object third, Throwable cause) {
    throw new IllegalStateException("" + first + second + third, cause);
  }

  /**
   * The message starts with prefix even though it is the last parameter; throwArgumentWithTwo,
   * throwArgumentWithBoth and throwNoSuchElement use the same order.
   */
  public static void throwArgumentWithPair(Object first, Object second, String prefix) {
    throw new IllegalArgumentException(prefix + first + second);
  }

  public static void throwArgumentWithChar(String prefix, int first, int second, int character, Object value) {
    // Text order differs from parameter order: prefix, first, value, second, then character
    // printed as a char rather than as its number.
    throw new IllegalArgumentException(prefix + first + value + second + (char) character);
  }

  public static void throwIndexOutOfBounds(String prefix, int first, Object firstText, int second, Object secondText) {
    throw new IndexOutOfBoundsException(prefix + first + firstText + second + secondText);
  }

  public static void throwStateWith(String prefix, Object value) {
    throw new IllegalStateException(prefix + value);
  }

  public static void throwArgumentWithThree(String prefix, Object first, Object second, Object third) {
    throw new IllegalArgumentException(prefix + first + second + third);
  }

  public static void throwStateWithFour(String prefix, Object first, Object second, Object third, Object fourth) {
    throw new IllegalStateException(prefix + first + second + third + fourth);
  }

  public static void throwRuntimeWithCause(String message, Throwable cause) {
    throw new RuntimeException(message, cause);
  }

  public static void throwIndexOutOfBoundsFrom(StringBuilder builder, int value) {
    // The caller's builder keeps the appended value after the throw, since it is changed in place.
    builder.append(value);
    throw new IndexOutOfBoundsException(builder.toString());
  }

  public static void throwNoSuchElement(Object first, Object second, String prefix) {
    throw new NoSuchElementException(prefix + first + second);
  }

  public static void throwArgumentWith(String prefix, Object value) {
    throw new IllegalArgumentException(prefix + value);
  }

  public static void throwArgumentWithValues(String prefix, Object first, Object second, Object third) {
    throw new IllegalArgumentException(prefix + first + second + third);
  }

  public static void throwArgumentWithTwo(Object first, Object second, String prefix) {
    throw new IllegalArgumentException(prefix + first + second);
  }

  public static void throwArgumentSentence(String prefix, Object value) {
    throw new IllegalArgumentException(prefix + value + '.');
  }

  public static void throwArgumentWithBoth(Object first, Object second, String prefix) {
    throw new IllegalArgumentException(prefix + first + second);
  }

  public static void throwStateWithValue(String prefix, Object value) {
    throw new IllegalStateException(prefix + value);
  }

  public static void throwRuntimeWith(String prefix, Object value) {
    throw new RuntimeException(prefix + value);
  }

  public final Object apply(Object target) {
    
    // Any id outside 21 to 28 reaches the default case, so the target must then be an
    // SQLiteDatabase or the cast throws ClassCastException.
    switch (mtdId) {
  case 21:

    Cursor cursor = (Cursor) target;
    return SQLiteEventStore.q(cursor);
  case 22:

    Cursor cursor4 = (Cursor) target;
    return SQLiteEventStore.m(cursor4);
  case 23:

    Cursor cursor2 = (Cursor) target;
    return SQLiteEventStore.c(cursor2);
  case 24:

    Cursor cursor5 = (Cursor) target;
    return SQLiteEventStore.j(cursor5);
  case 25:

    SQLiteDatabase eventStore16 = (SQLiteDatabase) target;
    return SQLiteEventStore.k(eventStore16);
  case 26:

    Cursor cursor3 = (Cursor) target;
    return SQLiteEventStore.y(cursor3);
  case 27:

    // The only case taking a Throwable; every other case takes a Cursor or an SQLiteDatabase.
    Throwable throwable = (Throwable) target;
    return SQLiteEventStore.r(throwable);
  case 28:

    Cursor cursor6 = (Cursor) target;
    // Advances the cursor itself and returns the boolean boxed, false once it moves past the last
    // row.
    return cursor6.moveToNext();
  default:

    SQLiteDatabase eventStore = (SQLiteDatabase) target;
    return SQLiteEventStore.n(eventStore);
  }
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator, View target) {
    MultiViewUpdateListener.c(valueAnimator, target);
  }

}
