/*
 * Stores one float array per key 0 to 100, indexed by key, with the used keys kept sorted at the
 * front of keys; free slots hold 999, which sorts after every valid key.
 */
package unnamed;

import java.util.Arrays;

/**
 * Maps float arrays to integer keys; the keys are kept sorted.
 */
public final class IndexedFloatArrays {

    public final int[] keys;
    public final float[][] values;
    public int count;

    public IndexedFloatArrays() {
        int maxKeys = 101;
        keys = new int[maxKeys];
        values = new float[maxKeys][];
        Arrays.fill(keys, 999);
        Arrays.fill(values, null);
        count = 0;
    }

    public final void put(int key, float[] height) {
        // A key already present is first removed from keys: for keys [2,5,7] with count 3, putting
        // 5 again shifts 7 left to give [2,7,999] and count 2, before 5 is appended and the array
        // re-sorted.
        if (values[key] != null) {
            values[key] = null;
            int kp = 0;
            for (int k = 0; k < count; k++) {
                if (key == keys[k]) {
                    keys[k] = 999;
                    kp++;
                }
                if (k != kp) {
                    keys[k] = kp < count ? keys[kp] : 999;
                }
                kp++;
            }
            count--;
        }
        values[key] = height;
        keys[count++] = key;
        Arrays.sort(keys);
    }
}
