package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry {
    public static volatile ExtensionRegistry instance;
    public static final ExtensionRegistry emptyRegistry;

    static {
        ExtensionRegistry registry = new ExtensionRegistry();
        Map map = Collections.EMPTY_MAP;
        emptyRegistry = registry;
    }

    /**
     * Creates the shared registry once with double-checked locking. The volatile instance makes
     * the published value visible to other threads.
     */
    public static ExtensionRegistry getInstance() {
        ContinuationDefaults continuationDefaults = ContinuationDefaults.INSTANCE;
        ExtensionRegistry extensionRegistry = instance;
        if (extensionRegistry == null) {
            synchronized (ExtensionRegistry.class) {
                extensionRegistry = instance;
                if (extensionRegistry == null) {
                    // Prefer the full registry when its class is available, else use the empty one
                    Class registryClass = ReflectionRegistry.registryClass;
                    extensionRegistry = null;
                    if (registryClass != null) {
                        try {
                            // Any reflection failure is ignored, and the empty registry is used
                            // instead.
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
