/*
 * Owns one MethodChannel, created on the given messenger under the fixed plugin channel name.
 */
package unnamed;

/**
 * The messaging plugin's channel to the Dart side.
 */
public final class MessagingPlugin {
    public final MethodChannel channel;

    public MessagingPlugin(BinaryMessenger messenger) {
        this.channel = new MethodChannel(messenger, "plugins.flutter.io/firebase_messaging", 0);
    }
}
