/*
 * Shows one rich-text course. On each resume it requests the course detail and the first page of
 * related courses through CourseDetailPresenter. From the detail it fills a header (preview video
 * or thumbnail, title, duration, category, ratings, likes) and a WebView holding the course
 * description and notes. The presenter answers through the CourseDetailView methods here, while
 * the like, rating and font controls send further requests or re-render the HTML. A main-thread
 * timer counts the seconds spent since onResume, and that count is sent as learning history before
 * leaving, by back press or by opening a related course from the paged carousel.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import javax.inject.Inject;

import per.wsj.library.AndRatingBar;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Serves as the presenter's CourseDetailView and as both listeners of the related-course carousel,
 * so network results and carousel scroll events are all handled by this one instance.
 */
public class RichTextCourseDetailActivity extends BaseActivity implements CourseDetailView, DiscreteScrollView.ScrollStateChangeListener<RelatedCourseAdapterNew.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RelatedCourseAdapterNew.ViewHolder> {

    ProgressBar progressBar;
    ImageView thumbnailImage;
    VideoView videoView;
    WebView webView;
    TextView titleText, categoryText, durationText;
    View categoryDivider;
    AppBarLayout appBarLayout;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    Toolbar toolbar;

    ImageView likeIcon, toolbarRightIcon, upArrow, closeIcon;
    AndRatingBar userRatingBar, averageRatingBar;
    TextView increaseFontButton, decreaseFontButton, likeCount, courseTypeIcon;


    private SwipeRefreshLayout swipeContainer;
    CourseDetailPresenter presenter;

    MyConnectApplication app;
    String courseId;
    TextView relatedTitle;
    NestedScrollView scrollView;
    /**
     * WebView default font size, starting at 12 to match the first render in
     * getCourseDetailSuccess; the font buttons keep it even and within 12 to 48.
     */
    int fontSize = 12;


    /**
     * Set by the injection call in onCreate and handed to every presenter that init builds, so
     * init must not run before injection.
     */
    @Inject
    public Service mService;

    DiscreteScrollView relatedCourseList;
    RelatedCourseAdapterNew relatedAdapter;
    /**
     * Total related courses reported by the server; compared with loadedRelatedCourses.size() to
     * decide whether another page is accepted.
     */
    int totalRelatedCount = 0;
    boolean hasMoreRelated = false;
    boolean relatedLoading = false;
    /**
     * Backing list of the carousel adapter; it can hold the loaded courses more than once, because
     * the end-of-list paths append loadedRelatedCourses to it again.
     */
    ArrayList<RelatedList> relatedCourses = new ArrayList<>();
    /**
     * Every related course accepted from the server, in page order, without the repeats that
     * relatedCourses may gain.
     */
    ArrayList<RelatedList> loadedRelatedCourses = new ArrayList<>();
    /**
     * Next page to request; init resets it to 1 and getRelatedCourse advances it by one for each
     * page it accepts.
     */
    int relatedPage = 1;
    LinearLayout supportLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 30 the window is also made fullscreen; below that only layout-no-limits is
        // added. Both branches pan for the keyboard and keep it hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} else {
			setTheme(R.style.toolBarStatusColor);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

        setContentView(R.layout.richtext_course_detail);

		// Must be read before the status-bar block below, which takes the domain colour from it.
		app = MyConnectApplication.getMyApplication(this);

