package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards taps against quick repeats, each by its own key (mostly the view id as a string), and sets
 * view sizes and margins in pixels.
 */
public class LoginChecker {

    // default gap between two runs under one key
    private static final long INTERVAL = 1000L;

    /**
     * Entries last for the life of the process; nothing removes a key.
     */
    private static final Map<String, Long> lastRuns = new HashMap<>();

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Runs the action unless one under the same key ran less than a second ago.
     */
    public static void check(String key, ActionCallback callback) {
        checkWithInterval(key, INTERVAL, callback);
    }

    public static void checkWithInterval(String key, long interval, ActionCallback callback) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so setting
        // the clock back cannot block taps.
        long now = SystemClock.elapsedRealtime();
        Long lastRun = lastRuns.get(key);
        // A skipped tap doesn't update the time. With 1000 ms, taps at 0, 999 and 1000 run, are
        // skipped and run.
        if (lastRun == null || now - lastRun >= interval) {
            lastRuns.put(key, now);
            callback.onAction();
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Keeps the list from taking focus, so filling it doesn't scroll the screen around it.
     */
    public static void updateListState(View listView, boolean focusable) {
        listView.setFocusable(focusable);
    }

    public static void setWidth(View view, int width) {
        // The view must already have layout params. They are set again so the change triggers a
        // relayout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The view's parent must give MarginLayoutParams, or the cast fails.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setLeftMargin(View view, int left) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        setMargins(view, left, params.topMargin, params.rightMargin, params.bottomMargin);
    }

    public static void setTopMargin(View view, int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        setMargins(view, params.leftMargin, top, params.rightMargin, params.bottomMargin);
    }
}
