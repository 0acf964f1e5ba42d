/*
 * Works on the name alone, so the file need not exist.
 */
package unnamed;

import java.io.File;

public final class FileUtils {
    /** The text after the name's last '.', or "" when there is none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // photo.tar.gz gives gz, and .profile gives profile.
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
