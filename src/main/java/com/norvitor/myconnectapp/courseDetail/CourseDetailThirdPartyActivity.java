/*
 * Shows one course's details, lets the user like it, rate it and open its notes link, and offers a
 * carousel of related courses that pages in more entries as the user scrolls. Each onResume calls
 * init, which replaces the presenter and requests the course detail and the first related page.
 * The results come back through the view callbacks such as getCourseDetailSuccess and
 * getRelatedCourse. A handler-driven timer adds up time on screen across pause and resume. Leaving
 * by back, or by tapping a related course, sends that time as learning history first. Fetched
 * related items are kept in loadedRelated, while relatedList is the list the adapter displays.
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

import static com.norvitor.myconnectapp.utils.Dataholder.COLOR;
import static com.norvitor.myconnectapp.utils.Dataholder.DOMAIN_NAME;
import static com.norvitor.myconnectapp.utils.Dataholder.TOKEN;

/**
 * Implements CourseDetailView to receive the presenter's results, and the two DiscreteScrollView
 * listeners to animate item captions and to trigger paging when a scroll settles.
 */
public class CourseDetailThirdPartyActivity extends BaseActivity implements CourseDetailView, DiscreteScrollView.ScrollStateChangeListener<RelatedCourseAdapterNew.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<RelatedCourseAdapterNew.ViewHolder> {
    /**
     * Set through the app component's inject call in onCreate, which runs before onResume builds
     * the first presenter from this field.
     */
    @Inject
    public Service mService;
    MyConnectApplication app;
    /**
     * Replaced on every init, and the previous instance is stopped first.
     */
    CourseDetailPresenter presenter;
    String courseId;

    WebView webView;
    ProgressBar progressBar;
    VideoView videoView;
    ImageView thumbnailView;
    TextView titleView, categoryView, durationView, colorView, likeCountView;
    View categoryDivider;
    AndRatingBar averageRatingBar, userRatingBar;
    ImageView likeIcon, toolbarRightIcon;
    /**
     * Last course detail received; openNotes reads its notes link, and loading keeps it from doing
     * so while a fresh detail request is pending.
     */
    CourseDetailResponse courseDetailResponse;
    TextView relatedTitleView, courseTypeIcon;
    DiscreteScrollView relatedCourseList;
    RelatedCourseAdapterNew relatedAdapter;
    private SwipeRefreshLayout swipeContainer;
    LinearLayout supportLayout;
    /**
     * Total related-course count reported by the server; onScrollEnd compares it against the
     * loaded count and position.
     */
    int totalRelatedCount = 0;
    /**
     * True while the last related response still found fewer items loaded than totalRelatedCount.
     */
    boolean hasMoreRelated = false;
    ArrayList<RelatedList> relatedList = new ArrayList<>();
    ArrayList<RelatedList> loadedRelated = new ArrayList<>();
    /**
     * Next related page to request; starts at 1 in init and only advances when a page is appended.
     */
    int relatedPage = 1;
    /**
     * True from init until the course detail arrives.
     */
    boolean loading = false;
    /**
     * Guards against overlapping page requests from onScrollEnd; a related response or a failure
     * clears it.
     */
    boolean relatedPageLoading = false;

    /**
     * Whole seconds on screen, sent as learning history.
     */
    int elapsedSeconds;
    /**
     * Time since the latest resume.
     */
    long elapsedMillis = 0;
    /**
     * Time banked at earlier pauses.
     */
    long totalElapsedMillis = 0;
    /**
     * Sum of banked and current time. For example, 30,000 ms banked plus 12,500 ms since resume
     * gives 42,500 ms, so elapsedSeconds is 42.
     */
    long accumulatedMillis = 0;

    private long startTime = 0;
    private Handler customHandler = new Handler();

