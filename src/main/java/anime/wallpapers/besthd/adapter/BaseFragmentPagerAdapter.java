/*
 * Supplies a fixed list of fragments to a view pager. The page count is the list size, and each
 * page is the fragment at that index; the state pager base class saves and removes page fragments
 * as they leave the pager. The list is used as given, not copied.
 */
package anime.wallpapers.besthd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mListFragment;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.mListFragment = fragmentList;
    }

    public List<Fragment> getListFragment() {
        return mListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list, matching the 0 that getCount reports in those
        // cases.
        return mListFragment == null || mListFragment.size() <= 0 ? null : mListFragment.get(position);
    }

    @Override
    public int getCount() {
        return mListFragment != null ? mListFragment.size() : 0;
    }
}
