/*
 * The subtype ApiFailure.fromStatus picks when the Status carries a resolution.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ApiFailureWithResolution extends ApiFailure {
    public ApiFailureWithResolution(Status status) {
        super(status);
    }
}
