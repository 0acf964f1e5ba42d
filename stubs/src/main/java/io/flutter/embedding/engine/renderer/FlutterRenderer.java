// Stand-in for the Flutter engine's renderer: whether the UI is displayed and its display listeners.
package io.flutter.embedding.engine.renderer;

import java.util.HashSet;
import java.util.Set;

import unnamed.StateListener;

public final class FlutterRenderer {
    /**
     * The host sets this field directly; in Flutter it turns true when the engine reports its
     * first displayed frame.
     */
    public boolean isDisplayingFlutterUi;
    public final Set listeners = new HashSet();

    public final void removeIsDisplayingFlutterUiListener(StateListener listener) {
        this.listeners.remove(listener);
    }
}
