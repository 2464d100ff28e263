/*
 * Hides or shows the soft keyboard through the input method service and the window's input mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideKeyboard(Context activity) {
        // The cast requires an Activity; with no focused view there is no window token to hide
        // from, so nothing happens.
        View focus = ((Activity) activity).getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity, focus);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard when the screen opens.
     */
    public static void showKeyboard(Activity activity) {
        // Only sets the window's input mode, which applies when the window gains focus, not at
        // once.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
