/*
 * Lists the storage folders the app can write to and hands them to a chooser. It takes the first
 * app files and media directories, labelled as internal storage, then the second of each when
 * present, labelled as external storage. It builds one multi-line description per folder and
 * passes the descriptions, the folders and the index of the current path to a
 * StorageDialogRunnable on the UI thread. When no folder is found, nothing is shown.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.tool.StorageListener;

import java.io.File;
import java.util.ArrayList;

public final class StorageOptionsLoader implements Runnable {
	public final DataFolders parent;
	public final String path;
	public final StorageListener listener;

	public StorageOptionsLoader(DataFolders dataFolders, String string, StorageListener storageListener) {
		this.parent = dataFolders;
		this.path = string;
		this.listener = storageListener;
	}

	@Override
	public final void run() {
		DataFolders dataFolders = this.parent;
		File[] externalFilesDirs = ((Activity)dataFolders.host.activityRef.get()).getExternalFilesDirs(null);
		ActionLabelProvider toolbarLabelProvider = dataFolders.host;
		File[] externalMediaDirs = ((Activity)toolbarLabelProvider.activityRef.get()).getExternalMediaDirs();
		ArrayList<File> arrayList = new ArrayList<File>();
		ArrayList<String> arrayList2 = new ArrayList<String>();
		// getExternalFilesDirs can hold null for storage that is not available, so each slot is
		// checked first.
		if (externalFilesDirs[0] != null) {
			arrayList.add(externalFilesDirs[0]);
			arrayList2.add(toolbarLabelProvider.resourceProxy.getString(BaseProxy.string.internal_storage));
		}
		if (externalMediaDirs[0] != null) {
			arrayList.add(externalMediaDirs[0]);
			arrayList2.add(toolbarLabelProvider.resourceProxy.getString(BaseProxy.string.internal_storage));
		}
		int n;
		if (externalFilesDirs.length > 1 && externalFilesDirs[1] != null) {
			arrayList.add(externalFilesDirs[1]);
			arrayList2.add(toolbarLabelProvider.resourceProxy.getString(BaseProxy.string.external_storage));
		}
		if (externalMediaDirs.length > 1 && externalMediaDirs[1] != null) {
			arrayList.add(externalMediaDirs[1]);
			arrayList2.add(toolbarLabelProvider.resourceProxy.getString(BaseProxy.string.external_storage));
		}
		if (arrayList.isEmpty()) {
			return;
		}
		// The labels list grows in step with the folders list, so index n2 matches in both.
		String[] arrstring = new String[arrayList.size()];
		int n2 = 0;
		do {
			if (n2 >= arrayList.size()) {
				File file = new File(this.path);
				// File.equals compares path strings, so n is -1 unless this.path names one listed
				// folder exactly.
				n = arrayList.indexOf(file);
				((Activity)toolbarLabelProvider.activityRef.get()).runOnUiThread(new StorageDialogRunnable(this, arrstring, n, arrayList, file));
				return;
			}
			File file = arrayList.get(n2);
			// Label, free / total space and path, one per line
			String string = LayoutParamsFactory.builder(n2 > 0 ? "\n" : "").append(arrayList2.get(n2)).toString();
			// Each entry has a newline before it except the first, then the label, then free and
			// total space as formatted byte counts joined by a slash, then the absolute path.
			String string2 = UiUtils.appendPair(string, "\n").append(StringUtils.mergeText(FileUtils.formatBytes(file.getFreeSpace()), " / ", FileUtils.formatBytes(file.getTotalSpace()))).toString();
			arrstring[n2] = UiUtils.appendPair(string2, "\n").append(file.getAbsolutePath()).toString();
			++n2;
		} while (true);
	}
}
