/*
 * Activity for browsing device storage that returns chosen files or a folder to the caller through
 * the result intent. onCreate reads the intent extras and builds the views, onResume picks the
 * starting directory and fills the listing, and refreshListing rebuilds currentFiles together with
 * a fresh checkedItems array of the same length that the click handlers index by item id. A
 * pseudo-level listing the storage volumes stands in for the folder above a volume root. The
 * filter and accept callback are static, set through configure before launch and shared by every
 * instance, and onPause saves the current directory for the next launch.
 */
package gr.cydetro.tool;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gr.cydetro.tool.ResourceProxy.ResourceDrawables;
import gr.cydetro.tool.ResourceProxy.ResourceStrings;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class FilePicker extends Activity
{
	/**
	 * Static, so set by configure before the activity starts and shared by every instance; when
	 * null, every file is listed.
	 */
	private static FileFilter fileFilter;
	/**
	 * Static; when null every selection is accepted, otherwise a rejected file keeps the picker
	 * open and triggers the callback's error handler.
	 */
	private static FileActionCallback fileActionCallback;
	
	private static Comparator<File> fileComparator = createFileComparator();

	static
	{
		Locale.getDefault().getLanguage();
	}
	
	private FilePickerView pickerView;

	private FileListAdapter fileListAdapter;

	
	private TextView titleView;

	private ResourceProxy resourceProxy;
	private ResourceIconProvider iconProvider;
	private boolean createFolders = false;
	private boolean gridMode = false;
	private String preferencesFile = FilePicker.class.getSimpleName();
	private boolean requestPermission = false;
	/**
	 * Read from the selectMode extra: 1 returns the current folder and forbids checking files, 2
	 * falls back to the current folder when nothing is checked, and only 0 updates the select icon
	 * and count.
	 */
	private int selectMode = 0;
	private boolean selectMultiple = false;
	private String startFolder = null;
	private boolean writeStorage = false;

	private String rootPath;
	/**
	 * Volume roots shown at the storage pseudo-level, rebuilt by loadStorageRoots on every resume.
	 */
	private File[] storageRoots;
	private File currentDirectory;
	/**
	 * Entries of the visible listing; index 0 is the parent folder whenever the current directory
	 * has one. checkedItems always has the same length and is reset by each refresh.
	 */
	private File[] currentFiles;
	private boolean[] checkedItems;

	private void bindListeners()
	{
		pickerView.fileList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, final long id)
			{
				// The item id is used as an index into currentFiles, so it must match the
				// adapter's order. Directories, including the parent entry, navigate instead of
				// toggling, so only files are ever checked.
				File file = currentFiles[(int) id];
				if (file.isDirectory())
				{
					currentDirectory = file;
					refreshListing();
				}
				else
				{
					if(selectMode != 1)
					{
						int i;
						// Toggles the clicked entry and, in single-select mode, clears every other
						// one. For example, checked [F,T,F] and a click on id 2 gives [F,F,T] in
						// single mode and [F,T,T] with selectMultiple.
						for (i = 0; i < checkedItems.length; i++)
						{
							if (i == id)
							{
								checkedItems[i] = !checkedItems[i];
							}
							else if (!selectMultiple)
							{
								checkedItems[i] = false;
							}
						}

						fileListAdapter.setCheckedItems(checkedItems);
						fileListAdapter.notifyDataSetChanged();
						updateSelectionCount();
					}
				}
			}
		});

		pickerView.fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (isFinishing())
				{
					return false;
				}
				
				// Volumes at the storage pseudo-level get no rename or delete menu.
				if (isAtStorageRoot())
				{
					return false;
				}

				// The first entry is the parent folder
				if (id == 0 && currentDirectory.getParentFile() != null)
				{
					return false;
				}

				// Renaming and deleting act on this entry; the dialogs refresh the listing only
				// when the file operation succeeds.
				final File file = currentFiles[(int) id];
				AlertDialog.Builder builder = new AlertDialog.Builder(FilePicker.this);
				builder.setIcon(iconProvider.getDrawable(file.isDirectory() ? ResourceDrawables.folder : ResourceDrawables.file));
				builder.setTitle(file.getName());
				builder.setItems(
					new String[]{
						resourceProxy.getString(ResourceStrings.tool_item_rename),
						resourceProxy.getString(ResourceStrings.tool_item_delete)
					},
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							switch (which)
							{
								case 0:
									showRenameDialog(file);
									break;

								case 1:
									showDeleteDialog(file);
									break;
							}
						}
					}
				);
				builder.setNegativeButton(resourceProxy.getString(ResourceStrings.tool_button_cancel), null);
				builder.show();
				return true;
			}
		});

		pickerView.newFolderButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showNewFolderDialog();
			}
		});

		pickerView.refreshButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				refreshListing();
			}
		});

		pickerView.rootButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Returns to rootPath, computed in onResume; when already there it does nothing,
				// which keeps the current checks.
				File file = new File(rootPath);
				if (file.equals(currentDirectory))
				{
					return;
				}
				currentDirectory = file;
				refreshListing();
			}
		});

		pickerView.selectButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submitSelection();
			}
		});
	}

	/**
	 * Turns the current state into the activity result: a single path under the selectedFile extra
	 * or an array of paths under selectedFiles. With no checked entry, mode 2 returns the current
	 * folder and the other modes show the hint instead of finishing.
	 */
	private void submitSelection ()
	{
		if(selectMode == 1)
		{
			finishWithSelectedFile();
		}
		else if(selectMultiple)
		{
			List<File> selectedFiles = new ArrayList<File>();
			StringBuilder errorMessages = new StringBuilder();
			for(int i = 0; i < currentFiles.length; i++)
			{
				File file = currentFiles[i];
				if(checkedItems[i])
				{
					// A rejected file still goes into the list, but any rejection shows a toast
					// naming the rejected files and keeps the picker open, so nothing is returned.
					if(fileActionCallback != null && !fileActionCallback.accept(file))
					{
						if (errorMessages.length() > 0)
						{
							errorMessages.append("\n");
						}
						errorMessages.append(file.getName()).append(": ");
						fileActionCallback.getErrorHandler().handle();
					}
					selectedFiles.add(file);
				}
			}

			if(errorMessages.length() > 0)
			{
				FileUtils.showToast(this, errorMessages.toString(), Toast.LENGTH_LONG);
			}
			else if (selectedFiles.isEmpty())
			{
				if(selectMode == 2)
				{
					finishWithSelectedFile();
				}
				else
				{
					showSelectionHint();
				}
			}
			else
			{
				// Paths follow listing order, which for checked files is case-insensitive name
				// order.
				String[] files = new String[selectedFiles.size()];
				for(int i = 0; i < files.length; i++ )
				{
					files[i] = selectedFiles.get(i).getAbsolutePath();
				}
				setResult(RESULT_OK, new Intent().putExtra("selectedFiles",files));
				finish();
			}
		}
		else
		{
			File selectedFile = null;
			// Only the first checked entry is used; single-select clicks keep at most one checked
			// anyway.
			for(int i = 0; i < currentFiles.length; i++)
			{
				if(checkedItems[i])
				{
					selectedFile = currentFiles[i];
					break;
				}
			}

			if(selectedFile == null)
			{
				if(selectMode == 2)
				{
					finishWithSelectedFile();
				}
				else
				{
					showSelectionHint();
				}
			}
			else
			{
				// On rejection the activity stays open and the error handler reports it.
				if(fileActionCallback != null && !fileActionCallback.accept(selectedFile))
				{
					fileActionCallback.getErrorHandler().handle();
				}
				else
				{
					setResult(RESULT_OK, new Intent().putExtra("selectedFile", selectedFile.getAbsolutePath()));
					finish();
				}
			}
		}
	}

	/**
	 * At the storage pseudo-level there is no real folder to return, so the hint is shown instead.
	 */
	private void finishWithSelectedFile()
	{
		if(!isAtStorageRoot())
		{
			setResult(RESULT_OK, new Intent().putExtra("selectedFile", currentDirectory.getAbsolutePath()));
			finish();
		}
		else
		{
			showSelectionHint();
		}
	}

	private void showSelectionHint()
	{
		// Mode 1 asks for a folder; the other modes ask for a file, or a file or folder in mode 2,
		// followed by the accepted extensions.
		if (selectMode == 1)
		{
			FileUtils.showToast(this, resourceProxy.getString(ResourceStrings.tool_message_folder_select), Toast.LENGTH_LONG);
		}
		else
		{
			CharSequence formats = "";
			if (fileFilter instanceof FileExtensionFilter)
			{
				StringBuilder builder = new StringBuilder();
				// Only a FileExtensionFilter lists extensions. For example, extensions gpx and
				// kml add "\n*.gpx, *.kml" to the hint.
				for (String extension : ((FileExtensionFilter) fileFilter).getExtensions())
				{
					if (builder.length() > 0)
					{
						builder.append(", ");
					}
					builder.append("*.").append(extension);
				}
				formats = "\n" + builder.toString();
			}
			FileUtils.showToast(this, resourceProxy.getString(selectMode == 2 ? ResourceStrings.tool_message_file_or_folder_select : ResourceStrings.tool_message_file_select) + formats, Toast.LENGTH_LONG);
		}
	}

	private void updateSelectionCount()
	{
		// Other modes leave the select icon and count untouched.
		if(selectMode != 0)
		{
			return;
		}

		int selectedCount = 0;
		for(boolean checkedItem: checkedItems)
		{
			selectedCount += checkedItem ? 1 : 0;
		}

		pickerView.selectIcon.setImageDrawable(iconProvider.getDrawable(selectedCount > 0 ? ResourceDrawables.tool_file_picker_select : ResourceDrawables.tool_file_picker_select_disabled));

		if(selectMultiple)
		{
			// Shows "(3)" for three checked files and hides the label when nothing is checked.
			pickerView.selectionCount.setText(selectedCount > 0 ? "(" + selectedCount + ")" : null);
			pickerView.selectionCount.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		// Wraps the base context through FileUtils.localizedContext with the default language and
		// the PickerConstants language and country before any resources are read from it.
		super.attachBaseContext(FileUtils.localizedContext(base, Locale.getDefault().getLanguage(), PickerConstants.language, PickerConstants.country));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Reapplies the same locale settings after a configuration change.
		FileUtils.updateLocale(this, Locale.getDefault().getLanguage(), PickerConstants.language, PickerConstants.country);
	}

	private void refreshListing()
	{
		// At the storage pseudo-level the volumes are listed as they are, with no parent entry,
		// filter or sorting.
		if (isAtStorageRoot())
		{
			if (titleView != null)
			{
				titleView.setText(resourceProxy.getString(ResourceStrings.tool_label_storage));
			}
			else
			{
				setTitle(resourceProxy.getString(ResourceStrings.tool_label_storage));
			}

			currentFiles = storageRoots;
			fileListAdapter.setFiles(currentFiles, false);
			fileListAdapter.setStorageList(true);
			fileListAdapter.notifyDataSetChanged();

			// Checks are reset whenever the listing is rebuilt, so a selection never survives
			// navigation or a refresh.
			checkedItems = new boolean[currentFiles.length];
			updateSelectionCount();
			return;
		}
		
		if (titleView != null)
		{
			titleView.setText(currentDirectory.getAbsolutePath());
		}
		else
		{
			setTitle(currentDirectory.getAbsolutePath());
		}

		if (fileFilter == null)
		{
			currentFiles = currentDirectory.listFiles();
		}
		else
		{
			currentFiles = currentDirectory.listFiles(fileFilter);
		}

		// listFiles returns null when the directory cannot be read or is not a directory; that
		// case shows an empty listing.
		if (currentFiles == null)
		{
			currentFiles = new File[]{};
		}
		else
		{
			java.util.Arrays.sort(currentFiles, fileComparator);
		}

		// The parent entry is prepended after sorting so it stays first, and the adapter's second
		// argument tells it index 0 is that entry. At a filesystem root getParentFile is null and
		// no entry is added.
		if (currentDirectory.getParentFile() != null)
		{
			File[] updatedFileList = new File[currentFiles.length + 1];
			updatedFileList[0] = currentDirectory.getParentFile();
			System.arraycopy(currentFiles, 0, updatedFileList, 1, currentFiles.length);
			currentFiles = updatedFileList;
			fileListAdapter.setFiles(currentFiles, true);
		}
		else
		{
			fileListAdapter.setFiles(currentFiles, false);
		}
		fileListAdapter.setStorageList(false);
		fileListAdapter.notifyDataSetChanged();

		checkedItems = new boolean[currentFiles.length];
		updateSelectionCount();
	}

	private void showNewFolderDialog()
	{
		if (isFinishing())
		{
			return;
		}
		
		// There is no real directory to create in at the storage pseudo-level.
		if (isAtStorageRoot())
		{
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(iconProvider.getDrawable(ResourceDrawables.folder));
		builder.setTitle(resourceProxy.getString(ResourceStrings.tool_dialog_new_folder));

		final DialogNameInputView input = new DialogNameInputView(this, resourceProxy);
		builder.setView(input);
		builder.setPositiveButton(resourceProxy.getString(ResourceStrings.tool_button_ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String name = input.editText.getText().toString();
				// Blank or already existing names close the dialog silently; the listing refreshes
				// only if mkdirs succeeds.
				if (FileUtils.isBlank(name))
				{
					return;
				}

				File file = new File(currentDirectory, name);
				if (file.exists())
				{
					return;
				}

				if (file.mkdirs())
				{
					refreshListing();
				}
			}
		}
		);

		builder.setNegativeButton(resourceProxy.getString(ResourceStrings.tool_button_cancel), null);
		builder.show();
	}

	private void showDeleteDialog(final File target)
	{
		if (isFinishing())
		{
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(iconProvider.getDrawable(target.isDirectory() ? ResourceDrawables.folder : ResourceDrawables.file));
		builder.setTitle(resourceProxy.getString(ResourceStrings.tool_item_delete));
		builder.setMessage(target.getName());
		builder.setPositiveButton(resourceProxy.getString(ResourceStrings.tool_button_ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// && binds tighter than ||: a directory that FileUtils.deleteRecursively removes
				// refreshes at once; otherwise, and for plain files, the result of target.delete()
				// decides.
				if (target.isDirectory() && FileUtils.deleteRecursively(target) || target.delete())
				{
					refreshListing();
				}
			}
		}
		);
		builder.setNegativeButton(resourceProxy.getString(ResourceStrings.tool_button_cancel), null);
		builder.show();
	}

	private void loadStorageRoots()
	{
		// getExternalFilesDirs gives one app-specific folder per storage volume, with null entries
		// for unavailable volumes, which are skipped.
		storageRoots = getExternalFilesDirs(null);
		List<File> roots = new ArrayList<>(storageRoots.length);
		for (int i = 0; i < storageRoots.length; i++)
		{
			final File path = storageRoots[i];
			if (path == null)
			{
				continue;
			}

			// With storage permission the volume root is used, except that secondary volumes keep
			// their app-specific folder when writeStorage is set; without permission only
			// app-specific folders are listed. For example, /storage/sdcard1/Android/data/x/files
			// becomes /storage/sdcard1.
			if (FileUtils.hasStoragePermission(this, writeStorage))
			{
				if (writeStorage && i > 0)
				{
					roots.add(path);
				}
				else
				{
					// Use the volume root instead of the app-specific folder
					roots.add(new File(path.getAbsolutePath().split("/Android/data")[0]));
				}
			}
			else
			{
				roots.add(path);
			}
		}
		storageRoots = roots.toArray(new File[]{});
	}

	@Override
	protected void onCreate(Bundle state)
	{
		// The theme is set before super.onCreate so the window is built with it; 0 leaves the
		// theme unchanged.
		final int theme = PickerConstants.theme;
		if (theme != 0)
		{
			setTheme(theme);
		}
		
		super.onCreate(state);
		
		Intent intent = getIntent();
		// Each extra overrides the field default only when present.
		if (intent != null)
		{
			createFolders = intent.getBooleanExtra("createFolders", createFolders);
			gridMode = intent.getBooleanExtra("gridMode", gridMode);
			if (intent.hasExtra("preferencesFile"))
			{
				preferencesFile = intent.getStringExtra("preferencesFile");
			}
			requestPermission = intent.getBooleanExtra("requestPermission", requestPermission);
			selectMode = intent.getIntExtra("selectMode", selectMode);
			selectMultiple = intent.getBooleanExtra("selectMultiple", selectMultiple);
			if (intent.hasExtra("startFolder"))
			{
				startFolder = intent.getStringExtra("startFolder");
			}
			writeStorage = intent.getBooleanExtra("writeStorage", writeStorage);
		}

		WeakReference<Context> contextRef = new WeakReference<Context>(this);
		resourceProxy = new ContextResourceProxy(contextRef.get());
		iconProvider = new ResourceIconProvider(resourceProxy);

		// With an action bar, a custom multi-line title view replaces the normal title;
		// refreshListing writes the path into it, or into the activity title when there is no
		// action bar.
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			setTitle(null);
			titleView = new TextView(contextRef.get());
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setMaxLines(3);
			titleView.setTextColor(Color.WHITE);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(titleView);
		}

		pickerView = new FilePickerView(contextRef.get(), iconProvider, gridMode, selectMode);

		fileListAdapter = new FileListAdapter(iconProvider, gridMode, selectMode);
		// The cast relies on pickerView.fileList being a GridView exactly when gridMode is true.
		if (gridMode)
		{
			((GridView) pickerView.fileList).setAdapter(fileListAdapter);
		}
		else
		{
			((ListView) pickerView.fileList).setAdapter(fileListAdapter);
		}

		pickerView.newFolderButton.setVisibility(createFolders ? View.VISIBLE : View.GONE);
		
		setContentView(pickerView);
		
		boolean storageHintShown = false;
		// Storage permission is requested at most once, tracked by a flag in a preferences file
		// named after this class, unless the system reports a rationale should be shown. When a
		// request is made, the hint waits for the grant in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestPermission && !FileUtils.hasStoragePermission(this, writeStorage))
		{
			SharedPreferences preferences = getSharedPreferences(FilePicker.class.getSimpleName(), MODE_PRIVATE);
			if (!preferences.getBoolean(FileUtils.storagePermission(writeStorage), false) || shouldShowRequestPermissionRationale(FileUtils.storagePermission(writeStorage)))
			{
				storageHintShown = true;
				requestPermissions(new String[]{ FileUtils.storagePermission(writeStorage) }, 0);
				preferences.edit().putBoolean(FileUtils.storagePermission(writeStorage), true).apply();
			}
		}
		if(!storageHintShown)
		{
			showSelectionHint();
		}

		// Listeners are bound last; they read storageRoots and currentFiles, which onResume fills
		// before the user can interact.
		bindListeners();
	}

	@Override
	protected void onPause()
	{
		SharedPreferences preferences = getSharedPreferences(preferencesFile, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Clearing first leaves currentDirectory as the only key in preferencesFile, read back by
		// onResume when no startFolder was given.
		editor.clear();
		if (currentDirectory != null)
		{
			editor.putString("currentDirectory", currentDirectory.getAbsolutePath());
		}
		editor.apply();

		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			// Request code 0 is the one used in onCreate; on denial the toast formats the
			// application label into the message.
			case 0:
			{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					showSelectionHint();
				}
				else
				{
					FileUtils.showToast(this, MessageFormat.format(resourceProxy.getString(ResourceStrings.tool_message_permission_storage), getString(getApplicationInfo().labelRes)), Toast.LENGTH_LONG);
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Roots and rootPath are recomputed on each resume, so a permission granted while paused
		// changes the listed roots.
		rootPath = FileUtils.defaultFolder(this, writeStorage).getAbsolutePath();
		loadStorageRoots();
		// An explicit startFolder wins over the directory saved by onPause, which in turn defaults
		// to rootPath.
		if (startFolder != null)
		{
			currentDirectory = new File(startFolder);
		}
		else
		{
			SharedPreferences preferences = getSharedPreferences(preferencesFile, MODE_PRIVATE);
			currentDirectory = new File(preferences.getString("currentDirectory", rootPath));
		}

		if(!isAtStorageRoot())
		{
			// A missing or unreadable folder, or one that cannot be written when writeStorage is
			// set, falls back to rootPath, which is not checked again; the pseudo-level skips this
			// check.
			if (!currentDirectory.exists() || !currentDirectory.canRead() || (writeStorage && !currentDirectory.canWrite()))
			{
				currentDirectory = new File(rootPath);
			}
		}

		refreshListing();
	}

	/**
	 * The storage pseudo-level is any directory that is the parent of a storage root. For example,
	 * with roots /storage/emulated/0 and /storage/sdcard1, both /storage/emulated and /storage
	 * show the volume list. It needs storageRoots, so it only works after onResume.
	 */
	private boolean isAtStorageRoot()
	{
		for (File file : storageRoots)
		{
			if (currentDirectory.equals(file.getParentFile()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Reported after super.onStart and paired with ActivityTracker.activityStopped in onStop.
		ActivityTracker.activityStarted();
	}

	@Override
	protected void onStop()
	{
		ActivityTracker.activityStopped();

		super.onStop();
	}

	private static Comparator<File> createFileComparator()
	{
		return new Comparator<File>()
		{
			@Override
			public int compare(File a, File b)
			{
				// Directories sort before files, then names compare ignoring case; for example
				// folders Maps and docs and files B.kml and a.gpx order as docs, Maps, a.gpx,
				// B.kml.
				if (a.isDirectory() && !b.isDirectory())
				{
					return -1;
				}
				else if (!a.isDirectory() && b.isDirectory())
				{
					return 1;
				}
				else return a.getName().compareToIgnoreCase(b.getName());
			}
		};
	}

	/**
	 * Must run before the picker starts; the values are static and stay in effect for every later
	 * instance until replaced. Passing null for both lists all files and accepts any selection.
	 */
	public static void configure(FileFilter fileFilter1, FileActionCallback fileActionCallback1)
	{
		fileComparator = createFileComparator();
		fileFilter = fileFilter1;
		fileActionCallback = fileActionCallback1;
	}

	private void showRenameDialog(final File target)
	{
		if (isFinishing())
		{
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(iconProvider.getDrawable(target.isDirectory() ? ResourceDrawables.folder : ResourceDrawables.file));
		builder.setTitle(resourceProxy.getString(ResourceStrings.tool_item_rename));

		final DialogNameInputView input = new DialogNameInputView(this, resourceProxy);
		// The old name is prefilled and selected on focus, so typing replaces it.
		input.editText.setText(target.getName());
		input.editText.setSelectAllOnFocus(true);
		builder.setView(input);
		builder.setPositiveButton(resourceProxy.getString(ResourceStrings.tool_button_ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String name = input.editText.getText().toString();
				if (FileUtils.isBlank(name))
				{
					return;
				}

				// The new name is resolved in the current directory, which holds every renamable
				// entry since the parent entry gets no menu.
				File file = new File(currentDirectory, name);
				if (file.exists())
				{
					return;
				}

				if (target.renameTo(file))
				{
					refreshListing();
				}
			}
		}
		);

		builder.setNegativeButton(resourceProxy.getString(ResourceStrings.tool_button_cancel), null);
		builder.show();
	}

}
