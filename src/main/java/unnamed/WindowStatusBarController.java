/*
 * Toggles the light status bar appearance of one window by adjusting window flags and the decor
 * view's system UI visibility bits.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowStatusBarController extends StatusBarController {
    public final Window window;

    public WindowStatusBarController(Window window) {
        this.window = window;
    }

    @Override
    public final void setLightStatusBar(boolean light) {
        if (light) {
            // Translucent status is cleared and system bar background drawing is enabled because
            // the light status bar bit only takes effect when the window draws the status bar
            // background itself.
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = this.window.getDecorView();
            // OR-ing keeps every other visibility bit already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return;
        }
        View decorView = this.window.getDecorView();
        // Only the light bit is cleared. The window flags changed when turning
        // it on are left as they are.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
