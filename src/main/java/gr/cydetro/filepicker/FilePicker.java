/*
 * Android activity that lets the user browse storage and pick files or folders, returning absolute
 * paths in the result intent. onCreate reads the intent extras and builds the view and adapter.
 * onResume works out the storage volumes and the starting directory. browseToCurrentDirectory then
 * fills the parallel files and checks arrays, which the click listeners, select and
 * updateSelectButton all read. Above the volume roots sits a virtual storage level that lists the
 * volumes themselves. The filters and comparator are static, so they are shared by every instance
 * and must be set before the activity starts; onPause saves the current directory for the next
 * launch.
 */
package gr.cydetro.filepicker;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gr.cydetro.core.AppHandler;
import gr.cydetro.core.CoreConstants;
import gr.cydetro.core.CoreUtils;
import gr.cydetro.core.FileUtils;
import gr.cydetro.core.IResourceProxy;
import gr.cydetro.core.ResourceManager;
import gr.cydetro.core.ResourceProxyImpl;
import gr.cydetro.core.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FilePicker extends Activity {

    /**
     * Values for the selectMode extra. DIRECTORIES_ONLY returns the current folder.
     * FILES_AND_DIRECTORIES returns the checked files or, when none is checked, the current
     * folder. FILES_ONLY requires at least one checked file.
     */
    public static final int FILES_ONLY = 0,
                            DIRECTORIES_ONLY = 1,
                            FILES_AND_DIRECTORIES = 2;

    /**
     * Intent extra keys, read once in onCreate. An absent boolean extra leaves the field's default
     * of false, and an absent select mode leaves FILES_ONLY.
     */
    public static final String INPUT_CREATE_FOLDERS = "createFolders",
                               INPUT_GRID_MODE = "gridMode",
                               INPUT_PREFERENCES_FILE = "preferencesFile",
                               INPUT_REQUEST_PERMISSION = "requestPermission",
                               INPUT_SELECT_MODE = "selectMode",
                               INPUT_SELECT_MULTIPLE = "selectMultiple",
                               INPUT_START_FOLDER = "startFolder",
                               INPUT_WRITE_STORAGE = "writeStorage";

    /**
     * Result extra keys. Single selection and folder selection put one absolute path under
     * OUTPUT_SELECTED_FILE; multiple selection puts a String array under OUTPUT_SELECTED_FILES.
     */
    public static final String OUTPUT_SELECTED_FILE = "selectedFile",
                               OUTPUT_SELECTED_FILES = "selectedFiles";

    /**
     * Key under which onPause stores the last browsed directory in the preferencesFile
     * preferences, read back by onResume.
     */
    private static final String KEY_CURRENT_DIRECTORY = "currentDirectory";

    private static final int REQUEST_CODE_PERMISSION = 0;

    /**
     * Static, so shared by every FilePicker and kept between launches. A null display filter lists
     * every entry, and a null select filter accepts every checked file.
     */
    private static FileFilter fileDisplayFilter = null;
    private static Comparator<File> fileComparator = getDefaultFileComparator();
    private static ValidFileFilter fileSelectFilter = null;

    // resource manager
    private ResourceManager resourceManager;

    // resource proxy
    private IResourceProxy resourceProxy;

    private TextView textView;
    private FilePickerView filePickerView;
    private FileIconAdapter filePickerIconAdapter;

    private boolean requestPermission;
    private boolean createFolders;
    private boolean selectMultiple;
    private boolean gridMode;
    private int selectMode = FILES_ONLY;
    private String startFolder;
    /**
     * Used when no INPUT_PREFERENCES_FILE extra is given.
     */
    private String preferencesFile = FilePicker.class.getSimpleName();
    private boolean writeStorage;

    private String defaultDirectory;
    /**
     * Volumes shown at the virtual storage level, rebuilt by externalFilesDirs() on each resume.
     * The parent of any entry is what rootFolder() treats as that level.
     */
    private File[] externalFilesDirs;
    private File currentDirectory;
    /**
     * files and checks are parallel: checks[i] is the selection state of files[i]. Both are
     * replaced together on every browse, so a selection never survives a change of directory.
     */
    private File[] files;
    private boolean[] checks;

    /**
     * Called at the end of onCreate, once filePickerView and the adapter exist.
     */
    private void attachListeners() {
        filePickerView.fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The code relies on the adapter's item id being the index into files.
                File file = files[(int) id];
                // Tapping a directory, including the parent entry at index 0, navigates instead of
                // selecting, so directories are never checked.
                if (file.isDirectory()) {
                    currentDirectory = file;
                    browseToCurrentDirectory();
                    return;
                }
                // In folder mode file taps are ignored, because the result is the current
                // directory itself.
                if (selectMode == DIRECTORIES_ONLY) {
                    return;
                }
                // Toggles the tapped item and, in single selection, clears all others. For
                // example, checks [false, true, false] with id 2 becomes [false, false, true].
                for (int i = 0; i < checks.length; i++) {
                    if (i == id) {
                        checks[i] = !checks[i];
                        continue;
                    }

                    if (!selectMultiple) {
                        checks[i] = false;
                    }
                }

                filePickerIconAdapter.setChecks(checks);
                filePickerIconAdapter.notifyDataSetChanged();

                updateSelectButton();
            }
        });

        filePickerView.fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // No dialog is built when CoreUtils.isActivityValid reports the activity unusable.
                if (!CoreUtils.isActivityValid(FilePicker.this)) {
                    return false;
                }

                // At the storage level the entries are volumes, so they get no rename or delete
                // menu.
                if (rootFolder()) {
                    return false;
                }

                // Whenever a parent exists, index 0 holds the parent entry, and it gets no menu.
                if (id == 0 && currentDirectory.getParentFile() != null) {
                    return false;
                }

                final File selected = files[(int) id];
                final AlertDialog.Builder builder = new AlertDialog.Builder(FilePicker.this);
                builder.setIcon(resourceManager.getDrawable(selected.isDirectory() ? ResourceProxy.svg.filepicker_folder_small : ResourceProxy.svg.filepicker_file_small));
                builder.setTitle(selected.getName());
                builder.setItems(new String[]{
                    resourceProxy.getString(ResourceProxy.string.filepicker_item_rename),
                    resourceProxy.getString(ResourceProxy.string.filepicker_item_delete),
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which follows the item order given above: 0 is rename, 1 is delete.
                        switch (which) {
                            case 0:
                                rename(selected);
                                break;
                            case 1:
                                delete(selected);
                                break;
                        }
                    }
                });
                builder.setNegativeButton(resourceProxy.getString(ResourceProxy.string.filepicker_button_cancel), null);
                builder.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        filePickerView.createFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFolder();
            }
        });

        filePickerView.browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browseToCurrentDirectory();
            }
        });

        filePickerView.storageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the storage directory computed in onResume; the equality check skips
                // a pointless reload.
                final File file = new File(defaultDirectory);
                if (file.equals(currentDirectory)) { // fail safe
                    return;
                }

                currentDirectory = file;
                browseToCurrentDirectory();
            }
        });

        filePickerView.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
    }

    /**
     * Rebuilds files, checks and the adapter contents for currentDirectory. Callers change
     * currentDirectory or the file system first and rely on this call to clear the selection.
     */
    private void browseToCurrentDirectory() {
        // At the storage level the list is the volume array itself, with no parent entry and the
        // adapter in storage mode.
        if (rootFolder()) {
            // textView exists only when there is an action bar; otherwise the path is shown as the
            // window title.
            if (textView != null) {
                textView.setText(resourceProxy.getString(ResourceProxy.string.filepicker_label_storage));
            } else {
                setTitle(resourceProxy.getString(ResourceProxy.string.filepicker_label_storage));
            }

            files = externalFilesDirs;
            filePickerIconAdapter.setFiles(files, false);
            filePickerIconAdapter.setStorageMode(true);
            filePickerIconAdapter.notifyDataSetChanged();

            checks = new boolean[files.length];
            updateSelectButton();
            return;
        }

        if (textView != null) {
            textView.setText(currentDirectory.getAbsolutePath());
        } else {
            setTitle(currentDirectory.getAbsolutePath());
        }

        if (fileDisplayFilter == null) {
            // File.listFiles returns null when the directory cannot be read or is not a directory,
            // which is turned into an empty list below.
            files = currentDirectory.listFiles();
        } else {
            files = currentDirectory.listFiles(fileDisplayFilter);
        }

        if (files == null) {
            files = new File[0];
        } else {
            Arrays.sort(files, fileComparator);
        }

        // At the file system root there is no parent, so no parent entry is added. Otherwise the
        // parent goes in at index 0 and true tells the adapter a parent entry leads the array;
        // contents a, b become [parent, a, b].
        if (currentDirectory.getParentFile() != null) {
            File[] temp = new File[files.length + 1];
            temp[0] = currentDirectory.getParentFile();
            System.arraycopy(files, 0, temp, 1, files.length);
            files = temp;
            filePickerIconAdapter.setFiles(files, true);
        } else {
            filePickerIconAdapter.setFiles(files, false);
        }

        filePickerIconAdapter.setStorageMode(false);
        filePickerIconAdapter.notifyDataSetChanged();

        // A fresh all-false array, so checks always has the same length as files.
        checks = new boolean[files.length];
        updateSelectButton();
    }

    private void createFolder() {
        if (!CoreUtils.isActivityValid(this)) {
            return;
        }

        // No folder can be created at the storage level.
        if (rootFolder()) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(resourceManager.getDrawable(ResourceProxy.svg.filepicker_folder_small));
        builder.setTitle(resourceProxy.getString(ResourceProxy.string.filepicker_dialog_new_folder));
        final NameInputView nameView = new NameInputView(this, resourceProxy);
        builder.setView(nameView);
        builder.setPositiveButton(resourceProxy.getString(ResourceProxy.string.filepicker_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String name = nameView.editText.getText().toString();
                // An empty name or an existing entry closes the dialog without doing anything.
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                final File file = new File(currentDirectory, name);
                if (file.exists()) {
                    return;
                }

                // mkdirs also creates missing intermediate folders, so a name such as a/b makes
                // both levels. The list reloads only on success.
                if (file.mkdirs()) {
                    browseToCurrentDirectory();
                }
            }
        });
        builder.setNegativeButton(resourceProxy.getString(ResourceProxy.string.filepicker_button_cancel), null);
        builder.show();
    }

    private void delete(final File file) {
        if (!CoreUtils.isActivityValid(this)) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(resourceManager.getDrawable(file.isDirectory() ? ResourceProxy.svg.filepicker_folder_small : ResourceProxy.svg.filepicker_file_small));
        builder.setTitle(resourceProxy.getString(ResourceProxy.string.filepicker_item_delete));
        builder.setMessage(file.getName());
        builder.setPositiveButton(resourceProxy.getString(ResourceProxy.string.filepicker_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This reads as (isDirectory && removeDir) || delete. A directory that removeDir
                // clears refreshes at once; otherwise file.delete() is tried, and the list reloads
                // only if one of them reports success.
                if (file.isDirectory() && FileUtils.removeDir(file) || file.delete()) {
                    browseToCurrentDirectory();
                }
            }
        });
        builder.setNegativeButton(resourceProxy.getString(ResourceProxy.string.filepicker_button_cancel), null);
        builder.show();
    }

    /**
     * Builds the volume list from getExternalFilesDirs, whose entries are null for volumes that
     * are not available.
     */
    private void externalFilesDirs() {
        externalFilesDirs = getExternalFilesDirs(null);

        final List<File> temp = new ArrayList<>(externalFilesDirs.length);
        for (int i = 0; i < externalFilesDirs.length; i++) {
            final File externalFilesDir = externalFilesDirs[i];
            if (externalFilesDir == null) {
                continue;
            }

            // With permission, each volume is cut at /Android/data to its root, so
            // /mnt/sd/Android/data/app/files becomes /mnt/sd. When writing is requested, secondary
            // volumes (i > 0) keep their app-specific directory instead. A path without
            // /Android/data is kept whole by split. Without permission, every volume keeps its
            // app-specific directory.
            if (CoreUtils.storagePermissionGranted(this, writeStorage)) {
                if (writeStorage && i > 0) {
                    temp.add(externalFilesDir);
                } else {
                    temp.add(new File(externalFilesDir.getAbsolutePath().split("/Android/data")[0]));
                }
            } else {
                temp.add(externalFilesDir);
            }
        }

        externalFilesDirs = temp.toArray(new File[0]);
    }

    /**
     * Puts directories before files, then orders by name ignoring case. So a folder Zip sorts
     * ahead of a file apple, and a.txt and A.txt compare equal.
     */
    private static Comparator<File> getDefaultFileComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File file0, File file1) {
                if (file0.isDirectory() && !file1.isDirectory()) {
                    return -1;
                }

                if (!file0.isDirectory() && file1.isDirectory()) {
                    return 1;
                }

                return file0.getName().compareToIgnoreCase(file1.getName());
            }
        };
    }

    /**
     * Same as the two-argument form with no select filter.
     */
    public static void initialize(final FileFilter fileDisplayFilter) {
        initialize(fileDisplayFilter, null);
    }

    /**
     * Restores the default comparator and replaces both filters. Because these fields are static,
     * the change holds for every picker started afterwards.
     */
    public static void initialize(final FileFilter fileDisplayFilter, final ValidFileFilter fileSelectFilter) {
        FilePicker.fileComparator = getDefaultFileComparator();
        FilePicker.fileDisplayFilter = fileDisplayFilter;
        FilePicker.fileSelectFilter = fileSelectFilter;
    }

    private void rename(final File file) {
        if (!CoreUtils.isActivityValid(this)) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(resourceManager.getDrawable(file.isDirectory() ? ResourceProxy.svg.filepicker_folder_small : ResourceProxy.svg.filepicker_file_small));
        builder.setTitle(resourceProxy.getString(ResourceProxy.string.filepicker_item_rename));
        final NameInputView nameView = new NameInputView(this, resourceProxy);
        nameView.editText.setText(file.getName());
        nameView.editText.setSelectAllOnFocus(true);
        builder.setView(nameView);
        builder.setPositiveButton(resourceProxy.getString(ResourceProxy.string.filepicker_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String name = nameView.editText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // The new name is resolved inside currentDirectory, where the long-pressed entry
                // was listed. An empty name or a name already taken leaves the file untouched, and
                // the list reloads only if renameTo succeeds.
                final File file0 = new File(currentDirectory, name);
                if (file0.exists()) {
                    return;
                }

                if (file.renameTo(file0)) {
                    browseToCurrentDirectory();
                }
            }
        });
        builder.setNegativeButton(resourceProxy.getString(ResourceProxy.string.filepicker_button_cancel), null);
        builder.show();
    }

    /**
     * True when currentDirectory is the parent of any volume entry, such as /mnt for /mnt/sd.
     * externalFilesDirs must already be built, which onResume does before its first call.
     */
    private boolean rootFolder() {
        for (final File externalFilesDir : externalFilesDirs) {
            if (currentDirectory.equals(externalFilesDir.getParentFile())) {
                return true;
            }
        }
        return false;
    }

    private void select() {
        if (selectMode == DIRECTORIES_ONLY) {
            selectFolder();
            return;
        }

        // Multiple mode checks every checked file against the select filter. If any is rejected it
        // returns nothing and lists each rejected name with its error on its own line.
        if (selectMultiple) {
            final List<File> files = new ArrayList<>();
            final StringBuilder fileInvalidMessage = new StringBuilder();

            for (int i = 0; i < this.files.length; i++) {
                final File file = this.files[i];
                if (checks[i]) {
                    if (fileSelectFilter == null || fileSelectFilter.accept(file)) {
                        files.add(file);
                        continue;
                    }

                    if (fileInvalidMessage.length() > 0) {
                        fileInvalidMessage.append("\n");
                    }
                    fileInvalidMessage.append(file.getName());
                    fileInvalidMessage.append(": ");
                    // The error text is read from getFileOpenResult() right after the accept call
                    // that rejected the file.
                    fileInvalidMessage.append(fileSelectFilter.getFileOpenResult().getErrorMessage());
                }
            }

            if (fileInvalidMessage.length() > 0) {
                CoreUtils.showToastOnUiThread(this, fileInvalidMessage.toString(), Toast.LENGTH_LONG);
                return;
            }

            // With nothing checked, FILES_AND_DIRECTORIES returns the current folder, while
            // FILES_ONLY shows the hint.
            if (files.isEmpty()) {
                if (selectMode == FILES_AND_DIRECTORIES) {
                    selectFolder();
                } else {
                    toast();
                }
                return;
            }

            final String[] selectedFiles = new String[files.size()];
            for (int i = 0; i < selectedFiles.length; i++) {
                selectedFiles[i] = files.get(i).getAbsolutePath();
            }

            final Intent data = new Intent();
            data.putExtra(OUTPUT_SELECTED_FILES, selectedFiles);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            File file = null;
            // Single mode takes the first checked index; the click handler keeps at most one entry
            // checked in this mode.
            for (int i = 0; i < files.length; i++) {
                if (checks[i]) {
                    file = files[i];
                    break;
                }
            }

            if (file == null) {
                if (selectMode == FILES_AND_DIRECTORIES) {
                    selectFolder();
                } else {
                    toast();
                }
                return;
            }

            if (fileSelectFilter != null && !fileSelectFilter.accept(file)) {
                CoreUtils.showToastOnUiThread(this, fileSelectFilter.getFileOpenResult().getErrorMessage(), Toast.LENGTH_LONG);
                return;
            }

            final Intent data = new Intent();
            data.putExtra(OUTPUT_SELECTED_FILE, file.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Returns currentDirectory, except at the storage level, which is not a real choice, so the
     * hint is shown instead.
     */
    private void selectFolder() {
        if (rootFolder()) {
            toast();
            return;
        }

        final Intent data = new Intent();
        data.putExtra(OUTPUT_SELECTED_FILE, currentDirectory.getAbsolutePath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Static, so it applies to every later listing. A null comparator makes Arrays.sort use File's
     * natural path order.
     */
    public static void setFileComparator(final Comparator<File> fileComparator) {
        FilePicker.fileComparator = fileComparator;
    }

    public static void setFileDisplayFilter(final FileFilter fileDisplayFilter) {
        FilePicker.fileDisplayFilter = fileDisplayFilter;
    }

    public static void setFileSelectFilter(final ValidFileFilter fileSelectFilter) {
        FilePicker.fileSelectFilter = fileSelectFilter;
    }

    /**
     * Shows what the user should pick. When the display filter is an ExtensionFilter with
     * extensions [pdf, txt], a line reading *.pdf, *.txt is appended.
     */
    private void toast() {
        if (selectMode == DIRECTORIES_ONLY) {
            CoreUtils.showToastOnUiThread(this, resourceProxy.getString(ResourceProxy.string.filepicker_message_folder_select), Toast.LENGTH_LONG);
            return;
        }

        String extensions = "";
        if (fileDisplayFilter instanceof ExtensionFilter) {
            final StringBuilder builder = new StringBuilder();
            for (final String extensionRaw : ((ExtensionFilter) fileDisplayFilter).getExtensions()) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append("*.");
                builder.append(extensionRaw);
            }
            extensions = "\n" + builder.toString();
        }
        CoreUtils.showToastOnUiThread(this, resourceProxy.getString(selectMode == FILES_AND_DIRECTORIES ? ResourceProxy.string.filepicker_message_file_or_folder_select : ResourceProxy.string.filepicker_message_file_select) + extensions, Toast.LENGTH_LONG);
    }

    /**
     * Only FILES_ONLY updates the select icon. With three entries checked the icon is enabled and,
     * in multiple mode, (3) is shown; with none checked the icon is disabled and the count is
     * hidden.
     */
    private void updateSelectButton() {
        if (selectMode != FILES_ONLY) {
            return;
        }

        int count = 0;
        for (final boolean check : checks) {
            count += check ? 1 : 0;
        }

        filePickerView.selectIcon.setImageDrawable(resourceManager.getDrawable(count > 0 ? ResourceProxy.svg.filepicker_select : ResourceProxy.svg.filepicker_select_disabled));

        if (selectMultiple) {
            filePickerView.selectCount.setText(count > 0 ? "(" + count + ")" : null);
            filePickerView.selectCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the default locale's language and the font and display
        // scales from CoreConstants; onConfigurationChanged reapplies the same settings.
        super.attachBaseContext(CoreUtils.createConfigurationContext(newBase, Locale.getDefault().getLanguage(), CoreConstants.FONT_SCALE, CoreConstants.DISPLAY_SCALE));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CoreUtils.updateConfiguration(this, Locale.getDefault().getLanguage(), CoreConstants.FONT_SCALE, CoreConstants.DISPLAY_SCALE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and setContentView to take effect.
        if (CoreConstants.THEME_RESID != null) {
            setTheme(CoreConstants.THEME_RESID);
        }
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Each present extra overrides the field's initial value.
        if (intent != null) {
            createFolders = intent.getBooleanExtra(INPUT_CREATE_FOLDERS, createFolders);
            gridMode = intent.getBooleanExtra(INPUT_GRID_MODE, gridMode);
            if (intent.hasExtra(INPUT_PREFERENCES_FILE)) {
                preferencesFile = intent.getStringExtra(INPUT_PREFERENCES_FILE);
            }
            requestPermission = intent.getBooleanExtra(INPUT_REQUEST_PERMISSION, requestPermission);
            selectMode = intent.getIntExtra(INPUT_SELECT_MODE, selectMode);
            selectMultiple = intent.getBooleanExtra(INPUT_SELECT_MULTIPLE, selectMultiple);
            if (intent.hasExtra(INPUT_START_FOLDER)) {
                startFolder = intent.getStringExtra(INPUT_START_FOLDER);
            }
            writeStorage = intent.getBooleanExtra(INPUT_WRITE_STORAGE, writeStorage);
        }

        // resource proxy
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, new WeakReference<Context>(this).get());
        resourceManager = new ResourceManager(resourceProxy, ResourceProxy.bitmap.values().length + ResourceProxy.svg.values().length);

        // title
        ActionBar actionBar = getActionBar();
        // A custom action bar view shows the current path in white on up to three lines, cut off
        // at the end.
        if (actionBar != null) {
            setTitle(null);
            textView = new TextView(new WeakReference<Context>(this).get());
            textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(3);
            textView.setTextColor(Color.WHITE);

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(textView);
        }

        filePickerView = new FilePickerView(new WeakReference<Context>(this).get(), resourceManager, gridMode, selectMode);
        filePickerIconAdapter = new FileIconAdapter(resourceManager, gridMode, selectMode);
        // The cast has to match the list view type that FilePickerView created for the same
        // gridMode.
        if (gridMode) {
            ((GridView) filePickerView.fileList).setAdapter(filePickerIconAdapter);
        } else {
            ((ListView) filePickerView.fileList).setAdapter(filePickerIconAdapter);
        }

        filePickerView.createFolderButton.setVisibility(createFolders ? View.VISIBLE : View.GONE);

        setContentView(filePickerView);

        boolean requested = false;

        // The permission request happens only on Android 6 and later, when requestPermission is
        // set and the permission is still missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestPermission && !CoreUtils.storagePermissionGranted(this, writeStorage)) {
            final SharedPreferences sharedPreferences = getSharedPreferences(FilePicker.class.getSimpleName(), MODE_PRIVATE);

            // ask only the first time, or again when the system suggests a rationale
            if (!sharedPreferences.getBoolean(CoreUtils.storagePermission(writeStorage), false) || shouldShowRequestPermissionRationale(CoreUtils.storagePermission(writeStorage))) {
                requestPermissions(new String[] { CoreUtils.storagePermission(writeStorage) }, REQUEST_CODE_PERMISSION);
                // Records in FilePicker's own preferences that the permission was asked for.
                sharedPreferences.edit().putBoolean(CoreUtils.storagePermission(writeStorage), true).apply();
                requested = true;
            }
        }

        if (!requested) { // no permission request pending
            toast();
        }

        // Listeners are attached last, after every view they use exists.
        attachListeners();
    }

    @Override
    protected void onPause() {
        // clear() removes every key in preferencesFile before the directory is written.
        final SharedPreferences.Editor editor = getSharedPreferences(preferencesFile, MODE_PRIVATE).edit();
        editor.clear();
        if (currentDirectory != null) {
            editor.putString(KEY_CURRENT_DIRECTORY, currentDirectory.getAbsolutePath());
        }
        editor.apply();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // An empty grantResults array counts as a denial. The denial message is formatted
                // with the app's label as its first argument.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast();
                } else {
                    CoreUtils.showToastOnUiThread(this,
                                                  MessageFormat.format(resourceProxy.getString(ResourceProxy.string.filepicker_message_permission_storage), getString(getApplicationInfo().labelRes)),
                                                  Toast.LENGTH_LONG);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so a permission granted while paused changes the volume list
        // without a restart.
        defaultDirectory = CoreUtils.storageDirectory(this, writeStorage).getAbsolutePath();
        externalFilesDirs();
        // An explicit start folder takes precedence; otherwise the directory saved in onPause is
        // used, falling back to defaultDirectory.
        if (startFolder != null) {
            currentDirectory = new File(startFolder);
        } else {
            final SharedPreferences sharedPreferences = getSharedPreferences(preferencesFile, MODE_PRIVATE);
            currentDirectory = new File(sharedPreferences.getString(KEY_CURRENT_DIRECTORY, defaultDirectory));
        }
        // Falls back to defaultDirectory when the folder is missing or unreadable, or cannot be
        // written while write access is wanted. The storage level is exempt from this check.
        if (!rootFolder() && (!currentDirectory.exists() || !currentDirectory.canRead() || writeStorage && !currentDirectory.canWrite())) {
            currentDirectory = new File(defaultDirectory);
        }
        browseToCurrentDirectory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppHandler.onStart();
    }

    @Override
    protected void onStop() {
        AppHandler.onStop();
        super.onStop();
    }
}
