/*
 * Abstract base; each subclass supplies the platform switch.
 */
package unnamed;

/**
 * Switches the status bar between light and dark content.
 */
public abstract class StatusBarController {
    public abstract void setLightStatusBar(boolean z);
}
