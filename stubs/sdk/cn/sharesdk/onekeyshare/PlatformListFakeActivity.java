package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

/**
 * Stand-in for ShareSDK's one-key share, which no registry serves: the platform menu's listener for
 * the platforms picked.
 */
public class PlatformListFakeActivity {

    public interface OnShareButtonClickListener {

        void onClick(View view, List<Object> checkedPlatforms);
    }
}
