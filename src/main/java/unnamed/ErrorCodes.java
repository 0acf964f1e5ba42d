/*
 * Two parallel switches map the same error numbers, one to a code string and one to a readable
 * message. A new error therefore needs a case in each switch, or one lookup throws while the other
 * succeeds.
 */
package unnamed;

/**
 * Code string and message for the error numbers reported to the Dart side: 2 while acquiring a
 * position, 3 location services disabled.
 */
public final class ErrorCodes {
    /**
     * The private constructor limits the class to static use.
     */
    private ErrorCodes() {
    }

    public static String code(int error) {
        switch (error) {
            case 2:
                return "ERROR_WHILE_ACQUIRING_POSITION";
            case 3:
                return "LOCATION_SERVICES_DISABLED";
            default:
                // Any number other than 2 or 3 throws instead of returning an empty code.
                throw new IllegalArgumentException("Unknown error " + error);
        }
    }

    public static String message(int error) {
        switch (error) {
            case 2:
                return "An unexpected error occurred while trying to acquire the device's position.";
            case 3:
                return "Location services are disabled. To receive location updates the location services should be enabled.";
            default:
                throw new IllegalArgumentException("Unknown error " + error);
        }
    }
}
