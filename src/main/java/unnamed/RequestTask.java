package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Runs a RequestCallback's request on a background thread and hands the result to its onSuccess
 * or onFailure on the main thread.
 */
public class RequestTask {

    /**
     * @param onlyWhileAlive when true, the result is dropped once the activity is finishing
     */
    public void execute(final Activity activity, final boolean onlyWhileAlive, final RequestCallback callback) {
        new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return callback.request();
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                // A dropped result calls neither onSuccess nor onFailure. With onlyWhileAlive
                // false, the callbacks run even after the activity finishes.
                if (onlyWhileAlive && activity.isFinishing()) {
                    return;
                }
                // The code is compared as the string "200". A null response goes to onFailure as
                // null.
                if (response != null && "200".equals(response.code)) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
