package unnamed;

/**
 * The directory of the downloaded patches can't be made.
 */
public class PatchException extends Exception {

    /**
     * Only a message is kept; no cause is chained.
     */
    public PatchException(String message) {
        super(message);
    }
}
