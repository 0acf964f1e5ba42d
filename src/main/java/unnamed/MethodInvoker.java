/*
 * Immutable carrier of a payload, an autoResolve flag, a minApkVersion number and an inner object,
 * all set by the constructor.
 */
package unnamed;

public final class MethodInvoker {
    public final Object payload;
    public final boolean autoResolve;
    public final int minApkVersion;
    public final Object inner;

    public MethodInvoker(Object payload, boolean autoResolve, int minApkVersion, Object inner) {
        this.payload = payload;
        this.autoResolve = autoResolve;
        this.minApkVersion = minApkVersion;
        this.inner = inner;
    }
}
