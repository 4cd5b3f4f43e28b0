/*
 * Pages through a list of image strings, creating one ImageGalleryFragment per position and
 * passing each one the shared CircleIndicator and Toolbar. The page count equals the list size.
 */
package com.norvitor.myconnectapp.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvitor.myconnectapp.fragment.ImageGalleryFragment;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ImageGalleryPagerAdapter extends FragmentStatePagerAdapter {
     ArrayList<String> images;
     CircleIndicator indicator;
     Toolbar toolbar;

    public ImageGalleryPagerAdapter(@NonNull FragmentManager fm, ArrayList<String> mImages, CircleIndicator mIndicator, Toolbar mToolbar) {
        super(fm);
        images = mImages;
        indicator=mIndicator;
        toolbar=mToolbar;

    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
     * rebuilds all pages from the current list.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public ImageGalleryFragment getItem(int position) {
        return ImageGalleryFragment.newInstance(images.get(position),indicator,toolbar);
    }
}
