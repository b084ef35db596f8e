/*
 * Bundles several unrelated callbacks behind one class, with kind selecting the behaviour of the
 * transition and interpolation methods. It also holds static helpers that each build a message and
 * throw, so none of them returns normally. Each helper joins its message argument with the given
 * values in a fixed order. The listener, length counter and scheduling callbacks ignore kind.
 */
package unnamed;

import android.text.Editable;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.transition.Transition;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.material.textfield.TextInputLayout;

import java.io.FileNotFoundException;
import java.io.InvalidObjectException;
import java.util.NoSuchElementException;

import org.xml.sax.SAXException;

public final class DispatchAdapter implements ConfigurableListener, TextInputLayout.LengthCounter, Interpolator, TransportScheduleCallback {

    /**
     * Read only by a and getInterpolation; the other instance methods behave the same for every
     * kind.
     */
    public final int kind;

    public DispatchAdapter(int i) {
        this.kind = i;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalArgumentWithInt(int value, String message) {
        // Example: value 5 with message "size " throws with "size 5".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgumentWithTwoValues(int value, String message, Object first, Object second) {
        // Values are appended as first, then second, then value, so value comes last even though
        // it is the first parameter.
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(value).toString());
    }

    /**
     * The caller supplies a builder that already holds the start of the message. This appends the
     * minimum and a period, for example "x is less than minimum 3.".
     */
    public static void throwLessThanMinimum(Object minimum, StringBuilder builder) {
        builder.append(" is less than minimum ");
        builder.append(minimum);
        builder.append('.');
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwSvgParseException(String message) throws SAXException {
        // SVGParseException (a SAXException) has no public constructor
        throw new SAXException(message);
    }

    public static void throwIllegalArgumentWithFourValues(String message, int first, Object second, int third, Object fourth) {
        // The values are appended in parameter order after the message, with no separators between
        // them.
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwIllegalArgumentWithLong(String message, long value, Object suffix) {
        // Example: message "offset ", value 7 and suffix "px" give "offset 7px".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append(suffix).toString());
    }

    public static void throwFileNotFound(String message, Object value) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(message).append(value).toString());
    }

    public static void throwRuntimeWithCause(String message, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(message).append(value).toString(), cause);
    }

    /**
     * As in throwLessThanMinimum, the builder's existing text is the prefix and the value is
     * appended last.
     */
    public static void throwIllegalArgumentAppending(StringBuilder builder, int value) {
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwIllegalStateWithInt(int value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwRuntime(String message, Object value) {
        throw new RuntimeException(new StringBuilder(message).append(value).toString());
    }

    public static void throwInvalidObject(int value, String message) throws InvalidObjectException {
        // Adds a trailing period, so 2 with "bad count " gives "bad count 2.".
        throw new InvalidObjectException(new StringBuilder(message).append(value).append('.').toString());
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public void a(Transition.TransitionListener transitionListener, Transition transition, boolean reverse) {
        // Kinds 19 to 22 pick start, end, cancel and pause. Every other kind, including those used
        // for interpolators, falls through to resume. Only start and end pass the reverse flag on.
        switch (this.kind) {
            case 19:
                transitionListener.onTransitionStart(transition, reverse);
                break;
            case 20:
                transitionListener.onTransitionEnd(transition, reverse);
                break;
            case 21:
                transitionListener.onTransitionCancel(transition);
                break;
            case 22:
                transitionListener.onTransitionPause(transition);
                break;
            default:
                transitionListener.onTransitionResume(transition);
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Always throws, wrapping the argument as the cause. The argument must be a Throwable, or
        // the cast fails first.
        throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
    }

    @Override
    public int countLength(Editable editable) {
        // Null text counts as length 0.
        return editable != null ? editable.length() : 0;
    }

    @Override
    public float getInterpolation(float f) {
        // Kinds 12 to 17 map to interpolator indices 0, 1, 2, 3, 6 and 5. Any other kind,
        // including 19 to 22, uses index 4.
        switch (this.kind) {
            case 12:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(0, null).getInterpolation(f);
            case 13:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(1, null).getInterpolation(f);
            case 14:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(2, null).getInterpolation(f);
            case 15:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(3, null).getInterpolation(f);
            case 16:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(6, null).getInterpolation(f);
            case 17:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(5, null).getInterpolation(f);
            default:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(4, null).getInterpolation(f);
        }
    }

    @Override
    public void onSchedule(Exception exc) {
    }
}
