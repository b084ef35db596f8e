package gr.cydetro.statistics;

/**
 * Speed Mode.
 */
public enum SpeedMode {
    /**
     * Use speed device, as provided by the system
     */
    GPS,
    /**
     * Use speed calculated internally
     */
    STATS;
}
