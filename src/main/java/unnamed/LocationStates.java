/*
 * Immutable pair of flags, set once, telling whether GPS and network location are available.
 */
package unnamed;

/**
 * Whether the GPS and the network location providers can be used.
 */
public final class LocationStates {
    public final boolean gpsUsable;
    public final boolean networkUsable;

    public LocationStates(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }
}
