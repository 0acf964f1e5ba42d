/*
 * Exception that carries a Status, with the status code and message as its text.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        // A status with code 7 and no message gives the text "7: ".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    /** A status with a resolution gives an ApiFailureWithResolution, any other a plain ApiFailure. */
    public static ApiFailure fromStatus(Status status) {
        return status.getResolution() != null ? new ApiFailureWithResolution(status) : new ApiFailure(status);
    }
}
