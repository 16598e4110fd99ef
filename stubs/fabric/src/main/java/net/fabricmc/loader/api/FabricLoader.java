// Stand-in for Fabric Loader's FabricLoader, not a rebuild of it: only the config folder.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public interface FabricLoader {
    Path getConfigDir();

    /** The loader, whose config folder is config under the working directory, made if missing. */
    static FabricLoader getInstance() {
        // New loader each call; Fabric Loader keeps one instance.
        return () -> {
            try {
                return Files.createDirectories(Path.of("config"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }
}
