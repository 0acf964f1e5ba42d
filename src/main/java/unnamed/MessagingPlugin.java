package unnamed;

/**
 * The messaging plugin's channel to the Dart side.
 */
public final class MessagingPlugin {
    public final DownloadClient channel;

    public MessagingPlugin(ApiClientHandle messenger) {
        this.channel = new DownloadClient(messenger, "plugins.flutter.io/firebase_messaging", 0);
    }
}
