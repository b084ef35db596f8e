/*
 * Collects path commands into an android.graphics.Path, tracking the current end point after each
 * command. A non-null ProcessingInstructionReader replays its commands into this sink at
 * construction; arcs go through a library helper that gets the tracked start point.
 */
package unnamed;

import android.graphics.Path;

/**
 * A wrapper around android.graphics.Path so we can use it like a PathSink.
 */
public final class PathWrapper implements PathSink {

    public final Path path = new Path();

    /**
     * A null reader leaves the path empty; otherwise enumerate calls back into the methods below.
     */
    public PathWrapper(ProcessingInstructionReader r) {
        if(r ==null){
            return;
        }
        r.enumerate(this);
    }

    @Override
    public void cubicTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        path.cubicTo(c1x, c1y, c2x, c2y, x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * The end point of the last command, used as the start of the next arc.
     */
    public float lastX, lastY;

    @Override
    public void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag,
                  float x, float y) {
        // The arc starts from the tracked point and this sink is passed along; lastX and lastY are
        // set to the arc end afterwards.
        com.caverock.androidsvg.b.a(lastX, lastY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, x, y, this);

        lastX = x;
        lastY = y;
    }

    @Override
    public void close() {
        // Closing does not change lastX or lastY.
        path.close();
    }

    @Override
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
        // A quadratic curve ends at its second point, so that becomes the current point.
        lastX = x2;
        lastY = y2;
    }

}
