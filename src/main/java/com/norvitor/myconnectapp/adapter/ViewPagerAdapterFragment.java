/*
 * Supplies fragments and their titles to a ViewPager from two lists that addFragment fills in
 * step, so index i of each list belongs to the same page. FragmentStatePagerAdapter saves and
 * destroys fragments that leave the screen.
 */
package com.norvitor.myconnectapp.adapter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapterFragment extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();

    public ViewPagerAdapterFragment(@NonNull FragmentManager fm) {
        super(fm);
        ArrayList<String> mFragmentTitles = new ArrayList<>();
        Log.d("orin_fragmentpager", "" + fm);
    }

    /**
     * A fragment that is already added to a manager is only logged and not stored, so it gets no
     * page.
     */
    public void addFragment(Fragment fragment, String s) {
        if (fragment.isAdded()) {

            Log.d("response_banner", "" + fragment.toString());
        } else {
            fragmentList.add(fragment);
            fragmentTitleList.add(s);
        }
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Wraps the position into the list, so position 5 with 3 fragments gives index 2; with an
        // empty list the modulo throws ArithmeticException.
        int actualPosition = position % fragmentList.size();
        return fragmentList.get(actualPosition);


    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to the
     * lists take effect.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
