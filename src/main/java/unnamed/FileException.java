package unnamed;

import java.io.IOException;

/**
 * A cache file or directory that can't be made or deleted.
 */
public class FileException extends IOException {

    /**
     * An IOException, so code catching IOException catches it too.
     */
    public FileException(String message) {
        super(message);
    }
}
