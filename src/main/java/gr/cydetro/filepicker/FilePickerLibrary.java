/*
 * Public entry point that wraps a FilePickerManager created for the given activity and forwards
 * every call to it. Callers set grid or list mode and launch the picker through this class.
 */
package gr.cydetro.filepicker;

import android.app.Activity;

public final class FilePickerLibrary {

    private final FilePickerManager filePickerManager;

    public FilePickerLibrary(Activity activity) {
        filePickerManager = new FilePickerManager(activity);
    }

    public FilePickerMode getFilePickerMode(){
        return filePickerManager.getMode();
    }

    /**
     * Returns this so the mode can be set in a chain before startFilePicker.
     */
    public FilePickerLibrary setFilePickerMode(FilePickerMode filePickerMode){
        filePickerManager.setMode(filePickerMode);
        return this;
    }

    public void startFilePicker(int requestCode, boolean selectMultiple, String... fileExtensions) {
        filePickerManager.startFilePicker(requestCode, selectMultiple, fileExtensions);
    }

    public void startFilePicker(int requestCode, int selectMode, boolean selectMultiple, String startFolder, boolean writeStorage, ValidFileFilter fileSelectFilter, String... fileExtensions) {
        filePickerManager.startFilePicker(requestCode, selectMode, selectMultiple, startFolder, writeStorage, fileSelectFilter, fileExtensions);
    }

}
