/*
 * Bridges the platform location service to a PositionCallback: the requester registers itself as
 * the listener, so every GPS fix the system delivers reaches onLocationChanged and is forwarded
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;

/**
 * Requests GPS updates from the LocationManager and passes each Location to its callback on the
 * main thread. Starting again with the same requester replaces the earlier registration.
 */
public final class LocationRequester implements LocationListener {
    public final Context context;
    public final LocationRequest request;
    public final PositionCallback callback;

    public LocationRequester(Context context, LocationRequest request, PositionCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    public final void startUpdates(LocationRequest request) {
        LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // The request argument configures this registration; without location permission the
        // platform call throws SecurityException.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request, this.context.getMainExecutor(), this);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Runs on the main thread because of the executor chosen in startUpdates.
        this.callback.onPosition(location);
    }
}
