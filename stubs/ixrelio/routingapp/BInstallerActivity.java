// Stand-in for the BRouter app's ixrelio.routingapp.BInstallerActivity (BRouter is not served by
// any registry). The segment installer screen: shows the tile grid (BInstallerView), which tiles
// are installed in <base>/brouter/segments4 (base = the "baseDir" extra, else the app's storage
// folder: preference "storageFolder", by default the external files folder), the number selected,
// and on "download" deletes the tiles marked for deletion and hands the selected ones to
// DownloadWorker through WorkManager.
package ixrelio.routingapp;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.util.List;

public class BInstallerActivity extends Activity {
    protected BInstallerView installerView;
    protected File baseDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binstaller);
        String dir = getIntent() != null ? getIntent().getStringExtra("baseDir") : null;
        if (dir == null) {
            File external = getExternalFilesDir(null);
            dir = PreferenceManager.getDefaultSharedPreferences(this).getString("storageFolder", external != null ? external.getAbsolutePath() : "");
        }
        baseDir = new File(dir);
        installerView = findViewById(R.id.BInstallerView);
        installerView.onSelectionChanged = this::updateSummary;
        Button button = findViewById(R.id.buttonDownload);
        button.setOnClickListener(v -> startDownload());
    }

    @Override
    protected void onResume() {
        super.onResume();
        installerView.readInstalled(new File(baseDir, "brouter/segments4"));
        updateSummary();
    }

    /** The download work's state: a finished download re-reads the installed tiles. */
    public static void onWorkInfoListChanged(BInstallerActivity activity, List<WorkInfo> infos) {
        if (infos != null) {
            for (WorkInfo info : infos) {
                onWorkInfoChanged(activity, info);
            }
        }
    }

    /** Shows the segment being downloaded and its percent; when done, refreshes the grid. */
    public static void onWorkInfoChanged(BInstallerActivity activity, WorkInfo info) {
        if (info == null) {
            return;
        }
        if (info.getState().isFinished()) {
            activity.installerView.readInstalled(new File(activity.baseDir, "brouter/segments4"));
            activity.updateSummary();
            return;
        }
        String name = info.getProgress().getString("PROGRESS_SEGMENT_NAME");
        int percent = info.getProgress().getInt("PROGRESS_SEGMENT_PERCENT", -1);
        if (name != null) {
            ((TextView) activity.findViewById(R.id.textViewDownloadSummary)).setText(percent >= 0 ? name + " " + percent + "%" : name);
        }
    }

    private void updateSummary() {
        int selected = installerView.getSelectedTiles(1).size();
        int installed = installerView.getSelectedTiles(2).size() + installerView.getSelectedTiles(4).size();
        ((TextView) findViewById(R.id.textViewSegmentSummary)).setText(
                getResources().getQuantityString(R.plurals.numberOfSegments, installed, installed));
        ((TextView) findViewById(R.id.textViewDownloadSummary)).setText(
                getResources().getQuantityString(R.plurals.numberOfSegments, selected, selected));
        findViewById(R.id.buttonDownload).setEnabled(selected > 0 || !installerView.getSelectedTiles(4).isEmpty());
    }

    public void startDownload() {
        File segmentDir = new File(baseDir, "brouter/segments4");
        for (int tile : installerView.getSelectedTiles(4)) {
            new File(segmentDir, BInstallerView.getTileName(tile) + ".rd5").delete();
        }
        List<Integer> tiles = installerView.getSelectedTiles(1);
        if (!tiles.isEmpty()) {
            String[] names = new String[tiles.size()];
            for (int i = 0; i < names.length; i++) names[i] = BInstallerView.getTileName(tiles.get(i));
            Data input = new Data.Builder().putStringArray("SEGMENTS", names).putString("BASE_DIR", baseDir.getAbsolutePath()).build();
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(getApplicationContext(), new Configuration.Builder().build());
            }
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(input).build());
            findViewById(R.id.progressDownload).setVisibility(View.VISIBLE);
        }
        installerView.readInstalled(segmentDir);
        updateSummary();
    }
}
