/*
 * Feeds a ViewPager a fixed list of fragments and tab titles, both given at construction and read
 * by position.
 */
package com.melvolia.WordTranslate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class WordPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public WordPagerAdapter(FragmentManager fragmentManager,List<Fragment> fragments,String[] titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array is indexed with the pager position, so it needs at least as many
        // entries as the fragments list, or this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
