package unnamed;

/**
 * What an API call hands back: the server's code ("200" for success, "111" when no answer came)
 * and its data, the parsed models on success, otherwise the server's message. T names what data
 * holds on success.
 */
public class ApiResponse<T> {

    public String code;
    /**
     * Typed Object, not T, so readers cast it after checking code.
     */
    public Object data;
}
