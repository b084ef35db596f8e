/*
 * Runs an on-device BRouter engine for route, round-trip and elevation requests, and turns its
 * output into Road objects. getRoads and getRoundTrips pass waypoint lists to requestRoads, either
 * whole or split into sections by routeBySections, and collect alternatives by index. requestRoads
 * builds an Android Bundle through buildRequestBundle from the waypoints, the per-call params and
 * the shared BRouterOptions, BlockOptions and ProfileOptions singletons. It then runs a
 * BRouterWorker over folders under the context base directory and parses the reply. Failures come
 * back as a Road holding only the waypoints rather than as exceptions, and elevation lookups
 * return 0.0 when nothing is found.
 */
package unnamed;

import android.os.Bundle;
import android.util.Base64;

import ixrelio.routingapp.BRouterWorker;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelMode;
import com.daltelin.core.TravelType;
import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.WayPoint;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.BRouterProfile;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.BlockOptions;
import com.daltelin.rest.RS;
import com.daltelin.rest.RSManager;
import com.daltelin.rest.RestGeojsonUtils;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.brouter.offline.RestBRouterUtils;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.zip.GZIPOutputStream;

/**
 * Each instance is bound to one RoutingContext2, whose baseDir locates the segment, profile and
 * mode folders. Routing settings are read from the option singletons at call time, so changed
 * options apply to the next request without rebuilding the manager.
 */
public final class BRouterOfflineManager extends RSManager
{
	/**
	 * queryElevation and requestRoads read baseDir from it. Both read it inside their try blocks,
	 * so a null context ends in their catch paths: 0.0 for elevation and a waypoint-only Road for
	 * routing.
	 */
	public final RoutingContext2 context;

	public BRouterOfflineManager(RoutingContext2 context)
	{
		this.context = context;
	}

