package com.daltelin.rest;

/**
 * Process-wide mutable BRouter settings. Every default lives in a field initializer, so a fresh
 * instance restores all documented defaults.
 */
public final class BRouterOptions {

    /**
     * This is a compile-time constant, so classes that read it inline the value and must be
     * recompiled if it changes.
     */
    public static final int WAYPOINT_CATCHING_RANGE = 5000;

    /**
     * Not final because reset() swaps in a new object. Code that kept the old reference keeps
     * reading the old values.
     */
    private static BRouterOptions INSTANCE = new BRouterOptions();

    /**
     * Default: "car-fast"
     */
    public BRouterProfile profile = BRouterProfile.car_fast;

    /**
     * Default: null
     */
    public String remoteProfile;

    /**
     * Default: null
     */
    public String remoteProfilePath;

    /**
     * Default: null
     */
    public String remoteProfileParams;

    /**
     * Default: null
     */
    public String remoteProfileFastest;

    /**
     * Default: null
     */
    public String remoteProfileCurvaturefastest;

    /**
     * Default: null
     */
    public String remoteProfileCurvature;

    /**
     * Default: null
     */
    public String remoteProfileCurvaturebooster;

    /**
     * Default: null
     */
    public String remoteProfilePathFastest;

    /**
     * Default: null
     */
    public String remoteProfilePathCurvaturefastest;

    /**
     * Default: null
     */
    public String remoteProfilePathCurvature;

    /**
     * Default: null
     */
    public String remoteProfilePathCurvaturebooster;

    /**
     * Default: null
     */
    public String remoteProfileParamsFastest;

    /**
     * Default: null
     */
    public String remoteProfileParamsCurvaturefastest;

    /**
     * Default: null
     */
    public String remoteProfileParamsCurvature;

    /**
     * Default: null
     */
    public String remoteProfileParamsCurvaturebooster;

    /**
     * Set pass1 coefficient for route calculation.
     * Default: 1.5
     */
    public float pass1coefficient = 1.5f;

    /**
     * Set pass2 coefficient for route calculation.
     * Default: -1
     */
    public float pass2coefficient = -1f;

    /**
     * Set alternative routes.
     * Default: 1
     */
    public int alternativeRoutes = 1;

    /**
     * Continue straight at waypoints instead of perfoming a uturn.
     * Default: false
     */
    public boolean continueStraight = false;

    /**
     * Fix misplaced via points.
     * Default: false
     */
    public boolean correctMisplacedViaPoints = false;

    /**
     * How far along the route should fix points be.
     * Default: 400
     */
    public int correctMisplacedViaPointsDistance = 400;

    /**
     * Add Beeline to Alternatives.
     * Default: false
     */
    public boolean add_beeline = false;

    /* Car profile options */

    /**
     * Route Type.
     * Default: fastest
     */
    public BRouterRouteType car_route_type = BRouterRouteType.fastest;

    /**
     * Try to avoid toll roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_toll = false;

    /**
     * Try to avoid ferries if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_ferries = false;

    /**
     * Try to avoid motorways if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_motorways = false;

    /**
     * Try to avoid trunk roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_trunk = false;

    /**
     * Try to avoid primary roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_primary = false;

    /**
     * Try to avoid secondary roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_secondary = false;

    /**
     * Try to avoid tertiary roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_tertiary = false;

    /**
     * Try to avoid unclassified roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_unclassified = false;

    /**
     * Try to avoid residential roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_residential = false;

    /**
     * Try to avoid unpaved roads if there's an alternative.
     * Default: false
     */
    public boolean car_fastest_avoid_unpaved = false;

    /**
     * Allow short stretches off-road.
     * Default: false
     */
    public boolean car_fastest_use_offroad = false;

    /**
     * Ignore barriers.
     * Default: false
     */
    public boolean car_fastest_ignore_barrier = false;

    /**
     * Continue straight at waypoints instead of perfoming a uturn.
     * Default: false
     */
    public boolean car_fastest_continueStraight = false;

    /**
     * Consider town node penalties in routing.
     * Default: false
     */
    public boolean car_fastest_consider_town = false;

    /**
     * Consider forest ways.
     * Default: false
     */
    public boolean car_fastest_consider_forest = false;

    /**
     * Consider river ways.
     * Default: false
     */
    public boolean car_fastest_consider_river = false;

    /**
     * Maximum speed in km/h.
     * Default: 160
     */
    public int car_fastest_vmax = 160;


