/*
 * Feeds a ViewPager with pages built from AcceptedLearnersFragment, DeclinedLearnersFragment and
 * InvitedLearnersFragment, with tab titles registered through addFragment. getCount and
 * getPageTitle read the title list, while getItem creates a new fragment chosen only by position.
 * Returning POSITION_NONE makes the pager drop and rebuild its pages whenever notifyDataSetChanged
 * is called.
 */
package com.norvitor.myconnectapp.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvitor.myconnectapp.fragment.AcceptedLearnersFragment;
import com.norvitor.myconnectapp.fragment.DeclinedLearnersFragment;
import com.norvitor.myconnectapp.fragment.InvitedLearnersFragment;

import java.util.ArrayList;
import java.util.List;

public class LearnersViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();

    public LearnersViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * A fragment already attached to a FragmentManager is skipped. Its title is then not added
     * either, so the page count does not grow.
     */
    public void addFragment (Fragment fragment, String title)
    {
        if (!fragment.isAdded()) {
            fragmentList.add(fragment);
            fragmentTitleList.add (title);
        }
    }

    @Override
    public int getCount() {
        // The page count equals the number of titles accepted by addFragment. Any position other
        // than 0, 1 or 2 makes getItem return null.
        return fragmentTitleList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment for the position. The Bundles set at positions 0 and 2
        // carry no entries.
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                AcceptedLearnersFragment acceptedLearnersFragment = new AcceptedLearnersFragment();
                acceptedLearnersFragment.setArguments(bundle);
                return acceptedLearnersFragment;
            case 1:
                DeclinedLearnersFragment declinedLearnersFragment = new DeclinedLearnersFragment();
                return declinedLearnersFragment;
            case 2:
                Bundle bundle2 = new Bundle();
                InvitedLearnersFragment invitedLearnersFragment = new InvitedLearnersFragment();
                invitedLearnersFragment.setArguments(bundle2);
                return invitedLearnersFragment;

        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }

    /**
     * POSITION_NONE marks every page as changed. After notifyDataSetChanged,
     * FragmentStatePagerAdapter removes the existing pages and asks getItem for new ones.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
