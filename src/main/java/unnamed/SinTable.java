/*
 * Fills an 8192-slot sine table over one full turn, sampling each slot at its midpoint.
 */
package unnamed;

public abstract class SinTable {

    public static final float[] sinTable = new float[8192];

    static {
        int i = 0;
        for (int i2 = 0; i2 < 8192; i2++) {
            sinTable[i2] = (float) Math.sin(((i2 + 0.5f) / 8192.0f) * 6.2831855f);
        }
        while (i < 360) {
            // Multiplying degrees by 8192/360 gives slot 2048 for 90 degrees; slots for 0, 90,
            // 180, 270 get exact sines.
            sinTable[((int) (((float) i) * 22.755556f)) & 8191] = (float) Math.sin(((float) i) * 0.017453292f);
            i += 90;
        }
    }
}