    /**
     * Try to avoid toll roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_toll = false;

    /**
     * Try to avoid ferries if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_ferries = false;

    /**
     * Try to avoid motorways if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_motorways = false;

    /**
     * Try to avoid trunk roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_trunk = false;

    /**
     * Try to avoid primary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_primary = false;

    /**
     * Try to avoid secondary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_secondary = false;

    /**
     * Try to avoid tertiary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_tertiary = false;

    /**
     * Try to avoid unclassified roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_unclassified = false;

    /**
     * Try to avoid residential roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_residential = false;

    /**
     * Try to avoid unpaved roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturefastest_avoid_unpaved = false;

    /**
     * Allow short stretches off-road.
     * Default: false
     */
    public boolean car_curvaturefastest_use_offroad = false;

    /**
     * Ignore barriers.
     * Default: false
     */
    public boolean car_curvaturefastest_ignore_barrier = false;

    /**
     * Continue straight at waypoints instead of perfoming a uturn.
     * Default: false
     */
    public boolean car_curvaturefastest_continueStraight = false;

    /**
     * Consider town node penalties in routing.
     * Default: false
     */
    public boolean car_curvaturefastest_consider_town = false;

    /**
     * Consider forest ways.
     * Default: false
     */
    public boolean car_curvaturefastest_consider_forest = false;

    /**
     * Consider river ways.
     * Default: false
     */
    public boolean car_curvaturefastest_consider_river = false;

    /**
     * Maximum speed in km/h.
     * Default: 160
     */
    public int car_curvaturefastest_vmax = 160;


    /**
     * Try to avoid toll roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_toll = false;

    /**
     * Try to avoid ferries if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_ferries = false;

    /**
     * Try to avoid motorways if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_motorways = false;

    /**
     * Try to avoid trunk roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_trunk = false;

    /**
     * Try to avoid primary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_primary = false;

    /**
     * Try to avoid secondary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_secondary = false;

    /**
     * Try to avoid tertiary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_tertiary = false;

    /**
     * Try to avoid unclassified roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_unclassified = false;

    /**
     * Try to avoid residential roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_residential = false;

    /**
     * Try to avoid unpaved roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvature_avoid_unpaved = false;

    /**
     * Allow short stretches off-road.
     * Default: false
     */
    public boolean car_curvature_use_offroad = false;

    /**
     * Ignore barriers.
     * Default: false
     */
    public boolean car_curvature_ignore_barrier = false;

    /**
     * Continue straight at waypoints instead of perfoming a uturn.
     * Default: false
     */
    public boolean car_curvature_continueStraight = false;

    /**
     * Consider town node penalties in routing.
     * Default: false
     */
    public boolean car_curvature_consider_town = false;

    /**
     * Consider forest ways.
     * Default: false
     */
    public boolean car_curvature_consider_forest = false;

    /**
     * Consider river ways.
     * Default: false
     */
    public boolean car_curvature_consider_river = false;

    /**
     * Maximum speed in km/h.
     * Default: 160
     */
    public int car_curvature_vmax = 160;


    /**
     * Try to avoid toll roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_toll = false;

    /**
     * Try to avoid ferries if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_ferries = false;

    /**
     * Try to avoid motorways if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_motorways = false;

    /**
     * Try to avoid trunk roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_trunk = false;

    /**
     * Try to avoid primary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_primary = false;

    /**
     * Try to avoid secondary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_secondary = false;

    /**
     * Try to avoid tertiary roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_tertiary = false;

    /**
     * Try to avoid unclassified roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_unclassified = false;

    /**
     * Try to avoid residential roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_residential = false;

    /**
     * Try to avoid unpaved roads if there's an alternative.
     * Default: false
     */
    public boolean car_curvaturebooster_avoid_unpaved = false;

    /**
     * Allow short stretches off-road.
     * Default: false
     */
    public boolean car_curvaturebooster_use_offroad = false;

    /**
     * Ignore barriers.
     * Default: false
     */
    public boolean car_curvaturebooster_ignore_barrier = false;

    /**
     * Continue straight at waypoints instead of perfoming a uturn.
     * Default: false
     */
    public boolean car_curvaturebooster_continueStraight = false;

    /**
     * Consider town node penalties in routing.
     * Default: false
     */
    public boolean car_curvaturebooster_consider_town = false;

    /**
     * Consider forest ways.
     * Default: false
     */
    public boolean car_curvaturebooster_consider_forest = false;

    /**
     * Consider river ways.
     * Default: false
     */
    public boolean car_curvaturebooster_consider_river = false;

    /**
     * Maximum speed in km/h.
     * Default: 160
     */
    public int car_curvaturebooster_vmax = 160;

    /* Bike profile options */

    /**
     * Allow bike routing on steps.
     * Default: true
     */
    public boolean bike_allow_steps = true;

