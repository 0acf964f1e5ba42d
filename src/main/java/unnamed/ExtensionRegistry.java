/*
 * Lazily creates one shared registry with double-checked locking on the volatile instance. Under
 * the class lock, the first caller reflectively invokes the static getEmptyRegistry on
 * ReflectionRegistry.registryClass. It falls back to emptyRegistry when that class is absent or
 * the call fails or returns null, then publishes the result, which later calls read without
 * locking.
 */
package unnamed;


public final class ExtensionRegistry {
    public static volatile ExtensionRegistry instance;
    public static final ExtensionRegistry emptyRegistry = new ExtensionRegistry();

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry extensionRegistry = instance;
        if (extensionRegistry == null) {
            synchronized (ExtensionRegistry.class) {
                // Re-read under the lock, since another thread may have set it in the meantime.
                extensionRegistry = instance;
                if (extensionRegistry == null) {
                    // Prefer the full registry when its class is available, else use the empty one
                    Class registryClass = ReflectionRegistry.registryClass;
                    if (registryClass != null) {
                        try {
                            extensionRegistry = (ExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", (Class[]) null).invoke(null, (Object[]) null);
                        } catch (Exception e) {
                        }
                    }
                    if (extensionRegistry == null) {
                        extensionRegistry = emptyRegistry;
                    }
                    instance = extensionRegistry;
                }
            }
        }
        return extensionRegistry;
    }
}
