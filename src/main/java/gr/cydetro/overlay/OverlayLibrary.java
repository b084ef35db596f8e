/*
 * Wraps one delegate of type m, built from an Activity and a MapLibrary, and exposes the overlay
 * API on top of it; almost every public method forwards its arguments unchanged and returns the
 * delegate's result, usually a long. The interface methods that take an OverlayStyle first build a
 * mapsforge Paint from the style and convert double[] points to LatLong through MapUtils, always
 * with clustered set to false. The interface overloads without an overlay id pass Long.MIN_VALUE,
 * and the setters return this so calls can be chained.
 */
package gr.cydetro.overlay;

import android.app.Activity;

import gr.cydetro.map.MapLibrary;
import gr.cydetro.map.MapUtils;
import gr.cydetro.map.api.Group;
import gr.cydetro.overlay.api.ClusterItem;
import gr.cydetro.overlay.api.ExtendedOverlayItem;
import gr.cydetro.overlay.api.IOverlayController;
import gr.cydetro.overlay.api.OverlayEventListener;
import gr.cydetro.overlay.api.OverlayStyle;

import java.util.List;

import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

public final class OverlayLibrary implements IOverlayController {
	/**
	 * Single delegate created per instance; every call below, including the Paint-building ones,
	 * ends up here.
	 */
	private final m overlayManager;

	/**
	 * Creates the delegate from the activity and map library; nothing else is set up.
	 */
	public OverlayLibrary(Activity activity, MapLibrary mapLibrary) {
		overlayManager = new m(activity, mapLibrary);
	}

	public void addOverlayListener(OverlayListener listener) {
		overlayManager.a(listener);
	}

	public boolean dialogLayers() {
		return overlayManager.b();
	}

	public void drawItemLast(ExtendedOverlayItem item, Group group, boolean clustered) {
		overlayManager.c(item, group, clustered);
	}

	public void drawItemsLast(List<ExtendedOverlayItem> items, Group group, boolean clustered) {
		overlayManager.d(items, group, clustered);
	}

	public LayerMode getLayerMode() {
		return overlayManager.f();
	}

	public boolean hasEvents() {
		return overlayManager.g();
	}

	public void hideAllBubbles() {
		overlayManager.h();
	}

	public void hideBubbles(long forOverlayId) {
		overlayManager.i(forOverlayId);
	}

	public boolean isBubbleVisible(ExtendedOverlayItem item) {
		return overlayManager.j(item);
	}

	/**
	 * Forwards to the delegate and returns the long it yields; a later overload takes an explicit
	 * overlay id instead.
	 */
	public long overlayCircle(LatLong latLng, float radius, Paint fillPaint, Paint strokePaint, Group group, boolean clustered) {
		return overlayManager.k(latLng, radius, fillPaint, strokePaint, group, clustered);
	}

	public long overlayCluster(ClusterItem clusterItem, Group group) {
		return overlayManager.n(clusterItem, group);
	}

	public long overlayFixedPixelCircle(LatLong latLng, float radius, Paint fillPaint, Paint strokePaint, Group group, boolean clustered) {
		return overlayManager.p(latLng, radius, fillPaint, strokePaint, group, clustered);
	}

	public void removeAllOverlays(boolean refresh) {
		overlayManager.A(refresh);
	}

	public void removeOverlay(long overlayId, boolean refresh) {
		overlayManager.B(overlayId, refresh);
	}

	public void removeOverlayItem(ExtendedOverlayItem item, boolean clustered) {
		overlayManager.C(item, clustered);
	}

	public void removeOverlayItems(List<ExtendedOverlayItem> items, boolean clustered) {
		overlayManager.D(items, clustered);
	}

	public void removeOverlayListener(OverlayListener listener) {
		overlayManager.E(listener);
	}

	/**
	 * Chainable: this instance is returned rather than anything from the delegate, as with the
	 * other set methods here.
	 */
	public OverlayLibrary setBubbleVisible(ExtendedOverlayItem item, boolean visible) {
		overlayManager.G(item, visible);
		return this;
	}

	public OverlayLibrary setLayerMode(LayerMode layerMode) {
		overlayManager.H(layerMode);
		return this;
	}

	public OverlayLibrary setVisibleOverlay(long overlayId, boolean visible, boolean hideOthers) {
		overlayManager.J(overlayId, visible, hideOthers);
		return this;
	}

	public OverlayLibrary setVisibleOverlays(List<Long> overlayIds, boolean visible, boolean hideOthers) {
		overlayManager.K(overlayIds, visible, hideOthers);
		return this;
	}

	public boolean toggleBubble(ExtendedOverlayItem item) {
		return overlayManager.L(item);
	}

	public void updateLine(long overlayId, List<LatLong> coordinates) {
		overlayManager.M(overlayId, coordinates);
	}

	/**
	 * Same as the earlier circle overload, but it passes a caller-chosen overlayId to the
	 * delegate.
	 */
	public long overlayCircle(LatLong latLng, float radius, Paint fillPaint, Paint strokePaint, Group group, boolean clustered, long overlayId) {
		return overlayManager.l(latLng, radius, fillPaint, strokePaint, group, clustered, overlayId);
	}

	public long overlayCluster(ClusterItem clusterItem, Group group, long overlayId) {
		return overlayManager.o(clusterItem, group, overlayId);
	}

