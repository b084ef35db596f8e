package unnamed;

import java.util.ArrayList;

/**
 * A visitor for points describing the path segments.
 */
public final class PathBuilder implements PathSink
{

   // state
   public final ArrayList<MiterPoint> segments = new ArrayList<MiterPoint>();
   // last point described -- a segment is created from it to the next point
   public MiterPoint lastPoint = null;
   // set by arcTo -- makes the next cubicTo record its segment even while edges are not defined
   public boolean startNewSegment = false;
   // cleared while an arc is being converted into curves
   public boolean edgeDefined = true;
   // index of the segment that started the current subpath
   public int moveConnections = -1;
   // start point of the current subpath -- close draws a line back to it
   public float firstX, firstY;
   // set when Z encountered -- causes the miter vector of the followup move to be set to this value, joining path segments nicely.
   public boolean closepathCausedMove;

   /**
    * With a null parser nothing is enumerated, so segments stays empty and lastPoint stays null.
    */
   public PathBuilder(com.caverock.androidsvg.b originalPath, ProcessingInstructionReader pathParser)
   {
      if (pathParser != null)
      {
         // Now parse the path data
         pathParser.enumeratePath(this);
         // one last fix-up
         if (closepathCausedMove)
         {
            // A path ending in a close has its final point merged into the subpath's first
            // segment, so the start point gets a proper join rather than an open end.
            lastPoint.combineWith(segments.get(moveConnections));
            segments.set(moveConnections, lastPoint);
            closepathCausedMove = false;
         }
         if (lastPoint != null)
         {
            segments.add(lastPoint);
         }
      }
   }

   @Override
   public void moveTo(float x, float y)
   {
      if (closepathCausedMove)
      {
         lastPoint.combineWith(segments.get(moveConnections));
         segments.set(moveConnections, lastPoint);
         closepathCausedMove = false;
      }
      // Flushes the previous subpath's pending point before starting a new one.
      if (lastPoint != null)
         segments.add(lastPoint);
      firstX = x;
      firstY = y;
      lastPoint = new MiterPoint(x, y, 0, 0);
      // The index the next added segment will get, which is the first segment of this subpath.
      moveConnections = segments.size();
   }

   @Override
   public void lineTo(float x, float y)
   {
      // Requires an earlier moveTo, since lastPoint is dereferenced.
      lastPoint.addPoint(x, y);
      segments.add(lastPoint);
      // The right side still reads the previous point, so the miter vector is the incoming
      // direction; from (1,1) to (4,5) it is (3,4).
      lastPoint = new MiterPoint(x, y, x - lastPoint.startX, y - lastPoint.startY);
      // cancel previous close
      closepathCausedMove = false;
   }

   @Override
   public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
   {
      // While edgeDefined is false only the first cubic records a segment; later ones just replace
      // lastPoint, so each end tangent still comes from the final control point.
      if (edgeDefined || startNewSegment)
      {
         lastPoint.addPoint(x1, y1);
         segments.add(lastPoint);
         startNewSegment = false;
      }
      lastPoint = new MiterPoint(x3, y3, x3 - x2, y3 - y2);
      // cancel previous close
      closepathCausedMove = false;
   }

   @Override
   public void quadTo(float x1, float y1, float x2, float y2)
   {
      lastPoint.addPoint(x1, y1);
      segments.add(lastPoint);
      lastPoint = new MiterPoint(x2, y2, x2 - x1, y2 - y1);
      // cancel previous close
      closepathCausedMove = false;
   }

   @Override
   public void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y)
   {
      startNewSegment = true;
      edgeDefined = false;
      // edgeDefined stays false only for the duration of this call.
      com.caverock.androidsvg.b.a(lastPoint.startX, lastPoint.startY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, x, y, this);
      edgeDefined = true;
      // cancel previous close
      closepathCausedMove = false;
   }

   @Override
   public void close()
   {
      segments.add(lastPoint);
      lineTo(firstX, firstY);
      // Set after lineTo, because lineTo clears it.
      closepathCausedMove = true;
   }

}
