// Stand-in for the BRouter app's ixrelio.routingapp.BInstallerView (BRouter is not served by
// any registry). Shows BRouter's world grid of 5x5 degree segment tiles (72 x 36) and keeps a
// status per tile: 0 none, 1 selected for download, 2 installed (file in the segment folder),
// 4 installed and selected for deletion. A tap toggles selection. Tile index = lonIdx + 72 *
// latIdx with lonIdx = (lon + 180) / 5, latIdx = (lat + 90) / 5 (E5_N45 = 1981), as BRouter has it.
package ixrelio.routingapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

public class BInstallerView extends View {
    public static final int TILES = 72 * 36;

    private final int[] tileStatus = new int[TILES];
    private final Paint paint = new Paint();
    public Runnable onSelectionChanged;

    public BInstallerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getTileName(int index) {
        int lon = (index % 72) * 5 - 180;
        int lat = (index / 72) * 5 - 90;
        return (lon < 0 ? "W" + -lon : "E" + lon) + "_" + (lat < 0 ? "S" + -lat : "N" + lat);
    }

    /** Marks the tiles whose segment file is in the folder as installed. */
    public void readInstalled(File segmentDir) {
        for (int i = 0; i < TILES; i++) {
            boolean installed = new File(segmentDir, getTileName(i) + ".rd5").exists();
            tileStatus[i] = installed ? (tileStatus[i] == 4 ? 4 : 2) : (tileStatus[i] == 1 ? 1 : 0);
        }
        invalidate();
    }

    /** Selects (status 1) or unselects a tile; an installed tile toggles deletion (4) instead. */
    public void toggleTileStatus(int index, int status) {
        if (index < 0 || index >= TILES) return;
        int s = tileStatus[index];
        if (s == 2 || s == 4) tileStatus[index] = s == 4 ? 2 : 4;
        else tileStatus[index] = s == status ? 0 : status;
        invalidate();
        if (onSelectionChanged != null) onSelectionChanged.run();
    }

    public ArrayList<Integer> getSelectedTiles(int status) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < TILES; i++) if (tileStatus[i] == status) list.add(i);
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int lonIdx = (int) (event.getX() * 72 / getWidth());
            int latIdx = 35 - (int) (event.getY() * 36 / getHeight());
            toggleTileStatus(Math.min(71, Math.max(0, lonIdx)) + 72 * Math.min(35, Math.max(0, latIdx)), 1);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 72f, h = getHeight() / 36f;
        for (int i = 0; i < TILES; i++) {
            int s = tileStatus[i];
            paint.setStyle(s == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setColor(s == 0 ? Color.LTGRAY : s == 1 ? Color.BLUE : s == 2 ? Color.GREEN : Color.RED);
            float x = (i % 72) * w, y = (35 - i / 72) * h;
            canvas.drawRect(x, y, x + w, y + h, paint);
        }
    }
}
