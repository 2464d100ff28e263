/*
 * Builds a progress dialog in code: a vertical panel holding a spinner and a message line, drawn
 * on a translucent rounded background inside a transparent window. show(String) sets the message,
 * hides the line when the message is empty, then shows the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional message on a dark rounded panel; touches outside don't close it.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = CompressConfig.dpToPx(16);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(CompressConfig.dpToPx(8));
        panel.setBackgroundDrawable(background);
        panel.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // Half the panel padding, 8 dp, separates the text from the spinner.
        messageView.setPadding(0, padding / 2, 0, 0);
        panel.addView(messageView);
        setContentView(panel);
        setCanceledOnTouchOutside(false);
        // A transparent window keeps the dialog's default frame from showing around the rounded
        // panel.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * An empty message shows the spinner alone.
     */
    public void show(String message) {
        messageView.setText(message);
        messageView.setVisibility(StringUtil.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }
}
