/*
 * Buckets points into a fixed grid of cells over an envelope and then averages the values the
 * cells collect. getCell maps a centre point to a cell and can create it on demand.
 * computeAverages turns each filled cell's running total into a mean, then averages those means
 * into average. The cells array is indexed column first, then row.
 */
package unnamed;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.math.MathUtil;

public final class CellGrid {

    public boolean built;
    public boolean dirty;
    public int columnCount;
    public int rowCount;
    public Envelope extent;
    public double cellWidth;
    public double cellHeight;
    public GridCell[][] cells;
    public double average;

    public final GridCell getCell(double centreX, double centreY, boolean insert) {
        int rowCount = this.rowCount;
        Envelope extent = this.extent;
        int columnCount = this.columnCount;

        int columnIndex = 0;
        // With one column the index stays 0, so cellWidth is never used.
        if (columnCount > 1) {
            columnIndex = (int) ((centreX - extent.getMinX()) / this.cellWidth);
            // Clamping puts points outside the extent into edge cells. With minX 0, cellWidth 10
            // and 5 columns, x 35 gives column 3, x -5 gives (int) -0.5 = 0, and x 1000 is clamped
            // to 4.
            columnIndex = MathUtil.clamp(columnIndex, 0, columnCount - 1);
        }

        int rowIndex = 0;
        if (rowCount > 1) {
            rowIndex = (int) ((centreY - extent.getMinY()) / cellHeight);
            rowIndex = MathUtil.clamp(rowIndex, 0, rowCount - 1);
        }

        GridCell cell = cells[columnIndex][rowIndex];
        // Without insert, an empty slot returns null. With insert, a zeroed cell is stored so
        // later lookups find it.
        if (cell == null && insert) {
            cell = new GridCell();
            cell.ordinal = 0;
            cell.startValue = 0.0;
            cells[columnIndex][rowIndex] = cell;
        }
        return cell;
    }

    public final void computeAverages() {
        GridCell[][] cellArray = cells;
        built = true;

        double accumulatedAverages = 0;
        int cellCount = 0;
        for (int column = 0; column < cellArray.length; column++) {
            // The row count is read from the first column, so all columns must have the same
            // length.
            for (int row = 0; row < cellArray[0].length; row++) {
                GridCell cell = cellArray[column][row];
                if (cell == null) {
                    continue;
                }
                cell.endValue = Double.NaN;
                if (cell.ordinal > 0) {
                    // Per-cell mean, e.g. startValue 12 with ordinal 3 gives 4. A cell with
                    // ordinal 0 keeps endValue NaN.
                    cell.endValue = cell.startValue / cell.ordinal;
                    accumulatedAverages += cell.endValue;
                    cellCount++;
                }
            }
        }

        // Averages over cells with ordinal above 0 only. The result stays NaN when there is none.
        average = Double.NaN;
        if (cellCount > 0) {
            average = accumulatedAverages / cellCount;
        }
    }
}
