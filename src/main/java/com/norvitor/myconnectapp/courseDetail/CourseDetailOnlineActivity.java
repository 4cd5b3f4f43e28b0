/*
 * Shows one online course's detail screen and drives its actions through a presenter that calls
 * back into the view methods below. Each resume or pull-to-refresh runs init, which resets
 * related-course paging and sends three requests: course detail, the first related page and course
 * start. Their callbacks fill the header, enrolment state, rating and like controls, the related
 * carousel and the launch link. The launch link from the start response gates the Start, Resume
 * and review buttons, which open a web view activity. The stored detail response is reused when a
 * certificate URL arrives, to queue a system download, and more related courses are paged in as
 * the carousel settles near its end.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.WebviewActivity;
import com.norvitor.myconnectapp.adapter.RelatedCourseAdapterNew;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.descreteScrollView.DiscreteScrollView;
import com.norvitor.myconnectapp.descreteScrollView.transform.Pivot;
import com.norvitor.myconnectapp.descreteScrollView.transform.ScaleTransformer;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedList;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.norvitor.myconnectapp.utils.MarshMallowPermission;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import per.wsj.library.AndRatingBar;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Serves as the presenter's view and as listener for the related-course carousel's scroll and
 * item-change events, so paging and card text fades are driven from the callbacks below.
 */
public class CourseDetailOnlineActivity extends BaseActivity implements CourseDetailView, DiscreteScrollView.ScrollStateChangeListener<RelatedCourseAdapterNew.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<RelatedCourseAdapterNew.ViewHolder>{
    /**
     * Course to show, read from the "courseId" intent extra in onCreate and sent with every
     * presenter request and every web view launch.
     */
    String courseId;
    /**
     * Whole seconds of totalElapsedTime, written by updateTimerThread.
     */
    int elapsedSeconds;
    @Inject
    public Service mService;
    /**
     * Replaced with a new instance on every init, so rating, like and certificate requests go
     * through the presenter built by the latest refresh.
     */
    CourseDetailPresenter presenter;
    ProgressBar progressBar;
    ImageView imageView, toolbarIconRight, likeIcon;
    VideoView videoView;
    WebView webView;
    TextView titleView, likeCountView, categoryView, durationView, timeView, timeCompletedView, scoreView, reviewButton,
            courseTextView;
    AndRatingBar userRatingBar, averageRatingBar;
    TextView courseTypeIcon, actionView;
    LinearLayout ratingLayout, progressViewLayout, completedViewLayout, supportLayout;
    /**
     * Last detail response; getCertificateSuccess passes it to save_data so the download title can
     * use the course name. Null until the first detail callback.
     */
    CourseDetailResponse courseDetail;
    View viewTypeView;
    TextView percentageView;
    ProgressBar simpleProgressBar;
    DiscreteScrollView relatedCourseScroll;
    RelatedCourseAdapterNew relatedAdapter;
    /**
     * Total related courses reported by the server, compared with loadedRelatedCourses.size() to
     * decide whether another page exists.
     */
    int totalRelatedCount = 0;
    boolean hasMorePages = false;
    boolean isRelatedPageLoading = false;
    /**
     * Backing list handed to the carousel adapter. It can hold the loaded courses more than once,
     * because they are appended again when no new page arrives.
     */
    ArrayList<RelatedList> relatedCourses = new ArrayList<>();
    /**
     * Each fetched related page once, in arrival order; used for counting against
     * totalRelatedCount and as the source when the carousel repeats.
     */
    ArrayList<RelatedList> loadedRelatedCourses = new ArrayList<>();
    /**
     * 1-based number of the next related page to request; init resets it to 1 and it advances
     * after each appended page.
     */
    int pageNumber = 1;
    MyConnectApplication myConnectApp;
    MarshMallowPermission permissionHelper;
    /**
     * Set by getStartCourseSuccess. While both strings stay empty, every course launch button does
     * nothing.
     */
    String launchLink = "";
    String redirectUrl = "";
    /**
     * Stopwatch state for updateTimerThread: startTime is an uptimeMillis mark, savedElapsedTime
     * carries earlier time and totalElapsedTime sums both.
     */
    long elapsedTime;
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    long savedElapsedTime = 0;
    long totalElapsedTime = 0;
    /**
     * True from init until course detail arrives. Certificate download and review taps are ignored
     * while it is set.
     */
    boolean isLoading = false;
    /**
     * Adds time since startTime to the saved amount. For example, startTime 10,000, uptime 25,500
     * and 3,000 saved give 18,500 ms, or 18 seconds. It then reposts itself on customHandler with
     * no delay.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            elapsedTime = SystemClock.uptimeMillis() - startTime;
            totalElapsedTime = savedElapsedTime + elapsedTime;
            elapsedSeconds = (int) (totalElapsedTime / 1000);
            Log.d("timer",elapsedSeconds+"");
            customHandler.postDelayed(this, 0);
        }
    };
    private SwipeRefreshLayout swipeContainer;


    /**
     * Only shows the spinner. The individual success callbacks and the delayed task in setWebView
     * hide it again.
     */
    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {

    }

