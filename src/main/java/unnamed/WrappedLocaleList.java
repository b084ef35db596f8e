/*
 * Wraps a LocaleList and delegates equality, hashing and toString to it, so that two wrappers
 * around equal lists are equal and hash alike.
 */
package unnamed;

import android.os.LocaleList;

public final class WrappedLocaleList implements LocaleWrapper {
    public final LocaleList localeList;

    public WrappedLocaleList(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        return this.localeList.equals((((WrappedLocaleList) ((LocaleWrapper) obj)).localeList));
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
