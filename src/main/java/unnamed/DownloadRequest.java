/*
 * Immutable description of one update: every field is final and set only by the constructor. The
 * strings are kept as given, with no format check here.
 */
package unnamed;

/**
 * One update as the Dart side describes it: the build number, the channel, the SHA-256 of the APK
 * (also the cached file's name), its size in bytes, the SHA-256 of its signing certificate and its
 * minimum SDK.
 */
public final class DownloadRequest {
    public final long build;
    public final String channel;
    public final String sha256;
    /**
     * A long, so files over 2 GiB still fit.
     */
    public final long size;
    public final String certificate;
    public final int minSdk;

    public DownloadRequest(long build, String channel, String sha256, long size, String certificate, int minSdk) {
        this.build = build;
        this.channel = channel;
        this.sha256 = sha256;
        this.size = size;
        this.certificate = certificate;
        this.minSdk = minSdk;
    }
}
