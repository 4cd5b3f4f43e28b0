/*
 * Full-screen image gallery: onCreate copies the shared Dataholder media list, injects
 * dependencies, finds the views and hands the copy to a ViewpagerDynamicAdapter on a
 * GalleryViewPager. The pager's adapter and pages can turn paging on or off through the
 * ImageGalleryResponder callbacks.
 */
package com.norvitor.myconnectapp.newsDetail;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.ViewpagerDynamicAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.interfaces.ImageGalleryResponder;
import com.norvitor.myconnectapp.model.LatestNews.Media;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.GalleryViewPager;

import java.util.ArrayList;
import java.util.List;

public class NewsImageDetailActivity extends BaseActivity implements ImageGalleryResponder {
    GalleryViewPager viewPager;
    ViewpagerDynamicAdapter adapter;
    MyConnectApplication application;
    ImageView toolbarIconRight;
    /**
     * A separate list filled from Dataholder.mMedia, so clearing the shared list later does not
     * empty the pager's data.
     */
    List<Media> mediaList = new ArrayList<>();

    private void goBack(View v) {
        onBackPressed();
    }

    private void initializationViews() {
        toolbarIconRight = findViewById(R.id.top_toolbar_icon_right);
        viewPager = findViewById(R.id.viewPager_id);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.image);
        // Cast is safe only because the manifest's application class is MyConnectApplication;
        // otherwise this throws ClassCastException.
        application = (MyConnectApplication) getApplication();

        mediaList.addAll(Dataholder.mMedia);
        Log.d("debug_mMedia",mediaList.size()+"");
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();
        toolbarIconRight.setOnClickListener(v -> goBack(v));

         adapter = new ViewpagerDynamicAdapter(this,mediaList,application);

        viewPager.setAdapter(adapter);
        // Keeps every page alive: for 3 items the limit is 4, so no page is destroyed when
        // swiping. For an empty list the limit is 1.
        viewPager.setOffscreenPageLimit(mediaList.size()+1);
    }

    @Override
    public void setGalleryPageChangeEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    /**
     * Returns null for every position.
     */
    @Override
    public String getGalleryItemAtPosition(int position) {
        return null;
    }
}
