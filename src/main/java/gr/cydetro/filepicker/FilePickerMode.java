/*
 * Display modes for the picker, each tied to a raw name. fromRawName matches that name
 * case-sensitively and returns LIST for unknown or null names.
 */
package gr.cydetro.filepicker;

public enum  FilePickerMode {

    GRID("Grid"),
    LIST("List");

    private final String rawName;

    FilePickerMode(String rawName) {
        this.rawName = rawName;
    }

    public static FilePickerMode fromRawName(String name) {
        for (FilePickerMode value : values()) {
            if(value.rawName.equals(name)) {
                return value;
            }
        }
        return LIST;
    }

}