    /**
     * Allow ferries in the route.
     * Default: true
     */
    public boolean bike_allow_ferries = true;

    /*
     * Ignore cycleroutes
     * Default: false
     */
    public boolean bike_ignore_cycleroutes = false;

    /*
     * Stick to cycleroutes
     * Default: false
     */
    public boolean bike_stick_to_cycleroutes = false;

    /*
     * Avoid unsafe roads
     * Default: false
     */
    public boolean bike_avoid_unsafe = false;

    /*
     * Consider noise in routing.
     * Default: false
     */
    public boolean bike_consider_noise = false;

    /*
     * Consider river ways.
     * Default: false
     */
    public boolean bike_consider_river = false;

    /*
     * Consider forest ways.
     * Default: false
     */
    public boolean bike_consider_forest = false;

    /*
     * Consider town node penalties in routing.
     * Default: false
     */
    public boolean bike_consider_town = false;

    /*
     * Consider traffic in routing.
     * Default: false
     */
    public boolean bike_consider_traffic = false;

    /*
     * Consider elevation in routing.
     * Default: true
     */
    public boolean bike_consider_elevation = true;

    /* Foot profile options */

    /*
     * Consider elevation in routing.
     * Default: false
     */
    public boolean foot_consider_elevation = false;

    /*
     * Consider noise in routing.
     * Default: false
     */
    public boolean foot_consider_noise = false;

    /*
     * Consider river ways.
     * Default: false
     */
    public boolean foot_consider_river = false;

    /*
     * Consider forest ways.
     * Default: false
     */
    public boolean foot_consider_forest = false;

    /*
     * Consider town node penalties in routing.
     * Default: false
     */
    public boolean foot_consider_town = false;

    /*
     * Avoid ways that are wet.
     * Default: false
     */
    public boolean foot_iswet = false;

    /*
     * Preference for hiking routes.
     * Default: 0.2
     */
    public double foot_hiking_routes_preference = 0.2;

    /*
     * Max allowed value for hiking SAC difficulty.
     * Default: T3
     */
    public SAC foot_SAC_scale_limit = SAC.T3;

    /*
     * Preferred value for hiking SAC difficulty.
     * Default: T1
     */
    public SAC foot_SAC_scale_preferred = SAC.T1;

    /*
     * Allow foot routing on steps.
     * Default: true
     */
    public boolean foot_allow_steps = true;

    /*
     * Allow ferries in the route.
     * Default: true
     */
    public boolean foot_allow_ferries = true;

    /**
     * Private so getInstance() is the only way in; reset() is the only other place that creates an
     * instance.
     */
    private BRouterOptions() {
    }

    /**
     * Returns the current instance. After reset() this is a different object, so fetch it again
     * rather than caching it.
     */
    public static BRouterOptions getInstance() {
        return INSTANCE;
    }

    /**
     * Restores every default at once by replacing the instance. Changes made through previously
     * held references no longer reach getInstance().
     */
    public static void reset() {
        INSTANCE = new BRouterOptions();
    }

    /**
     * Sets the general remote profile name and path and clears its params, so params set for an
     * earlier profile do not carry over. Each setter below does the same for one route-type
     * variant and touches only that variant's three fields.
     */
    public void setRemoteProfile(String profile, String path) {
        this.remoteProfile = profile;
        this.remoteProfilePath = path;
        this.remoteProfileParams = null;
    }

    /**
     * Curvature variant; the profile, path and params of the other variants stay unchanged.
     */
    public void setRemoteProfileCurvature(String profile, String path) {
        this.remoteProfileCurvature = profile;
        this.remoteProfilePathCurvature = path;
        this.remoteProfileParamsCurvature = null;
    }

    /**
     * Curvaturebooster variant, following the same rule.
     */
    public void setRemoteProfileCurvaturebooster(String profile, String path) {
        this.remoteProfileCurvaturebooster = profile;
        this.remoteProfilePathCurvaturebooster = path;
        this.remoteProfileParamsCurvaturebooster = null;
    }

    /**
     * Curvaturefastest variant, following the same rule.
     */
    public void setRemoteProfileCurvaturefastest(String profile, String path) {
        this.remoteProfileCurvaturefastest = profile;
        this.remoteProfilePathCurvaturefastest = path;
        this.remoteProfileParamsCurvaturefastest = null;
    }

    /**
     * Fastest variant, following the same rule. The suffixes match the BRouterRouteType names
     * apart from beeline.
     */
    public void setRemoteProfileFastest(String profile, String path) {
        this.remoteProfileFastest = profile;
        this.remoteProfilePathFastest = path;
        this.remoteProfileParamsFastest = null;
    }
}
