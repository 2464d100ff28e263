/*
 * Feeds a ViewPager its pages from a fragment list held by reference: the page count and each page
 * come straight from that list, and a null list yields zero pages.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 名称：用于Fragment 的 ViewPager 适配器
 */
public class FragmentListPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public T getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to the default, which reports every fragment as keeping its position.
        return super.getItemPosition(object);
    }
}
