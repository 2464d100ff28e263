/*
 * Builds a bottom-anchored action sheet: a dimmed full-screen mask behind a vertical column of
 * title buttons and a cancel button, with slide and fade animations. The constructor runs
 * present(), which hides the soft keyboard, reads the theme into a SheetStyle and creates the mask
 * and container. Buttons are added only by setOtherButtonTitles, so setCancelTitle must come
 * first, and the cancel button exists only once titles are given. Dismissal animates out and calls
 * dismiss() when the slide ends, and every click reports an id-derived position to the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrelia.tunhuoji.R;

import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	private String cancelTitle = "";

	private List<String> otherTitles;

	/**
	 * True while the sheet is not showing: showSheet runs only when it is true and then clears it,
	 * and dismissSheet runs only when it is false and then sets it, so repeated calls of either
	 * are ignored.
	 */
	private boolean cancelable = true;

	private Context context;

	private SheetStyle style;

	private OnItemClickListener listener;

	/**
	 * Full-screen scrim behind the buttons; it carries the cancel button's id, so a tap outside
	 * the buttons is handled by onClick just like cancel.
	 */
	private View cancelMask;

	private LinearLayout buttonContainer;

	private View contentView;

	public ActionSheetDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
		this.context = context;
		// present() must run before anything reads style or buttonContainer, since both are
		// created there.
		present();
		getWindow().setGravity(Gravity.BOTTOM);
		ColorDrawable dw = new ColorDrawable();
		dw.setAlpha(0);
		getWindow().setBackgroundDrawable(dw);
	}

	public void present() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hides any open soft keyboard before the sheet appears; the cast below assumes the
		// context is an Activity.
		if (imm.isActive()) {
			View focuse = ((Activity) context).getCurrentFocus();
			if (focuse != null) {
				imm.hideSoftInputFromWindow(focuse.getWindowToken(), 0);
			}
		}

		style = createSheetStyle();
		contentView = createContentView();

		cancelMask.startAnimation(createFadeInAnimation());
		buttonContainer.startAnimation(createShowAnimation());
	}

	private Animation createShowAnimation() {
		// Slides the container up from one full own height below its resting place (Y from 1.0 of
		// self to 0) over 300 ms, the same length as the mask fade.
		final TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
		trans.setDuration(300);

		return trans;
	}

	private Animation createFadeInAnimation() {
		final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(300);

		return fadeIn;
	}

	private Animation createHideAnimation() {
		final TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		trans.setDuration(300);
		trans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The dialog is removed only after the slide finishes, so the exit stays visible;
				// dismissSheet itself never calls dismiss.
				dismiss();
			}
		});
		// Holds the container at its off-screen end position, so it does not jump back before the
		// dialog goes away.
		trans.setFillAfter(true);

		return trans;
	}

	private Animation createFadeOutAnimation() {
		final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(300);
		fadeOut.setFillAfter(true);

		return fadeOut;
	}

	private View createContentView() {
		FrameLayout root = new FrameLayout(context);
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayoutParams.gravity = Gravity.BOTTOM;
		root.setLayoutParams(rootLayoutParams);

		cancelMask = new View(context);
		cancelMask.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Black at alpha 153 of 255, about 60% opaque.
		cancelMask.setBackgroundColor(Color.argb(153, 0, 0, 0));
		cancelMask.setId(R.id.btn_action_sheet_cancel);
		cancelMask.setOnClickListener(this);

		buttonContainer = new LinearLayout(context);
		FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Pins the button column to the bottom; it is added after the mask, so it draws on top and
		// receives touches first.
		containerLayoutParams.gravity = Gravity.BOTTOM;

		buttonContainer.setLayoutParams(containerLayoutParams);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);

		root.addView(cancelMask);
		root.addView(buttonContainer);
		return root;
	}

	private void buildButtons() {
		if (otherTitles != null && otherTitles.size() > 0) {
			for (int i = 0; i < otherTitles.size(); i++) {
				Button button = new Button(context);

				// Button i gets the id base + i + 1, and onClick subtracts the base, so the
				// listener receives i + 1; for example, the first title reports 1.
				button.setId(2131558404 + i + 1); // ids offset from a fixed base, mapped back to the index on click
				button.setOnClickListener(this);
				button.setBackgroundDrawable(getButtonBackground(otherTitles.toArray(new String[otherTitles.size()]), i));
				button.setText(otherTitles.get(i));
				button.setTextColor(style.buttonTextColor);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);

				// Only buttons after the first get buttonSpacing as a top margin.
				if (i > 0) {
					LinearLayout.LayoutParams params = createButtonLayoutParams();
					params.topMargin = style.buttonSpacing;
					buttonContainer.addView(button, params);
				} else {
					buttonContainer.addView(button);
				}
			}
		}

		// The cancel button is appended after the titles on every call, so calling
		// setOtherButtonTitles twice adds a second full set of buttons.
		Button cancelButton = new Button(context);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
		cancelButton.setId(R.id.btn_action_sheet_cancel);
		cancelButton.setBackgroundDrawable(style.cancelBackground);
		// cancelTitle is read at this point, so a later setCancelTitle does not change this
		// button.
		cancelButton.setText(cancelTitle);
		cancelButton.setTextColor(style.cancelTextColor);
		cancelButton.setOnClickListener(this);

		LinearLayout.LayoutParams params = createButtonLayoutParams();
		params.topMargin = style.cancelSpacing;

		buttonContainer.addView(cancelButton, params);
		buttonContainer.setBackgroundDrawable(style.containerBackground);
		buttonContainer.setPadding(style.containerPadding, style.containerPadding, style.containerPadding, style.containerPadding);
	}

	public LinearLayout.LayoutParams createButtonLayoutParams() {
		return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Picks a background by position. One title gets the single drawable, two get first then last,
	 * and with more titles the ends get first and last and the rest get middle; for example, four
	 * titles get first, middle, middle, last.
	 */
	@SuppressWarnings("deprecation")
	private Drawable getButtonBackground(String[] otherButtonTitles, int index) {
		Drawable retVal = null;
		if (otherButtonTitles.length == 1) {
			retVal = style.singleButtonBackground;
		} else if (otherButtonTitles.length == 2) {
			switch (index) {
				case 0:
					retVal = style.firstButtonBackground;
					break;
				case 1:
					retVal = style.lastButtonBackground;
					break;
			}
		} else if (otherButtonTitles.length > 2) {
			if (index == 0) {
				retVal = style.firstButtonBackground;
			} else if (index == otherButtonTitles.length - 1) {
				retVal = style.lastButtonBackground;
			} else {
				retVal = style.getMiddleBackground();
			}
		}
		return retVal;
	}

	/**
	 * 显示menu
	 */
	public void showSheet() {
		if (cancelable) {
			this.show();
			getWindow().setContentView(contentView);
			cancelable = false;
		}
	}

	/**
	 * 关闭menu
	 */
	public void dismissSheet() {
		if (!cancelable) {
			animateOut();
			cancelable = true;
		}
	}

	private void animateOut() {
		buttonContainer.startAnimation(createHideAnimation());
		cancelMask.startAnimation(createFadeOutAnimation());
	}

	/**
	 * 取消按钮标题
	 * @param cancelTitle
	 * @return
	 */
	public ActionSheetDialog setCancelTitle(String cancelTitle) {
		this.cancelTitle = cancelTitle;
		return this;
	}

	/**
	 * 取消按钮标题
	 * @param resId
	 * @return
	 */
	public ActionSheetDialog setCancelTitleRes(int resId) {
		return setCancelTitle(context.getString(resId));
	}

	/**
	 * 其他按钮标题
	 * @param otherButtonTitles
	 * @return
	 */
	public ActionSheetDialog setOtherButtonTitles(String... otherButtonTitles) {
		// A null or empty title list builds nothing, not even the cancel button.
		if (otherButtonTitles != null && otherButtonTitles.length != 0) {
			otherTitles = Arrays.asList(otherButtonTitles);
			buildButtons();
		}
		return this;
	}

	/**
	 * 点击事件监听
	 * @param listener
	 * @return
	 */
	public ActionSheetDialog setListener(OnItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	private SheetStyle createSheetStyle() {
		SheetStyle retVal = new SheetStyle(context);
		// Attributes are read from the theme's actionSheetStyle by their position in
		// R.styleable.ActionSheet, indices 0 to 11.
		TypedArray a = context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);

		Drawable tempDrawable = null;
		// A drawable replaces the SheetStyle default only when the theme supplies one.
		tempDrawable = a.getDrawable(0);
		if (tempDrawable != null)
			retVal.containerBackground = tempDrawable;

		tempDrawable = a.getDrawable(1);
		if (tempDrawable != null)
			retVal.cancelBackground = tempDrawable;

		tempDrawable = a.getDrawable(2);
		if (tempDrawable != null)
			retVal.firstButtonBackground = tempDrawable;

		tempDrawable = a.getDrawable(3);
		if (tempDrawable != null)
			retVal.middleButtonBackground = tempDrawable;

		tempDrawable = a.getDrawable(4);
		if (tempDrawable != null)
			retVal.lastButtonBackground = tempDrawable;

		tempDrawable = a.getDrawable(5);
		if (tempDrawable != null)
			retVal.singleButtonBackground = tempDrawable;

		// Colors and dimensions fall back to the defaults already in retVal, and dimensions are
		// truncated to whole pixels.
		retVal.cancelTextColor = a.getColor(6, retVal.cancelTextColor);
		retVal.buttonTextColor = a.getColor(7, retVal.buttonTextColor);
		retVal.containerPadding = (int) a.getDimension(8, retVal.containerPadding);
		retVal.buttonSpacing = (int) a.getDimension(9, retVal.buttonSpacing);
		retVal.cancelSpacing = (int) a.getDimension(10, retVal.cancelSpacing);
		// Text size is kept in pixels, which is why the buttons apply it with COMPLEX_UNIT_PX.
		retVal.textSize = a.getDimensionPixelSize(11, (int) retVal.textSize);

		a.recycle();

		return retVal;
	}

	@Override
	public void onClick(View v) {
		dismissSheet();

		if (listener != null) {
			// The cancel button and the mask share one id, so the listener is called for cancel
			// too, with that id minus the same base.
			listener.onItemClick(v.getId() - 2131558404/* base of the button ids */);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only Back, starts the animated dismissal; returning true consumes the key,
		// so the dialog's default key handling does not run.
		this.dismissSheet();
		return true;
	}

	/**
	 * item点击事件监听
	 */
	public static interface OnItemClickListener {

		void onItemClick(int position);
	}

	static class SheetStyle {

		private Drawable containerBackground;

		private Drawable cancelBackground;

		private Drawable firstButtonBackground;

		private Drawable middleButtonBackground;

		private Drawable lastButtonBackground;

		private Drawable singleButtonBackground;

		private int cancelTextColor;

		private int buttonTextColor;

		private int containerPadding;

		private int buttonSpacing;

		private int cancelSpacing;

		private float textSize;

		private Context context;

		public SheetStyle(Context context) {
			this.context = context;

			containerBackground = new ColorDrawable(Color.TRANSPARENT);
			cancelBackground = new ColorDrawable(Color.BLACK);
			firstButtonBackground = new ColorDrawable(Color.GRAY);

			// Middle, last and single start as the same gray drawable instance as first.
			middleButtonBackground = firstButtonBackground;
			lastButtonBackground = firstButtonBackground;
			singleButtonBackground = firstButtonBackground;

			cancelTextColor = Color.WHITE;
			buttonTextColor = Color.BLACK;

			containerPadding = CompressConfig.dpToPx(0);
			buttonSpacing = CompressConfig.dpToPx(2);
			cancelSpacing = CompressConfig.dpToPx(10);
			textSize = CompressConfig.dpToPx(14);
		}

		/**
		 * Gets the middle background.  Special logic needed to check for StateListDrawables
		 *
		 * @return
		 */
		public Drawable getMiddleBackground() {
			// A StateListDrawable is re-read from the theme on each call, so every middle button
			// gets its own instance; a drawable has one callback and cannot track the pressed
			// state of several views at once.
			if (middleButtonBackground instanceof StateListDrawable) {
				TypedArray a = context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);
				middleButtonBackground = a.getDrawable(3);
				a.recycle();
			}

			return middleButtonBackground;
		}
	}
}
