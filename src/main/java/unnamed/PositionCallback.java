/*
 * Adds the success case, onPosition, to the failures ErrorListener receives.
 */
package unnamed;

import android.location.Location;

/**
 * Receives each position, or a failure as an ErrorCodes number.
 */
public interface PositionCallback extends ErrorListener {
    void onPosition(Location location);
}
