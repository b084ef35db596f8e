package com.daltelin.tool;

public enum Menu {
    ADVANCED("Advanced"),
    NORMAL("Normal");

    private final String rawName;

    Menu(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Matches the raw name exactly and is case-sensitive. Null or unknown text falls back to
     * NORMAL, so "advanced" gives NORMAL.
     */
    public static Menu fromRawName(String rawName) {
        for (Menu menu : Menu.values()) {
            if (menu.rawName.equals(rawName)) {
                return menu;
            }
        }
        return NORMAL;
    }
}
