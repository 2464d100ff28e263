package unnamed;

import com.belrelia.htclibrary.widget.wheelview.WheelView;

/**
 * Told when a wheel's current item changes.
 */
public interface WheelChangeListener {
    /**
     * Called with the wheel and both its previous and new current item.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
