/*
 * Pages through a news item's images and videos, starting at the position given by the opener. A
 * zoomed image stops the paging through setGalleryPageChangeEnabled.
 */
package com.norvitor.myconnectapp.newsDetail;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.ImageGalleryPagerAdapter;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.interfaces.ImageGalleryResponder;
import com.norvitor.myconnectapp.utils.GalleryViewPager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements ImageGalleryResponder so that each page can ask for its item by position and can
 * switch swiping on or off.
 */
public class ImageGalleryActivity extends BaseActivity implements ImageGalleryResponder {
    /**
     * Assigned in onCreate, so the responder methods work only after onCreate has run.
     */
    GalleryViewPager viewPager;
    /**
     * Holds the image and video strings from the "IMAGES" extra, read once in onCreate; it is null
     * if the opener did not put that extra.
     */
    ArrayList<String> images;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        images = getIntent().getStringArrayListExtra("IMAGES");
        Toolbar toolbar = findViewById(R.id.toolbar);
        CircleIndicator indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager_id);
        toolbar.setNavigationOnClickListener(v -> finish());
        // The adapter gets the indicator and toolbar as well as the list.
        viewPager.setAdapter(new ImageGalleryPagerAdapter(getSupportFragmentManager(), images, indicator, toolbar));
        // Bound after setAdapter, since the indicator reads its page count from the pager's
        // adapter.
        indicator.setViewPager(viewPager);
        // If the "position" extra is missing, the gallery opens on the first page (0).
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public String getGalleryItemAtPosition(int pos) {
        // A position outside the list throws IndexOutOfBoundsException.
        return images.get(pos);
    }

    @Override
    public void setGalleryPageChangeEnabled(boolean enabled) {
        // Pass false while an image is zoomed and true to let swiping resume.
        viewPager.setPagingEnabled(enabled);
    }
}