    /**
     * Reposts itself with zero delay, so the counters refresh on every pass of the main looper
     * until removeCallbacks runs in onPause, onBackPressed or a related-course tap.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // Tracks the time spent on this screen for the learning history
            elapsedMillis = SystemClock.uptimeMillis() - startTime;
            // Adding the banked total makes the count continue across pause and resume instead of
            // restarting.
            accumulatedMillis = totalElapsedMillis+elapsedMillis;
            elapsedSeconds = (int) (accumulatedMillis/1000);
            Log.d("timer", ""+elapsedSeconds);
            customHandler.postDelayed(this, 0);

        }
    };

    /**
     * Sets up the window, injection, views and listeners; data loading is left to onResume, so it
     * also happens on every return to this screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        setContentView(R.layout.third_party_course_detail);
        // On API 30 and above the fullscreen main style and flags apply; older versions get the
        // status-bar style without fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        app = MyConnectApplication.getMyApplication(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The translucent status flag set here for KitKat and later is cleared again just below
        // for Lollipop and later, so it stays on only for API 19 and 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The status bar takes the domain colour; Color.parseColor throws
            // IllegalArgumentException if the stored string is not a parsable colour.
            getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(COLOR)));
        }
        app = MyConnectApplication.getMyApplication(this);
        // Injection must happen before onResume calls init, because init builds the presenter from
        // mService.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);


        // Related-course taps launch their targets with this same "courseId" extra key.
        courseId = getIntent().getStringExtra("courseId");
        initializationViews();
        colorView.setOnClickListener(this::openNotes);
        toolbarRightIcon.setOnClickListener(this::closeActivity);
        // Only reacts when the user moved the bar (b true), so the setRating call in
        // getCourseDetailSuccess does not send a rating back.
        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, final float rating, boolean b) {
                // Shows progress, then after one second sends the rating as text, for example 3.5
                // becomes "3.5"; getRatingSuccess hides the progress again.
                if (b) {
                    progressBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userRatingBar.setRating(rating);
                            presenter.rateCourse(courseId, app.getUserDataDomain(DOMAIN_NAME), app.getUserData(TOKEN), String.valueOf(rating));
                        }
                    }, 1000);

                }

            }
        });

        // Pull-to-refresh reruns init, which empties the related lists and starts both requests
        // again with a new presenter.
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
        likeIcon.setOnClickListener(this::onLikeClicked);
        // Opens Zendesk messaging with the chat engine from the view's context.
        supportLayout.setOnClickListener((View view) -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(view.getContext());
        });


    }


    @Override
    public void onFailure(String message) {
        // Clearing the flag lets the next scroll end request the same related page again.
        relatedPageLoading = false;
        showMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the data on every resume, not only on the first one.
        init();
        // The baseline is set before the runnable is posted, so the first elapsed value is
        // measured from this resume and not from zero.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banks the running total, so the next resume's elapsedMillis adds to it. Zeroing
        // elapsedMillis keeps onBackPressed from adding this stretch a second time.
        customHandler.removeCallbacks(updateTimerThread);
        totalElapsedMillis = accumulatedMillis;
        elapsedMillis = 0;
    }


    /**
     * Loads the course description as HTML with a null base URL and shows the web view.
     */
    public void setWebView(CourseDetailResponse mCourse) {
        Log.d("jdoe", "..." + mCourse);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming move events stops the web view from handling drags itself; other
                // events fall through to it.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        // Hides the progress bar 200 ms after the load is started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 200);
        webView.loadDataWithBaseURL(null, mCourse.getmCourse().getCourseDetail().getDescription(), "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void removeWait() {

    }

    /**
     * Does nothing while the detail is still loading; otherwise parses the notes string as a URI
     * and opens it with ACTION_VIEW.
     */
    private void openNotes(View view) {

        if (!loading) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseDetailResponse.getmCourse().getCourseDetail().getNotes()));
            startActivity(browserIntent);
        }
    }

    private void closeActivity(View view) {
        onBackPressed();
    }

    /**
     * Banks the current stretch, stops the timer and sends elapsedSeconds as learning history. It
     * then waits 500 ms before calling finish.
     */
    @Override
    public void onBackPressed() {
        totalElapsedMillis = totalElapsedMillis+elapsedMillis;
        customHandler.removeCallbacks(updateTimerThread);
        presenter.addLearningHistory(courseId, elapsedSeconds, app.getUserDataDomain(DOMAIN_NAME), app.getUserData(TOKEN));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void onLikeClicked(View v) {
        // The outcome arrives in getLikeSuccess, which sets the icon and count from the response.
        presenter.likeCourse(courseId, app.getUserDataDomain(DOMAIN_NAME), app.getUserData(TOKEN));
    }

    /**
     * Resets related paging, empties both lists and refreshes the adapter before the new requests,
     * so items from the previous load are not shown twice.
     */
    private void init() {
        Log.d("jdoe_detail_courseId", courseId);
        loading = true;
        relatedList.clear();
        loadedRelated.clear();
        relatedAdapter.notifyDataSetChanged();
        relatedPage = 1;
        relatedPageLoading = false;
        // The old presenter is stopped before a new one replaces it.
        if (presenter != null) {
            presenter.onStop();
        }
        presenter = new CourseDetailPresenter(mService, this);
        presenter.getCourseDetail(app.getUserData(TOKEN), app.getUserDataDomain(DOMAIN_NAME), courseId);
        // The first page is requested with the paging flag false; onScrollEnd passes true for
        // later pages.
        presenter.getRelatedCourse(app.getUserData(TOKEN), app.getUserDataDomain(DOMAIN_NAME), relatedPage, false, courseId);
        // The refresh spinner is stopped as soon as the requests are sent, not when they finish.
        swipeContainer.setRefreshing(false);
    }

    /**
     * Binds the views and tints the colour strip and support bar with the domain colour. It also
     * wires the related-course carousel to relatedList through the adapter.
     */
    private void initializationViews() {
        ViewPager viewPager = findViewById(R.id.viewPager_id);
        progressBar = findViewById(R.id.progress);
        thumbnailView = findViewById(R.id.image);
        videoView = findViewById(R.id.videoView);
        webView = findViewById(R.id.mWebView);
        titleView = findViewById(R.id.title);
        categoryView = findViewById(R.id.category);
        durationView = findViewById(R.id.duration);
        categoryDivider = findViewById(R.id.viewType);
        averageRatingBar = findViewById(R.id.average_rating);
        likeCountView = findViewById(R.id.like_count);
        likeIcon = findViewById(R.id.like);
        colorView = findViewById(R.id.view);
        colorView.setBackgroundColor(Color.parseColor(app.getUserDataDomain(COLOR)));
        courseTypeIcon = findViewById(R.id.course_type_icon);
        toolbarRightIcon = findViewById(R.id.top_toolbar_icon_right);
        swipeContainer = findViewById(R.id.swipeContainer);
        userRatingBar = findViewById(R.id.set_rating);
        relatedTitleView = findViewById(R.id.tv_course);
        relatedCourseList = findViewById(R.id.related_course);
        relatedCourseList.setSlideOnFling(true);
        // A tap first banks time, stops the timer and records learning history, then opens the
        // activity matching the item's template, compared case-insensitively.
        relatedAdapter = new RelatedCourseAdapterNew(relatedList, app, new RelatedCourseAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(RelatedList relatedList) {

                totalElapsedMillis = totalElapsedMillis+elapsedMillis;
                customHandler.removeCallbacks(updateTimerThread);
                presenter.addLearningHistory(courseId, elapsedSeconds, app.getUserDataDomain(DOMAIN_NAME), app.getUserData(TOKEN));

                // A template matching none of the six values starts no activity.
                if(relatedList.getTemplate().equalsIgnoreCase("olive_course"))  {
                    Intent intent = new Intent(CourseDetailThirdPartyActivity.this, CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", relatedList.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if(relatedList.getTemplate().equalsIgnoreCase("rich_text")) {
                    Intent intent = new Intent(CourseDetailThirdPartyActivity.this, RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", relatedList.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if(relatedList.getTemplate().equalsIgnoreCase("image_upload")) {
                    Intent intent = new Intent(CourseDetailThirdPartyActivity.this, CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", relatedList.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if(relatedList.getTemplate().equalsIgnoreCase("doc_upload")) {
                    Intent intent = new Intent(CourseDetailThirdPartyActivity.this, CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", relatedList.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if(relatedList.getTemplate().equalsIgnoreCase("gartner")) {
                    // "gartner" items open another instance of this same activity for the chosen
                    // course.
                    Intent intent = new Intent(CourseDetailThirdPartyActivity.this, CourseDetailThirdPartyActivity.class);
                    intent.putExtra("courseId", relatedList.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if(relatedList.getTemplate().equalsIgnoreCase("embed_video")) {
                    Intent intent = new Intent(CourseDetailThirdPartyActivity.this, CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", relatedList.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        relatedCourseList.setAdapter(relatedAdapter);
        relatedCourseList.addScrollStateChangeListener(this);
        relatedCourseList.addOnItemChangedListener(this);
        // The centred item grows up to 1.08 times, while the others stay near full size, scaled
        // around the top-right corner.
        relatedCourseList.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.08f)
                .setMinScale(0.9998f)
                .setPivotX(Pivot.X.RIGHT)
                .setPivotY(Pivot.Y.TOP)
                .build());
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(COLOR)));
    }

    /**
     * Shows the caption text of the newly centred item.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RelatedCourseAdapterNew.ViewHolder
                                                     viewHolder, int adapterPosition) {
        if (viewHolder != null) {
            viewHolder.showTextSlowly();
        }
    }

    @Override
    public void onScroll(float position, int currentPosition, int newPosition, @Nullable RelatedCourseAdapterNew.ViewHolder
                                 currentHolder, @Nullable RelatedCourseAdapterNew.ViewHolder newCurrentHolder) {
        if (newCurrentHolder != null) {
            newCurrentHolder.hideTextSlowly();
        }
    }

    /**
     * Runs paging only once more than three related items are loaded. If more pages exist and none
     * is pending, it asks for relatedPage when loaded count minus position is at most
     * totalRelatedCount; for example, 10 loaded, position 8 and 25 total gives 2 <= 25, so a
     * request goes out. With no more pages, the loaded items are appended again, so 5 shown items
     * become 10 and the carousel repeats.
     */
    @Override
    public void onScrollEnd(@NonNull RelatedCourseAdapterNew.ViewHolder viewHolder, int position) {
        viewHolder.hideTextSlowly();
        if (loadedRelated.size() > 3) {
            if (hasMoreRelated) {
                if (!relatedPageLoading && loadedRelated.size() - position <= totalRelatedCount) {
                    relatedPageLoading = true;
                    presenter.getRelatedCourse(app.getUserData(TOKEN), app.getUserDataDomain(DOMAIN_NAME), relatedPage, true, courseId);
                }
            } else {
                Log.d("rec_paginationStart", loadedRelated.size() + "");
                relatedList.addAll(loadedRelated);
                relatedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrollStart(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
    }


    /**
     * Stores the response and clears loading. When the course detail exists, it fills ratings,
     * likes, the preview video and the thumbnail. A null detail hides progress and returns before
     * the text fields are touched.
     */
    @Override
    public void getCourseDetailSuccess(CourseDetailResponse mCourse) {
        this.courseDetailResponse = mCourse;
        loading = false;
        if (mCourse.getmCourse().getCourseDetail() != null) {
            // Ratings arrive as strings and are parsed with Float.parseFloat.
            if (mCourse.getmCourse().getmRating().getAverage_rating() != null) {
                averageRatingBar.setRating(Float.parseFloat(mCourse.getmCourse().getmRating().getAverage_rating()));
            }
            if (mCourse.getmCourse().getmlikes().getTotal_likes() != null) {
                likeCountView.setText(mCourse.getmCourse().getmlikes().getTotal_likes());
            }
            if (mCourse.getmCourse().getmlikes().getLiked_by_user() != null) {
                // Only "true", in any case, shows the filled icon; null or any other value shows
                // the empty one.
                if (mCourse.getmCourse().getmlikes().getLiked_by_user().equalsIgnoreCase("true")) {
                    likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
                } else {
                    likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
                }
            } else {
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));

            }


            // A non-empty preview URL plays muted and looping at a minimum height of 700 px. On
            // completion the URI is set again and playback restarts, and on error the video is
            // hidden and a message shown.
            if (mCourse.getmCourse().getCourseDetail().getPreview_video_url().length() > 0) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(mCourse.getmCourse().getCourseDetail().getPreview_video_url()));
                videoView.start();
                videoView.setMinimumHeight(700);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setVolume(0f, 0f);
                        mediaPlayer.setLooping(true);

                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        videoView.setVideoURI(Uri.parse(mCourse.getmCourse().getCourseDetail().getPreview_video_url()));
                        videoView.start();
                    }
                });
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
            // Prefers the mobile thumbnail when it is non-null and non-empty; otherwise the
            // regular image is loaded.
            if (mCourse.getmCourse().getCourseDetail().getMobile_thumbnail() != null) {
                if (mCourse.getmCourse().getCourseDetail().getMobile_thumbnail().length() > 0) {
                    Glide.with(CourseDetailThirdPartyActivity.this).load(mCourse.getmCourse().getCourseDetail().getMobile_thumbnail()).into(thumbnailView);
                } else {
                    Glide.with(CourseDetailThirdPartyActivity.this).load(mCourse.getmCourse().getCourseDetail().getImage()).into(thumbnailView);
                }
            } else {
                Glide.with(CourseDetailThirdPartyActivity.this).load(mCourse.getmCourse().getCourseDetail().getImage()).into(thumbnailView);
            }


        }
        if (mCourse.getmCourse().getCourseDetail() == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        titleView.setText(mCourse.getmCourse().getCourseDetail().getName());
        durationView.setText(mCourse.getmCourse().getCourseDetail().getDuration() + " min");
        if (mCourse.getmCourse().getmRating().getUser_rating() != null) {
            userRatingBar.setRating(Float.parseFloat(mCourse.getmCourse().getmRating().getUser_rating()));
        }

        setWebView(mCourse);
        // Names over 20 characters keep the first 20, with the first letter in upper case, the
        // rest in lower case and "..." added. For example, "INFORMATION TECHNOLOGY SKILLS" becomes
        // "Information technolo...".
        if (mCourse.getmCourse().getCourseDetail().getCategory().getName() != null && !mCourse.getmCourse().getCourseDetail().getCategory().getName().isEmpty()) {
            if (mCourse.getmCourse().getCourseDetail().getCategory().getName().length() > 20) {
                if (mCourse.getmCourse().getCourseDetail().getCategory().getName().length() > 15) {
                    SpannableString spannableString = new SpannableString(mCourse.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + mCourse.getmCourse().getCourseDetail().getCategory().getName().substring(1, 20).toLowerCase() + "...");
                    categoryView.setText(spannableString);
                    categoryView.measure(0, 0);
                    courseTypeIcon.setText(IconMapping.IconMapping(mCourse.getmCourse().getCourseDetail().getCategory().getImage()));
                }
                // The divider under the category is 3 px tall and as wide as the measured category
                // text, which is why measure runs first.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                params.setMargins(40, 10, 0, 0);
                categoryDivider.setLayoutParams(params);
                categoryDivider.setVisibility(View.VISIBLE);
            } else {
                // Shorter names keep every character, in the same case form; for example, "SALES"
                // becomes "Sales".
                SpannableString spannableString = new SpannableString(mCourse.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + mCourse.getmCourse().getCourseDetail().getCategory().getName().substring(1).toLowerCase());
                categoryView.setText(spannableString);
                categoryView.measure(0, 0);
                courseTypeIcon.setText(IconMapping.IconMapping(mCourse.getmCourse().getCourseDetail().getCategory().getImage()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryView.getMeasuredWidth(), 3);
                params.setMargins(40, 10, 0, 0);
                categoryDivider.setLayoutParams(params);
                categoryDivider.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty category clears the icon and hides the divider.
            courseTypeIcon.setText("");
            categoryView.setCompoundDrawables(null, null, null, null);
            categoryDivider.setVisibility(View.GONE);
        }

    }

    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse learningHistoryResponse) {
        // The server message is shown whether or not the request succeeded.
        if (learningHistoryResponse.getSuccess()) {
            showMessage(learningHistoryResponse.getMessage());
        } else {
            showMessage(learningHistoryResponse.getMessage());
        }
    }

    @Override
    public void getLikeSuccess(LikeResponse likeResponse) {
        // Data true gives the filled icon; in both cases the count comes from the response, and
        // progress is hidden.
        if (likeResponse.getData()) {

            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            likeCountView.setText(likeResponse.getTotal_likes());
        } else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            likeCountView.setText(likeResponse.getTotal_likes());
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getRatingSuccess(RatingResponse ratingResponse) {
        progressBar.setVisibility(View.GONE);
        // Only the average is updated; the user's bar was already set in the rating listener.
        averageRatingBar.setRating(Float.parseFloat(ratingResponse.getAverage_rating()));
    }


    /**
     * Clears the pending-page flag. A non-empty page carrying a message shows it, and
     * "TOKEN_EXPIRED" logs the user out and replaces the task with FetchClientActivity. Without a
     * message, the page is appended while loaded items are still below the server total. For
     * example, with 12 total and 10 loaded the page is added and relatedPage advances; a later
     * response with 12 loaded sets hasMoreRelated false instead.
     */
    @Override
    public void getRelatedCourse(RelatedResponse relatedResponse) {
        relatedPageLoading = false;
        if (relatedResponse.getData().size() > 0) {
            relatedTitleView.setVisibility(View.VISIBLE);
            if (relatedResponse.getMessage() != null) {
                showMessage(relatedResponse.getMessage());
                if(relatedResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    Intent intent = new Intent(this, FetchClientActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
            } else {
                totalRelatedCount = relatedResponse.getTotalCount();
                relatedResponse.getData().size();
                if (loadedRelated.size() < totalRelatedCount) {
                    Log.d("rec__", relatedPage + "...." + loadedRelated.size());
                    hasMoreRelated = true;
                    relatedPage = relatedPage + 1;
                    loadedRelated.addAll(relatedResponse.getData());
                    relatedList.addAll(relatedResponse.getData());
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    hasMoreRelated = false;
                }
            }
        } else {
            // The constant is compared first, so a null message is handled without a check.
            if ("TOKEN_EXPIRED".equalsIgnoreCase(relatedResponse.getMessage())) {
                showMessage(relatedResponse.getMessage());
                presenter.onStop();
                app.logOutUser();
                Intent intent = new Intent(this, FetchClientActivity.class);
                startActivity(intent);
                finishAffinity();
                return;
            }
            // An empty page repeats the loaded items in the carousel, as onScrollEnd does.
            relatedList.addAll(loadedRelated);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by CourseDetailView; this screen does nothing with it.
     */
    @Override
    public void getStartCourseSuccess(StartCourseResponse startCourseResponse) {

    }

    @Override
    public void getCertificateSuccess(CertificateResponse certificateResponse) {

    }
}
