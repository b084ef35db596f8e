package unnamed;

import android.graphics.Matrix;

/**
 * Applies a transformation to a matrix.
 */
public interface MatrixTransform {

	/**
	 * Transforms the given matrix.
	 * 
	 * @param m
	 *            The matrix to transform.
	 */
	void transform(Matrix m);
}
