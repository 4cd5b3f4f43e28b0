/*
 * Shows a pager of zoomable images, one page per Media entry, loading each image with Glide. Each
 * page's touch listener tells the hosting context, which must implement ImageGalleryResponder,
 * whether page swiping is allowed. Swiping is turned off while the image is zoomed, so a pan moves
 * the picture instead of changing the page.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.interfaces.ImageGalleryResponder;
import com.norvitor.myconnectapp.model.LatestNews.Media;
import com.bumptech.glide.Glide;
import com.polites.android.GestureImageView;

import java.util.List;

/**
 * @info : Image gallery pager. While an image is zoomed, page
 * swiping is disabled through the hosting activity.
 **/

public class ViewpagerDynamicAdapter extends PagerAdapter {


    /**
     * Glide context for the image loads.
     */
    MyConnectApplication application;
    private LayoutInflater layoutInflater;
    private Context context;
    private List<Media> mediaList;
    private onClickListener listener;
    private ImageGalleryResponder mImageGalleryResponder;

    /**
     * @info: Setting up all the parameters including items array list and its context
     */
    public ViewpagerDynamicAdapter(Context context, List mediaList, MyConnectApplication application) {

        this.context = context;
        // The list is taken untyped and must hold Media entries, or instantiateItem fails with
        // ClassCastException when it reads one.
        this.mediaList = mediaList;
        this.application = application;

    }

    /**
     * @info:Responding the view count from the Media Array
     */
    @Override
    public int getCount() {

        // Requires a non-null list.
        return mediaList.size();
    }

    /**
     * @info: Removing the corresponding page view from the container.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // Each page key is its view, so it is removed directly.
        container.removeView((View) object);

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.dynamic_adapter, container, false);
        final GestureImageView imageView = v.findViewById(R.id.image);
        // The context must implement ImageGalleryResponder, or this cast throws
        // ClassCastException.
        mImageGalleryResponder = ((ImageGalleryResponder) context);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event, so swiping is blocked as soon as the image reports
                // that it is zoomed.
                mImageGalleryResponder.setGalleryPageChangeEnabled(!imageView.isZoomed());
                // After the finger lifts, the state is checked again 500 ms later, once the zoom
                // has settled, so swiping returns when the image has been zoomed back out; the
                // Handler uses the looper of the touch thread.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mImageGalleryResponder.setGalleryPageChangeEnabled(!imageView.isZoomed());
                        }
                    }, 500);
                }
                // Returning false lets the GestureImageView's own touch handling run, which
                // performs the zoom and pan.
                return false;
            }
        });

        Glide.with(application).load(mediaList.get(position).getImage()).into(imageView);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // Pages are keyed by their own view, as returned by instantiateItem.
        return view.equals(object);
    }

    public interface onClickListener {
        void onItemClickListener();
    }
}
