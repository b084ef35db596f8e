/*
 * TypeEvaluator that morphs between two arrays of path data nodes. For compatible arrays, it
 * interpolates each node by the fraction into a cached array, pathNodes, and returns that array.
 * Incompatible arrays are reported through AppConstants.reportError, and the result is null.
 */
package unnamed;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;

public final class PathEvaluator implements TypeEvaluator {
    public PathParser.PathDataNode[] pathNodes;

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        PathParser.PathDataNode[] pathDataNodeArr = (PathParser.PathDataNode[]) obj;
        PathParser.PathDataNode[] pathDataNodeArr2 = (PathParser.PathDataNode[]) obj2;
        if (PathParser.canMorph(pathDataNodeArr, pathDataNodeArr2)) {
            // The cache is rebuilt only when it cannot morph with the start array, so consecutive
            // frames reuse the same array; a caller that keeps one frame's result sees it
            // overwritten by the next.
            if (!PathParser.canMorph(this.pathNodes, pathDataNodeArr)) {
                this.pathNodes = PathParser.deepCopyNodes(pathDataNodeArr);
            }
            for (int i = 0; i < pathDataNodeArr.length; i++) {
                // Each node moves linearly by f: 0 gives the start values, 1 the end values, and
                // 0.5 the midpoint.
                this.pathNodes[i].interpolatePathDataNode(pathDataNodeArr[i], pathDataNodeArr2[i], f);
            }
            return this.pathNodes;
        }
        AppConstants.reportError("Can't interpolate between two incompatible pathData");
        return null;
    }
}
