/*
 * Shows a document-type course: it fetches the course detail and a paged list of related courses
 * through CourseDetailPresenter, fills in the header, ratings, likes, muted preview video and HTML
 * description, and opens a document preview or a related course on tap. Results come back through
 * the CourseDetailView callbacks. Those callbacks update the views and the shared pagination
 * fields that the carousel's scroll listeners read to decide when to ask for the next page. A
 * self-rescheduling runnable counts time on screen from each onResume. Leaving by back or through
 * a related course adds that session to a running total and sends it as learning history. init
 * must run after injection and initializationViews, because it builds the presenter from the
 * injected service and uses the swipe container.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.Window;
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
 * Also listens to the related-courses carousel, so scroll and item-change events arrive in the
 * overrides at the end of the class.
 */
public class CourseDetailDocumentActivity extends BaseActivity implements CourseDetailView, DiscreteScrollView.ScrollStateChangeListener<RelatedCourseAdapterNew.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RelatedCourseAdapterNew.ViewHolder> {
    ProgressBar progressBar;
    ImageView thumbnailImage;
    VideoView previewVideo;
    WebView descriptionWebView;
    ImageView toolbarIcon;
    TextView titleText, categoryText, durationText, likeCountText, downloadButton;
    /**
     * Filled by the injection call in onCreate; init passes it to every new presenter, so init
     * must not run before injection.
     */
    @Inject
    public Service mService;
    /**
     * Replaced with a new instance on every init call, that is, on each onResume and each swipe
     * refresh.
     */
    CourseDetailPresenter presenter;
    String courseId;
    MyConnectApplication application;
    AndRatingBar userRatingBar, averageRatingBar;
    ImageView likeIcon;
    LinearLayout supportLayout;
    File documentsDir;
    View categoryView;
    MarshMallowPermission permissionHelper;
    /**
     * Last detail response; the preview button reads the notes link and name from it, so it has to
     * be set before a tap gets through.
     */
    CourseDetailResponse courseDetailResponse;
    private SwipeRefreshLayout swipeContainer;
    TextView courseTypeIcon, relatedTitleText;
    DiscreteScrollView relatedCoursesView;
    RelatedCourseAdapterNew relatedAdapter;
    /**
     * Total number of related courses reported by the server; pagination compares the loaded count
     * against it.
     */
    int totalRelatedCount = 0;
    /**
     * Set true whenever a page is appended and false only when a non-empty page arrives after the
     * loaded count already reached the total; onScrollEnd fetches only while it is true.
     */
    boolean hasMorePages = false;
    /**
     * Backing list of the carousel adapter; it can hold the loaded items more than once, because
     * both onScrollEnd and an empty page append all loaded items again.
     */
    ArrayList<RelatedList> displayedRelatedCourses = new ArrayList<>();
    /**
     * Every related course received so far, each page once; it drives the pagination counts.
     */
    ArrayList<RelatedList> loadedRelatedCourses = new ArrayList<>();
    /**
     * Next page to request; reset to 1 by init and incremented after each page is appended.
     */
    int relatedPage = 1;
    /**
     * True from init until the detail response arrives; while true, the preview button does
     * nothing because no response is stored yet.
     */
    boolean isLoading = false;
    boolean relatedPageLoading = false;


    // learning time tracking
    long elapsedTime;
    /**
     * Whole seconds of accumulatedTime plus elapsedTime; this is the value sent as learning
     * history.
     */
    int elapsedSeconds;
    /**
     * Uptime at the latest onResume; each session is measured from here.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * Sum of earlier sessions; the current elapsedTime is added to it when leaving by back,
     * through a related course or on pause.
     */
    long accumulatedTime = 0L;
    long totalElapsedMillis = 0L;


