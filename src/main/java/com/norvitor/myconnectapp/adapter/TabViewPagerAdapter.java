/*
 * Feeds a ViewPager whose fragments for positions 0 to 2 are built fresh in getItem: attending,
 * declined and invited. Titles registered through addFragment set the page count. getItem does not
 * read the stored fragment list; it creates a new fragment per position and passes profile details
 * as arguments. Returning POSITION_NONE makes the pager treat every page as changed on
 * notifyDataSetChanged, so fragments are recreated.
 */
package com.norvitor.myconnectapp.adapter;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvitor.myconnectapp.fragment.AttendingFragment;
import com.norvitor.myconnectapp.fragment.DeclinedFragment;
import com.norvitor.myconnectapp.fragment.InvitedFragment;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();

    /**
     * These values are captured at construction and copied into each fragment's arguments whenever
     * getItem runs.
     */
    boolean isPublic;
    String profilePic,firstName,lastName;

    public TabViewPagerAdapter(@NonNull FragmentManager fm,boolean isPublic,String profilePic,String firstName,String lastName) {
        super(fm);
        this.isPublic = isPublic;
        this.profilePic = profilePic;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * A fragment already attached to a FragmentManager is skipped, and so is its title, so it does
     * not count toward getCount.
     */
    public void addFragment(Fragment fragment, String title) {
        if (!fragment.isAdded()) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }
    }

    @Override
    public int getCount() {
        // The count is the number of titles added, while getItem has cases only for positions 0 to
        // 2.
        return fragmentTitleList.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // The attending tab receives the profile picture and both names under the keys
                // "profilePic", "firstName" and "lastName".
                Bundle bundle = new Bundle();
                bundle.putString("profilePic", profilePic);
                bundle.putString("firstName", firstName);
                bundle.putString("lastName",lastName);
                fragment = new AttendingFragment();
                fragment.setArguments(bundle);
                break;

            case 1:
                // The declined tab gets no arguments, so its getArguments returns null.
                fragment = new DeclinedFragment();

                break;
            case 2:
                Log.d("jorin_ispublic_tab",isPublic+"..."+profilePic);
                // The invited tab receives isPublic and the profile picture, but not the names.
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isPublic",isPublic);
                bundle1.putString("profilePic",profilePic);
                fragment = new InvitedFragment();
                fragment.setArguments(bundle1);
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
        return POSITION_NONE;
    }
}
