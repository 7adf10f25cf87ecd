/*
 * Supplies a fixed list of fragments to a view pager and keeps string tags for the pages that are
 * currently instantiated, so that refreshPage can reach the first page and ask it to reload.
 * instantiateItem adds a tag before it hands off to the base class, and destroyItem removes one
 * after the base class has run, so the list follows the pages that are alive.
 */
package app.fragment.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.fragment.StoreRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class TaggedFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Holds one entry for each instantiateItem call that no destroyItem has matched yet; a page
     * instantiated twice appears twice, and each destroyItem removes only the first equal entry.
     */
    private List<String> fragmentTags = new ArrayList<>();
    private FragmentManager fragmentManager;

    public TaggedFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Joins the container view id and the item id; for example, container id 7 and item id 0 give
     * "android:7:0". refreshPage depends on the item id being the last colon-separated part.
     */
    private static String makeFragmentTag(int viewId, long id) {
        return "android:" + viewId + ":" + id;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        String tag = makeFragmentTag(container.getId(), getItemId(position));
        fragmentTags.remove(tag);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = makeFragmentTag(container.getId(), getItemId(position));
        fragmentTags.add(tag);
        return super.instantiateItem(container, position);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Only position 0 has any effect, and other positions return at once; the loop stops at the
     * first tag with the matching suffix, whether or not that fragment is refreshed.
     */
    public void refreshPage(int position) {
        if (position == 0) {
            // Looks up the live tag whose item id matches the page, and refreshes it only when that
            // fragment is a StoreRecommendFragment.
            String suffix = ":" + getItemId(position);
            for (String tag : fragmentTags) {
                if (tag.endsWith(suffix)) {
                    Fragment found = fragmentManager.findFragmentByTag(tag);
                    if (found instanceof StoreRecommendFragment)
                        ((StoreRecommendFragment) found).refreshData();
                    break;
                }
            }
        }
    }

}