    @Override
    public void onFailure(String appErrorMessage) {
        isRelatedPageLoading = false;
        showMessage(appErrorMessage);
    }

    /**
     * Sets up the window, injects dependencies and binds views, but loads no data. The first load
     * happens in onResume, which always follows onCreate, so mService is injected before init
     * builds a presenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 30 and up the window is laid out full screen with no limits; older versions keep
        // a themed status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(R.layout.online_course_detail_new);
        // Needed before the colour lookups below and in initializationViews. The stored COLOR must
        // be a string Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        myConnectApp = MyConnectApplication.getMyApplication(this);
        // These three blocks overlap. API 19–20 ends with a translucent status bar, while API 21
        // and up clears that flag and paints the status bar in the domain colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(Color.parseColor(myConnectApp.getUserDataDomain(Dataholder.COLOR)));
        }
        permissionHelper = new MarshMallowPermission(this);
        // Fills mService; this must run before init, which hands the service to the presenter.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        courseId = getIntent().getStringExtra("courseId");
        // Binds views before the listeners below are attached, since toolbarIconRight,
        // swipeContainer and supportLayout are assigned there.
        initializationViews();
        toolbarIconRight.setOnClickListener(v->onBackClicked(v));
        // Pull-to-refresh reruns the full load, which also restarts related-course paging from
        // page 1.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        Log.d("jdoe_onresume","onresume1");

        // Opens the Zendesk messaging screen with the chat engine for support.
        supportLayout.setOnClickListener(v->{
            MessagingActivity.builder().withEngines(ChatEngine.engine()).show(v.getContext());
        });
    }

    /**
     * Opens the web view with the launch link, redirect URL and course id. Taps that come before
     * the start response are ignored, because both strings are still empty.
     */
    private void launchCourseStart(View v) {
        if(launchLink.length()>0||redirectUrl.length()>0){
            Intent mIntent = new Intent(CourseDetailOnlineActivity.this, WebviewActivity.class);
            mIntent.putExtra("link",launchLink);
            mIntent.putExtra("redirectUrl",redirectUrl);
            mIntent.putExtra("courseId",courseId);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

    }
    /**
     * Identical to launchCourseStart; attached when the button reads Resume for a course that is
     * started but not completed.
     */
    private void launchCourseResume(View v) {
        if(launchLink.length()>0||redirectUrl.length()>0){
            Intent mIntent = new Intent(CourseDetailOnlineActivity.this, WebviewActivity.class);
            mIntent.putExtra("link",launchLink);
            mIntent.putExtra("redirectUrl",redirectUrl);
            mIntent.putExtra("courseId",courseId);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Identical to launchCourseStart; attached for a completed course that is neither successful
     * nor failed.
     */
    private void launchCourseReview(View v) {
        if(launchLink.length()>0||redirectUrl.length()>0){
            Intent mIntent = new Intent(CourseDetailOnlineActivity.this, WebviewActivity.class);
            mIntent.putExtra("link",launchLink);
            mIntent.putExtra("redirectUrl",redirectUrl);
            mIntent.putExtra("courseId",courseId);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Resets related paging, marks the screen as loading and sends the detail, first related page
     * and start-course requests through a fresh presenter.
     */
    private void init(){
        Log.d("jdoe_detail_courseId", courseId + ".." + pageNumber + "..");
        relatedCourses.clear();
        loadedRelatedCourses.clear();
        relatedAdapter.notifyDataSetChanged();
        // Page 1 is requested below with the append flag false, to match the cleared lists.
        pageNumber=1;
        isLoading = true;
        if (presenter != null) {
            presenter.onStop();
        }
        isRelatedPageLoading = false;
        presenter = new CourseDetailPresenter(mService, this);
        presenter.getCourseDetail(myConnectApp.getUserData(Dataholder.TOKEN), myConnectApp.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId);
        presenter.getRelatedCourse(myConnectApp.getUserData(Dataholder.TOKEN), myConnectApp.getUserDataDomain(Dataholder.DOMAIN_NAME), pageNumber, false, courseId);
        presenter.startCourse(courseId, myConnectApp.getUserDataDomain(Dataholder.DOMAIN_NAME), myConnectApp.getUserData(Dataholder.TOKEN));
        // Stops the refresh indicator at once instead of waiting for the responses.
        swipeContainer.setRefreshing(false);
    }

    private void initializationViews() {
        ViewPager viewPager = findViewById(R.id.viewPager_id);
        progressBar = findViewById(R.id.progress);
        imageView = findViewById(R.id.image);
        videoView = findViewById(R.id.videoView);
        webView = findViewById(R.id.mWebView);
        titleView = findViewById(R.id.title);
        categoryView = findViewById(R.id.category);
        durationView = findViewById(R.id.duration);
        viewTypeView = findViewById(R.id.viewType);
        actionView = findViewById(R.id.view);
        actionView.setBackgroundColor(Color.parseColor(myConnectApp.getUserDataDomain(Dataholder.COLOR)));
        averageRatingBar = findViewById(R.id.average_rating);
        likeCountView = findViewById(R.id.like_count);
        toolbarIconRight = findViewById(R.id.top_toolbar_icon_right);
        userRatingBar = findViewById(R.id.set_rating);
        courseTypeIcon = findViewById(R.id.course_type_icon);
        swipeContainer = findViewById(R.id.swipeContainer);
        likeIcon = findViewById(R.id.like);
        ratingLayout = findViewById(R.id.ll_rate);
        percentageView = findViewById(R.id.percentage);
        timeView = findViewById(R.id.time);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        // setProgressTintList needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            simpleProgressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(myConnectApp.getUserDataDomain(Dataholder.COLOR))));
        }
        progressViewLayout = findViewById(R.id.ll_progressView);
        completedViewLayout = findViewById(R.id.ll_CompletedView);
        timeCompletedView = findViewById(R.id.time_completed);
        scoreView = findViewById(R.id.score);
        reviewButton = findViewById(R.id.btnReview);
        reviewButton.setBackgroundColor(Color.parseColor(myConnectApp.getUserDataDomain(Dataholder.COLOR)));
        courseTextView = findViewById(R.id.tv_course);
        relatedCourseScroll = findViewById(R.id.related_course);
        relatedCourseScroll.setSlideOnFling(true);
        swipeContainer = findViewById(R.id.swipeContainer);
        // The adapter shares relatedCourses, so changes to that list appear after
        // notifyDataSetChanged. A click opens the detail activity that matches the item's
        // template, compared ignoring case; a template not listed here does nothing.
        relatedAdapter = new RelatedCourseAdapterNew(relatedCourses, myConnectApp, new RelatedCourseAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(RelatedList relatedCourse) {
                if (relatedCourse.getTemplate().equalsIgnoreCase("olive_course")) {
                    // A related online course opens another instance of this activity on top of
                    // the current one.
                    Intent intent = new Intent(CourseDetailOnlineActivity.this, CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", relatedCourse.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (relatedCourse.getTemplate().equalsIgnoreCase("rich_text")) {
                    Intent intent = new Intent(CourseDetailOnlineActivity.this, RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", relatedCourse.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (relatedCourse.getTemplate().equalsIgnoreCase("image_upload")) {
                    Intent intent = new Intent(CourseDetailOnlineActivity.this, CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", relatedCourse.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (relatedCourse.getTemplate().equalsIgnoreCase("doc_upload")) {
                    Intent intent = new Intent(CourseDetailOnlineActivity.this, CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", relatedCourse.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (relatedCourse.getTemplate().equalsIgnoreCase("gartner")) {
                    Intent intent = new Intent(CourseDetailOnlineActivity.this, CourseDetailThirdPartyActivity.class);
                    intent.putExtra("courseId", relatedCourse.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (relatedCourse.getTemplate().equalsIgnoreCase("embed_video")) {
                    Intent intent = new Intent(CourseDetailOnlineActivity.this, CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", relatedCourse.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

            }
        });
        relatedCourseScroll.setAdapter(relatedAdapter);
        relatedCourseScroll.addScrollStateChangeListener(this);
        relatedCourseScroll.addOnItemChangedListener(this);
        // The current card scales up to 1.08 around its top-right corner, while the others stay at
        // about full size.
        relatedCourseScroll.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(myConnectApp.getUserDataDomain(Dataholder.COLOR)));
    }

    /**
     * Queues a certificate download with the system DownloadManager when url is non-empty and
     * storage permission is granted. An earlier file named after the course plus "_Certificate" in
     * the app's Documents folder is deleted first. The download itself goes to the public
     * Downloads folder under a name guessed from the URL, such as cert.pdf for a URL ending in
     * cert.pdf.
     */
    public void save_data(String url,CourseDetailResponse response) {
        if (url.length() > 0) {
            if (permissionHelper.checkPermissionForExternalStorage()) {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(rootPath + "/MyConnectApp/Documents");
                file.mkdirs();
                // The course name comes from response, so response must already hold course
                // detail.
                String filename = response.getmCourse().getCourseDetail().getName()+"_Certificate";
                File myfile = new File(file, filename);
                if (myfile.exists())
                    myfile.delete();
                Log.d("jdoe", "doc__" + url);
                if (url.length() > 0) {
                    showMessage("Started Downloading...");
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription("Downloading...");
                    request.setTitle(filename);
                    request.allowScanningByMediaScanner();

                    // The system notification stays after completion, so the user can open the
                    // file from it.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);

                }


            } else {
                // Asks for permission, then checks once more. The answer comes later, in
                // onRequestPermissionsResult.
                permissionHelper.requestPermissionForExternalStorage();
                if (permissionHelper.checkPermissionForExternalStorage()) {
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(rootPath + "/MyConnectApp/Documents");
                    file.mkdirs();
                    String filename = response.getmCourse().getCourseDetail().getName()+"_Certificate";
                    File myfile = new File(file, filename);
                    if (myfile.exists())
                        myfile.delete();
                    Log.d("jdoe", "doc__" + url);
                    if (url.length() > 0) {
                        showMessage("Started Downloading...");
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setDescription("Downloading...");
                        request.setTitle(filename);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                }
            }
        }
    }

    /**
     * The answer to save_data's storage request: a grant asks for the certificate again, and its
     * reply starts the download; a refusal tells the user to allow storage in the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper.checkPermissionForExternalStorage()) {
            downloadCertificate(null);
        } else {
            Toast.makeText(this, "Please allow storage permission from application setting.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders the course description HTML inline and hides the spinner 200 ms later.
     */
    public void setWebView(CourseDetailResponse courseDetail) {
        Log.d("jdoe", "..." + courseDetail);
        // Consuming ACTION_MOVE blocks drag gestures inside the web view, while taps and other
        // events still reach it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    return true;
                else

                    return false;
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);

            }
        }, 200);
        // With a null base URL and history URL, the description is loaded as raw HTML in UTF-8.
        if (courseDetail.getmCourse().getCourseDetail() != null) {
            webView.loadDataWithBaseURL(null, courseDetail.getmCourse().getCourseDetail().getDescription(), "text/html", "utf-8", null);
        }
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads everything each time the screen returns, so progress made in the web view course
     * shows after coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("jdoe_onresume","onresume");
        init();
    }

    /**
     * The toolbar arrow and system back both just finish this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroy();
    }

    /**
     * Fills the whole screen from the detail response: media header, ratings, likes, the action
     * button chosen by enrolment state, progress and time, rating and like controls, description
     * and category label. Clearing isLoading here enables the certificate taps.
     */
    @Override
    public void getCourseDetailSuccess(CourseDetailResponse courseDetail) {
        this.courseDetail = courseDetail;
        isLoading = false;
        if (courseDetail.getmCourse().getCourseDetail() != null) {
            // Ratings and like counts arrive as strings; a non-null rating must parse as a float.
            if (courseDetail.getmCourse().getmRating().getAverage_rating()!=null){
                averageRatingBar.setRating(Float.parseFloat(courseDetail.getmCourse().getmRating().getAverage_rating()));
            }

            if (courseDetail.getmCourse().getmlikes().getTotal_likes() != null) {
                likeCountView.setText(courseDetail.getmCourse().getmlikes().getTotal_likes());
            }

            // A non-empty preview URL plays muted and looping in the video view, and an empty one
            // hides it. The URL must not be null, because length() is called on it.
            if (courseDetail.getmCourse().getCourseDetail().getPreview_video_url().length() > 0) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(courseDetail.getmCourse().getCourseDetail().getPreview_video_url()));
                videoView.start();
                videoView.setMinimumHeight(700);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Volume 0 on both channels mutes the preview.
                        mp.setVolume(0, 0);
                        mp.setLooping(true);
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp){
                        videoView.setVideoURI(Uri.parse(courseDetail.getmCourse().getCourseDetail().getPreview_video_url()));
                        videoView.start();
                    }
                });

                // Returning true marks the error as handled, so the player raises no error dialog
                // of its own and no completion callback. The video is hidden and a message is
                // shown.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.setVisibility(View.GONE);
                        showMessage("Something went wrong, Video cannot be played.");
                        return true;
                    }
                });
            } else {
                videoView.setVisibility(View.GONE);
            }

            // Uses the mobile thumbnail when it is non-empty; a null or empty one falls back to
            // the main image.
            if (courseDetail.getmCourse().getCourseDetail().getMobile_thumbnail() != null) {
                if (courseDetail.getmCourse().getCourseDetail().getMobile_thumbnail().length() > 0) {
                    /**if mobile_thumbnail is present load that otherwise load image**/
                    Glide.with(this).load(courseDetail.getmCourse().getCourseDetail().getMobile_thumbnail()).into(imageView);
                } else {
                    Glide.with(this).load(courseDetail.getmCourse().getCourseDetail().getImage()).into(imageView);
                }
            } else {
                Glide.with(this).load(courseDetail.getmCourse().getCourseDetail().getImage()).into(imageView);
            }

        }
        // Title and duration are set only when course detail is present. For example, a duration
        // of 15 shows "15 min".
        if (courseDetail.getmCourse().getCourseDetail() != null) {
            titleView.setText(courseDetail.getmCourse().getCourseDetail().getName());
            durationView.setText(courseDetail.getmCourse().getCourseDetail().getDuration() + " min");
        }

