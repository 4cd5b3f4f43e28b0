/*
 * Shows one page of a media gallery: a zoomable image, or a video when the URL in the gallery
 * argument ends in .mp4. onCreate casts the host activity to ImageGalleryResponder and builds a
 * default MediaController. onCreateView binds the views and installs a touch listener that tells
 * the host whether page swiping is allowed. onActivityCreated then reads the URL and configures
 * either the video or the image. The indicator and toolbar come only through the two-argument
 * constructor, so they are null after the no-argument one, which is why every use checks them.
 */
package com.norvitor.myconnectapp.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.interfaces.ImageGalleryResponder;
import com.norvitor.myconnectapp.utils.FullScreenMediaController;
import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.polites.android.GestureImageView;

import me.relex.circleindicator.CircleIndicator;

public class ImageGalleryFragment extends Fragment {

    private View view;
    private GestureImageView gestureImageView;
    private ImageGalleryResponder mImageGalleryResponder;
    RelativeLayout galleryLayout;
    VideoView videoView;
    ImageView playButton;
    WebView webView;
    MediaController mediaController;
    /**
     * Set in onActivityCreated and read later by the video listeners and by
     * onConfigurationChanged.
     */
    String galleryUrl;
    Toolbar toolbar;
    CircleIndicator indicator;

    private void startVideo(View view) {
        videoView.start();
        playButton.setVisibility(View.GONE);
    }


    public ImageGalleryFragment() {
    }

    public ImageGalleryFragment(CircleIndicator indicator, Toolbar toolbar) {
        this.toolbar = toolbar;
        this.indicator = indicator;
    }

    /**
     * Rotation is measured from the display's natural orientation; 90 and 270 count as landscape,
     * 0 and 180 do not.
     */
    private boolean isLandScape() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        boolean isLandscape;
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
            isLandscape = true; else isLandscape = false;
        return isLandscape;
    }

    /**
     * The URL goes into the arguments bundle under gallery, while the indicator and toolbar travel
     * only through the constructor.
     */
    public static ImageGalleryFragment newInstance(String param1, CircleIndicator indicator, Toolbar toolbar) {
        ImageGalleryFragment fragment = new ImageGalleryFragment(indicator,toolbar);
        Bundle args = new Bundle();
        args.putString("gallery", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments holding a non-null gallery string, as newInstance provides; the view
        // fields are already bound because this callback runs after onCreateView.
        galleryUrl = (String) getArguments().get("gallery");
        Log.d("tracer_galery", "" + galleryUrl);
        videoView.pause();
        // The suffix test is case-sensitive and sees query strings: clip.mp4 plays as video, while
        // clip.MP4 or clip.mp4?t=1 falls to the image branch.
        if (galleryUrl.endsWith(".mp4")) {
            galleryLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(galleryUrl));
            // Playback starts only from the play button.
            videoView.pause();

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Called when the end of a media source has been reached during playback.
                @Override
                public void onCompletion(MediaPlayer p) {
                    // Reloading the same URI and starting again makes the video loop.
                    videoView.setVideoURI(Uri.parse(galleryUrl));
                    videoView.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Called to indicate an error.
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.setVideoURI(Uri.parse(galleryUrl));
                    videoView.setVisibility(View.GONE);
                    // Returning false leaves the error unhandled, so VideoView continues with its
                    // own error handling after the view is hidden.
                    return false;
                }
            });

            playButton.setOnClickListener(view -> startVideo(view));


        } else {
            videoView.setVideoURI(Uri.parse("galleryItem"));
            videoView.pause();
            galleryLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            Glide.with(getActivity()).load(galleryUrl).into(gestureImageView);
        }

    }

    /**
     * Android calls this only when the activity handles configuration changes itself; otherwise
     * the activity is recreated instead. Landscape hides the indicator and toolbar, and every
     * other orientation shows them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        Log.d("tag", "Portrait" + orientation);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("tag", "Portrait");
            if (indicator != null) indicator.setVisibility(View.VISIBLE);
            if (toolbar != null) toolbar.setVisibility(View.VISIBLE);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (indicator != null) indicator.setVisibility(View.GONE);
            if (toolbar != null) toolbar.setVisibility(View.GONE);

            // In landscape the default controller is replaced with a full-screen one built for the
            // current URL.
            mediaController = new FullScreenMediaController(getActivity(), galleryUrl);
            videoView.setMediaController(mediaController);
        } else {
            if (indicator != null) indicator.setVisibility(View.VISIBLE);
            if (toolbar != null) toolbar.setVisibility(View.VISIBLE);
            Log.d("tag", "Portrait");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement ImageGalleryResponder.
        mImageGalleryResponder = (ImageGalleryResponder) getActivity();
        new AQuery(getActivity());
        mediaController = new MediaController(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.image_gallery_layout, container, false);
        gestureImageView = view.findViewById(R.id.gallery_image);
        galleryLayout = view.findViewById(R.id.ll_gallery_image);
        videoView = view.findViewById(R.id.videoView);
        playButton = view.findViewById(R.id.play);
        webView = view.findViewById(R.id.mWebView);
        // Each touch reports that paging may proceed only while the image is not zoomed; returning
        // false lets GestureImageView still handle the event itself.
        gestureImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                Log.d("tracer", "tracer");
                mImageGalleryResponder.setGalleryPageChangeEnabled(!gestureImageView.isZoomed());
                // The zoom state is read again 500 ms after the finger lifts, so the host sees the
                // state once the gesture has settled.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("tracer1", "tracer");
                            mImageGalleryResponder.setGalleryPageChangeEnabled(!gestureImageView.isZoomed());
                        }
                    }, 500);
                }

                return false;
            }
        });
        return view;
    }

    /**
     * Wraps the document URL in an iframe that loads it through a hosted embedded viewer.
     * Uri.encode escapes characters such as space and ampersand, so a b&c becomes a%20b%26c and
     * stays inside the viewer's url parameter. This must run after onCreateView, which binds
     * webView. onActivityCreated hides the WebView in both branches, so the caller has to make it
     * visible.
     */
    public void setWebView(String document) {

        webView.getSettings();

        String html = "<iframe width=100% height=100% " +
                "src=\"https://docs.google.com/gview?embedded=true&url=" + Uri.encode(document) + "\"></iframe>";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
