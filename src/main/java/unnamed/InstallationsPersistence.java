/*
 * Wraps the data file. getDataFile returns the same File every time, because the field is final.
 */
package unnamed;

import java.io.File;

/**
 * The file that holds the installation id.
 */
public final class InstallationsPersistence {
    public final File dataFile;

    public InstallationsPersistence(File dataFile) {
        this.dataFile = dataFile;
    }

    public final File getDataFile() {
        return this.dataFile;
    }
}
