/*
 * Pager adapter that wraps another FragmentPagerAdapter and reports a padded page count for small
 * page sets. It maps each padded position back to a real page. Only isViewFromObject is passed
 * straight through to the wrapped adapter.
 */
package com.norvitor.myconnectapp.infiniteviewpager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MinFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentPagerAdapter adapter;

    public MinFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the pager asks for getCount or getItem, since both read adapter
     * without a null check.
     */
    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Maps padded positions back with a modulo. With 2 pages there are 4 positions, mapped to
     * 0,1,0,1. With 3 pages, position 4 maps to item 1. A single page always returns item 0.
     */
    @Override
    public Fragment getItem(int position) {
        int count = adapter.getCount();
        if (count == 1) return adapter.getItem(0);
        else if (count == 2 || count == 3) return adapter.getItem(position % count);
        else return adapter.getItem(position);
    }

    // Small wrapped adapters are repeated so the pager always has at least four pages
    @Override
    public int getCount() {
        // A wrapped count of 0 falls to the last branch and yields 0 pages.
        int count = adapter.getCount();
        if (count == 1) return 4;
        else if (count == 2 || count == 3) return count * 2;
        else return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return adapter.isViewFromObject(view, o);
    }
}
