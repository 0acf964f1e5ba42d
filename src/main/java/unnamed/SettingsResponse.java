/*
 * Wraps LocationStates one level deep, so callers read response.result.states.
 */
package unnamed;

/**
 * The answer to a location settings check; result.states may be null.
 */
public final class SettingsResponse {
    public final Result result;

    /**
     * The constructor creates the nested Result, so result itself is never null.
     */
    public SettingsResponse(LocationStates states) {
        this.result = new Result(states);
    }

    /**
     * The settings result carried by the response.
     */
    public static final class Result {
        public final LocationStates states;

        public Result(LocationStates states) {
            this.states = states;
        }
    }
}
