/*
 * Opens the BRouter installer activity with an intent that asks for one tile, after placing one
 * segment file on disk. It checks that the view selects the requested tile, lists the file's tile
 * separately and shows a one-segment download summary.
 */
package com.daltelin.rest.brouter.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import ixrelio.routingapp.BInstallerView;
import ixrelio.routingapp.R;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BInstallerActivityImplTest {

    @Test
    public void opensWithRequestedTilesSelectedAndInstalledShown() throws Exception {
        File segments = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "brouter/segments4");
        segments.mkdirs();
        new File(segments, "E5_N45.rd5").createNewFile();
        // E10_N45 is tile (10 + 180) / 5 + 72 * ((45 + 90) / 5)
        int tile = 38 + 72 * 27;
        // The trailing -1 is not a tile index; the single selected tile asserted below shows it
        // does not become a selection.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BInstallerActivityImpl.class).putExtra("tileIndexes", new int[]{tile, -1});

        BInstallerActivityImpl activity = Robolectric.buildActivity(BInstallerActivityImpl.class, intent).setup().get();
        BInstallerView view = activity.findViewById(R.id.BInstallerView);

        assertEquals(Collections.singletonList(tile), view.getSelectedTiles(1));
        assertEquals("E10_N45", BInstallerView.getTileName(tile));
        // E5_N45 is the tile of the file created above: column (5 + 180) / 5 = 37 in row 27.
        assertEquals(Collections.singletonList(37 + 72 * 27), view.getSelectedTiles(2));
        assertTrue(((TextView) activity.findViewById(R.id.textViewDownloadSummary)).getText().toString().startsWith("1 segment"));
    }
}
