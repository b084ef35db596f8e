package com.daltelin.filepicker;

/**
 * File picker mode.
 */
public enum FilePickerMode {
    GRID("Grid"),
    LIST("List");

    private final String rawName;

    FilePickerMode(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Mode for the raw name, or LIST if none matches.
     */
    public static FilePickerMode fromRawName(String rawName) {
        // Exact, case-sensitive match; null or unknown names fall back to LIST.
        for (FilePickerMode fpm : values()) {
            if (fpm.rawName.equals(rawName)) {
                return fpm;
            }
        }
        return LIST;
    }
}
