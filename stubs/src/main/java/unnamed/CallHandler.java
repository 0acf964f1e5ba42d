// Stand-in for the Flutter engine's MethodChannel.MethodCallHandler.
package unnamed;

public interface CallHandler {
    void onMethodCall(UpdateParams call, DownloadCallback result);
}
