/*
 * Places draggable labels over an image. addLabel positions a label in its parent and registers it
 * with the image view, which drives dragging; removeLabel undoes both steps. Two helpers convert
 * between pixels and percentages of a reference length.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrelia.tunhuoji.widget.LabelView;
import com.belrelia.tunhuoji.widget.UgcImageView;

public class LabelUtil {

    /**
     * 添加标签
     */
    public static void addLabel(final UgcImageView imageView, ViewGroup viewGroup, LabelView labelView, int x, int y) {
        placeLabel(viewGroup, labelView, x, y);
        bindLabelTouch(imageView, labelView);
    }

    /**
     * 标签的位置设置
     */
    private static void placeLabel(ViewGroup viewGroup, LabelView labelView, int x, int y) {
        labelView.addToParent(viewGroup, x, y);
    }

    /**
     * 移除标签
     */
    public static void removeLabel(UgcImageView imageView, ViewGroup viewGroup, LabelView labelView) {
        // Removes the label from the layout and from the image view's own record, undoing both
        // steps of addLabel.
        viewGroup.removeView(labelView);
        imageView.removeLabel(labelView);
    }

    /**
     * 将像素转换成比例
     */
    public static int pixelToPercent(float pixel, float rectScreen) {
        // A non-positive reference length falls back to the screen width. For example, 270 px of
        // 1080 gives 25; the int cast truncates, so 275 gives 27, which converts back to 291
        // rather than 275.
        if (rectScreen <= 0) {
            rectScreen = CompressConfig.getScreenWidth();
        }
        return (int) (pixel * 100 / rectScreen);
    }

    /**
     * 将比例转成像素
     */
    public static int percentToPixel(float percent, float rectScreen) {
        if (rectScreen <= 0) {
            rectScreen = CompressConfig.getScreenWidth();
        }
        return (int) (percent * rectScreen / 100);
    }

    /**
     * 标签的拖动绑定事件
     */
    private static void bindLabelTouch(final UgcImageView imageView, final LabelView labelView) {
        // The label is registered before the listener is set. A touch-down hands the label and the
        // raw screen coordinates to the image view to start a drag.
        imageView.addLabel(labelView);
        labelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageView.startDrag(labelView, event.getRawX(), event.getRawY());
                        break;
                }
                // Returning false leaves the event unconsumed, so the label's own touch handling
                // still runs.
                return false;
            }
        });
    }

}
