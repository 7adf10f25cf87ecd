/*
 * Pager adapter over a fixed fragment list, with tab titles taken from a parallel array indexed by
 * page position.
 */
package app.fragment.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * getPageTitle reads this array at the same index as the fragment list, so it needs an entry
     * for each fragment; only the four-argument constructor assigns it.
     */
    private String[] titles;

    public TitledFragmentAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public TitledFragmentAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }
}
