/*
 * Listener whose kind picks the target it updates. Kinds 0 and 1 set display flags on an
 * ActivityHost or a FlutterRenderer, and kind 2 sets a DisplayListenerSet's flag and then passes
 * the call on to each listener in it. Any other kind acts only on activate: it makes a
 * FadeInTarget's view opaque.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import java.util.Iterator;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public final class StateCallback implements StateListener {
    public final int kind;
    public final Object target;

    public StateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void deactivate() {
        switch (kind) {
            case 0:
                ActivityHost host = (ActivityHost) target;
                // Only uiDisplayed is cleared; uiWasDisplayed stays true once the UI has been
                // shown.
                host.uiDisplayed = false;
                break;
            case 1:
                FlutterRenderer renderer = (FlutterRenderer) target;
                renderer.isDisplayingFlutterUi = false;
                break;
            case 2:
                DisplayListenerSet listenerSet = (DisplayListenerSet) target;
                listenerSet.uiDisplayed = false;
                Iterator it = listenerSet.listeners.iterator();
                while (it.hasNext()) {
                    ((StateListener) it.next()).deactivate();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void activate() {
        switch (kind) {
            case 0:
                ActivityHost host = (ActivityHost) target;
                Activity activity = host.activity;
                // reportFullyDrawn is called only on API level 29 and above.
                if (Build.VERSION.SDK_INT >= 29) {
                    activity.reportFullyDrawn();
                }
                host.uiDisplayed = true;
                host.uiWasDisplayed = true;
                break;
            case 1:
                FlutterRenderer renderer = (FlutterRenderer) target;
                renderer.isDisplayingFlutterUi = true;
                break;
            case 2:
                DisplayListenerSet listenerSet = (DisplayListenerSet) target;
                listenerSet.uiDisplayed = true;
                Iterator it = listenerSet.listeners.iterator();
                while (it.hasNext()) {
                    ((StateListener) it.next()).activate();
                }
                break;
            default:
                FadeInTarget fadeInTarget = (FadeInTarget) target;
                // Alpha 1 makes the view fully visible; the listener then detaches from the
                // renderer, so that renderer no longer calls it.
                fadeInTarget.view.setAlpha(1.0f);
                FlutterRenderer attachedRenderer = fadeInTarget.renderer;
                if (attachedRenderer != null) {
                    attachedRenderer.removeIsDisplayingFlutterUiListener(this);
                    break;
                }
                break;
        }
    }
}
