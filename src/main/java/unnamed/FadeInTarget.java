/*
 * Pairs a view with its renderer. Both fields are final and fixed at construction, and only the
 * renderer may be null.
 */
package unnamed;

import android.view.View;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * A view to make opaque once the UI is displayed, and the renderer (may be null) whose listeners
 * the callback leaves afterwards.
 */
public final class FadeInTarget {
    public final View view;
    public final FlutterRenderer renderer;

    public FadeInTarget(View view, FlutterRenderer renderer) {
        this.view = view;
        this.renderer = renderer;
    }
}
