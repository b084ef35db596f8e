/*
 * Packs and unpacks 32-bit ARGB ints with alpha in the top byte, converts between colours and hex
 * text, and moves colours through HSV and HSL to adjust them. modHsl and modHsv read channels with
 * r, g, b and hue, change the values, then rebuild through hsvToRgb and restore the old alpha with
 * setA.
 */
package com.daltelin.core;

/**
 * ARGB colour helpers (channels 0..255; hue, saturation, value and lightness 0..1).
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int a(int color) {
        // The unsigned shift keeps alpha in 0..255 even though an opaque colour is a negative int,
        // e.g. 0xFF000000 gives 255.
        return color >>> 24;
    }

    public static int alpha(int color) {
        return a(color);
    }

    public static int b(int color) {
        return color & 0xFF;
    }

    public static int color(int r, int g, int b) {
        return color(255, r, g, b);
    }

    public static int color(int a, int r, int g, int b) {
        // Each part is masked to eight bits, so out-of-range values wrap rather than clamp, e.g.
        // 256 becomes 0.
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB".
     */
    public static int color(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        // Parsed as a long because eight hex digits exceed the int range; the final cast keeps the
        // bit pattern, so "#80FF0000" becomes the int 0x80FF0000.
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 6) {
            // Six digits get full alpha, e.g. "#FF0000" gives 0xFFFF0000.
            value |= 0xFF000000L;
        } else if (hex.length() != 8) {
            throw new IllegalArgumentException(text);
        }
        return (int) value;
    }

    public static int g(int color) {
        return (color >> 8) & 0xFF;
    }

    /**
     * "#RRGGBB", or "#AARRGGBB" with alpha.
     */
    public static String hexString(int color, boolean alpha) {
        return alpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }

    public static int hsvToRgb(double hue, double saturation, double value) {
        // Hue is wrapped into 0..1 before scaling to six sectors, so 1.25 and -0.75 both act as
        // 0.25.
        double h = (hue - Math.floor(hue)) * 6;
        int sector = (int) Math.floor(h);
        double f = h - sector;
        double p = value * (1 - saturation);
        double q = value * (1 - saturation * f);
        double t = value * (1 - saturation * (1 - f));
        double r, g, b;
        // Sector 5 lands in default. Example: hue 0, saturation 1, value 1 gives sector 0, f 0, p
        // 0 and t 0, so red 255, green 0, blue 0, i.e. 0xFFFF0000.
        switch (sector) {
            case 0: r = value; g = t; b = p; break;
            case 1: r = q; g = value; b = p; break;
            case 2: r = p; g = value; b = t; break;
            case 3: r = p; g = q; b = value; break;
            case 4: r = t; g = p; b = value; break;
            default: r = value; g = p; b = q; break;
        }
        return color((int) Math.round(r * 255), (int) Math.round(g * 255), (int) Math.round(b * 255));
    }

    /**
     * The RGB channels inverted, alpha kept.
     */
    public static int invert(int color) {
        // Example: 0xFF112233 becomes 0xFFEEDDCC.
        return color ^ 0x00FFFFFF;
    }

    /**
     * Black or white, whichever stands out on the colour.
     */
    public static int invertBW(int color) {
        return isDark(color) ? 0xFFFFFFFF : 0xFF000000;
    }

    /**
     * Dark grey or white, whichever stands out on the colour (e.g. an arrow drawn on a route line).
     */
    public static int invertGW(int color) {
        return isDark(color) ? 0xFFFFFFFF : 0xFF444444;
    }

    /**
     * Dark by perceived brightness (ITU-R BT.601 luma below half).
     */
    public static boolean isDark(int color) {
        // Example: pure blue scores 0.114 times 255, about 29, and is dark; white scores 255 and
        // is not.
        return 0.299 * r(color) + 0.587 * g(color) + 0.114 * b(color) < 128;
    }

    /**
     * Changes hue, saturation and lightness: relative shifts the hue and multiplies the other two,
     * otherwise the values are set.
     */
    public static int modHsl(int color, double hue, double saturation, double lightness, boolean relative) {
        double r = r(color) / 255d, g = g(color) / 255d, b = b(color) / 255d;
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        double l = (max + min) / 2, h = hue(r, g, b, max, min), s = 0;
        if (max != min) {
            s = l > 0.5 ? (max - min) / (2 - max - min) : (max - min) / (max + min);
        }
        // A relative hue shift past 1 wraps around in hsvToRgb, e.g. 0.9 plus 0.2 acts as 0.1.
        h = relative ? h + hue : hue;
        s = clamp(relative ? s * saturation : saturation);
        l = clamp(relative ? l * lightness : lightness);
        // HSL to HSV
        double v = l + s * Math.min(l, 1 - l);
        double sv = v == 0 ? 0 : 2 * (1 - l / v);
        return setA(hsvToRgb(h, sv, v), a(color));
    }

    /**
     * Changes hue, saturation and value: relative shifts the hue and multiplies the other two,
     * otherwise the values are set.
     */
    public static int modHsv(int color, double hue, double saturation, double value, boolean relative) {
        double r = r(color) / 255d, g = g(color) / 255d, b = b(color) / 255d;
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        // Black has max 0 and so gets saturation 0 instead of a division by zero.
        double h = hue(r, g, b, max, min), s = max == 0 ? 0 : (max - min) / max, v = max;
        h = relative ? h + hue : hue;
        s = clamp(relative ? s * saturation : saturation);
        v = clamp(relative ? v * value : value);
        return setA(hsvToRgb(h, s, v), a(color));
    }

    public static int r(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int setA(int color, int alpha) {
        return (alpha & 0xFF) << 24 | (color & 0xFFFFFF);
    }

    /**
     * True when the text parses as colour.
     */
    public static boolean validate(String text) {
        // Requires the leading #, which color(String) itself does not; any parse failure,
        // including a wrong digit count, returns false.
        if (text == null || !text.trim().startsWith("#")) {
            return false;
        }
        try {
            color(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static double clamp(double value) {
        return Math.max(0, Math.min(1, value));
    }

    private static double hue(double r, double g, double b, double max, double min) {
        double d = max - min;
        if (d == 0) {
            return 0;
        }
        double h;
        if (max == r) {
            // Adding 6 when g is below b keeps the red sector non-negative, e.g. magenta (1, 0, 1)
            // gives (0 - 1) / 1 + 6 = 5, so 5 / 6.
            h = (g - b) / d + (g < b ? 6 : 0);
        } else if (max == g) {
            h = (b - r) / d + 2;
        } else {
            h = (r - g) / d + 4;
        }
        return h / 6;
    }
}
