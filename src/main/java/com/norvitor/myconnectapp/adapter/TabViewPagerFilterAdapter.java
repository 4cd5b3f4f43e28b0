/*
 * Feeds a ViewPager where every page is a new GroupsFragment created in getItem, and titles added
 * through addFragment set the page count. Position 0 gets an empty argument Bundle and position 1
 * gets none. Returning POSITION_NONE for every item makes the pager recreate pages after
 * notifyDataSetChanged.
 */
package com.norvitor.myconnectapp.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvitor.myconnectapp.fragment.GroupsFragment;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerFilterAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();


    public TabViewPagerFilterAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * A fragment already attached to a FragmentManager is not registered, so its title does not
     * add a page.
     */
    public void addFragment(Fragment fragment, String title) {
        if (!fragment.isAdded()) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }
    }

    @Override
    public int getCount() {
        return fragmentTitleList.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                fragment = new GroupsFragment();
                // With this empty Bundle, getArguments on the first tab returns a non-null Bundle
                // with no keys. On the second tab it returns null.
                fragment.setArguments(bundle);
                break;

            case 1:
                fragment = new GroupsFragment();

                break;
        }

        return fragment;

    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as changed, so the pager destroys and rebuilds its fragments on
        // each data change.
        return POSITION_NONE;
    }
}
