package unnamed;

import android.view.View;

/**
 * A view to make opaque once the UI is displayed, and the renderer (may be null) whose listeners
 * the callback leaves afterwards.
 */
public final class FadeInTarget {
    public final View view;
    public final io.flutter.embedding.engine.renderer.e renderer;

    public FadeInTarget(View view, io.flutter.embedding.engine.renderer.e renderer) {
        this.view = view;
        this.renderer = renderer;
    }
}
