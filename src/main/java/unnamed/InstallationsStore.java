/*
 * Returns the id read from the file if the file exists. Otherwise it makes a random UUID and
 * writes it, so later calls read back the same id.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * The app installation's id, kept in the persistence file. A deleted file gives a new id.
 */
public final class InstallationsStore {
    public final InstallationsPersistence persistence;

    public InstallationsStore(InstallationsPersistence persistence) {
        this.persistence = persistence;
    }

    /**
     * synchronized so that two threads using this store can't both find no file and each write a
     * different id.
     */
    public final synchronized String getId() throws IOException {
        File file = this.persistence.getDataFile();
        if (file.exists()) {
            // The file's whole UTF-8 content is the id, untrimmed.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        String id = UUID.randomUUID().toString();
        Files.write(file.toPath(), id.getBytes(StandardCharsets.UTF_8));
        return id;
    }
}
