package unnamed;

import android.view.View;
import android.view.Window;

public class WindowStatusBarController extends StatusBarController {
    public final Window window;

    public WindowStatusBarController(Window window) {
        this.window = window;
    }

    @Override
    public final void setLightStatusBar(boolean light) {
        // 8192 is the light status bar system UI flag
        if (light) {
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            return;
        }
        View decorView2 = this.window.getDecorView();
        // -8193 is ~8192, so only the light bit is cleared. The window flags changed when turning
        // it on are left as they are.
        decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
    }
}
