/*
 * Backs a ViewPager with a list of fragments and a parallel list of tab titles, both read by
 * position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * fragment的适配器
 *
 *
 */

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The empty list is replaced in the constructor. getPageTitle needs at least as many titles as
     * there are fragments, since the page count comes from fragments alone.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments;


    public PagerFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
