package com.daltelin.kml;

/**
 * The Base type for any geometry.
 */
public interface KmlGeometry<T> {

	/**
	 * The geometry object which can be of any type.
	 */
	T getGeometryObject();

	/**
	 * The geometry type name.
	 */
	String getGeometryType();
}
