package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.belrelia.tunhuoji.model.LabelModel;

import unnamed.CompressConfig;
import unnamed.LabelUtil;

/**
 * A tag on a picture: its name on a dark rounded plate, placed by margins in its parent. A move
 * keeps the new position in the model as percentages of the screen width.
 */
public class LabelView extends TextView {

    private LabelModel tagInfo;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = CompressConfig.dpToPx(6);
        // Side padding is twice the vertical: 12dp left and right, 6dp top and bottom.
        setPadding(padding * 2, padding, padding * 2, padding);
        setTextColor(Color.WHITE);
        // In sp, the unit setTextSize uses when none is given.
        setTextSize(12);
        setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(CompressConfig.dpToPx(12));
        setBackgroundDrawable(background);
    }

    public void setTagInfo(LabelModel tagInfo) {
        this.tagInfo = tagInfo;
        // tagInfo must not be null, because its name is read straight away.
        setText(tagInfo.getTagName());
    }

    public LabelModel getTagInfo() {
        return tagInfo;
    }

    /**
     * Adds this label to parent with its left top corner at x, y, kept in its model as well.
     */
    public void addToParent(ViewGroup parent, int x, int y) {
        // moveTo casts the layout params to MarginLayoutParams, so the label must keep params of
        // that type in this parent.
        parent.addView(this, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        moveTo(x, y);
    }

    /**
     * Moves the label to x, y in its parent and keeps the new position in its model.
     */
    public void moveTo(int x, int y) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
        if (tagInfo != null) {
            // Both coordinates are scaled by the screen width, y included, so turning them back
            // into pixels must use the same width.
            tagInfo.setX(LabelUtil.pixelToPercent(x, CompressConfig.getScreenWidth()));
            tagInfo.setY(LabelUtil.pixelToPercent(y, CompressConfig.getScreenWidth()));
        }
    }

    /**
     * fades the label in
     */
    public void display() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        // The fade lasts 300 ms.
        fadeIn.setDuration(300);
        startAnimation(fadeIn);
    }
}
