package unnamed;

/**
 * パスの軌跡を受け取るインターフェースです。
 */
public interface PathSink {

	/**
	 * ３次ベジェ曲線の軌跡を描画します。
	 */
	void cubicTo(float ctrl1X, float ctrl1Y, float ctrl2X, float ctrl2Y, float x, float y);

	/**
	 * 楕円の一部の軌跡を描画します。
	 */
	void arcTo(float radiusX, float radiusY, float axisAngleDegree, boolean largeArcFlag, boolean sweepFlag, float x, float y);

	/**
	 * 軌跡を閉じます。
	 */
	void close();

	/**
	 * 線の軌跡を描画します。
	 */
	void lineTo(float x, float y);

	/**
	 * 指定された座標へ移動します。
	 */
	void moveTo(float x, float y);

	/**
	 * ２次ベジェ曲線の軌跡を描画します。
	 */
	void quadTo(float ctrlX, float ctrlY, float x, float y);
}
