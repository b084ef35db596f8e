/*
 * Lists the SAC hiking grades as constants, each carrying an integer scale from 0 to 6 that equals
 * its ordinal.
 */
package com.daltelin.rest;

/**
 * SAC hiking scale (OSM sac_scale), T0 (no SAC path) to T6 (difficult alpine hiking). The
 * constant names are the stored preference values (pref_routing_brouter_foot_sac_scale_*_keys);
 * scale is the number the BRouter hiking profile takes as SAC_scale_limit / SAC_scale_preferred.
 */
public enum SAC {
    T0(0), T1(1), T2(2), T3(3), T4(4), T5(5), T6(6);

    /**
     * Fixed at construction, e.g. T3.scale is 3.
     */
    public final int scale;

    SAC(int scale) {
        this.scale = scale;
    }
}