	/**
	 * Converts one request into the key/value Bundle that BRouterWorker reads. The waypoint list
	 * must not be empty, because its first entry is read unconditionally, and a single waypoint
	 * switches the bundle to round-trip mode. distance, duration and direction use NaN, and
	 * roundTripPoints uses Integer.MIN_VALUE, to mean "not given"; they matter only for round
	 * trips. params may be null; the keys block_area, round_trip and weighting are read from it.
	 */
	public static Bundle buildRequestBundle(List<Waypoint> waypoints, double distance, double duration, double direction, int roundTripPoints, Map<String, String> params, int alternativeIdx)
	{
		Bundle b = new Bundle();

		// The same builder is reused for three outputs in turn: lonlats, then nogos, then
		// extraParams. It is cleared before each later use.
		StringBuilder latlngs = new StringBuilder();
		for (int i = 0; i < waypoints.size(); i++)
		{
			Waypoint p = waypoints.get(i);
			if (i > 0)
			{
				latlngs.append("|");
			}
			// Points are written longitude first, and a flag goes on the point before its target.
			// For A, B (a non-shaping point) and C the result is
			// "lonA,latA|lonB,latB,name|lonC,latC". If C's weight is beeline, it becomes
			// "...|lonB,latB,d|lonC,latC". The first point never gets ",name" because i > 0 is
			// required, but it can get ",d".
			latlngs.append(p.longitude).append(",").append(p.latitude);

			if (i < waypoints.size() - 1)
			{
				Waypoint nextP = waypoints.get(i + 1);
				// The beeline test comes first, so a point followed by a beeline target gets ",d"
				// even when it is itself a non-shaping via.
				if ("beeline".equals(nextP.weight))
				{
					// Direct connection, no routing
					latlngs.append(",d");
				}
				else if (i > 0 && !p.shaping)
				{
					// Mark non-shaping via point
					latlngs.append(",name");
				}
			}
		}
		b.putString("lonlats", latlngs.toString());

		// Nogo + block areas
		Waypoint start = waypoints.get(0);
		// block_area is a semicolon-separated list of areas. Each area has two or three numbers (a
		// point and an optional radius) or four numbers (two corners). A non-numeric value makes
		// parseDouble throw NumberFormatException, which requestRoads catches and turns into a
		// waypoint-only Road. An area with any other count adds only its "|" separator.
		String blessedArea = (params != null ? (String) params.get("block_area") : null);
		if (!Double.isNaN(start.heading) || !StringUtils.isEmpty(blessedArea))
		{
			// This branch is reached when the start has a heading or block areas are given. The
			// nogos string built here is merged with the global block list further down.
			latlngs.setLength(0);
			if (!Double.isNaN(start.heading))
			{
				// Penalize area behind start to respect heading
				double[] target = CoordinateUtils.destinationPoint(start.latitude, start.longitude, 20, (float) (start.heading + 180));
				// The entry is four numbers: the two coordinates of a point 20 units behind the
				// start, a radius of 20 and a fourth value of 10000. With a heading of 90, the
				// point is placed along bearing 270.
				latlngs.append(target[1]).append(",").append(target[0]).append(",").append(20).append(",").append(10000);
			}
			if (!StringUtils.isEmpty(blessedArea))
			{
				// Block selected areas
				if (latlngs.length() > 0)
				{
					// Separates the first block area from a heading entry written just before it;
					// without this the two entries would run together.
					latlngs.append("|");
				}
				String[] areas = blessedArea.split(";");
				for (int i = 0; i < areas.length; i++)
				{
					String a = areas[i];
					if (i > 0)
					{
						latlngs.append("|");
					}
					String[] coords = a.split(",");
					if (coords.length == 2 || coords.length == 3)
					{
						double lon = Double.parseDouble(coords[0]);
						double lat = Double.parseDouble(coords[1]);
						int radius = 20;
						if (coords.length == 3)
						{
							// A third value replaces the default radius of 20 and is rounded, so
							// an area "x,y,37.6" gets radius 38.
							radius = (int) Math.round(Double.parseDouble(coords[2]));
						}
						// The numbers are written in the reverse order of how they were read, so
						// input "a,b,r" becomes "b,a,r".
						latlngs.append(lat).append(",").append(lon).append(",").append(radius);
						// Round trips leave out the fourth value 10000. params cannot be null
						// here, because block_area was read from it.
						if (!Boolean.parseBoolean((String) params.get("round_trip")))
						{
							latlngs.append(",").append(10000);
						}
					}
					else if (coords.length == 4)
					{
						// Two corner coordinates
						double x1 = Double.parseDouble(coords[0]);
						double y1 = Double.parseDouble(coords[1]);
						double x2 = Double.parseDouble(coords[2]);
						double y2 = Double.parseDouble(coords[3]);
						double minx = Math.min(x1, x2);
						double miny = Math.min(y1, y2);
						double maxx = Math.max(x1, x2);
						double maxy = Math.max(y1, y2);
						// Circle covering the rectangle
						int radius = (int) Math.round(BaseCoreConstants.DISTANCE_CALC.calcDist(minx, miny, maxx, maxy) / 2);
						latlngs.append((maxy - miny) / 2 + miny).append(",").append((maxx - minx) / 2 + minx).append(",").append(radius);
						if (!Boolean.parseBoolean((String) params.get("round_trip")))
						{
							latlngs.append(",").append(10000);
						}
					}
				}
			}
			b.putString("nogos", latlngs.toString());
		}
		if (!BlockOptions.getInstance().nogos.isEmpty())
		{
			// Globally configured nogos come first, and any request-specific nogos built above are
			// appended after a "|" rather than overwritten.
			b.putString("nogos", BlockOptions.getInstance().getBRouterNogos() + (b.containsKey("nogos") ? "|" + b.getString("nogos") : ""));
		}
		if (!BlockOptions.getInstance().polylines.isEmpty())
		{
			b.putString("polylines", BlockOptions.getInstance().getBRouterPolylines());
		}
		if (!BlockOptions.getInstance().polygons.isEmpty())
		{
			b.putString("polygons", BlockOptions.getInstance().getBRouterPolygons());
		}

		// For car_fast, the remote profile depends on the resolved route type, and each type has
		// its own optional remote profile. An empty one leaves remoteProfile unset, without
		// falling back to the generic remoteProfile, so a local profile is chosen below.
		if (BRouterOptions.getInstance().profile == BRouterProfile.car_fast)
		{
			BRouterRouteType routeType = resolveRouteType(waypoints, params);
			switch (routeType)
			{
			case fastest:
				if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest))
				{
					b.putString("remoteProfile", BRouterOptions.getInstance().remoteProfileFastest);
				}
				break;
			case curvaturefastest:
				if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest))
				{
					b.putString("remoteProfile", BRouterOptions.getInstance().remoteProfileCurvaturefastest);
				}
				break;
			case curvature:
				if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature))
				{
					b.putString("remoteProfile", BRouterOptions.getInstance().remoteProfileCurvature);
				}
				break;
			case curvaturebooster:
				if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster))
				{
					b.putString("remoteProfile", BRouterOptions.getInstance().remoteProfileCurvaturebooster);
				}
				break;
			}
		}
		else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile))
		{
			b.putString("remoteProfile", BRouterOptions.getInstance().remoteProfile);
		}

		// After this step the bundle holds exactly one of remoteProfile or profile. requestRoads
		// uses this to decide how to configure the worker.
		if (!b.containsKey("remoteProfile"))
		{
			if (!StringUtils.isEmpty(BRouterOptions.getInstance().profile.remote))
			{
				b.putString("profile", BRouterOptions.getInstance().profile.remote);
			}
			else
			{
				b.putString("profile", BRouterOptions.getInstance().profile.name);
			}
		}

		// Generic profile parameters
		latlngs.setLength(0);
		// Parameters are joined in query-string form, as key=value pairs separated by "&". The two
		// pass coefficients are sent for every profile.
		latlngs.append("pass1coefficient=").append(BRouterOptions.getInstance().pass1coefficient);
		latlngs.append("&pass2coefficient=").append(BRouterOptions.getInstance().pass2coefficient);
		// Single-point and round-trip requests force continueStraight=1 and a correction distance
		// of 0 here. The profile blocks below add continueStraight only for multi-point,
		// non-round-trip requests, so the key appears at most once.
		if (waypoints.size() == 1 || (params != null && Boolean.parseBoolean((String) params.get("round_trip"))))
		{
			latlngs.append("&continueStraight=").append(1);
			latlngs.append("&correctMisplacedViaPoints=").append(1);
			latlngs.append("&correctMisplacedViaPointsDistance=").append(0);
		}
		else
		{
			// correctMisplacedViaPointsDistance is sent only when correction is switched on.
			latlngs.append("&correctMisplacedViaPoints=").append(BRouterOptions.getInstance().correctMisplacedViaPoints ? 1 : 0);
			if (BRouterOptions.getInstance().correctMisplacedViaPoints)
			{
				latlngs.append("&correctMisplacedViaPointsDistance=").append(BRouterOptions.getInstance().correctMisplacedViaPointsDistance);
			}
			latlngs.append("&add_beeline=").append(BRouterOptions.getInstance().add_beeline ? 1 : 0);
		}

		// Specific profile parameters
		switch (BRouterOptions.getInstance().profile)
		{
		case car_fast:
			// validForMotorcycles is sent on every car_fast request, including those that use a
			// remote profile.
			latlngs.append("&validForMotorcycles=").append(ProfileOptions.getInstance().travelType == TravelType.Motorcycle ? 1 : 0);

			// This is resolved from the same inputs as the remote-profile choice above, so the
			// profile and its parameter set always refer to the same route type.
			BRouterRouteType routeType = resolveRouteType(waypoints, params);
			switch (routeType)
			{
			case fastest:
				// With no remote profile for this type, the full local option set for the type is
				// sent. Otherwise only the stored raw parameter string for that remote profile is
				// sent, appended verbatim after "&". The three cases below follow the same pattern
				// with their own option fields.
				if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileFastest))
				{
					latlngs.append("&avoid_toll=").append(BRouterOptions.getInstance().car_fastest_avoid_toll ? 1 : 0);
					latlngs.append("&avoid_ferries=").append(BRouterOptions.getInstance().car_fastest_avoid_ferries ? 1 : 0);
					latlngs.append("&avoid_motorways=").append(BRouterOptions.getInstance().car_fastest_avoid_motorways ? 1 : 0);
					latlngs.append("&avoid_trunk=").append(BRouterOptions.getInstance().car_fastest_avoid_trunk ? 1 : 0);
					latlngs.append("&avoid_primary=").append(BRouterOptions.getInstance().car_fastest_avoid_primary ? 1 : 0);
					latlngs.append("&avoid_secondary=").append(BRouterOptions.getInstance().car_fastest_avoid_secondary ? 1 : 0);
					latlngs.append("&avoid_tertiary=").append(BRouterOptions.getInstance().car_fastest_avoid_tertiary ? 1 : 0);
					latlngs.append("&avoid_unclassified=").append(BRouterOptions.getInstance().car_fastest_avoid_unclassified ? 1 : 0);
					latlngs.append("&avoid_residential=").append(BRouterOptions.getInstance().car_fastest_avoid_residential ? 1 : 0);
					latlngs.append("&avoid_unpaved=").append(BRouterOptions.getInstance().car_fastest_avoid_unpaved ? 1 : 0);
					latlngs.append("&use_offroad=").append(BRouterOptions.getInstance().car_fastest_use_offroad ? 1 : 0);
					latlngs.append("&ignore_barrier=").append(BRouterOptions.getInstance().car_fastest_ignore_barrier ? 1 : 0);
					if (waypoints.size() > 1 && (params == null || !Boolean.parseBoolean((String) params.get("round_trip"))))
					{
						latlngs.append("&continueStraight=").append(BRouterOptions.getInstance().car_fastest_continueStraight ? 1 : 0);
					}
					latlngs.append("&consider_town=").append(BRouterOptions.getInstance().car_fastest_consider_town ? 1 : 0);
					latlngs.append("&consider_forest=").append(BRouterOptions.getInstance().car_fastest_consider_forest ? 1 : 0);
					latlngs.append("&consider_river=").append(BRouterOptions.getInstance().car_fastest_consider_river ? 1 : 0);
					latlngs.append("&vmax=").append(BRouterOptions.getInstance().car_fastest_vmax);
				}
				else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileParamsFastest))
				{
					latlngs.append("&").append(BRouterOptions.getInstance().remoteProfileParamsFastest);
				}
				break;
			case curvaturefastest:
				if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturefastest))
				{
					latlngs.append("&avoid_toll=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_toll ? 1 : 0);
					latlngs.append("&avoid_ferries=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_ferries ? 1 : 0);
					latlngs.append("&avoid_motorways=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_motorways ? 1 : 0);
					latlngs.append("&avoid_trunk=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_trunk ? 1 : 0);
					latlngs.append("&avoid_primary=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_primary ? 1 : 0);
					latlngs.append("&avoid_secondary=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_secondary ? 1 : 0);
					latlngs.append("&avoid_tertiary=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_tertiary ? 1 : 0);
					latlngs.append("&avoid_unclassified=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_unclassified ? 1 : 0);
					latlngs.append("&avoid_residential=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_residential ? 1 : 0);
					latlngs.append("&avoid_unpaved=").append(BRouterOptions.getInstance().car_curvaturefastest_avoid_unpaved ? 1 : 0);
					latlngs.append("&use_offroad=").append(BRouterOptions.getInstance().car_curvaturefastest_use_offroad ? 1 : 0);
					latlngs.append("&ignore_barrier=").append(BRouterOptions.getInstance().car_curvaturefastest_ignore_barrier ? 1 : 0);
					if (waypoints.size() > 1 && (params == null || !Boolean.parseBoolean((String) params.get("round_trip"))))
					{
						latlngs.append("&continueStraight=").append(BRouterOptions.getInstance().car_curvaturefastest_continueStraight ? 1 : 0);
					}
					latlngs.append("&consider_town=").append(BRouterOptions.getInstance().car_curvaturefastest_consider_town ? 1 : 0);
					latlngs.append("&consider_forest=").append(BRouterOptions.getInstance().car_curvaturefastest_consider_forest ? 1 : 0);
					latlngs.append("&consider_river=").append(BRouterOptions.getInstance().car_curvaturefastest_consider_river ? 1 : 0);
					latlngs.append("&vmax=").append(BRouterOptions.getInstance().car_curvaturefastest_vmax);
				}
				else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest))
				{
					latlngs.append("&").append(BRouterOptions.getInstance().remoteProfileParamsCurvaturefastest);
				}
				break;
			case curvature:
				if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvature))
				{
					latlngs.append("&avoid_toll=").append(BRouterOptions.getInstance().car_curvature_avoid_toll ? 1 : 0);
					latlngs.append("&avoid_ferries=").append(BRouterOptions.getInstance().car_curvature_avoid_ferries ? 1 : 0);
					latlngs.append("&avoid_motorways=").append(BRouterOptions.getInstance().car_curvature_avoid_motorways ? 1 : 0);
					latlngs.append("&avoid_trunk=").append(BRouterOptions.getInstance().car_curvature_avoid_trunk ? 1 : 0);
					latlngs.append("&avoid_primary=").append(BRouterOptions.getInstance().car_curvature_avoid_primary ? 1 : 0);
					latlngs.append("&avoid_secondary=").append(BRouterOptions.getInstance().car_curvature_avoid_secondary ? 1 : 0);
					latlngs.append("&avoid_tertiary=").append(BRouterOptions.getInstance().car_curvature_avoid_tertiary ? 1 : 0);
					latlngs.append("&avoid_unclassified=").append(BRouterOptions.getInstance().car_curvature_avoid_unclassified ? 1 : 0);
					latlngs.append("&avoid_residential=").append(BRouterOptions.getInstance().car_curvature_avoid_residential ? 1 : 0);
					latlngs.append("&avoid_unpaved=").append(BRouterOptions.getInstance().car_curvature_avoid_unpaved ? 1 : 0);
					latlngs.append("&use_offroad=").append(BRouterOptions.getInstance().car_curvature_use_offroad ? 1 : 0);
					latlngs.append("&ignore_barrier=").append(BRouterOptions.getInstance().car_curvature_ignore_barrier ? 1 : 0);
					if (waypoints.size() > 1 && (params == null || !Boolean.parseBoolean((String) params.get("round_trip"))))
					{
						latlngs.append("&continueStraight=").append(BRouterOptions.getInstance().car_curvature_continueStraight ? 1 : 0);
					}
					latlngs.append("&consider_town=").append(BRouterOptions.getInstance().car_curvature_consider_town ? 1 : 0);
					latlngs.append("&consider_forest=").append(BRouterOptions.getInstance().car_curvature_consider_forest ? 1 : 0);
					latlngs.append("&consider_river=").append(BRouterOptions.getInstance().car_curvature_consider_river ? 1 : 0);
					latlngs.append("&vmax=").append(BRouterOptions.getInstance().car_curvature_vmax);
				}
				else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileParamsCurvature))
				{
					latlngs.append("&").append(BRouterOptions.getInstance().remoteProfileParamsCurvature);
				}
				break;
			case curvaturebooster:
				if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileCurvaturebooster))
				{
					latlngs.append("&avoid_toll=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_toll ? 1 : 0);
					latlngs.append("&avoid_ferries=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_ferries ? 1 : 0);
					latlngs.append("&avoid_motorways=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_motorways ? 1 : 0);
					latlngs.append("&avoid_trunk=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_trunk ? 1 : 0);
					latlngs.append("&avoid_primary=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_primary ? 1 : 0);
					latlngs.append("&avoid_secondary=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_secondary ? 1 : 0);
					latlngs.append("&avoid_tertiary=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_tertiary ? 1 : 0);
					latlngs.append("&avoid_unclassified=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_unclassified ? 1 : 0);
					latlngs.append("&avoid_residential=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_residential ? 1 : 0);
					latlngs.append("&avoid_unpaved=").append(BRouterOptions.getInstance().car_curvaturebooster_avoid_unpaved ? 1 : 0);
					latlngs.append("&use_offroad=").append(BRouterOptions.getInstance().car_curvaturebooster_use_offroad ? 1 : 0);
					latlngs.append("&ignore_barrier=").append(BRouterOptions.getInstance().car_curvaturebooster_ignore_barrier ? 1 : 0);
					if (waypoints.size() > 1 && (params == null || !Boolean.parseBoolean((String) params.get("round_trip"))))
					{
						latlngs.append("&continueStraight=").append(BRouterOptions.getInstance().car_curvaturebooster_continueStraight ? 1 : 0);
					}
					latlngs.append("&consider_town=").append(BRouterOptions.getInstance().car_curvaturebooster_consider_town ? 1 : 0);
					latlngs.append("&consider_forest=").append(BRouterOptions.getInstance().car_curvaturebooster_consider_forest ? 1 : 0);
					latlngs.append("&consider_river=").append(BRouterOptions.getInstance().car_curvaturebooster_consider_river ? 1 : 0);
					latlngs.append("&vmax=").append(BRouterOptions.getInstance().car_curvaturebooster_vmax);
				}
				else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster))
				{
					latlngs.append("&").append(BRouterOptions.getInstance().remoteProfileParamsCurvaturebooster);
				}
				break;
			}
			break;
		// Trekking and hiking_mountain test the single shared remoteProfile rather than a per-type
		// one, and use remoteProfileParams when it is set. Profiles without a case here get only
		// the generic parameters.
		case trekking:
			if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile))
			{
				latlngs.append("&allow_steps=").append(BRouterOptions.getInstance().bike_allow_steps ? 1 : 0);
				latlngs.append("&allow_ferries=").append(BRouterOptions.getInstance().bike_allow_ferries ? 1 : 0);
				latlngs.append("&ignore_cycleroutes=").append(BRouterOptions.getInstance().bike_ignore_cycleroutes ? 1 : 0);
				latlngs.append("&stick_to_cycleroutes=").append(BRouterOptions.getInstance().bike_stick_to_cycleroutes ? 1 : 0);
				latlngs.append("&avoid_unsafe=").append(BRouterOptions.getInstance().bike_avoid_unsafe ? 1 : 0);
				latlngs.append("&consider_noise=").append(BRouterOptions.getInstance().bike_consider_noise ? 1 : 0);
				latlngs.append("&consider_river=").append(BRouterOptions.getInstance().bike_consider_river ? 1 : 0);
				latlngs.append("&consider_forest=").append(BRouterOptions.getInstance().bike_consider_forest ? 1 : 0);
				latlngs.append("&consider_town=").append(BRouterOptions.getInstance().bike_consider_town ? 1 : 0);
				latlngs.append("&consider_traffic=").append(BRouterOptions.getInstance().bike_consider_traffic ? 1 : 0);
				latlngs.append("&consider_elevation=").append(BRouterOptions.getInstance().bike_consider_elevation ? 1 : 0);
				if (waypoints.size() > 1 && (params == null || !Boolean.parseBoolean((String) params.get("round_trip"))))
				{
					latlngs.append("&continueStraight=").append(BRouterOptions.getInstance().continueStraight ? 1 : 0);
				}
			}
			else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileParams))
			{
				latlngs.append("&").append(BRouterOptions.getInstance().remoteProfileParams);
			}
			break;
		case hiking_mountain:
			if (StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfile))
			{
				latlngs.append("&consider_elevation=").append(BRouterOptions.getInstance().foot_consider_elevation ? 1 : 0);
				latlngs.append("&consider_noise=").append(BRouterOptions.getInstance().foot_consider_noise ? 1 : 0);
				latlngs.append("&consider_river=").append(BRouterOptions.getInstance().foot_consider_river ? 1 : 0);
				latlngs.append("&consider_forest=").append(BRouterOptions.getInstance().foot_consider_forest ? 1 : 0);
				latlngs.append("&consider_town=").append(BRouterOptions.getInstance().foot_consider_town ? 1 : 0);
				latlngs.append("&iswet=").append(BRouterOptions.getInstance().foot_iswet ? 1 : 0);
				latlngs.append("&hiking_routes_preference=").append(BRouterOptions.getInstance().foot_hiking_routes_preference);
				// These two options send their scale field, not their names.
				latlngs.append("&SAC_scale_limit=").append(BRouterOptions.getInstance().foot_SAC_scale_limit.scale);
				latlngs.append("&SAC_scale_preferred=").append(BRouterOptions.getInstance().foot_SAC_scale_preferred.scale);
				latlngs.append("&allow_steps=").append(BRouterOptions.getInstance().foot_allow_steps ? 1 : 0);
				latlngs.append("&allow_ferries=").append(BRouterOptions.getInstance().foot_allow_ferries ? 1 : 0);
				if (waypoints.size() > 1 && (params == null || !Boolean.parseBoolean((String) params.get("round_trip"))))
				{
					latlngs.append("&continueStraight=").append(BRouterOptions.getInstance().continueStraight ? 1 : 0);
				}
			}
			else if (!StringUtils.isEmpty(BRouterOptions.getInstance().remoteProfileParams))
			{
				latlngs.append("&").append(BRouterOptions.getInstance().remoteProfileParams);
			}
			break;
		}

		if (latlngs.length() > 0)
		{
			b.putString("extraParams", latlngs.toString());
		}

		// A single waypoint selects engine mode 4 and adds the round-trip keys; multi-point
		// requests send none of these keys.
		if (waypoints.size() == 1)
		{
			b.putInt("engineMode", 4);

			// Round trip distance as radius of a circle with the requested length
			if (!Double.isNaN(duration))
			{
				// The requested length is treated as the circumference of a circle and converted
				// to its radius. A given duration takes precedence: average speed times duration,
				// divided by 2π. A distance of 30000 gives 30000 / 6.2832 ≈ 4774.6, sent as 4775.
				// If both are NaN, Math.round(NaN) yields 0.
				b.putInt("roundTripDistance", (int) Math.round(ProfileOptions.getInstance().getAverageSpeed() * duration / (2 * Math.PI)));
			}
			else
			{
				b.putInt("roundTripDistance", (int) Math.round(distance / (2 * Math.PI)));
			}
			if (roundTripPoints != Integer.MIN_VALUE)
			{
				b.putInt("roundTripPoints", roundTripPoints);
			}

			if (!Double.isNaN(direction))
			{
				// Direction ±45°
				int min = (int) Math.round(direction) - 45;
				int max = (int) Math.round(direction) + 45;
				int roundTripDirection = min + RANDOM.nextInt(max - min + 1);
				roundTripDirection = Math.round(MathUtils.normalizeAngle(roundTripDirection));
				b.putInt("direction", roundTripDirection);
			}

			b.putInt("allowSamewayback", 0);
			b.putInt("exportWaypoints", 1);
		}
		// These keys are set on every request: a JSON track, the caller's alternative index, and
		// acceptCompressedResult as the string false.
		b.putString("trackFormat", "json");

		b.putInt("alternativeidx", alternativeIdx);
		b.putInt("timode", 2);
		b.putString("acceptCompressedResult", "false");
		b.putString("maxRunningTime", "600");

		return b;
	}

	/**
	 * Chooses the route type in priority order: the last waypoint's weight, then the weighting
	 * param, then the configured car_route_type. A value that is not a constant name makes valueOf
	 * throw; the exception is swallowed and the next source is tried. An empty weight or null
	 * params falls through in the same way.
	 */
	public static BRouterRouteType resolveRouteType(List<Waypoint> waypoints, Map<String, String> params)
	{
		// Last waypoint has weight
		if (!StringUtils.isEmpty(((Waypoint) MiscHelpers.getFromEnd(1, waypoints)).weight))
		{
			try
			{
				return BRouterRouteType.valueOf(waypoints.get(waypoints.size() - 1).weight);
			}
			catch (Exception e)
			{
				// Ignore
			}
		}

		// Weighting from parameters
		if (params != null && params.get("weighting") != null)
		{
			try
			{
				return BRouterRouteType.valueOf((String) params.get("weighting"));
			}
			catch (Exception e)
			{
				// Ignore
			}
		}

		return BRouterOptions.getInstance().car_route_type;
	}

	/**
	 * Asks the engine for a single point in mode 2 with the dummy.brf profile and reads the
	 * elevation of the first waypoint in the GPX reply. Each failure case (no reply, a reply not
	 * starting with "<", no waypoints, or an exception) is logged and returns 0.0. Callers
	 * therefore cannot tell a failure from an elevation of zero. Each call builds a new worker.
	 */
	public final double queryElevation(double lat, double lon)
	{
		try
		{
			Bundle b = new Bundle();
			b.putInt("engineMode", 2);
			b.putString("lonlats", lon + "," + lat);
			BRouterWorker worker = new BRouterWorker();
			worker.baseDir = context.baseDir;
			worker.segmentDir = new File(worker.baseDir, "brouter/segments4");
			worker.profilePath = worker.baseDir + "/brouter/profiles2/dummy.brf";
			b.remove("profile");
			String response;
			try
			{
				response = worker.getTrackFromParams(b);
			}
			catch (IllegalArgumentException e)
			{
				// Argument errors from the engine arrive as IllegalArgumentException. Their
				// message becomes the response, which then fails the "<" test and is logged.
				response = BaseCoreUtils.getMessage(e);
			}
			if (response == null)
			{
				BaseCoreConstants.LOGGER.severe("No result from BRouter");
				return 0.0;
			}
			else if (!response.startsWith("<"))
			{
				BaseCoreConstants.LOGGER.severe(response);
				return 0.0;
			}
			else
			{
				ByteArrayInputStream in = new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
				GpxParser parser = new GpxParser();
				parser.parse(in);
				IOUtils.closeQuietly(in);
				List<WayPoint> waypoints = parser.getWayPoints();
				if (waypoints != null && !waypoints.isEmpty())
				{
					return waypoints.get(0).getEle();
				}
				BaseCoreConstants.LOGGER.severe("No elevation from BRouter");
			}
		}
		catch (Exception e)
		{
			BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
		}
		return 0.0;
	}

	/**
	 * Fills in elevations in place. A point is skipped only when it has a third value greater than
	 * 0, so points at or below zero elevation are queried again on every call. Each other point is
	 * replaced by a new three-element array, with its first two values passed as latitude and
	 * longitude in that order. Each such point costs one engine call.
	 */
	public final void fillElevations(List<double[]> roadPoints)
	{
		for (int i = 0; i < roadPoints.size(); i++)
		{
			double[] pt = roadPoints.get(i);
			// Has elevation already?
			if (pt.length > 2 && pt[2] > 0.0)
			{
				continue;
			}
			double elevation = queryElevation(pt[0], pt[1]);
			roadPoints.set(i, new double[]{pt[0], pt[1], elevation});
		}
	}

	/**
	 * Routes a multi-point request as separate engine calls and merges the results into one Road.
	 * Waypoints are copied before their type and splitShaping are changed, so the caller's list is
	 * not modified. The first failing section stops the loop, and the result becomes a Road over
	 * all waypoints carrying only that section's errors. A single waypoint yields null.
	 */
	public final Road routeBySections(List<Waypoint> waypoints, Map<String, String> params, int alternativeIdx)
	{
		Road result = null;
		Road temp;
		// With via correction off, each consecutive pair of waypoints is its own section, so four
		// waypoints make three requests, each with one Start and one End.
		if (!BRouterOptions.getInstance().correctMisplacedViaPoints)
		{
			for (int i = 1; i < waypoints.size(); i++)
			{
				Waypoint from = waypoints.get(i - 1).copy();
				from.type = Waypoint.Type.Start;
				from.splitShaping = from.shaping;
				Waypoint to = waypoints.get(i).copy();
				to.type = Waypoint.Type.End;
				to.splitShaping = to.shaping;

				// Calculate section
				if (BaseCoreConstants.DEBUG)
				{
					BaseCoreConstants.LOGGER.info("Section " + i + "/" + (waypoints.size() - 1) + (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving ? " weight: " + (!StringUtils.isEmpty(to.weight) ? to.weight : "(" + BRouterOptions.getInstance().car_route_type.name() + ")") : ""));
				}
				List<Road> sectionRoads = requestRoads(Arrays.asList(from, to), Double.NaN, Double.NaN, Double.NaN, Integer.MIN_VALUE, params, alternativeIdx);
				Road section = sectionRoads.get(0);
				if (section.status != RestStatus.Ok)
				{
					result = new Road(waypoints);
					result.getErrors().addAll(section.getErrors());
					break;
				}
				else
				{
					BaseCoreConstants.LOGGER.fine(section.getLengthDurationText(-1, UnitSystem.Metric, UnitSystem.Metric));
				}

				// Beeline starts at end of previous section
				if ("beeline".equals(to.weight) && result != null)
				{
					section.route.set(0, (double[]) MiscHelpers.getFromEnd(1, result.route));
				}

				// Merge
				temp = section;
				if (result != null)
				{
					// merge returns the combined Road, which replaces result; the first successful
					// section becomes result directly.
					temp = result.merge(temp, result.service);
				}
				result = temp;
			}
		}
		else
		{
			// With correction on, consecutive waypoints are grouped into one engine call until a
			// section closes. A section closes at a non-shaping Via, at End, or, when driving,
			// where the next waypoint's weight differs. S, V1 (shaping Via), V2 (non-shaping Via)
			// and E with equal weights give [S,V1,V2] and [V2,E]. The closing point starts the
			// next section as a fresh copy.
			List<List<Waypoint>> sections = new ArrayList<>();
			List<Waypoint> section = new ArrayList<>();
			section.add(waypoints.get(0).copy());
			for (int i = 1; i < waypoints.size(); i++)
			{
				Waypoint w = waypoints.get(i);

				// In via case add start point for section
				if (section.isEmpty())
				{
					section.add(waypoints.get(i - 1).copy());
				}
				section.add(w.copy());

				if ((w.type == Waypoint.Type.Via && !w.shaping) || w.type == Waypoint.Type.End || (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving && i < waypoints.size() - 1 && !BaseCoreUtils.equals(w.weight, waypoints.get(i + 1).weight)))
				{
					// Close section
					for (int j = 0; j < section.size(); j++)
					{
						// Roles are reassigned by position whatever the original types: the first
						// point becomes Start, the last becomes End, and the rest become Via.
						Waypoint b = section.get(j);
						if (j == 0)
						{
							b.type = Waypoint.Type.Start;
						}
						else if (j == section.size() - 1)
						{
							b.type = Waypoint.Type.End;
						}
						else
						{
							b.type = Waypoint.Type.Via;
						}
						b.splitShaping = b.shaping;
					}
					sections.add(section);
					// No new list is opened after the last waypoint, so the final section is not
					// followed by an empty one.
					if (i < waypoints.size() - 1)
					{
						section = new ArrayList<>();
					}
				}
			}

			// Calculate sections
			for (int i = 0; i < sections.size(); i++)
			{
				List<Waypoint> list = sections.get(i);
				Waypoint to = (Waypoint) MiscHelpers.getFromEnd(1, list);
				if (BaseCoreConstants.DEBUG)
				{
					BaseCoreConstants.LOGGER.info("Section " + (i + 1) + "/" + (sections.size()) + (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving ? " weight: " + (!StringUtils.isEmpty(to.weight) ? to.weight : "(" + BRouterOptions.getInstance().car_route_type.name() + ")") : ""));
				}
				List<Road> sectionRoads = requestRoads(list, Double.NaN, Double.NaN, Double.NaN, Integer.MIN_VALUE, params, alternativeIdx);
				Road sectionRoad = sectionRoads.get(0);
				if (sectionRoad.status != RestStatus.Ok)
				{
					result = new Road(waypoints);
					result.getErrors().addAll(sectionRoad.getErrors());
					break;
				}
				else
				{
					BaseCoreConstants.LOGGER.fine(sectionRoad.getLengthDurationText(-1, UnitSystem.Metric, UnitSystem.Metric));
				}

				// Beeline starts at end of previous section
				if ("beeline".equals(to.weight) && result != null)
				{
					sectionRoad.route.set(0, (double[]) MiscHelpers.getFromEnd(1, result.route));
				}

				// Merge
				temp = sectionRoad;
				if (result != null)
				{
					temp = result.merge(temp, result.service);
				}
				result = temp;
			}
		}
		return result;
	}

	/**
	 * The core request: builds the bundle, configures a worker from its profile keys, runs it and
	 * converts the reply. fireProcessFinished sits in finally, so it pairs with fireProcessStarted
	 * on every return and exception. Every path returns a one-element list. On failure that Road
	 * holds only the waypoints, with roundTrip set when there is a single waypoint.
	 */
	public final List<Road> requestRoads(List<Waypoint> waypoints, double distance, double duration, double direction, int roundTripPoints, Map<String, String> params, int alternativeIdx)
	{
		final RoutingContext2 rs = context;
		try
		{
			fireProcessStarted();

			Bundle b = buildRequestBundle(waypoints, distance, duration, direction, roundTripPoints, params, alternativeIdx);
			if (BaseCoreConstants.DEBUG)
			{
				// The remote profile text is blanked out of the logged bundle. When there is none,
				// replacing the empty string leaves the text unchanged.
				BaseCoreConstants.LOGGER.info(b.toString().replace(StringUtils.emptyIfNull(b.getString("remoteProfile")), "")); // Mask remote profile in log
			}

			long ts = System.currentTimeMillis();

			String response = null;
			String baseDir = rs.baseDir;

			// Delete rawtrack
			final File[] files = new File(baseDir, "brouter/modes").listFiles();
			if (files != null)
			{
				for (final File file : files)
				{
					if (file.getName().endsWith("_rawtrack.dat"))
					{
						file.delete();
					}
				}
			}

			// Run BRouter
			BRouterWorker worker = new BRouterWorker();
			worker.baseDir = baseDir;
			worker.segmentDir = new File(baseDir, "brouter/segments4");
			// The worker is configured in one of three ways. A non-null response after this step
			// skips the engine run, and the text is later classified like any reply.
			String remoteProfile = b.getString("remoteProfile", null);
			if (remoteProfile != null)
			{
				response = RestBRouterUtils.getConfigForRemoteProfile(worker, baseDir, remoteProfile);
			}
			else if (!b.containsKey("profile"))
			{
				response = RestBRouterUtils.getConfigFromMode(worker, baseDir, b.getString("v"), b.getString("fast"));
			}
			else
			{
				worker.profileName = b.getString("profile");
				worker.profilePath = baseDir + "/brouter/profiles2/" + worker.profileName + ".brf";
				worker.rawTrackPath = baseDir + "/brouter/modes/" + worker.profileName + "_rawtrack.dat";
				// A missing profile is reported as text. For example, profile trekking without
				// brouter/profiles2/trekking.brf gives "Profile trekking does not exists", which
				// ends up as the Road's error.
				if (!new File(worker.profilePath).exists())
				{
					response = "Profile " + worker.profileName + " does not exists";
				}
				else
				{
					try
					{
						RestBRouterUtils.readNogos(worker, baseDir);
					}
					catch (Exception e)
					{
						response = e.getLocalizedMessage();
					}
				}
			}
			if (response == null)
			{
				b.remove("profile");
				final boolean acceptCompressedResult = "true".equals(b.getString("acceptCompressedResult"));
				try
				{
					response = worker.getTrackFromParams(b);
					// Compression happens only when the bundle says "true" and the reply looks
					// like XML or JSON. The text is gzipped behind a z64 prefix and then
					// Base64-encoded. A compression failure replaces the whole result with an
					// error string.
					if (acceptCompressedResult && (response.startsWith("<") || response.startsWith("{")))
					{
						try
						{
							final ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bos.write("z64".getBytes(StandardCharsets.UTF_8));
							final GZIPOutputStream zos = new GZIPOutputStream(bos);
							zos.write(response.getBytes(StandardCharsets.UTF_8));
							zos.close();
							response = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
						}
						catch (final Exception e)
						{
							response = "error compressing result";
						}
					}
				}
				catch (final IllegalArgumentException e)
				{
					response = BaseCoreUtils.getMessage(e);
				}
			}

			if (BaseCoreConstants.DEBUG)
			{
				BaseCoreConstants.LOGGER.fine(RS.BRouterOffline.getName() + ": " + (System.currentTimeMillis() - ts) + " ms");
			}

			if (response == null)
			{
				BaseCoreConstants.LOGGER.severe("No result from BRouter");
				Road road = new Road(waypoints);
				if (waypoints.size() == 1)
				{
					road.roundTrip = true;
				}
				return Collections.singletonList(road);
			}
			else
			{
				// Replies are classified by their first characters. The z64 form is Base64-decoded
				// and decompressed, while "<" or "{" is used as is. Anything else is treated as an
				// engine error message and attached to the Road.
				boolean z64 = response.startsWith("ejY0"); //"z64"
				if (z64 || response.startsWith("<") || response.startsWith("{"))
				{
					String geojson = (z64 ? RestBRouterUtils.decompress(Base64.decode(response, Base64.DEFAULT)) : response);

					Road road = RestGeojsonUtils.geojson2Road(RS.BRouterOffline, waypoints, geojson);
					// When geojson2Road returns null, the result is a plain waypoint Road without
					// any error entry.
					if (road == null)
					{
						road = new Road(waypoints);
						if (waypoints.size() == 1)
						{
							road.roundTrip = true;
						}
						return Collections.singletonList(road);
					}
					// For driving, the weighting hint records the weighting param or the
					// configured default, not a type resolved from waypoint weights.
					if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving)
					{
						road.hints.put("weighting", (params != null && params.get("weighting") != null ? (String) params.get("weighting") : BRouterOptions.getInstance().car_route_type.name()));
					}
					// Round trips are flagged and passed through RestUtils.snapWaypoints, and the
					// Road it returns replaces the parsed one.
					if (waypoints.size() == 1)
					{
						road.roundTrip = true;
						road = RestUtils.snapWaypoints(road);
					}
					// Each route point without a positive elevation costs one more engine call.
					fillElevations(road.route);
					return Collections.singletonList(road);
				}
				else
				{
					BaseCoreConstants.LOGGER.severe(response);
					Road road = new Road(waypoints);
					if (waypoints.size() == 1)
					{
						road.roundTrip = true;
					}
					road.addError(new Exception(RS.BRouterOffline.getName() + ": " + response));
					return Collections.singletonList(road);
				}
			}
		}
		catch (Exception e)
		{
			BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
			Road road = new Road(waypoints);
			if (waypoints.size() == 1)
			{
				road.roundTrip = true;
			}
			return Collections.singletonList(road);
		}
		finally
		{
			fireProcessFinished();
		}
	}

	///// RSManager overrides /////

	@Override
	public final boolean isPresent(boolean forceReload)
	{
		// Always available
		return true;
	}

	@Override
	public final double getElevation(double lat, double lng)
	{
		// Shares queryElevation's behaviour, including 0.0 on any failure.
		return queryElevation(lat, lng);
	}

	@Override
	public final RS getRS()
	{
		return RS.BRouterOffline;
	}

	@Override
	public final List<Road> getRoads(List<Waypoint> waypoints, Map<String, String> params)
	{
		// Rerouting asks for the first alternative only and never splits into sections, whatever
		// the waypoint count. Round trips also use a single alternative.
		if (params != null && Boolean.parseBoolean((String) params.get("rerouting")))
		{
			// Single alternative
			return requestRoads(waypoints, Double.NaN, Double.NaN, Double.NaN, Integer.MIN_VALUE, params, 0);
		}

		// Single route for round trips
		int alternative = (params != null && Boolean.parseBoolean((String) params.get("round_trip")) ? 1 : BRouterOptions.getInstance().alternativeRoutes);

		// Check BRouter by sections
		if (waypoints.size() > 2 && (!BRouterOptions.getInstance().correctMisplacedViaPoints || RestUtils.hasViaPoints(waypoints) || (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving && RestUtils.hasWeights(waypoints, BRouterOptions.getInstance().car_route_type.name()))))
		{
			// Multiple alternatives are per section
			List<Road> result = new ArrayList<>(alternative);
			// Sections are used for more than two waypoints when correction is off, when there are
			// via points, or when a driving route carries weights other than the default. Each
			// alternative index is then applied to every section.
			long ts = System.currentTimeMillis();

			Road road = routeBySections(waypoints, params, 0);
			if (BaseCoreConstants.DEBUG)
			{
				BaseCoreConstants.LOGGER.fine(RS.BRouterOffline.getName() + " total: " + (System.currentTimeMillis() - ts) + " ms");
			}
			if (road.status == RestStatus.Ok)
			{
				result.add(road);
			}

			// Alternatives
			for (int k = 1; k < alternative; k++)
			{
				ts = System.currentTimeMillis();

				Road newRoad = routeBySections(waypoints, params, k);
				if (newRoad.status == RestStatus.Ok)
				{
					// Compare roads
					boolean differs = true;
					for (Road route : result)
					{
						// Alternatives are compared only by exact length equality, so a route
						// whose length matches an accepted one is dropped even if its path
						// differs. If the first attempt failed, alternatives can still fill the
						// list.
						if (newRoad.length == route.length)
						{
							differs = false;
							break;
						}
					}
					if (differs)
					{
						result.add(newRoad);
					}
				}

				if (BaseCoreConstants.DEBUG)
				{
					BaseCoreConstants.LOGGER.fine(RS.BRouterOffline.getName() + " total: " + (System.currentTimeMillis() - ts) + " ms");
				}
			}

			if (result.isEmpty())
			{
				// When nothing succeeded, the failed first Road is returned, so the list is never
				// empty and callers can read its errors.
				result.add(road);
			}
			return result;
		}

		// BRouter native alternatives
		List<Road> result = new ArrayList<>(alternative);

		// route_weight is used only in debug logs. When the last waypoint has no weight, it holds
		// the default type in parentheses, such as "(fastest)".
		String route_weight = "";
		if (!StringUtils.isEmpty(((Waypoint) MiscHelpers.getFromEnd(1, waypoints)).weight))
		{
			route_weight = ((Waypoint) MiscHelpers.getFromEnd(1, waypoints)).weight;
		}
		else
		{
			route_weight += "(" + BRouterOptions.getInstance().car_route_type.name() + ")";
		}
		if (BaseCoreConstants.DEBUG)
		{
			if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving)
			{
				BaseCoreConstants.LOGGER.info("Route weight: " + route_weight);
			}
		}
		List<Road> roads = requestRoads(waypoints, Double.NaN, Double.NaN, Double.NaN, Integer.MIN_VALUE, params, 0);
		Road road = roads.get(0);
		if (road.status == RestStatus.Ok)
		{
			BaseCoreConstants.LOGGER.fine(road.getLengthDurationText(-1, UnitSystem.Metric, UnitSystem.Metric));

			// Return first
			result.add(road);
		}

		// Alternatives
		for (int k = 1; k < alternative; k++)
		{
			if (BaseCoreConstants.DEBUG)
			{
				if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving)
				{
					BaseCoreConstants.LOGGER.info("Route weight: " + route_weight);
				}
			}
			List<Road> routes = requestRoads(waypoints, Double.NaN, Double.NaN, Double.NaN, Integer.MIN_VALUE, params, k);
			Road newRoad = routes.get(0);
			if (newRoad.status == RestStatus.Ok)
			{
				BaseCoreConstants.LOGGER.fine(newRoad.getLengthDurationText(-1, UnitSystem.Metric, UnitSystem.Metric));

				boolean differs = true;
				for (Road route : result)
				{
					if (newRoad.length == route.length)
					{
						differs = false;
						break;
					}
				}
				if (differs)
				{
					result.add(newRoad);
				}
			}
		}

		// Empty case
		if (result.isEmpty())
		{
			result.add(road);
		}

		return result;
	}

	@Override
	public final List<Road> getRoundTrips(Waypoint start, double distance, double duration, double startDirection, int roundTripPoints, long maxRoutes, Map<String, String> params)
	{
		// Passing the start as a one-element list makes buildRequestBundle use round-trip mode,
		// with the distance, duration, direction and point count given here.
		List<Road> roads = requestRoads(Collections.singletonList(start), distance, duration, startDirection, roundTripPoints, params, 0);
		Road road = roads.get(0);
		if (road.status == RestStatus.Ok)
		{
			BaseCoreConstants.LOGGER.fine(road.getLengthDurationText(-1, UnitSystem.Metric, UnitSystem.Metric));
		}
		// The list from requestRoads is returned as is, so it always holds one Road, which may be
		// a failed one.
		return roads;
	}
}
