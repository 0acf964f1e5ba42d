// Stand-in for the Flutter engine's MethodChannel: a named channel on the messenger.
package unnamed;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    /**
     * The codec argument is ignored, whereas Flutter's MethodChannel encodes every call with it.
     */
    public MethodChannel(BinaryMessenger messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public final void setHandler(CallHandler handler) {
        this.messenger.handlers.put(this.name, handler);
    }

    /** Sends a call to the Dart side; the messenger records it. */
    public final void invokeMethod(String method, Object arguments, Object callback) {
        this.messenger.sent.add(new Object[] {this.name, method, arguments});
    }
}
