/*
 * Builds a confirm dialog's views in code: a rounded white panel holding a title, a message and a
 * row of two buttons. The constructor creates every view, hiding the optional ones, and the
 * setters fill them in and reveal them, so callers set text and listeners before showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title, message and a cancel and a confirm button; the title and each button show only once
 * set. The buttons run their listener and leave closing the dialog to it.
 */
public class ConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = CompressConfig.dpToPx(16);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is half the rest, 8dp against 16dp.
        panel.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(CompressConfig.dpToPx(8));
        panel.setBackgroundDrawable(background);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        // Hidden until setTitle, so an untitled dialog shows no empty row.
        titleView.setVisibility(View.GONE);
        panel.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextColor(0xFF333333);
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        // 8dp above and 16dp below keep the message apart from title and buttons.
        messageView.setPadding(0, padding / 2, 0, padding);
        panel.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        negativeButton = addButton(buttons, 0xFF666666);
        positiveButton = addButton(buttons, 0xFFFF4C5B);
        panel.addView(buttons);

        setContentView(panel);
        // A transparent window background lets the panel's rounded corners show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Four fifths of the screen width, e.g. 864 px on a 1080 px screen; height follows the
        // content.
        getWindow().setLayout(CompressConfig.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button addButton(LinearLayout row, int color) {
        Button button = new Button(getContext());
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row equally; a GONE button takes no share, so a lone
        // button fills the row.
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The listener must dismiss the dialog itself if a click should close it.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }
}
