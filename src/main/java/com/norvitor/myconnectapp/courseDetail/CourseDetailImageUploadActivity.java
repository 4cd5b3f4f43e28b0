/*
 * Shows one course, picked by the "courseId" intent extra, with its media, description, rating,
 * likes and a carousel of related courses, and measures how long the user stays. onCreate sets up
 * the window, injects mService and wires the views and listeners. Each onResume calls init, which
 * builds a new CourseDetailPresenter and asks it for the course detail and the first page of
 * related courses, then restarts the viewing timer. The presenter answers through the
 * CourseDetailView callbacks, and onScrollEnd asks for further related pages. Leaving by back
 * press or by tapping a related course stops the timer and sends the elapsed seconds to
 * addLearningHistory.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

import per.wsj.library.AndRatingBar;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class CourseDetailImageUploadActivity extends BaseActivity implements CourseDetailView , DiscreteScrollView.ScrollStateChangeListener<RelatedCourseAdapterNew.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<RelatedCourseAdapterNew.ViewHolder> {

    /**
     * Milliseconds since startTime in the current visible session, refreshed by updateTimerThread
     * and added to accumulatedTime when the timer is stopped.
     */
    long sessionElapsed;
    /**
     * Whole seconds of totalElapsedMillis, truncated (2999 ms gives 2); this is the value passed
     * to addLearningHistory.
     */
    int elapsedSeconds;
    LinearLayout supportLayout;
    ProgressBar progressBar;
    MyConnectApplication app;
    /**
     * Replaced on every init call, so each resume and each pull-to-refresh works with a new
     * presenter bound to this view.
     */
    CourseDetailPresenter presenter;
    /**
     * Read once in onCreate from the "courseId" extra and sent with every detail, related, like,
     * rating and history request.
     */
    String courseId;
    ImageView imageView;
    VideoView videoView;
    WebView webView;
    TextView titleView;
    TextView categoryView;
    TextView durationView;
    TextView likeCountView;
    ImageView toolbarIconRight;
    View viewType;
    /**
     * Set by the app component's inject(this) in onCreate; it must be filled before init builds
     * the presenter, which first happens in onResume.
     */
    @Inject
    public Service mService;
    AndRatingBar averageRatingBar;
    TextView previewButton;
    TextView relatedTitleView;
    DiscreteScrollView relatedCourseList;
    RelatedCourseAdapterNew relatedAdapter;
    private SwipeRefreshLayout swipeContainer;
    AndRatingBar userRatingBar;
    ImageView likeButton;
    TextView courseTypeIcon;
    /**
     * Total reported by the server in each related page, compared with loadedItems.size() to
     * decide whether to keep paging.
     */
    int totalRelatedCount = 0;
    /**
     * True while related pages are still being accepted; onScrollEnd only requests another page
     * when this is set.
     */
    boolean hasMorePages = false;
    /**
     * Same list instance the adapter holds, so items must be added to it in place and followed by
     * notifyDataSetChanged for the carousel to change.
     */
    ArrayList<RelatedList> relatedItems = new ArrayList<>();
    /**
     * Every related course received so far across pages, used for the paging count; its items can
     * be appended to relatedItems a second time.
     */
    ArrayList<RelatedList> loadedItems = new ArrayList<>();
    /**
     * Next related page to request; starts at 1, is reset by init and grows only when a page is
     * accepted in getRelatedCourse.
     */
    int currentPage = 1;
    /**
     * True while a related page requested from onScrollEnd is awaited.
     */
    boolean loadingPage = false;

    /**
     * Uptime in milliseconds at the latest onResume; sessionElapsed is measured from here.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * Milliseconds from earlier sessions; grows by sessionElapsed each time the timer is stopped,
     * so time keeps adding up across resumes.
     */
    long accumulatedTime = 0;
    long totalElapsedMillis = 0;
    /**
     * Recomputes the timing fields and reposts itself with no delay, so it keeps running on the
     * main looper until removeCallbacks. Example: accumulatedTime 4000, startTime 10000, uptime
     * 13500 gives sessionElapsed 3500, total 7500 and elapsedSeconds 7.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {

            sessionElapsed = SystemClock.uptimeMillis() - startTime;
            totalElapsedMillis = accumulatedTime + sessionElapsed;
            elapsedSeconds = (int) (totalElapsedMillis / 1000);
            Log.d("timer",""+elapsedSeconds);
            customHandler.postDelayed(this, 0);
        }
    };



    /**
     * Click target for previewButton; opens ImageDetailActivity for the same course. The View
     * parameter exists only so the method fits OnClickListener as a method reference.
     */
    private void openImageDetail(View view) {
        Intent intent = new Intent(CourseDetailImageUploadActivity.this, ImageDetailActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    /**
     * Sends the toolbar icon through onBackPressed so the timer is stopped and learning history is
     * sent, as with the system back button.
     */
    private void goBack(View view) {
        onBackPressed();

    }

    /**
     * Only sends the request; the new icon and count come from the server's reply in
     * getLikeSuccess.
     */
    private void toggleLike(View view) {
        presenter.likeCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
    }

    /**
     * Clears both related lists and resets currentPage before asking for page 1 again, so a
     * refresh rebuilds the carousel instead of appending to old items.
     */
    private void init() {
        Log.d("devlog_detail_courseId", courseId);
        relatedItems.clear();
        loadedItems.clear();
        relatedAdapter.notifyDataSetChanged();
        currentPage=1;
        loadingPage = false;
        if (presenter != null) {
            presenter.onStop();
        }
        presenter = new CourseDetailPresenter(mService, this);
        presenter.getCourseDetail(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId);
        // The fourth argument is false for this first page and true for the later pages requested
        // from onScrollEnd.
        presenter.getRelatedCourse(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME),currentPage, false, courseId);
        // The refresh spinner is stopped as soon as the requests are sent, not when their replies
        // arrive.
        swipeContainer.setRefreshing(false);
    }

    /**
     * Looks up every view and builds the carousel; it must run after setContentView and after app
     * is set, because it reads the domain colour from app.
     */
    private void initializationViews() {
        ViewPager viewPager = findViewById(R.id.viewPager_id);
        progressBar = findViewById(R.id.progress);
        imageView = findViewById(R.id.image);
        videoView = findViewById(R.id.videoView);
        webView = findViewById(R.id.mWebView);
        titleView = findViewById(R.id.title);
        categoryView = findViewById(R.id.category);
        durationView = findViewById(R.id.duration);
        viewType = findViewById(R.id.viewType);
        averageRatingBar = findViewById(R.id.average_rating);
        likeCountView = findViewById(R.id.like_count);
        previewButton = findViewById(R.id.preview);
        // Color.parseColor throws IllegalArgumentException if the stored domain colour is not a
        // valid colour string.
        previewButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        toolbarIconRight = findViewById(R.id.top_toolbar_icon_right);
        swipeContainer = findViewById(R.id.swipeContainer);
        userRatingBar = findViewById(R.id.set_rating);
        likeButton = findViewById(R.id.like);
        courseTypeIcon = findViewById(R.id.course_type_icon);
        relatedTitleView = findViewById(R.id.tv_course);
        relatedCourseList = findViewById(R.id.related_course);
        relatedCourseList.setSlideOnFling(true);
        // The adapter is given relatedItems itself, so later additions to that list show after
        // notifyDataSetChanged.
        relatedAdapter = new RelatedCourseAdapterNew(relatedItems, app,new RelatedCourseAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(RelatedList item) {

                // Stops the timer and records history for this course before leaving, the same
                // steps onBackPressed takes.
                accumulatedTime += sessionElapsed;
                customHandler.removeCallbacks(updateTimerThread);
                sessionElapsed = 0;
                presenter.addLearningHistory(courseId, elapsedSeconds, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));

                // The template decides which detail screen opens, compared ignoring case; a
                // template matching none of these opens nothing, but history is still sent and the
                // timer stays stopped until the next onResume.
                if (item.getTemplate().equalsIgnoreCase("olive_course")) {

                    Intent mIntent = new Intent(CourseDetailImageUploadActivity.this, CourseDetailOnlineActivity.class);
                    mIntent.putExtra("courseId", item.getId());
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } else if (item.getTemplate().equalsIgnoreCase("rich_text")) {

                    Intent mIntent = new Intent(CourseDetailImageUploadActivity.this, RichTextCourseDetailActivity.class);
                    mIntent.putExtra("courseId", item.getId());
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }else if (item.getTemplate().equalsIgnoreCase("image_upload")) {

                    // Another "image_upload" course opens a new instance of this same activity on
                    // top of the current one.
                    Intent mIntent = new Intent(CourseDetailImageUploadActivity.this, CourseDetailImageUploadActivity.class);
                    mIntent.putExtra("courseId", item.getId());
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }else if (item.getTemplate().equalsIgnoreCase("doc_upload")) {

                    Intent mIntent = new Intent(CourseDetailImageUploadActivity.this, CourseDetailDocumentActivity.class);
                    mIntent.putExtra("courseId", item.getId());
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }else if (item.getTemplate().equalsIgnoreCase("gartner")) {

                    Intent mIntent = new Intent(CourseDetailImageUploadActivity.this, CourseDetailThirdPartyActivity.class);
                    mIntent.putExtra("courseId", item.getId());
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    
                }else if (item.getTemplate().equalsIgnoreCase("embed_video")) {

                    Intent mIntent = new Intent(CourseDetailImageUploadActivity.this, CourseDetailEmbeddedActivity.class);
                    mIntent.putExtra("courseId", item.getId());
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }

            }
        });
        relatedCourseList.setAdapter(relatedAdapter);
        relatedCourseList.addScrollStateChangeListener(this);
        relatedCourseList.addOnItemChangedListener(this);
        // The centred item is scaled up to 1.08 and the others to just under 1, growing from the
        // top right corner.
        relatedCourseList.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.08f)
                        .setMinScale(0.9998f)
                        .setPivotX(Pivot.X.RIGHT)
                        .setPivotY(Pivot.Y.TOP)
                        .build());
        // Tapping this layout opens Zendesk messaging; the listener is set in onCreate.
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

    }

    /**
     * Fills the screen from the detail reply. Rating and like values arrive as strings: the rating
     * is parsed with Float.parseFloat, so a non-numeric value throws NumberFormatException.
     */
    @Override
    public void getCourseDetailSuccess(CourseDetailResponse response) {
        if (response.getmCourse().getCourseDetail()!= null) {
            if(response.getmCourse().getmRating().getAverage_rating()!=null) {
                averageRatingBar.setRating(Float.parseFloat(response.getmCourse().getmRating().getAverage_rating()));
            }
            if (response.getmCourse().getmlikes().getTotal_likes() != null) {
                likeCountView.setText(response.getmCourse().getmlikes().getTotal_likes());

            }
            // The preview video is shown only when its URL is non-empty, otherwise the view is
            // hidden.
            if (response.getmCourse().getCourseDetail().getPreview_video_url().length() > 0) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(response.getmCourse().getCourseDetail().getPreview_video_url()));
                videoView.start();
                videoView.setMinimumHeight(700);
                // Once prepared, the player is muted and set to loop.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.setLooping(true);
                    }
                });
                // On completion the same URI is set again and playback restarted.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        videoView.setVideoURI(Uri.parse(response.getmCourse().getCourseDetail().getPreview_video_url()));
                        videoView.start();
                    }
                });
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; the view is hidden and a message shown.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        videoView.setVisibility(View.GONE);
                        showMessage("Something went wrong, Video cannot be played.");
                        return true;
                    }
                });
            } else {
                videoView.setVisibility(View.GONE);
            }
            // The mobile thumbnail is used when it is non-null and non-empty; otherwise the
            // general course image is loaded into the same ImageView.
            if (response.getmCourse().getCourseDetail().getMobile_thumbnail() != null) {
                if (response.getmCourse().getCourseDetail().getMobile_thumbnail().length() > 0) {
                    Glide.with(this)
                            .load(response.getmCourse().getCourseDetail().getMobile_thumbnail())
                            .into(imageView);
                } else {
                    Glide.with(this)
                            .load(response.getmCourse().getCourseDetail().getImage())
                            .into(imageView);
                }
            } else {
                Glide.with(this)
                        .load(response.getmCourse().getCourseDetail().getImage())
                        .into(imageView);
            }
        }

        // The filled icon is shown only when liked_by_user equals "true" ignoring case; null or
        // any other text gives the outline icon.
        if (response.getmCourse().getmlikes().getLiked_by_user()!=null){
        if(response.getmCourse().getmlikes().getLiked_by_user().equalsIgnoreCase("true")){
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
        }else {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
        }
        }else {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
        }

            if (response.getmCourse().getmRating().getUser_rating()!=null){
            userRatingBar.setRating(Float.parseFloat(response.getmCourse().getmRating().getUser_rating()));
        }
        if (response.getmCourse().getCourseDetail() == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        titleView.setText(response.getmCourse().getCourseDetail().getName());
        // The duration is shown with a " min" suffix, so "15" becomes "15 min".
        String durationForView = response.getmCourse().getCourseDetail().getDuration() + " min";
        durationView.setText(durationForView);

        // Also loads the HTML description and hides the progress bar after 200 ms.
        setWebView(response);

        // Category names longer than 20 characters are cut to 20, first letter upper case and the
        // rest lower, plus "...": "LEADERSHIP AND MANAGEMENT" becomes "Leadership and manag...".
        if (response.getmCourse().getCourseDetail().getCategory().getName() != null && !response.getmCourse().getCourseDetail().getCategory().getName().isEmpty()) {
            if (response.getmCourse().getCourseDetail().getCategory().getName().length() > 20) {
                if (response.getmCourse().getCourseDetail().getCategory().getName().length() > 15) {
                    SpannableString categoryToView = new SpannableString(response.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() +
                            response.getmCourse().getCourseDetail().getCategory().getName().substring(1, 20).toLowerCase()+"...");
                    categoryView.setText(categoryToView);
                    // measure(0, 0) measures with no size limit, giving the natural text width
                    // used for the line below.
                    categoryView.measure(0, 0);
                    courseTypeIcon.setText(IconMapping.IconMapping(response.getmCourse().getCourseDetail().getCategory().getImage()));

                }
                // The line under the category gets the text's measured width, 3 px height, and 40
                // px left and 10 px top margins.
                LinearLayout.LayoutParams viewTypeParam = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                viewTypeParam.setMargins(40, 10, 0, 0);
                viewType.setLayoutParams(viewTypeParam);
                viewType.setVisibility(View.VISIBLE);

            } else {
                // Names of up to 20 characters are kept whole with only their case changed, so
                // "SALES" becomes "Sales".
                SpannableString categoryToView = new SpannableString(response.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() +
                        response.getmCourse().getCourseDetail().getCategory().getName().substring(1).toLowerCase());
                categoryView.setText(categoryToView);
                categoryView.measure(0, 0);
                courseTypeIcon.setText(IconMapping.IconMapping(response.getmCourse().getCourseDetail().getCategory().getImage()));

                LinearLayout.LayoutParams viewTypeParam = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                viewTypeParam.setMargins(40, 10, 0, 0);
                viewType.setLayoutParams(viewTypeParam);
                viewType.setVisibility(View.VISIBLE);

            }
        } else {
            // With no category name the icon text is cleared and the line under the category is
            // hidden.
            courseTypeIcon.setText("");
            categoryView.setCompoundDrawables(null, null, null, null);
            viewType.setVisibility(View.GONE);
        }


    }

    @Override
    public void getCertificateSuccess(CertificateResponse response) {

    }

    /**
     * The reply's message is shown whether or not the request succeeded.
     */
    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse response) {
        if (response.getSuccess()) {
            showMessage(response.getMessage());
        } else {
            showMessage(response.getMessage());
        }
    }

    /**
     * The filled icon is shown when data is true; in both cases the count comes from the reply,
     * and the progress bar shown by other requests is hidden.
     */
    @Override
    public void getLikeSuccess(LikeResponse response) {
        if (response.getData()) {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            likeCountView.setText(response.getTotal_likes());
        } else {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            likeCountView.setText(response.getTotal_likes());
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar shown in onRatingChanged and shows the new average parsed from the
     * reply's string.
     */
    @Override
    public void getRatingSuccess(RatingResponse response) {
        progressBar.setVisibility(View.GONE);
        averageRatingBar.setRating(Float.parseFloat(response.getAverage_rating()));

    }

    @Override
    public void getStartCourseSuccess(StartCourseResponse response) {

    }

    /**
     * A non-empty page or any reply with a message is checked for a message; a message is treated as an error and shown,
     * and "TOKEN_EXPIRED" also stops the presenter, logs the user out and opens
     * FetchClientActivity with finishAffinity clearing the task.
     */
    @Override
    public void getRelatedCourse(RelatedResponse response) {
        loadingPage = false;
        if (response.getMessage() != null || (response.getData() != null && response.getData().size()>0)) {

                relatedTitleView.setVisibility(View.VISIBLE);

                if (response.getMessage() != null) {
                    showMessage(response.getMessage());
                    if(response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                        presenter.onStop();
                        app.logOutUser();
                        Intent intent = new Intent(CourseDetailImageUploadActivity.this, FetchClientActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                } else {
                    totalRelatedCount = response.getTotalCount();
                  int size = response.getData().size();

                  // A page is accepted while fewer than the total are loaded, checked before
                  // adding. With total 12 and pages of 5: 0, 5 and 10 are each below 12, so three
                  // pages are added and currentPage reaches 4; only the next non-empty page, with
                  // 12 not below 12, sets hasMorePages to false.
                  if (loadedItems.size() < totalRelatedCount) {
                      Log.d("rec__",currentPage+"...."+loadedItems.size()+"...."+totalRelatedCount);
                      hasMorePages = true;
                      currentPage++;
                      loadedItems.addAll(response.getData());
                      relatedItems.addAll(response.getData());
                      relatedAdapter.notifyDataSetChanged();
                  } else {
                      hasMorePages = false;
                  }

                }

        } else {
            // An empty page appends all loaded items to relatedItems again, so the carousel then
            // shows the courses already listed a second time.
            relatedItems.addAll(loadedItems);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the timer and sends the elapsed seconds, then calls finish 500 ms later on the main
     * looper instead of calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        accumulatedTime += sessionElapsed;
        customHandler.removeCallbacks(updateTimerThread);
        sessionElapsed = 0;
        presenter.addLearningHistory(courseId, elapsedSeconds, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    /**
     * Order matters here: app is set before initializationViews and the status bar colour need it,
     * and injection happens before onResume builds the presenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 30 and above the window is full screen; below that the status bar is kept.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(R.layout.online_course_detail_image_uplaod);
        app = MyConnectApplication.getMyApplication(this);
        // On API 19 and 20 the status bar ends up translucent; on 21 and above the flag is set and
        // then cleared, and the status bar takes the domain colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(CourseDetailImageUploadActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(CourseDetailImageUploadActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(CourseDetailImageUploadActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

        }
        // Fills mService through CourseDetailImageUploadActivity_MembersInjector.
        MyConnectApplication
                .getMyApplication(this)
                .getAppComponent()
                .inject(this);

        courseId = getIntent().getStringExtra("courseId");
        initializationViews();
        previewButton.setOnClickListener(this::openImageDetail);
        toolbarIconRight.setOnClickListener(this::goBack);
        // Only changes made by the user are sent: the progress bar appears and, 1000 ms later, the
        // rating is applied and sent as text, so 4.0f becomes "4.0".
        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                if (fromUser) {
                    progressBar.setVisibility(View.VISIBLE);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userRatingBar.setRating(rating);
                            presenter.rateCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), (String.valueOf(rating)));
                        }
                    }, 1000);
                }
            }
        });
        // Pull-to-refresh reruns init, which reloads the detail and restarts related paging from
        // page 1.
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
        likeButton.setOnClickListener(this::toggleLike);
        // Opens Zendesk messaging with the chat engine from the tapped view's context.
        supportLayout.setOnClickListener((View v) -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(v.getContext());
        });

    }

    @Override
    public void onFailure(String message) {
        loadingPage = false;
        showMessage(message);
    }

    /**
     * The progress bar is hidden by setWebView, getLikeSuccess and getRatingSuccess instead.
     */
    @Override
    public void removeWait() {

    }

    /**
     * Every resume, including a return from a course opened from the carousel, reloads all data
     * and restarts the timer from a new startTime, while accumulatedTime keeps the earlier
     * sessions.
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
        accumulatedTime += sessionElapsed;
        sessionElapsed = 0;
    }

    /**
     * Loads the course description as HTML with no base URL and keeps the WebView from scrolling.
     */
    public void setWebView(CourseDetailResponse response) {
        Log.d("devlog", "..."+response);
        // Swallow move events so the description cannot be scrolled
        webView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Returning true consumes the move event; every other action returns false so taps
                // still reach the WebView.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // The progress bar is hidden 200 ms after this call, whether or not the page has finished
        // loading.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 200);

        webView.loadDataWithBaseURL(null,response.getmCourse().getCourseDetail().getDescription(),"text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the text of the item that has just become centred.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RelatedCourseAdapterNew.ViewHolder viewHolder, int adapterPosition) {
        if (viewHolder != null) {
            viewHolder.showTextSlowly();
        }

    }

    /**
     * Hides the incoming item's text while the carousel moves.
     */
    @Override
    public void onScroll(float scrollPosition, int currentIndex, int newIndex, @Nullable RelatedCourseAdapterNew.ViewHolder currentHolder, @Nullable RelatedCourseAdapterNew.ViewHolder newHolder) {

        if (newHolder != null) {
            newHolder.hideTextSlowly();
        }

    }

    /**
     * Hides the text, then may ask for the next related page. Paging is considered only once more
     * than 3 items are loaded.
     */
    @Override
    public void onScrollEnd(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {

        currentItemHolder.hideTextSlowly();

        if(loadedItems.size()>3) {
            if (hasMorePages) {
                // Example: 10 loaded, position 8 and total 12 give itemsLeft 2, which is not above
                // 12, so currentPage is requested. currentPage only grows when the reply arrives,
                // so no further page is asked for while that request is pending.
                int itemsLeft = loadedItems.size() - adapterPosition;
                if (itemsLeft<=totalRelatedCount && !loadingPage) {

                    loadingPage = true;
                    presenter.getRelatedCourse(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), currentPage, true, courseId);


                }

            } else {
                // With no more pages, the loaded items are appended to relatedItems again and
                // the adapter is notified.
                Log.d("rec_paginationStart", "" + loadedItems.size());
                relatedItems.addAll(loadedItems);
                relatedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the text of the item being scrolled away from.
     */
    @Override
    public void onScrollStart(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {

        currentItemHolder.hideTextSlowly();

    }
}
