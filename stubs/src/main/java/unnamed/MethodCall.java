// Stand-in for the Flutter engine's MethodCall: a method name and its map of arguments.
package unnamed;

import java.util.Map;

public final class MethodCall {
    /**
     * Typed Object here, whereas Flutter's MethodCall declares it a String.
     */
    public final Object method;
    public final Map arguments;

    public MethodCall(String method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public final Object argument(String key) {
        return this.arguments == null ? null : this.arguments.get(key);
    }
}
