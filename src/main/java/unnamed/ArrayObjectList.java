/*
 * Growable object list over a plain array, where size counts the live slots and elements may hold
 * spare capacity past them. Each mutator calls ensureIsMutable before touching anything and bumps
 * modCount, so the flag passed to the superclass gates every write. Both add paths grow capacity
 * by half plus one, with a floor of ten, and reads go through checkIndex.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgu;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

// Array-backed list that can be frozen against modification.
public final class ArrayObjectList extends MutableListBase implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared instance built with isMutable false over the zero-length array, so one object can
     * serve for every empty frozen list.
     */
    public static final ArrayObjectList EMPTY_LIST = new ArrayObjectList(EMPTY_ARRAY, 0, false);
    public Object[] elements;
    public int size;

    public ArrayObjectList(Object[] objArr, int size, boolean isMutable) {
        super(isMutable);
        this.elements = objArr;
        this.size = size;
    }

    @Override
    public final void add(int index, Object obj) {
        ensureIsMutable();
        // Unlike checkIndex, index may equal size here, which appends at the end.
        if (index < 0 || index > size) {
            ThrowHelpers.throwIndex(MiscHelpers.formatPair(index, size, "Index:", ", Size:"));
            return;
        }
        int i = index + 1;
        Object[] objArr = elements;
        int length = objArr.length;
        // With spare room the tail shifts right one slot in place; otherwise a larger array is
        // built with a gap left at index.
        if (size < length) {
            System.arraycopy(objArr, index, objArr, i, size - index);
        } else {
            // Capacity grows to length*3/2+1, at least 10: 0 becomes 10, 10 becomes 16, 16 becomes
            // 25.
            int i2 = ((length * 3) / 2) + 1;
            if (i2 < 10) {
                i2 = 10;
            }
            Object[] objArr2 = new Object[i2];
            System.arraycopy(elements, 0, objArr2, 0, index);
            System.arraycopy(elements, index, objArr2, i, size - index);
            elements = objArr2;
        }
        elements[index] = obj;
        size++;
        modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        ensureIsMutable();
        if (size == elements.length) {
            int length = ((this.elements.length * 3) / 2) + 1;
            if (length < 10) {
                length = 10;
            }
            elements = Arrays.copyOf(elements, length);
        }
        Object[] objArr = elements;
        int i = size;
        size = i + 1;
        objArr[i] = obj;
        modCount++;
        return true;
    }

    public final void checkIndex(int i) {
        // Valid indexes run from 0 to size-1; slots past size are spare capacity and get never
        // returns them.
        if (i < 0 || i >= size) {
            ThrowHelpers.throwIndex(MiscHelpers.formatPair(i, size, "Index:", ", Size:"));
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        if (!(obj instanceof RandomAccess)) {
            return super.equals(obj);
        }
        List list = (List) obj;
        int i = size;
        if (i != list.size()) {
            return false;
        }
        int i2;
        // Another ArrayObjectList is compared through its backing array directly, skipping get and
        // its bounds check.
        if (obj instanceof ArrayObjectList) {
            ArrayObjectList abstractList = (ArrayObjectList) obj;
            for (i2 = 0; i2 < i; i2++) {
                if (!elements[i2].equals(abstractList.elements[i2])) {
                    return false;
                }
            }
            return true;
        }
        for (int i3 = 0; i3 < i; i3++) {
            if (!elements[i3].equals(list.get(i3))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return elements[i];
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Same 31-based fold as List.hashCode: element hashes 2 then 3 give 1*31+2=33, then
            // 33*31+3=1026.
            i = (i * 31) + elements[i2].hashCode();
        }
        return i;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        Object[] objArr = elements;
        Object obj = objArr[i];
        int i2 = size;
        // Removing the last element needs no shift; otherwise the elements after i move left one
        // slot.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, (i2 - i) - 1);
        }
        size--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureIsMutable();
        checkIndex(i);
        Object[] objArr = elements;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        modCount++;
        return obj2;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final zzgu zzd(int i) {
        // The copy's capacity is i, which must be at least size; i of zero uses the shared empty
        // array. A smaller i goes to DispatchAdapter.throwIllegalArgument.
        if (i >= size) {
            return new ArrayObjectList(i == 0 ? EMPTY_ARRAY : Arrays.copyOf(elements, i), size, true);
        }
        DispatchAdapter.throwIllegalArgument();
        return null;
    }
}