        if (courseDetail.getmCourse().getmRating().getUser_rating()!=null){
            userRatingBar.setRating(Float.parseFloat(courseDetail.getmCourse().getmRating().getUser_rating()));
        }
        // Shows the filled heart only when liked_by_user equals "true" ignoring case; any other
        // value or null shows the empty heart.
        if (courseDetail.getmCourse().getmlikes().getLiked_by_user()!=null) {
            if (courseDetail.getmCourse().getmlikes().getLiked_by_user().equalsIgnoreCase("true")) {
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            } else {
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            }
        }else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
        }

        actionView.setVisibility(View.VISIBLE);
        // Enrolment flags pick the button. Not started gives Start, and started but not completed
        // gives Resume. Completed but neither successful nor failed also reads Resume but uses the
        // review launcher. Completed and successful gives Certificate with the completed panel.
        // Null enrolment or any other mix, such as a failed attempt, shows View and attaches no
        // new listener here.
        if (courseDetail.getmCourse().getEnrolment()!=null&&courseDetail.getmCourse().getEnrolment().getIs_started() == 0) {
            actionView.setText("Start");
            completedViewLayout.setVisibility(View.GONE);
            progressViewLayout.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(v->launchCourseStart(v));
        } else if (courseDetail.getmCourse().getEnrolment()!=null&&courseDetail.getmCourse().getEnrolment().getIs_started() == 1 && courseDetail.getmCourse().getEnrolment().getIs_completed() == 0) {
            actionView.setText("Resume");
            completedViewLayout.setVisibility(View.GONE);
            progressViewLayout.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(v->launchCourseResume(v));
        } else if (courseDetail.getmCourse().getEnrolment()!=null&&courseDetail.getmCourse().getEnrolment().getIs_started() == 1 && courseDetail.getmCourse().getEnrolment().getIs_completed() == 1 && courseDetail.getmCourse().getEnrolment().getIs_successful() == 0 && courseDetail.getmCourse().getEnrolment().getIs_failed() == 0) {
            actionView.setText("Resume");
            completedViewLayout.setVisibility(View.GONE);
            progressViewLayout.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(v->launchCourseReview(v));
        } else if (courseDetail.getmCourse().getEnrolment()!=null&&courseDetail.getmCourse().getEnrolment().getIs_completed() == 1 && courseDetail.getmCourse().getEnrolment().getIs_successful() == 1) {
            actionView.setText("Certificate");
            completedViewLayout.setVisibility(View.VISIBLE);
            progressViewLayout.setVisibility(View.GONE);
            if ( courseDetail.getmCourse().getEnrolment()!=null) {
                if (courseDetail.getmCourse().getEnrolment().getProgress() >= 0) {
                    // Time spent is in seconds. Above 60 it is converted to whole minutes, so 3750
                    // gives 62 min and 150 gives 2 min. A
                    // value of 60 or less is printed as the raw number with "min".
                    if ((courseDetail.getmCourse().getEnrolment().getTime_spent() > 60)) {
                        int hours = courseDetail.getmCourse().getEnrolment().getTime_spent() / 3600;
                        int minutes = hours * 60 + (courseDetail.getmCourse().getEnrolment().getTime_spent() % 3600) / 60;
                        timeCompletedView.setText("Time Spent: " + minutes + " min");
                    } else {
                        timeCompletedView.setText("Time Spent: " + courseDetail.getmCourse().getEnrolment().getTime_spent() + " min");
                    }
                }
                // Negative scores are shown as 0.
                if (courseDetail.getmCourse().getEnrolment().getScore() >= 0) {
                    scoreView.setText("Score: " + courseDetail.getmCourse().getEnrolment().getScore());
                }else {
                    scoreView.setText("Score: 0");
                }
            }
            actionView.setOnClickListener(v->downloadCertificate(v));
            reviewButton.setOnClickListener(v->openCertificateReview(v));
        } else {
            completedViewLayout.setVisibility(View.GONE);
            progressViewLayout.setVisibility(View.VISIBLE);
            actionView.setText("View");
        }

        // Fills the progress panel. For example, progress 45 with 150 seconds shows "45% Complete"
        // and "Time Spent: 2 min", with the bar at 45. A negative progress still prints its
        // number, but the bar is set to 0.
        if ( courseDetail.getmCourse().getEnrolment()!=null) {
            if (courseDetail.getmCourse().getEnrolment().getProgress() >= 0) {
                int progress = courseDetail.getmCourse().getEnrolment().getProgress();
                percentageView.setText(Math.round(progress) + "% Complete");
                if ((courseDetail.getmCourse().getEnrolment().getTime_spent() > 60)) {
                    int minutes = courseDetail.getmCourse().getEnrolment().getTime_spent() / 60;
                    timeView.setText("Time Spent: " + minutes + " min");
                } else {
                    timeView.setText("Time Spent: " + courseDetail.getmCourse().getEnrolment().getTime_spent() + " min");
                }
                // The animated setProgress overload exists from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    simpleProgressBar.setProgress(Math.round(progress),true);
                }else {
                    simpleProgressBar.setProgress(Math.round(progress));
                }
            } else {
                int progress = courseDetail.getmCourse().getEnrolment().getProgress();
                percentageView.setText(Math.round(progress) + "% Complete");
                if ((courseDetail.getmCourse().getEnrolment().getTime_spent() > 60)) {
                    int minutes = courseDetail.getmCourse().getEnrolment().getTime_spent() / 60;
                    timeView.setText("Time Spent: " + minutes + " min");
                } else {
                    timeView.setText("Time Spent: " + courseDetail.getmCourse().getEnrolment().getTime_spent() + " min");
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    simpleProgressBar.setProgress(0,true);
                }else {
                    simpleProgressBar.setProgress(0);
                }
            }
        }

        // Rating and liking are enabled only after a successful completion. Otherwise both
        // controls are hidden and the rating bar is read-only.
        if ( courseDetail.getmCourse().getEnrolment()!=null&&courseDetail.getmCourse().getEnrolment().getIs_started() == 1 && courseDetail.getmCourse().getEnrolment().getIs_completed() == 1) {
            if ( courseDetail.getmCourse().getEnrolment().getIs_successful() == 1) {
                ratingLayout.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                userRatingBar.setIsIndicator(false);
                userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Ignores changes made in code, such as setRating calls. A user change
                        // shows the spinner, and after 1000 ms it sets the bar to the chosen value
                        // and sends it; getRatingSuccess then hides the spinner.
                        if (fromUser) {
                            progressBar.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    userRatingBar.setRating(rating);
                                    presenter.rateCourse(courseId, myConnectApp.getUserDataDomain(Dataholder.DOMAIN_NAME), myConnectApp.getUserData(Dataholder.TOKEN), String.valueOf(rating));
                                }
                            }, 1000);
                        }
                    }
                });

                likeIcon.setOnClickListener(v->likeCourse(v));

            } else {
                ratingLayout.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                userRatingBar.setIsIndicator(true);
            }
        } else {
            ratingLayout.setVisibility(View.GONE);
            likeIcon.setVisibility(View.GONE);
            userRatingBar.setIsIndicator(true);
        }

        // The description is loaded last, and its delayed task hides the spinner shown by
        // showWait.
        setWebView(courseDetail);

        // Capitalises the category name for display. Names over 20 characters keep the first 20
        // and gain "...", so "INTERNATIONAL BUSINESS LAW" becomes "International busine...", while
        // shorter names are shown whole. The underline view is then sized to the measured text
        // width, 3 px tall.
        if (courseDetail.getmCourse().getCourseDetail() != null && courseDetail.getmCourse().getCourseDetail().getCategory().getName()!=null && !courseDetail.getmCourse().getCourseDetail().getCategory().getName().isEmpty()) {
            if(courseDetail.getmCourse().getCourseDetail().getCategory().getName().length()>20) {
                if(courseDetail.getmCourse().getCourseDetail().getCategory().getName().length()>15) {
                    SpannableString spannableString = new SpannableString(courseDetail.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + courseDetail.getmCourse().getCourseDetail().getCategory().getName().substring(1, 20).toLowerCase() + "...");
                    categoryView.setText(spannableString);
                    // measure(0,0) uses unspecified specs, so getMeasuredWidth returns the text's
                    // natural width for the underline.
                    categoryView.measure(0,0);
                    courseTypeIcon.setText(IconMapping.IconMapping(courseDetail.getmCourse().getCourseDetail().getCategory().getImage()));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                params.setMargins(40, 10, 0, 0);
                viewTypeView.setLayoutParams(params);
                viewTypeView.setVisibility(View.VISIBLE);
            }else {
                SpannableString spannableString = new SpannableString(courseDetail.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + courseDetail.getmCourse().getCourseDetail().getCategory().getName().substring(1).toLowerCase());
                categoryView.setText(spannableString);
                categoryView.measure(0,0);
                courseTypeIcon.setText(IconMapping.IconMapping(courseDetail.getmCourse().getCourseDetail().getCategory().getImage()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                params.setMargins(40, 10, 0, 0);
                viewTypeView.setLayoutParams(params);
                viewTypeView.setVisibility(View.VISIBLE);
            }
        }else {
            // Without a category name, the icon text, compound drawables and underline are
            // cleared.
            courseTypeIcon.setText("");
            categoryView.setCompoundDrawables(null, null, null, null);
            viewTypeView.setVisibility(View.GONE);
        }


    }

    /**
     * Updates the average shown after a rating is submitted; the average must be a string that
     * parses as a float.
     */
    @Override
    public void getRatingSuccess(RatingResponse ratingResponse) {
        progressBar.setVisibility(View.GONE);
        averageRatingBar.setRating(Float.parseFloat(ratingResponse.getAverage_rating()));
        Log.d("jdoe_rating", "" + ratingResponse.getData());
    }

    /**
     * Shows the server message whether or not the call succeeded.
     */
    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse learningHistoryResponse) {
        if (learningHistoryResponse.getSuccess()) {
            showMessage(learningHistoryResponse.getMessage());
        } else {
            showMessage(learningHistoryResponse.getMessage());
        }
    }

    /**
     * The launch URL arrives without a scheme, so "https:" is prefixed. The redirect is the text
     * between "redirecturl=" and the next "&": "//host/launch?redirecturl=abc&x=1" gives "abc".
     * Without "redirecturl=" the redirect is left empty.
     */
    @Override
    public void getStartCourseSuccess(StartCourseResponse startCourseResponse) {
        if(startCourseResponse.getLaunch_url()!=null&&startCourseResponse.getLaunch_url().length()>0) {
            launchLink = "https:"+startCourseResponse.getLaunch_url();
            String[] redirectParts = startCourseResponse.getLaunch_url().split("redirecturl=");
            redirectUrl = redirectParts.length > 1 ? redirectParts[1].split("&")[0] : "";
            Log.d("jdoe_redirect", "" + redirectUrl);
        }
    }

    /**
     * The server returns the new like state and count, so each tap toggles. The icon follows
     * getData, and the count is replaced either way.
     */
    @Override
    public void getLikeSuccess(LikeResponse likeResponse) {
        Log.d("jdoe_like", "" + likeResponse.getData());
        if (likeResponse.getData()) {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            likeCountView.setText(likeResponse.getTotal_likes());
        } else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            likeCountView.setText(likeResponse.getTotal_likes());
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Appends a related page while the loaded count is below the server total. With a total of 12
     * and 5-item pages, the first call sees 0 < 12, adds 5 and moves pageNumber to 2. A non-null
     * message on a non-empty page is shown instead of appending. TOKEN_EXPIRED stops the
     * presenter, logs the user out, starts FetchClientActivity and finishes the affinity stack.
     */
    @Override
    public void getRelatedCourse(RelatedResponse relatedResponse) {
        isRelatedPageLoading = false;
        if(relatedResponse.getMessage() != null || relatedResponse.getData().size()>0){
            courseTextView.setVisibility(View.VISIBLE);
            if(relatedResponse.getMessage()!=null){
                showMessage(relatedResponse.getMessage());
                if(relatedResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                    presenter.onStop();
                    myConnectApp.logOutUser();
                    startActivity(new Intent(this, FetchClientActivity.class));
                    finishAffinity();
                }
            }
            else {
                totalRelatedCount = relatedResponse.getTotalCount();
                relatedResponse.getData().size();
                if ((loadedRelatedCourses.size()) < totalRelatedCount) {
                    Log.d("rec__", pageNumber + "...." + loadedRelatedCourses.size());
                    hasMorePages = true;
                    pageNumber += 1;

                    loadedRelatedCourses.addAll(relatedResponse.getData());
                    relatedCourses.addAll(relatedResponse.getData());
                    relatedAdapter.notifyDataSetChanged();

                } else {
                    // Once the loaded count reaches the total, onScrollEnd stops requesting pages
                    // and repeats the loaded courses instead.
                    hasMorePages = false;
                }
            }
        }else {
            // An empty page appends the already loaded courses again, so the carousel repeats
            // them.
            relatedCourses.addAll(loadedRelatedCourses);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignored while loading; the certificate URL comes back in getCertificateSuccess.
     */
    private void downloadCertificate(View view) {
        if(!isLoading) {
            presenter.downLoadCertificate(courseId, myConnectApp.getUserDataDomain(Dataholder.DOMAIN_NAME), myConnectApp.getUserData(Dataholder.TOKEN));
        }
    }

    private void openCertificateReview(View view) {
        if(!isLoading) {
            if(launchLink.length()>0||redirectUrl.length()>0) {
                Intent mIntent = new Intent(CourseDetailOnlineActivity.this, WebviewActivity.class);
                mIntent.putExtra("link", launchLink);
                mIntent.putExtra("redirectUrl", redirectUrl);
                mIntent.putExtra("courseId",courseId);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }

    /**
     * Sends a like toggle; the result arrives in getLikeSuccess.
     */
    private void likeCourse(View view) {
        presenter.likeCourse(courseId, myConnectApp.getUserDataDomain(Dataholder.DOMAIN_NAME), myConnectApp.getUserData(Dataholder.TOKEN));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Card text fades out when a drag starts and fades back in through onCurrentItemChanged once a
     * card settles.
     */
    @Override
    public void onScrollStart(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
    }

    /**
     * Paging starts only once more than 3 courses are loaded. While more pages remain and none is in flight, the
     * next page is requested with the append flag true when loaded size minus the settled position
     * is within the total: 10 loaded at position 8 with a total of 20 gives 2 ≤ 20. With no more
     * pages, the loaded courses are appended again to repeat the carousel.
     */
    @Override
    public void onScrollEnd(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
        if(loadedRelatedCourses.size()>3) {
            if (hasMorePages) {
                if(!isRelatedPageLoading && (loadedRelatedCourses.size() - adapterPosition)<=totalRelatedCount) {
                    isRelatedPageLoading = true;
                    presenter.getRelatedCourse(myConnectApp.getUserData(Dataholder.TOKEN), myConnectApp.getUserDataDomain(Dataholder.DOMAIN_NAME), pageNumber, true, courseId);
                }
            } else {
                Log.d("rec_paginationStart", "" + loadedRelatedCourses.size());
                relatedCourses.addAll(loadedRelatedCourses);
                relatedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(float position, int currentIndex, int newIndex, @Nullable RelatedCourseAdapterNew.ViewHolder currentHolder, @Nullable RelatedCourseAdapterNew.ViewHolder newCurrent) {
        Log.d("jdoe", "onScroll");
        if (newCurrent != null) {
            newCurrent.hideTextSlowly();
        }
    }

    @Override
    public void onCurrentItemChanged(@Nullable RelatedCourseAdapterNew.ViewHolder viewHolder, int adapterPosition) {
        viewHolder.showTextSlowly();
    }

    /**
     * Only a non-empty certificate URL hides the spinner and starts the download, using the stored
     * detail response for the file title.
     */
    @Override
    public void getCertificateSuccess(CertificateResponse certificateResponse) {
        if(certificateResponse.getCertificate()!=null&&certificateResponse.getCertificate().length()>0) {
            progressBar.setVisibility(View.GONE);
            save_data(certificateResponse.getCertificate(),courseDetail);

        }
    }
}