	public long overlayFixedPixelCircle(LatLong latLng, float radius, Paint fillPaint, Paint strokePaint, Group group, boolean clustered, long overlayId) {
		return overlayManager.q(latLng, radius, fillPaint, strokePaint, group, clustered, overlayId);
	}

    /**
     * Interface form that always asks the delegate not to refresh, through the two-argument
     * overload below.
     */
    @Override
    public void removeOverlays(List<Long> overlayIds) {
        removeOverlays(overlayIds, false);
    }

    /**
     * Attaches the listener to the given overlay id in the delegate.
     */
    @Override
    public OverlayLibrary setOverlayEventListener(long overlayId, OverlayEventListener overlayEventListener) {
        overlayManager.I(overlayId, overlayEventListener);
        return this;
    }

    /**
     * Builds a stroke paint from the style, reading only color, shape and strokeIncrease, and adds
     * the line unclustered; for example, a style whose shape is a dash path effect gives a dashed
     * stroke in the style's color.
     */
    @Override
    public long overlayLine(List<double[]> points, OverlayStyle style, Group group, long overlayId) {
        Paint paint = AndroidGraphicFactory.INSTANCE.createPaint();
        paint.setColor(style.color);
        paint.setStyle(org.mapsforge.core.graphics.Style.STROKE);

        if (style.shape != null) {
            // The path effect is set on the Android paint behind the mapsforge paint, so it
            // applies to the same paint passed on below; this step is skipped when shape is null.
            android.graphics.Paint paint2 = AndroidGraphicFactory.getPaint(paint);
            paint2.setPathEffect(style.shape);
        }

        // points2LatLongs converts the raw double[] points before they are forwarded with
        // clustered=false.
        return overlayLine(MapUtils.points2LatLongs(points), paint, style.strokeIncrease, group, false, overlayId);
    }

    @Override
    public long overlayPoint(ExtendedOverlayItem item, Group group, long overlayId) {
        return overlayPoint(item, group, false, overlayId);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> items, Group group, long overlayId) {
        return overlayPoints(items, group, false, overlayId);
    }

    /**
     * Builds a fill-only paint from the style color and passes null as the stroke paint, so no
     * separate outline paint is supplied; shape, texture and the stroke fields are not read here.
     */
    @Override
    public long overlayPolygon(List<double[]> points, OverlayStyle style, Group group, long overlayId) {
        Paint paint = AndroidGraphicFactory.INSTANCE.createPaint();
        paint.setColor(style.color);
        paint.setStyle(org.mapsforge.core.graphics.Style.FILL);

        return overlayPolygon(MapUtils.points2LatLongs(points), paint, null, group, false, overlayId);
    }

    /**
     * Passes Long.MIN_VALUE as the overlayId, as the other id-less interface overloads below also
     * do.
     */
    @Override
    public long overlayLine(List<double[]> points, OverlayStyle style, Group group) {
        return overlayLine(points, style, group, Long.MIN_VALUE);
    }

    @Override
    public long overlayPoint(ExtendedOverlayItem item, Group group) {
        return overlayPoint(item, group, Long.MIN_VALUE);
    }

    @Override
    public long overlayPoints(List<ExtendedOverlayItem> items, Group group) {
        return overlayPoints(items, group, Long.MIN_VALUE);
    }

    @Override
    public long overlayPolygon(List<double[]> points, OverlayStyle style, Group group) {
        return overlayPolygon(points, style, group, Long.MIN_VALUE);
    }

    /**
     * Lets callers choose whether to refresh, while the interface form above fixes this to false.
     */
    public void removeOverlays(List<Long> overlayIds, boolean refresh) {
        overlayManager.F(overlayIds, refresh);
    }

    /**
     * Overload with a clustered flag and no id; the interface forms call the id variant with
     * clustered=false instead.
     */
    public long overlayPoint(final ExtendedOverlayItem item, Group group, boolean clustered) {
        return overlayManager.t(item, group, clustered);
    }

    public long overlayPoints(final List<ExtendedOverlayItem> items, Group group, boolean clustered) {
        return overlayManager.v(items, group, clustered);
    }

    public long overlayPoint(final ExtendedOverlayItem item, Group group, boolean clustered, long overlayId) {
        return overlayManager.u(item, group, clustered, overlayId);
    }

    public long overlayPoints(final List<ExtendedOverlayItem> items, Group group, boolean clustered, long overlayId) {
        return overlayManager.w(items, group, clustered, overlayId);
    }

    public long overlayPolygon(List<LatLong> coordinates, Paint fillPaint, Paint strokePaint, Group group, boolean clustered) {
        return overlayManager.x(coordinates, fillPaint, strokePaint, group, clustered);
    }

    public long overlayPolygon(List<LatLong> coordinates, Paint fillPaint, Paint strokePaint, Group group, boolean clustered, long overlayId) {
        return overlayManager.y(coordinates, fillPaint, strokePaint, group, clustered, overlayId);
    }

    /**
     * Takes ready-made LatLong coordinates and a paint; strokeIncrease is passed through
     * unchanged.
     */
    public long overlayLine(List<LatLong> coordinates, Paint paint, double strokeIncrease, Group group, boolean clustered) {
        return overlayManager.r(coordinates, paint, strokeIncrease, group, clustered);
    }

    public long overlayLine(List<LatLong> coordinates, Paint paint, double strokeIncrease, Group group, boolean clustered, long overlayId) {
        return overlayManager.s(coordinates, paint, strokeIncrease, group, clustered, overlayId);
    }
}
