/*
 * Shows short toasts and skips null or empty messages, so no blank toast appears.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Empty messages are not shown.
     */
    public static void show(Context context, String message) {
        if (!StringUtil.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
