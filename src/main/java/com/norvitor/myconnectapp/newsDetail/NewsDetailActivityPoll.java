/*
 * Shows a news poll screen: the title and creator image come from the launching intent, and a
 * pull-to-refresh gesture re-applies the same values. onCreate sets window flags, inflates the
 * layout, reads the extras, injects dependencies, then looks up the views before init fills them,
 * so lookup must come first. setWebView separately renders HTML from a course response into the
 * WebView and hides the progress bar shortly afterwards. The close icon clears the shared media
 * list in Dataholder before leaving.
 */
package com.norvitor.myconnectapp.newsDetail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

public class NewsDetailActivityPoll extends BaseActivity {
    MyConnectApplication application;
    private SwipeRefreshLayout swipeContainer;
    WebView webView;
    ProgressBar progressBar;
    String newsTitle, creatorImage;
    TextView titleView;
    ImageView userImage,toolbarIconRight;
    /**
     * Clears the process-wide media list before finishing, so any later screen that copies
     * Dataholder.mMedia starts from an empty list.
     */
    private void clearMediaAndExit(View v) {
        Dataholder.mMedia.clear();
        onBackPressed();
    }

    /**
     * Stops the refresh spinner and re-applies the values read in onCreate; nothing is fetched, so
     * a refresh shows the same title and image again. Glide is bound to the application context,
     * so the load is not tied to this activity's lifecycle.
     */
    private void init() {
        swipeContainer.setRefreshing(false);
        titleView.setText(newsTitle);
        Glide.with(application)
                .load(creatorImage).into(userImage);
    }
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        toolbarIconRight = findViewById(R.id.top_toolbar_icon_right);
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer= findViewById(R.id.swipeContainer);
        webView = findViewById(R.id.mWebView);
        titleView= findViewById(R.id.title);

        userImage= findViewById(R.id.user_img);
    }
    /**
     * Finishes directly, without the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 30 and above the window is also made fullscreen; older versions only get the
        // no-limits layout flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.news_detail_poll);

        // Either extra may be null when the launching intent omits it; the log concatenation below
        // then prints "null" rather than throwing.
        newsTitle = getIntent().getStringExtra("newsTitle");
        creatorImage = getIntent().getStringExtra("creatorImg");

        Log.d("debug_newsDetail",newsTitle+"");
        application = MyConnectApplication.getMyApplication(this);
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);

        initializationViews();
        init( );

        toolbarIconRight.setOnClickListener(view -> clearMediaAndExit(view));

        // Each pull-to-refresh only calls init again, which immediately turns the spinner off.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });

        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
    }

    /**
     * Every touch is still delivered to the WebView, but returning true for ACTION_MOVE consumes
     * drag events, so the content cannot be scrolled by dragging.
     */
    public void setWebView(CourseDetailResponse response){
        Log.d("debug","..."+response);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });


        // Hides the progress bar 200 ms after this call whether or not the HTML has finished
        // rendering. The no-argument Handler binds to the calling thread's looper, so this method
        // must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // This method will be executed once the timer is over
                progressBar.setVisibility(View.GONE);
            }
        },200);
        // Loads the description as an HTML string with no base URL; a null response throws
        // NullPointerException here.
        webView.loadDataWithBaseURL(null, response.getmCourse().getCourseDetail().getDescription(), "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }
}