    /**
     * Ignored while a detail request is pending or when its reply held no course, so the course is
     * only read after getCourseDetailSuccess has stored it. The course notes value is passed as the
     * link to open.
     */
    private void openDocumentPreview(View v) {
        if (!isLoading && courseDetailResponse.getmCourse().getCourseDetail() != null){
            Intent documentIntent = new Intent(this, DocumentPreviewActivity.class);
            documentIntent.putExtra("link", courseDetailResponse.getmCourse().getCourseDetail().getNotes());
            documentIntent.putExtra("courseId", courseId);
            documentIntent.putExtra("doc_name", courseDetailResponse.getmCourse().getCourseDetail().getName());
            startActivity(documentIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The presenter takes domain before token here and in rating and history calls, the reverse of
     * the detail and related-course calls.
     */
    private void onLikeClick(View v) {
        presenter.likeCourse(courseId, application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
    }

    /**
     * Resets pagination and asks for the detail and the first related page. The lists are cleared
     * in place, because the adapter keeps a reference to displayedRelatedCourses.
     */
    private void init() {
        Log.d("riley_detail_courseId", courseId);
        isLoading = true;
        displayedRelatedCourses.clear();
        loadedRelatedCourses.clear();
        relatedAdapter.notifyDataSetChanged();
        relatedPage=1;
        relatedPageLoading = false;
        presenter = new CourseDetailPresenter(mService, this);
        presenter.getCourseDetail(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId);
        presenter.getRelatedCourse(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), relatedPage, false, courseId);
        // Stops the refresh spinner as soon as the requests are sent, without waiting for their
        // responses.
        swipeContainer.setRefreshing(false);
    }

    private void initializationViews() {

        ViewPager pager = findViewById(R.id.viewPager_id);
        progressBar = findViewById(R.id.progress);
        thumbnailImage = findViewById(R.id.image);
        previewVideo = findViewById(R.id.videoView);
        descriptionWebView = findViewById(R.id.mWebView);
        titleText = findViewById(R.id.title);
        categoryText = findViewById(R.id.category);
        durationText = findViewById(R.id.duration);
        categoryView = findViewById(R.id.viewType);
        averageRatingBar = findViewById(R.id.average_rating);
        likeCountText = findViewById(R.id.like_count);
        downloadButton = findViewById(R.id.download);
        // Parses the domain color string, so the application object must already be set; onCreate
        // assigns it before calling this method.
        downloadButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        toolbarIcon = findViewById(R.id.top_toolbar_icon_right);
        swipeContainer = findViewById(R.id.swipeContainer);
        userRatingBar = findViewById(R.id.set_rating);
        likeIcon = findViewById(R.id.like);
        courseTypeIcon = findViewById(R.id.course_type_icon);
        relatedTitleText = findViewById(R.id.tv_course);
        relatedCoursesView = findViewById(R.id.related_course);
        relatedCoursesView.setSlideOnFling(true);
        relatedAdapter = new RelatedCourseAdapterNew(displayedRelatedCourses, application, new RelatedCourseAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(RelatedList mAllCoursesList) {
                // Stops and records the timer exactly as onBackPressed does, so time spent here is
                // sent before another course opens. The history call goes out even when the
                // template matches none of the branches below.
                accumulatedTime = accumulatedTime + elapsedTime;
                customHandler.removeCallbacks(updateTimerThread);
                elapsedTime = 0;
                presenter.addLearningHistory(courseId, elapsedSeconds, application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
                // Chooses the detail screen by the item's template, compared case-insensitively;
                // each branch passes only the course id. A doc_upload item opens a new instance of
                // this same activity.
                if (mAllCoursesList.getTemplate().equalsIgnoreCase("olive_course")) {
                    Intent mainIntent = new Intent(CourseDetailDocumentActivity.this, CourseDetailOnlineActivity.class);
                    mainIntent.putExtra("courseId", mAllCoursesList.getId());
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (mAllCoursesList.getTemplate().equalsIgnoreCase("rich_text")) {
                    Intent richContentIntent = new Intent(CourseDetailDocumentActivity.this, RichTextCourseDetailActivity.class);
                    richContentIntent.putExtra("courseId", mAllCoursesList.getId());
                    startActivity(richContentIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (mAllCoursesList.getTemplate().equalsIgnoreCase("image_upload")) {
                    Intent richContentIntent = new Intent(CourseDetailDocumentActivity.this, CourseDetailImageUploadActivity.class);
                    richContentIntent.putExtra("courseId", mAllCoursesList.getId());
                    startActivity(richContentIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (mAllCoursesList.getTemplate().equalsIgnoreCase("doc_upload")) {
                    Intent docIntent = new Intent(CourseDetailDocumentActivity.this, CourseDetailDocumentActivity.class);
                    docIntent.putExtra("courseId", mAllCoursesList.getId());
                    startActivity(docIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (mAllCoursesList.getTemplate().equalsIgnoreCase("gartner")) {
                    Intent richContentIntent = new Intent(CourseDetailDocumentActivity.this, CourseDetailThirdPartyActivity.class);
                    richContentIntent.putExtra("courseId", mAllCoursesList.getId());
                    startActivity(richContentIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (mAllCoursesList.getTemplate().equalsIgnoreCase("embed_video")) {
                    Intent richContentIntent = new Intent(CourseDetailDocumentActivity.this, CourseDetailEmbeddedActivity.class);
                    richContentIntent.putExtra("courseId", mAllCoursesList.getId());
                    startActivity(richContentIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        relatedCoursesView.setAdapter(relatedAdapter);
        relatedCoursesView.addScrollStateChangeListener(this);
        relatedCoursesView.addOnItemChangedListener(this);
        // Items scale between 0.9998 and 1.08 around the top-right corner as they move toward the
        // center of the carousel.
        relatedCoursesView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

    }

    /**
     * Sets or clears the given bits in the window's flags. Example: flags 0x01 and bits 0x04 give
     * 0x05 when on is true; clearing 0x04 from 0x05 gives 0x01 again.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * File.delete removes the folder only when it is empty; mkdir and mkdirs then create it if it
     * does not exist. The three results stay in local variables.
     */
    public void checkDownload() {
        documentsDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                "/MyConnectApp/Documents");
        boolean del = documentsDir.delete();
        boolean docs = documentsDir.mkdir();
        boolean mkdirs = documentsDir.mkdirs();
    }

    /**
     * Does nothing, so the progress bar shown by showWait is hidden only by the like, rating and
     * description handlers.
     */
    @Override
    public void removeWait() {

    }

    @Override
    public void getStartCourseSuccess(StartCourseResponse body) {

    }

    @Override
    public void getCourseDetailSuccess(CourseDetailResponse body) {
        // Kept for the document preview; clearing isLoading is what allows the preview button to
        // work.
        courseDetailResponse = body;
        isLoading = false;
        if (body.getmCourse().getCourseDetail() != null) {
            // The average rating arrives as a string and is parsed to a float only when a rating
            // object and its average are both present.
            if ((body.getmCourse().getmRating() != null ? body.getmCourse().getmRating().getAverage_rating() : null) != null) {
                averageRatingBar.setRating(Float.parseFloat(body.getmCourse().getmRating().getAverage_rating()));
            }

            if (body.getmCourse().getmlikes().getTotal_likes() != null) {
                likeCountText.setText(body.getmCourse().getmlikes().getTotal_likes());
            }
            // A non-empty preview URL shows the video. The prepared listener mutes it and loops
            // it, and the completion listener restarts it from the same URL.
            if (body.getmCourse().getCourseDetail().getPreview_video_url().length() > 0) {
                previewVideo.setVisibility(View.VISIBLE);
                Uri vidUri = Uri.parse(body.getmCourse().getCourseDetail().getPreview_video_url());
                previewVideo.setVideoURI(vidUri);
                previewVideo.start();
                // The VideoView's minimum height is set to 700 pixels.
                previewVideo.setMinimumHeight(700);
                previewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.setLooping(true);
                    }
                });
                previewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Uri vidUri = Uri.parse(body.getmCourse().getCourseDetail().getPreview_video_url());
                        previewVideo.setVideoURI(vidUri);
                        previewVideo.start();
                    }
                });

                previewVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        previewVideo.setVisibility(View.GONE);
                        showMessage("Something went wrong, Video cannot be played.");
                        // Returning true marks the error as handled, so the VideoView shows no
                        // default error dialog; only the view is hidden and the message is shown.
                        return true;
                    }
                });
            } else {
                previewVideo.setVisibility(View.GONE);
            }

            // Uses the mobile thumbnail only when it is non-null and non-empty; otherwise the
            // general course image is loaded into the same view.
            if (body.getmCourse().getCourseDetail().getMobile_thumbnail() != null) {
                if (body.getmCourse().getCourseDetail().getMobile_thumbnail().length() > 0) {
                    Glide.with(this).load(body.getmCourse().getCourseDetail().getMobile_thumbnail()).into(thumbnailImage);
                } else {
                    Glide.with(this).load(body.getmCourse().getCourseDetail().getImage()).into(thumbnailImage);
                }
            } else {
                Glide.with(this).load(body.getmCourse().getCourseDetail().getImage()).into(thumbnailImage);
            }


        }
        if (body.getmCourse().getCourseDetail() == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        titleText.setText(body.getmCourse().getCourseDetail().getName());
        durationText.setText(body.getmCourse().getCourseDetail().getDuration() + " min");
        String user_rating;
        // The user's own rating is a string as well and is applied only when present.
        user_rating = (body.getmCourse().getmRating() != null ? body.getmCourse().getmRating().getUser_rating() : null);
        if (user_rating != null) {
            userRatingBar.setRating(Float.parseFloat(body.getmCourse().getmRating().getUser_rating()));
        }
        // Liked state arrives as text; only "true", in any case, shows the filled icon. Any other
        // value, or no value, shows the outline icon.
        if (body.getmCourse().getmlikes().getLiked_by_user() != null) {
            if (body.getmCourse().getmlikes().getLiked_by_user().equalsIgnoreCase("true")) {
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            } else {
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            }
        } else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
        }

        setWebView(body);
        if (body.getmCourse().getCourseDetail().getCategory().getName() != null && !body.getmCourse().getCourseDetail().getCategory().getName().isEmpty()) {

            // Names longer than 20 characters are cut to 20 characters plus an ellipsis. The first
            // character is upper-cased and the rest lower-cased. Example: a 25-character name
            // becomes 20 characters plus "...", so 23 in all. The inner length check is always
            // true once the outer one is true.
            if ((body.getmCourse().getCourseDetail().getCategory().getName()).length() > 20) {
                if ((body.getmCourse().getCourseDetail().getCategory().getName()).length() > 15) {
                    String categoryWord = (body.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + body.getmCourse().getCourseDetail().getCategory().getName().substring(1, 20).toLowerCase() + "...");
                    SpannableString ss1;
                    ss1 = new SpannableString(categoryWord);
                    categoryText.setText(ss1);
                    // Measuring with unspecified size gives the text width, which then sets the
                    // width of the 3-pixel line under the category.
                    categoryText.measure(0, 0);       //must call measure!
                    courseTypeIcon.setText(IconMapping.IconMapping(body.getmCourse().getCourseDetail().getCategory().getImage()));

                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(categoryText.getMeasuredWidth(), 3); //values that you want the layout to be
                lp.setMargins(40, 10, 0, 0);
                categoryView.setLayoutParams(lp);
                categoryView.setVisibility(View.VISIBLE);
            } else {
                // Names of 20 characters or fewer are shown whole, with the same capitalization.
                String categoryWord = (body.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + body.getmCourse().getCourseDetail().getCategory().getName().substring(1).toLowerCase());
                SpannableString ss1;
                ss1 = new SpannableString(categoryWord);
                categoryText.setText(ss1);
                categoryText.measure(0, 0);       //must call measure!
                courseTypeIcon.setText(IconMapping.IconMapping(body.getmCourse().getCourseDetail().getCategory().getImage()));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(categoryText.getMeasuredWidth(), 3); //values that you want the layout to be
                lp.setMargins(40, 10, 0, 0);
                categoryView.setLayoutParams(lp);
                categoryView.setVisibility(View.VISIBLE);
            }

        } else {
            // With no category name, the icon text and the underline are cleared.
            courseTypeIcon.setText("");
            categoryText.setCompoundDrawables(null, null, null, null);
            categoryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse body) {
        // The server message is shown whether or not the call succeeded.
        if (body.getSuccess()) {
            showMessage(body.getMessage());
        } else {
            showMessage(body.getMessage());
        }
    }

    @Override
    public void getCertificateSuccess(CertificateResponse body) {

    }

    @Override
    public void getLikeSuccess(LikeResponse body) {
        Log.d("riley_like", "" + body.getData());
        if (body.getData()) {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            likeCountText.setText(body.getTotal_likes());
        } else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            likeCountText.setText(body.getTotal_likes());
        }
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void getRatingSuccess(RatingResponse body) {
        // Hides the progress shown by the rating listener and replaces the average with the
        // server's new value, parsed from a string.
        progressBar.setVisibility(View.GONE);
        averageRatingBar.setRating(Float.parseFloat(body.getAverage_rating()));
        Log.d("riley_rating", "" + body.getData());
    }

    @Override
    public void getRelatedCourse(RelatedResponse body) {
        // Messages are checked for a non-empty page or any reply with a message. A TOKEN_EXPIRED
        // message logs the user out, opens FetchClientActivity and closes every activity in this
        // task.
        relatedPageLoading = false;
        if(body.getMessage() != null || body.getData().size() >0) {
            relatedTitleText.setVisibility(View.VISIBLE);
            if (body.getMessage() != null) {
                showMessage(body.getMessage());
                if (body.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    application.logOutUser();
                    Intent intent = new Intent(this, FetchClientActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
            } else {
                // The size check uses the count before this page is added. Example: total 12 with
                // pages of 5 gives sizes 0, then 5, then 10, all below 12, so three pages are
                // appended and relatedPage reaches 4. hasMorePages stays true, so a later scroll
                // can still ask for page 4.
                totalRelatedCount = body.getTotalCount();
                int relatedDataSize = body.getData().size();
                if (loadedRelatedCourses.size() < totalRelatedCount) {
                    Log.d("rec__", "" + relatedPage + "...." + loadedRelatedCourses.size());
                    hasMorePages = true;
                    relatedPage++;
                    loadedRelatedCourses.addAll(body.getData());
                    displayedRelatedCourses.addAll(body.getData());
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    // all records loaded,
                    hasMorePages = false;
                }
            }
        }else {
            // An empty page appends every loaded course again after the displayed ones, so the
            // carousel repeats the list.
            displayedRelatedCourses.addAll(loadedRelatedCourses);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Adds this session to the total and stops the timer before sending the seconds.
        // elapsedSeconds holds the value from the timer's last pass.
        accumulatedTime = accumulatedTime + elapsedTime;
        customHandler.removeCallbacks(updateTimerThread);
        elapsedTime = 0;
        presenter.addLearningHistory(courseId, elapsedSeconds, application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
        // Finishes 500 ms later rather than at once, so the activity is still alive while the
        // history request is in flight.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },
                500);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_course_detail);

        // From API 30 the window goes fullscreen with a different theme; both branches let the
        // layout extend past the screen edges and keep the keyboard hidden with pan adjustment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }



        // Must be set before initializationViews, which parses the domain color from it.
        application = MyConnectApplication.getMyApplication(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // On every version from KitKat up the translucent status flag is set first; the Lollipop
        // block below clears it again and colors the status bar instead. So only KitKat keeps a
        // translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        }

        permissionHelper = new MarshMallowPermission(this);

        // Injection fills mService, which init needs when onResume builds the presenter.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        this.courseId = getIntent().getStringExtra("courseId");
        initializationViews();

        downloadButton.setOnClickListener(v -> openDocumentPreview(v));
        toolbarIcon.setOnClickListener(v -> onBackClick(v));
        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
                // Acts only on user touches, so programmatic setRating calls, such as those in
                // getCourseDetailSuccess, never send a rating.
                if (fromUser) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Shows progress at once and sends the rating one second later;
                    // getRatingSuccess hides the progress and updates the average.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userRatingBar.setRating(rating);
                            presenter.rateCourse(courseId, application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), String.valueOf(rating));

                        }
                    }, 1000);

                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh runs the same reload as onResume but does not restart the
                // timer.
                init();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark,
                R.color.colorAccent);

        likeIcon.setOnClickListener(v -> onLikeClick(v));
        supportLayout.setOnClickListener(v -> {
            // Opens the support chat screen using the chat engine.
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(v.getContext());
        });
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        relatedPageLoading = false;
        showMessage(appErrorMessage);
    }

    /**
     * Reloads everything on each resume and starts a new timing session. accumulatedTime is kept,
     * so sessions add up across visits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        customHandler.removeCallbacks(updateTimerThread);
        accumulatedTime = accumulatedTime + elapsedTime;
        elapsedTime = 0;
    }

    /**
     * Only a non-empty link does anything. The download itself lands in the public Downloads
     * folder under a name guessed from the URL. The file deleted beforehand sits in the app's
     * Documents folder under the course name.
     */
    public void save_data(String doc_link, CourseDetailResponse name) {
        if (doc_link.length() > 0) {
            if (permissionHelper.checkPermissionForExternalStorage()) {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File directory = new File(filePath + "/MyConnectApp/Documents");
                directory.mkdirs();
                String docuName = name.getmCourse().getCourseDetail().getName();
                File myFile = new File(directory, docuName);
                if (myFile.exists()) {
                    myFile.delete();
                }
                Log.d("riley", "doc__"+doc_link);
                if (doc_link.length() > 0) {

                    showMessage("Started Downloading...");
                    DownloadManager downloadmanager = null;
                    String url = doc_link;
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription("Downloading...");
                    request.setTitle(docuName);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    String name2 = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name2);
                    downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadmanager.enqueue(request);
                }



            } else {
                // Without permission it asks for it and checks again right away; if that check
                // still fails, a toast points the user to the app settings.
                permissionHelper.requestPermissionForExternalStorage();
                if (permissionHelper.checkPermissionForExternalStorage()) {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File directory = new File(filePath + "/MyConnectApp/Documents");
                    directory.mkdirs();
                    String docuName = name.getmCourse().getCourseDetail().getName();
                    File myFile = new File(directory, docuName);
                    if (myFile.exists()) {
                        myFile.delete();
                    }
                    Log.d("riley", "doc__"+doc_link);
                    if (doc_link.length() > 0) {

                        showMessage("Started Downloading...");
                        DownloadManager downloadmanager = null;
                        String url = doc_link;
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setDescription("Downloading...");
                        request.setTitle(docuName);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        String name2 = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name2);
                        downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadmanager.enqueue(request);
                    }
                } else {
                    Toast.makeText(this, "Please allow storage permission from application setting.", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * Hides the progress bar 200 ms after the call and loads the description as HTML with no base
     * URL, so only absolute links in it resolve.
     */
    public void setWebView( CourseDetailResponse courseDetailResponse) {
        Log.d("riley", "..."+courseDetailResponse);
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                },
                200);

        descriptionWebView.loadDataWithBaseURL(null, courseDetailResponse.getmCourse().getCourseDetail().getDescription(), "text/html", "utf-8", null);
        descriptionWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Reposts itself with no delay, so elapsedSeconds is recomputed on every pass of the main
     * thread's queue until removeCallbacks stops it. Example: accumulatedTime 30000 and
     * elapsedTime 12500 give 42500 ms, which integer division turns into 42 seconds.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            elapsedTime = SystemClock.uptimeMillis() - startTime;
            totalElapsedMillis = (accumulatedTime + elapsedTime);
            elapsedSeconds = (int) (totalElapsedMillis / 1000);
            Log.d("timer",""+elapsedSeconds);
            customHandler.postDelayed(this, 0);
        }
    };


    @Override
    public void onCurrentItemChanged(@Nullable RelatedCourseAdapterNew.ViewHolder viewHolder, int position) {
        // The item that became centered shows its text, and the scroll listeners below hide it
        // while the carousel moves.
        viewHolder.showTextSlowly();
    }

    @Override
    public void onScroll(float v, int i, int i1, @Nullable RelatedCourseAdapterNew.ViewHolder viewHolder, @Nullable RelatedCourseAdapterNew.ViewHolder currentHolder) {
        Log.d("riley", "riley_onscroll");
        currentHolder.hideTextSlowly();

    }

    /**
     * Pagination runs only once more than three courses are loaded. While pages remain, the next
     * page is requested with the true flag. The check is true whenever the position i is at least
     * the loaded count minus the total. Example: 10 loaded, total 12, position 7 gives 3 ≤ 12, so
     * a request is sent.
     */
    @Override
    public void onScrollEnd(@NonNull RelatedCourseAdapterNew.ViewHolder viewHolder, int i) {
        viewHolder.hideTextSlowly();
        if (loadedRelatedCourses.size() > 3) {
            if (hasMorePages) {

                if (!relatedPageLoading && (loadedRelatedCourses.size() - i) <= totalRelatedCount) {
                    relatedPageLoading = true;
                    presenter.getRelatedCourse(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), relatedPage, true, courseId);
                }


            } else {
                Log.d("rec_paginationStart", "" + loadedRelatedCourses.size());
                // With no pages left, all loaded courses are appended again so the carousel keeps
                // going, and the adapter is notified.
                displayedRelatedCourses.addAll(loadedRelatedCourses);
                relatedAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onScrollStart(@NonNull RelatedCourseAdapterNew.ViewHolder viewHolder, int i) {
        // Hides the current item's text as soon as a scroll starts.
        viewHolder.hideTextSlowly();
    }
}
