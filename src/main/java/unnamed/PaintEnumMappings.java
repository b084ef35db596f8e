/*
 * Builds lookup tables that turn enum constants into small case numbers for switch statements.
 * Each array is indexed by a constant's ordinal and holds 1, 2, 3 and so on for the mapped
 * constants, and 0 for the rest. One table serves android.graphics.Paint.Style and two serve the
 * oscim Paint FontFamily and FontStyle enums. All three are filled once, in the static
 * initializer.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintEnumMappings {
    /**
     * The size comes from values().length at class load, so every ordinal present at runtime is in
     * range, including constants not listed below.
     */
    public static final int[] $SwitchMap$android$graphics$Paint$Style = new int[Paint.Style.values().length];
    public static final int[] $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily;
    public static final int[] $SwitchMap$org$oscim$backend$canvas$Paint$FontStyle;

    static {
        // Each assignment sits in its own try. A constant missing from the enum at runtime raises
        // NoSuchFieldError, which leaves only that slot at 0 while the later slots still get
        // filled.
        try {
            // STROKE is the only style mapped here, so every other style reads 0.
            $SwitchMap$android$graphics$Paint$Style[Paint.Style.STROKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        // FontFamily codes run from 1 to 10 in the order below; MONOSPACE, for example, gets 3.
        $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily = new int[org.oscim.backend.canvas.Paint.FontFamily.values().length];
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.DEFAULT_BOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.MONOSPACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.SANS_SERIF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.SERIF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.THIN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.LIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.MEDIUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.BLACK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontFamily[org.oscim.backend.canvas.Paint.FontFamily.CONDENSED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        // FontStyle maps only BOLD, BOLD_ITALIC and ITALIC, to 1, 2 and 3; any other style reads
        // 0.
        $SwitchMap$org$oscim$backend$canvas$Paint$FontStyle = new int[org.oscim.backend.canvas.Paint.FontStyle.values().length];
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontStyle[org.oscim.backend.canvas.Paint.FontStyle.BOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontStyle[org.oscim.backend.canvas.Paint.FontStyle.BOLD_ITALIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$oscim$backend$canvas$Paint$FontStyle[org.oscim.backend.canvas.Paint.FontStyle.ITALIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