        // These three checks run one after another, so their net effect is that API 19 and 20 keep
        // a translucent status bar, while API 21 and up clear that flag again and paint the bar in
        // the domain colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Color.parseColor throws IllegalArgumentException if the stored domain colour is not
            // a valid colour string.
            getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

        }

        // Injection has to come before onResume calls init, since the presenter created there
        // receives mService.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        // The course shown here; it is sent with every detail, related, rating, like and history
        // request.
        courseId = getIntent().getStringExtra("courseId");

        initializationViews();
        upArrow.setOnClickListener(view -> scrollToTop(view));
        toolbarRightIcon.setOnClickListener(view -> closeFromToolbar(view));
        closeIcon.setOnClickListener(view -> closeFromTopButton(view));
        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                // fromUser is true only for touches, so the setRating calls made when course data
                // arrives never send a rating back. A user rating is sent after one second, with
                // the progress bar shown until getRatingSuccess hides it.
                if (b) {
                    progressBar.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userRatingBar.setRating(rating);
                            presenter.rateCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), String.valueOf(rating));
                        }
                    }, 1000);
                }
            }
        });

        // Pull to refresh reruns init, which refetches the detail and restarts related paging from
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

        likeIcon.setOnClickListener(view -> onLikeClicked(view));
        // Opens the Zendesk messaging screen with the chat engine as the support channel.
        supportLayout.setOnClickListener(view -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(view.getContext());
        });

    }

    /**
     * Clears both related lists, resets paging, builds a fresh presenter and requests the detail
     * and page 1 of related courses. It runs on every resume and on pull to refresh, so the
     * presenter is replaced each time, and the refresh spinner is stopped at once rather than when
     * the responses arrive.
     */
    private void init() {
        Log.d("richtext_detail_courseId", courseId);
        relatedCourses.clear();
        loadedRelatedCourses.clear();
        relatedAdapter.notifyDataSetChanged();
        relatedPage = 1;
        relatedLoading = false;
        presenter = new CourseDetailPresenter(mService, this);
        presenter.getCourseDetail(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId);
        presenter.getRelatedCourse(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), relatedPage, false, courseId);
        swipeContainer.setRefreshing(false);
    }

    private void closeFromToolbar(View view) {
        // Both close controls go through onBackPressed, so learning history is sent before the
        // screen finishes.
        onBackPressed();
    }

    private void closeFromTopButton(View view) {
        onBackPressed();
    }

    private void onLikeClicked(View view) {
        presenter.likeCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
    }

    private void scrollToTop(View view) {
        appBarLayout.setExpanded(true);
        // The app bar is expanded first, then the content scrolls to y = 1, one pixel below the
        // very top.
        scrollView.scrollTo(0, 1);

    }

    /**
     * Binds every view and sets up the related-course carousel, its adapter and transformer.
     * onCreate calls it before attaching listeners, because those listeners use the fields
     * assigned here.
     */
    private void initializationViews() {
        ViewPager viewPager = findViewById(R.id.viewPager_id);
        progressBar = findViewById(R.id.progress);
        thumbnailImage = findViewById(R.id.image);
        videoView = findViewById(R.id.videoView);
        webView = findViewById(R.id.mWebView);
        titleText = findViewById(R.id.title);
        categoryText = findViewById(R.id.category);
        durationText = findViewById(R.id.duration);
        categoryDivider = findViewById(R.id.viewType);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);


        likeIcon = findViewById(R.id.like);
        courseTypeIcon = findViewById(R.id.course_type_icon);
        increaseFontButton = findViewById(R.id.increase);
        decreaseFontButton = findViewById(R.id.decrease);
        likeIcon = findViewById(R.id.like);
        averageRatingBar = findViewById(R.id.average_rating);
        likeCount = findViewById(R.id.like_count);
        upArrow = findViewById(R.id.up_arrow);
        toolbarRightIcon = findViewById(R.id.top_toolbar_icon_right);
        closeIcon = findViewById(R.id.top_close);
        scrollView = findViewById(R.id.scrollView);
        relatedTitle = findViewById(R.id.tv_course);
        swipeContainer = findViewById(R.id.swipeContainer);
        userRatingBar = findViewById(R.id.set_rating);
        relatedCourseList = findViewById(R.id.related_course);
        relatedCourseList.setSlideOnFling(true);
        // The adapter is built over relatedCourses, so adding to that list and calling
        // notifyDataSetChanged is how new items reach the carousel.
        relatedAdapter = new RelatedCourseAdapterNew(relatedCourses, app, new RelatedCourseAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(RelatedList item) {
                // Opening another course first stops the timer and sends the seconds counted so
                // far, as onBackPressed does. If the template matches none of the cases below, no
                // screen opens and the timer stays stopped.
                customHandler.removeCallbacks(updateTimerThread);
                presenter.addLearningHistory(courseId, elapsedSeconds, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
                // Template values are compared ignoring case; each known one opens its own detail
                // activity with the same courseId extra and slide animation.
                if (item.getTemplate().equalsIgnoreCase("olive_course")) {
                    Intent intent = new Intent(RichTextCourseDetailActivity.this, CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", item.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (item.getTemplate().equalsIgnoreCase("rich_text")) {
                    // A rich_text item opens a new instance of this activity for that course, on
                    // top of the current one.
                    Intent intent = new Intent(RichTextCourseDetailActivity.this, RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", item.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (item.getTemplate().equalsIgnoreCase("image_upload")) {
                    Intent intent = new Intent(RichTextCourseDetailActivity.this, CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", item.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (item.getTemplate().equalsIgnoreCase("doc_upload")) {
                    Intent intent = new Intent(RichTextCourseDetailActivity.this, CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", item.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (item.getTemplate().equalsIgnoreCase("gartner")) {
                    Intent intent = new Intent(RichTextCourseDetailActivity.this, CourseDetailThirdPartyActivity.class);
                    intent.putExtra("courseId", item.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (item.getTemplate().equalsIgnoreCase("embed_video")) {
                    Intent intent = new Intent(RichTextCourseDetailActivity.this, CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", item.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });

        relatedCourseList.setAdapter(relatedAdapter);
        relatedCourseList.addScrollStateChangeListener(this);

        relatedCourseList.addOnItemChangedListener(this);

        // The centred item grows to 1.08 times its size, scaled from its top-right corner, while
        // the others stay at about full size.
        relatedCourseList.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.08f)
                        .setMinScale(0.9998f)
                        .setPivotX(Pivot.X.RIGHT)
                        .setPivotY(Pivot.Y.TOP)
                        .build());

        supportLayout = findViewById(R.id.ll_support);
        // The support bar uses the same domain colour as the status bar.
        supportLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

    }


    /**
     * Sets or clears the given bits in the window's layout flags and writes the attributes back,
     * since changing winParams alone does not reach the window. For example, on = false with
     * FLAG_TRANSLUCENT_STATUS removes only that flag and keeps all the others.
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
     * Converts dp to pixels with the system display metrics, where 160 dpi is one pixel per dp: at
     * densityDpi 480, 24 dp gives round(24 * 3) = 72 px.
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(dp * (metrics.densityDpi / 160f));
    }

    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse response) {

        // The server message is shown whether or not the history call succeeded.
        if (response.getSuccess()) {

            showMessage(response.getMessage());

        } else {
            showMessage(response.getMessage());
        }
    }


    @Override
    public void getCourseDetailSuccess(CourseDetailResponse response) {
        if (response.getmCourse().getCourseDetail() == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        Log.d("richtext_detail", "" + response.getmCourse().getCourseDetail().getMobile_thumbnail());
        if (response.getmCourse().getCourseDetail() != null) {
            // The preview URL must be non-null here, since its length is read. A non-empty URL
            // plays muted and looped; otherwise the video is hidden and only the thumbnail shows.
            if (response.getmCourse().getCourseDetail().getPreview_video_url().length() > 0) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(response.getmCourse().getCourseDetail().getPreview_video_url()));
                videoView.start();
                videoView.setMinimumHeight(700);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(0, 0);
                        mp.setLooping(true);
                    }
                });
                // Completion reloads and restarts the same URL, in addition to the looping set in
                // the prepared callback.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.setVideoURI(Uri.parse(response.getmCourse().getCourseDetail().getPreview_video_url()));
                        videoView.start();
                    }
                });
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener; the video is hidden and a message shown.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mp, int what,
                                           int extra) {
                        videoView.setVisibility(View.GONE);
                        showMessage("Something went wrong, Video cannot be played.");
                        return true;
                    }
                });
            } else {
                videoView.setVisibility(View.GONE);
            }
            // mobile_thumbnail is preferred; a null or empty value falls back to the course image.
            if (response.getmCourse().getCourseDetail().getMobile_thumbnail() != null) {
                if (response.getmCourse().getCourseDetail().getMobile_thumbnail().length() > 0) {
                    Glide.with(this)
                            .load(response.getmCourse().getCourseDetail().getMobile_thumbnail())
                            .into(thumbnailImage);
                } else {
                    Glide.with(this)
                            .load(response.getmCourse().getCourseDetail().getImage())
                            .into(thumbnailImage);
                }
            } else {
                Glide.with(this)
                        .load(response.getmCourse().getCourseDetail().getImage())
                        .into(thumbnailImage);
            }
        }

        titleText.setText(response.getmCourse().getCourseDetail().getName());
        durationText.setText(response.getmCourse().getCourseDetail().getDuration() + " min");
        // Ratings arrive as strings and are parsed to floats. A null value leaves the bar
        // unchanged, and a non-numeric string throws NumberFormatException.
        if (response.getmCourse().getmRating().getUser_rating() != null) {
            userRatingBar.setRating(Float.parseFloat(response.getmCourse().getmRating().getUser_rating()));
        }

        if (response.getmCourse().getmRating().getAverage_rating() != null) {
            averageRatingBar.setRating(Float.parseFloat(response.getmCourse().getmRating().getAverage_rating()));
        }

        if (response.getmCourse().getmlikes().getTotal_likes() != null) {
            likeCount.setText(response.getmCourse().getmlikes().getTotal_likes());
        }

        // Only the string "true", in any case, shows the filled icon; any other value, or null,
        // shows the outline icon.
        if (response.getmCourse().getmlikes().getLiked_by_user() != null) {
            if (response.getmCourse().getmlikes().getLiked_by_user().equalsIgnoreCase("true"))
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            else {
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            }
        } else {
                likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));

        }



        // The first render uses 12, the same as the starting value of fontSize.
        setWebView(response,12);


        // Names longer than 20 characters are cut to 20 with an ellipsis, and shorter ones are
        // shown whole. In both cases the first letter is upper-cased and the rest lower-cased, so
        // "DATA SCIENCE" becomes "Data science". A 25-character name keeps characters 0 to 19 and
        // gains "...". The name must have at least one character, since its first is taken.
        if (response.getmCourse().getCourseDetail().getCategory().getName() != null && !response.getmCourse().getCourseDetail().getCategory().getName().isEmpty()) {
            if (response.getmCourse().getCourseDetail().getCategory().getName().length() > 20) {
                    if (response.getmCourse().getCourseDetail().getCategory().getName().length() > 15) {
                        SpannableString content = new SpannableString(response.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + response.getmCourse().getCourseDetail().getCategory().getName().substring(1, 20).toLowerCase() + "...");
                        categoryText.setText(content);
                        // measure(0, 0) uses UNSPECIFIED specs, so getMeasuredWidth gives the
                        // text's natural width before layout. The divider below is then sized to
                        // that width and 3 px high.
                        categoryText.measure(0, 0);
                        courseTypeIcon.setText(IconMapping.IconMapping(response.getmCourse().getCourseDetail().getCategory().getImage()));
                    }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryText.getMeasuredWidth(), 3);
                params.setMargins(5, 10, 0, 0);
                categoryDivider.setLayoutParams(params);
                categoryDivider.setVisibility(View.VISIBLE);
            }else {
                SpannableString content = new SpannableString(response.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + response.getmCourse().getCourseDetail().getCategory().getName().substring(1).toLowerCase());
                categoryText.setText(content);
                categoryText.measure(0, 0);
                courseTypeIcon.setText(IconMapping.IconMapping(response.getmCourse().getCourseDetail().getCategory().getImage()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryText.getMeasuredWidth(), 3);
                params.setMargins(5, 10, 0, 0);
                categoryDivider.setLayoutParams(params);
                categoryDivider.setVisibility(View.VISIBLE);
            }

        } else {
            // With no category name, the icon text and compound drawables are cleared and the
            // divider is hidden.
            courseTypeIcon.setText("");
            categoryText.setCompoundDrawables(null, null, null, null);
            categoryDivider.setVisibility(View.GONE);
        }






        // Looks up the platform's status_bar_height dimension by name. If it is absent, the id is
        // 0, the height counts as 0, and the notch branch is skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;

        // A status bar taller than 24dp is taken as a display notch
        if(statusBarHeight> convertDpToPixel(24)) {
            Log.d("richtext","has notch");
            FrameLayout.LayoutParams params_new;
            // The cast requires the toolbar's parent to be a CollapsingToolbarLayout. The height
            // of 275 is in pixels, not dp.
            params_new = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            params_new.height = 275;
            params_new.setMargins(0, 0, 0, 0);
            toolbar.setLayoutParams(params_new);
            toolbar.setBackgroundColor(getResources().getColor(R.color._grey));

        }


        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The bar counts as collapsed only when the offset's magnitude equals the full
                // scroll range exactly. Then the toolbar shows on grey; at every other offset it
                // is transparent and invisible.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    //Collapsed
                    toolbar.setBackgroundColor(getResources().getColor(R.color._grey_richtext));
                    toolbar.setVisibility(View.VISIBLE);

                } else {
                    //Expanded
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    toolbar.setVisibility(View.INVISIBLE);

                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // The lambdas capture this response, so font changes re-render it from memory.
        increaseFontButton.setOnClickListener(view -> increaseFontSize(response, view));
        decreaseFontButton.setOnClickListener(view -> decreaseFontSize(response, view));


    }

    /**
     * Raises the size by 2 while it is below 48: from 12 it goes 14, 16 and so on up to 48, and at
     * 48 a press does nothing. The progress bar shown here is hidden by setWebView after 200 ms.
     */
    private void increaseFontSize(CourseDetailResponse response, View view) {
        if (fontSize < 48) {
            progressBar.setVisibility(View.VISIBLE);
            this.fontSize = this.fontSize + 2;
            setWebView(response,fontSize);
        }
    }

    /**
     * Lowers the size by 2 while it is above 12, so it never drops below the starting size: 16
     * goes to 14, then 12, then stops.
     */
    private void decreaseFontSize(CourseDetailResponse response, View view) {
        if (fontSize > 12) {
            progressBar.setVisibility(View.VISIBLE);
            this.fontSize = this.fontSize - 2;
            setWebView(response,fontSize);

        }
    }

    @Override
    public void getLikeSuccess(LikeResponse likeResponse) {

        // getData true means the course is now liked by this user, so the filled icon shows; in
        // both cases the server's total replaces the count.
        if (likeResponse.getData()) {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            likeCount.setText(likeResponse.getTotal_likes());
        } else {
            likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            likeCount.setText(likeResponse.getTotal_likes());
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getRatingSuccess(RatingResponse ratingResponse) {
        // Hides the progress bar shown by the rating listener and displays the new average, parsed
        // from its string form.
        progressBar.setVisibility(View.GONE);
        averageRatingBar.setRating(Float.parseFloat(ratingResponse.getAverage_rating()));
    }

    @Override
    public void getStartCourseSuccess(StartCourseResponse startCourseResponse) {

    }

    @Override
    public void getCertificateSuccess(CertificateResponse getCertificate) {

    }

    @Override
    public void showWait() {
        // removeWait does nothing, so this bar is hidden only by the rating, like, WebView and
        // link-loading paths.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {

    }

    @Override
    public void getRelatedCourse(RelatedResponse relatedResponse) {
        relatedLoading = false;
        // A non-empty page that carries a message is treated as an error. On TOKEN_EXPIRED the
        // user is logged out, FetchClientActivity opens, and finishAffinity closes this activity
        // and those below it in the task.
        if (relatedResponse.getData().size() > 0) {
            relatedTitle.setVisibility(View.VISIBLE);
            if (relatedResponse.getMessage() != null) {
                showMessage(relatedResponse.getMessage());
                if (relatedResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(this, FetchClientActivity.class));
                    finishAffinity();
                }
            } else {

                // A page is accepted only while fewer courses are loaded than the server's total.
                // With a total of 12 and none loaded, the first page is added and relatedPage
                // becomes 2. Once 12 are loaded, a further response only sets hasMoreRelated to
                // false.
                totalRelatedCount = relatedResponse.getTotalCount();
                int recentCount = relatedResponse.getData().size();
                if (loadedRelatedCourses.size() < totalRelatedCount) {
                    Log.d("rec__", relatedPage + "...." + loadedRelatedCourses.size());
                    hasMoreRelated = true;
                    relatedPage++;
                    loadedRelatedCourses.addAll(relatedResponse.getData());
                    relatedCourses.addAll(relatedResponse.getData());
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    hasMoreRelated = false;
                }

            }
        } else {
            // An empty page appends the loaded courses again after those already in the carousel.
            relatedCourses.addAll(loadedRelatedCourses);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        relatedLoading = false;
        showMessage(errorMessage);
    }

    @Override
    public void onBackPressed() {
        // Adds the current run to accumulatedMillis, stops the timer and sends elapsedSeconds as
        // the timer last computed it. The activity then finishes 500 ms later rather than at once.
        accumulatedMillis += elapsedTime;
        customHandler.removeCallbacks(updateTimerThread);
        presenter.addLearningHistory(courseId, elapsedSeconds, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onCurrentItemChanged(@Nullable RelatedCourseAdapterNew.ViewHolder viewHolder, int adapterPosition) {
        // The newly centred item animates its text in; scroll start and scroll end hide it again.
        viewHolder.showTextSlowly();
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RelatedCourseAdapterNew.ViewHolder currentHolder, @Nullable RelatedCourseAdapterNew.ViewHolder newCurrent) {
        Log.d("richtext", "onScroll");
        newCurrent.hideTextSlowly();
    }

    @Override
    public void onScrollEnd(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
        // Paging is considered only once more than 3 courses are loaded. While hasMoreRelated is
        // set and no page request is pending, the next page is requested when the loaded count
        // minus the current position is at most the total: 10 loaded, position 7 and total 30
        // give 3 <= 30, so relatedPage is fetched. Otherwise the loaded courses are appended
        // again and the adapter is notified.
        if (loadedRelatedCourses.size() > 3) {
            if (hasMoreRelated) {
                if (!relatedLoading && loadedRelatedCourses.size() - adapterPosition <= totalRelatedCount) {
                    relatedLoading = true;
                    presenter.getRelatedCourse(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), relatedPage, true, courseId);
                }
            } else {
                Log.d("rec_paginationStart", "" + loadedRelatedCourses.size());
                relatedCourses.addAll(loadedRelatedCourses);
                relatedAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onScrollStart(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
    }






    /**
     * On a link tap, this reloads the view with no data and the tapped URL as base. It returns
     * true so the WebView does not navigate by itself, and it hides the progress bar two seconds
     * later.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadDataWithBaseURL(url, null, null, null, null);
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(r, 2000);

            return true;
        }
    }

    /**
     * Uptime at the last onResume; elapsedTime is measured from this point.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * elapsedTime is the current run since startTime. accumulatedMillis holds earlier runs and is
     * added to only in onBackPressed.
     */
    long elapsedTime, accumulatedMillis = 0;
    /**
     * Whole seconds of accumulatedMillis plus elapsedTime as the timer last computed them; this is
     * the value sent as learning history.
     */
    int elapsedSeconds;
    long totalMillis = 0;


    // Keeps counting the seconds spent on this course
    private Runnable updateTimerThread = new Runnable() {

        // Recomputes the counters from uptime, so the result does not depend on how often it runs:
        // accumulatedMillis 5000 plus elapsedTime 2500 gives totalMillis 7500 and elapsedSeconds
        // 7. It re-posts itself with no delay, so it keeps running on the main-thread handler
        // until removeCallbacks stops it.
        public void run() {

            elapsedTime = SystemClock.uptimeMillis() - startTime;
            totalMillis = accumulatedMillis + elapsedTime;
            elapsedSeconds = (int) (totalMillis / 1000);
            Log.d("timer", "" + elapsedSeconds);
            customHandler.postDelayed(this, 0);
        }

    };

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
    }


    /**
     * Sets the WebView's default font size, then loads the description followed by the notes as
     * UTF-8 HTML with no base URL. The progress bar is hidden after a fixed 200 ms, not when the
     * page finishes loading.
     */
    public void setWebView(CourseDetailResponse response, int fontSizeNew) {
        Log.d("richtext", fontSizeNew + "..." + response);

        WebSettings settings = webView.getSettings();
        settings.setDefaultFontSize(fontSizeNew);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 200);
        webView.loadDataWithBaseURL(null, response.getmCourse().getCourseDetail().getDescription() + response.getmCourse().getCourseDetail().getNotes(), "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

}
