package unnamed;

/**
 * One request for RequestTask: request() runs off the main thread, the result comes back on it.
 */
public interface RequestCallback {

    /**
     * This runs on a background thread, so it must not touch views.
     */
    ApiResponse request();

    /**
     * The response's code was "200".
     */
    void onSuccess(ApiResponse response);

    /**
     * Any other code, or no response.
     */
    void onFailure(ApiResponse response);
}
