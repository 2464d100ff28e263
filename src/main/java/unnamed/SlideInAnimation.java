/*
 * TranslateAnimation that runs for 300 ms and, through setFillAfter, keeps the view at its end
 * position; the four deltas go straight to the superclass.
 */
package unnamed;

import android.view.animation.TranslateAnimation;

public class SlideInAnimation extends TranslateAnimation {
    public SlideInAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
        setFillAfter(true);
        setDuration(300);
    }
}
