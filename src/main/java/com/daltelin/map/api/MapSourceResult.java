package com.daltelin.map.api;

/**
 * Results for load map source.
 */
public class MapSourceResult {

    /**
     * One shared instance for every successful load.
     */
    public static final MapSourceResult SUCCESS = new MapSourceResult();

    private final String errorMessage;
    private final boolean success;

    /**
     * Only SUCCESS is built here, so a success always has a null error message.
     */
    private MapSourceResult() {
        success = true;
        errorMessage = null;
    }

    /**
     * @param errorMessage Error message
     */
    public MapSourceResult(String errorMessage) {
        // A failure always carries a non-null message, so callers can show it without a null
        // check.
        if (errorMessage == null) {
            errorMessage = "error";
        }
        success = false;
        this.errorMessage = errorMessage;
    }

    /**
     * Get error message.
     *
     * @return Error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Was the load successful?
     *
     * @return If load was successful
     */
    public boolean isSuccess() {
        return success;
    }
}
