package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    /**
     * Closes the stream if there is one; a failure to close is only logged.
     */
    public static void close(Closeable closeable) {
        // Null is allowed so callers can close in a finally block without checking first.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.error("IoUtil", e);
            }
        }
    }
}
