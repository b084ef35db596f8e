/*
 * Orders profiles by ascending index, using Long.compare so that large values cannot overflow the
 * way subtraction would.
 */
package com.daltelin.profile;

import java.util.Comparator;

/**
 * Compare by index.
 */
public final class ProfileIndexComparator implements Comparator<Profile> {

    @Override
    public int compare(Profile first, Profile second) {
        return Long.compare(first.index, second.index);
    }
}
