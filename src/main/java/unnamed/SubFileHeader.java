/*
 * Plain holder for a sub-file's zoom levels, bounding box, start and index addresses, and size.
 */
package unnamed;

import org.oscim.core.BoundingBox;

public final class SubFileHeader {
  public byte baseZoom;
  public BoundingBox boundingBox;
  public long indexStartAddress;
  public long startAddress;
  public long subFileSize;
  public byte zoomMin;
  public byte zoomMax;
}
