/*
 * Lays children out left to right and wraps to a new row when the next child plus its margins
 * would pass the available width. It builds its own children, either plain text tags from a
 * TagModel list or inflated deletable labels from a LabelModel list. The margin, padding, text and
 * background setters only change fields read while those children are created, so they must be
 * called before setTags or setDeletableLabels. onMeasure works out the size from the row breaks,
 * and onLayout repeats the same breaking into rows and rowHeights and places each child.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressConfig;
import unnamed.TagModel;

public class TagFlowLayout extends ViewGroup {

	/**
	 * Inner padding applied to each text tag made by setTags.
	 */
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	/**
	 * Margins given to every child created by setTags or setDeletableLabels.
	 */
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	private int marginBottom;

	/**
	 * Rebuilt on every layout pass: the children of each row and, at the same index, that row's
	 * height including margins.
	 */
	private List<List<View>> rows = new ArrayList<List<View>>();
	private List<Integer> rowHeights = new ArrayList<Integer>();
	private OnTagClickListener tagClickListener;
	private OnTagDeleteListener tagDeleteListener;

	private int tagTextColor;
	private int tagTextSize;
	private int tagBackground;

	public TagFlowLayout(Context context) {
		this(context, null);
	}

	public TagFlowLayout(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * onMeasure and onLayout cast every child's params to MarginLayoutParams, so these overrides
	 * give children that type however they are added.
	 */
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);// MATCH_PARENT\EXACTLY
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int lineWidth = 0;
		int lineHeight = 0;

		int maxWidth = 0;
		int maxHeight = 0;

		int cnt = getChildCount();

		for (int i = 0; i < cnt; i++) {
			View child = getChildAt(i);

			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
			int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

			// Wrapping example: with width 300, a row already 250 wide and a child 80 wide
			// including margins, 330 > 300 starts a new row. A first child wider than the view
			// adds a row of height 0 before it.
			if (lineWidth + childWidth > width) {
				maxWidth = Math.max(maxWidth, lineWidth);
				maxHeight += lineHeight;

				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// The last row is only added here because the loop adds a row's height when the next
			// row starts; with no children both totals stay 0.
			if (i == cnt - 1) {
				maxWidth = Math.max(maxWidth, lineWidth);
				maxHeight += lineHeight;
			}
		}

		// An exact size from the parent is used as is; otherwise the width is the widest row and
		// the height is the sum of all row heights.
		setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? width : maxWidth,
				(heightMode == MeasureSpec.EXACTLY) ? height : maxHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();
		
		// Rows break against the laid-out width here, using the same rule as onMeasure, so the row
		// grouping matches the measured height.
		int width = getWidth();

		int lineWidth = 0;
		int lineHeight = 0;
		// Views of the current row
		List<View> views = new ArrayList<View>();

		int cnt = getChildCount();
		for (int i = 0; i < cnt; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
				rowHeights.add(lineHeight);
				rows.add(views);

				lineWidth = 0;
				lineHeight = 0;
				views = new ArrayList<View>();
			}

			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
			views.add(child);
		}
		// The trailing row is always appended, even when it is empty because there are no
		// children.
		rowHeights.add(lineHeight);
		rows.add(views);

		// Rows start at the view's own top-left corner and each row's top is the sum of the
		// heights above it.
		int left = 0;
		int top = 0;

		int rowCount = rows.size();
		for (int i = 0; i < rowCount; i++) {
			List<View> row = rows.get(i);
			lineHeight = rowHeights.get(i);

			left = 0;
			for (int j = 0; j < row.size(); j++) {
				View child = row.get(j);
				// Gone children get no position here but still took part in row breaking and row
				// height above.
				if (child.getVisibility() == GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

				int leftChild = left + lp.leftMargin;
				int topChild = top + lp.topMargin;
				int rightChild = leftChild + child.getMeasuredWidth();
				int bottomChild = topChild + child.getMeasuredHeight();

				child.layout(leftChild, topChild, rightChild, bottomChild);
				left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
			}
			top += lineHeight;
		}
	}

	/**
	 * Replaces all children with one TextView per tag, all sharing a single params object with the
	 * current margins. Clicks report the tag and its index in the list.
	 */
	public void setTags(final Context context, List<TagModel> tags) {
		removeAllViews();
		final MarginLayoutParams params = new MarginLayoutParams(
				MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
		params.leftMargin = marginLeft;
		params.rightMargin = marginRight;
		params.topMargin = marginTop;
		params.bottomMargin = marginBottom;

		for (int i = 0; i < tags.size(); i++) {
			TextView view = new TextView(context);
			final TagModel tag = tags.get(i);
			view.setBackgroundResource(tagBackground);
			// TextView.setTextSize with one argument treats the value as scaled pixels.
			view.setTextSize(tagTextSize);
			view.setSingleLine(true);
			view.setTextColor(tagTextColor);
			// A single line capped at 23 ems with END ellipsizing keeps long tag names from
			// widening the row.
			view.setMaxEms(23);
			view.setEllipsize(TextUtils.TruncateAt.END);
			view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			final int position = i;
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tagClickListener.onTagClick(tag, position);
				}
			});

			view.setText(tag.name);
			addView(view, params);
		}
	}

	/**
	 * Replaces all children with one inflated label view per item. This path applies the margins
	 * but none of the text, background or padding settings used by setTags.
	 */
	public void setDeletableLabels(final Context context, List<LabelModel> labels) {
		removeAllViews();
		final MarginLayoutParams params = new MarginLayoutParams(
				MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
		params.leftMargin = marginLeft;
		params.rightMargin = marginRight;
		params.topMargin = marginTop;
		params.bottomMargin = marginBottom;

		for (int i = 0; i < labels.size(); i++) {
			View view = View.inflate(context, R.layout.view_definition_label, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_label_name);
			ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete_label);

			final LabelModel label = labels.get(i);
			tvTitle.setText(label.getTagName());
			// Sets the delete icon to 58 by 58 through CompressConfig.setViewSize, and its click
			// passes the label to the delete listener.
			CompressConfig.setViewSize(ivDelete, 58, 58);
			ivDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tagDeleteListener.onTagDelete(label);
				}
			});

			addView(view, params);
		}
	}

	/**
	 * Affects only children created by later calls to setTags or setDeletableLabels.
	 */
	public void setMargins(int left, int top, int right, int bottom) {
		marginLeft = left;
		marginRight = right;
		marginTop = top;
		marginBottom = bottom;
	}

	public void setPaddings(int left, int top, int right, int bottom) {
		paddingLeft = left;
		paddingRight = right;
		paddingTop = top;
		paddingBottom = bottom;
	}

	public void setTagTextColor(int tagTextColor) {
		this.tagTextColor = tagTextColor;
	}

	public void setTagTextSize(int tagTextSize) {
		this.tagTextSize = tagTextSize;
	}

	public void setTagBackground(int tagBackground) {
		this.tagBackground = tagBackground;
	}

	/**
	 * The click and delete handlers call these listeners directly, so they should be set before
	 * the user can tap a tag.
	 */
	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		tagClickListener = onTagClickListener;
	}

	public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
		tagDeleteListener = onTagDeleteListener;
	}

	public static interface OnTagClickListener {
		void onTagClick(TagModel tag, int position);
	}

	public static interface OnTagDeleteListener {
		void onTagDelete(LabelModel label);
	}

	public void clearTags() {
		removeAllViews();
	}
}
