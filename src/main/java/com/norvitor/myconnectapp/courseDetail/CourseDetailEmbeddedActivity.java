/*
 * Shows one embedded-video course: its title, description and video, with like and rating. The
 * video opens full screen in FullVideoActivity, which hands the position back in
 * Dataholder.videoTime. The seconds spent here are sent as learning history when the screen closes.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.Course;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;

import javax.inject.Inject;

import per.wsj.library.AndRatingBar;

public class CourseDetailEmbeddedActivity extends BaseActivity implements CourseDetailView {

    /**
     * Set by the component's inject call in onCreate. It must be filled before the presenter is
     * built from it.
     */
    @Inject
    public Service mService;

    CourseDetailPresenter presenter;
    MyConnectApplication app;
    String courseId;
    /**
     * Vimeo id taken from the course detail and handed to the full-screen screen.
     */
    int videoId;
    /**
     * resumedAt is the uptime at the last onResume. spentMillis sums the finished foreground
     * stretches, so time spent paused is not counted.
     */
    long resumedAt, spentMillis;

    ProgressBar progressBar;
    TextView titleText, durationText, likeCount;
    WebView webView;
    ImageView likeIcon, closeIcon;
    AndRatingBar userRatingBar, averageRatingBar;
    VimeoPlayerView vimeoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.embedded_course_detail);
        app = MyConnectApplication.getMyApplication(this);
        // Injection has to come before the presenter line, which reads mService.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        courseId = getIntent().getStringExtra("courseId");
        presenter = new CourseDetailPresenter(mService, this);

        progressBar = findViewById(R.id.progress);
        titleText = findViewById(R.id.title);
        durationText = findViewById(R.id.duration);
        webView = findViewById(R.id.mWebView);
        likeIcon = findViewById(R.id.like);
        likeCount = findViewById(R.id.like_count);
        closeIcon = findViewById(R.id.top_close);
        userRatingBar = findViewById(R.id.set_rating);
        averageRatingBar = findViewById(R.id.average_rating);
        vimeoPlayer = findViewById(R.id.vimeoPlayer);
        // Lets the player receive this activity's lifecycle events.
        getLifecycle().addObserver(vimeoPlayer);

        closeIcon.setOnClickListener(view -> onBackPressed());
        // Each tap sends a like request. The icon and count change only when getLikeSuccess runs.
        likeIcon.setOnClickListener(view -> presenter.likeCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN)));
        userRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // fromUser skips the setRating calls made in getCourseDetailSuccess, so loading a
            // saved rating does not send it back to the server.
            if (fromUser) {
                presenter.rateCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), String.valueOf(rating));
            }
        });
        // Opens full screen at the player's current second, passing the video id and that time as
        // extras.
        vimeoPlayer.setFullscreenClickListener(view -> {
            Intent intent = new Intent(this, FullVideoActivity.class);
            intent.putExtra("videoId", videoId);
            intent.putExtra("currentTime", vimeoPlayer.getCurrentTimeSeconds());
            startActivity(intent);
        });
        // The result comes back through getCourseDetailSuccess, or through onFailure if the
        // request fails.
        presenter.getCourseDetail(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of a foreground stretch for the time tally.
        resumedAt = SystemClock.uptimeMillis();
        // Seeks to the stored shared position, for example after coming back from full screen.
        vimeoPlayer.seekTo(Dataholder.videoTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banks the stretch since onResume. For example, resumed at 10 000 ms and paused at 70 000
        // ms adds 60 000.
        spentMillis += SystemClock.uptimeMillis() - resumedAt;
    }

    @Override
    public void onBackPressed() {
        // onPause has not run yet, so the open stretch is added by hand. For example, 60 000 ms
        // banked plus 5 500 ms now makes 65 500 ms, which integer division turns into 65 seconds.
        int secondsSpent = (int) ((spentMillis + SystemClock.uptimeMillis() - resumedAt) / 1000);
        presenter.addLearningHistory(courseId, secondsSpent, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
        // Resets the shared position so the next video does not start partway through.
        Dataholder.videoTime = 0;
        // Finishes directly, without calling the base back handling. The close icon takes this
        // same path.
        finish();
    }

    @Override
    public void getCourseDetailSuccess(CourseDetailResponse response) {
        progressBar.setVisibility(View.GONE);
        Course course = response.getmCourse();
        titleText.setText(course.getCourseDetail().getName());
        // The duration value is shown followed by " min".
        durationText.setText(course.getCourseDetail().getDuration() + " min");
        // The description is HTML, rendered as a page with no base URL.
        webView.loadDataWithBaseURL(null, course.getCourseDetail().getDescription(), "text/html", "utf-8", null);
        // Ratings arrive as strings and are parsed to floats. Each bar is set only when the rating
        // object and its value are present.
        if (course.getmRating() != null && course.getmRating().getUser_rating() != null) {
            userRatingBar.setRating(Float.parseFloat(course.getmRating().getUser_rating()));
        }
        if (course.getmRating() != null && course.getmRating().getAverage_rating() != null) {
            averageRatingBar.setRating(Float.parseFloat(course.getmRating().getAverage_rating()));
        }
        if (course.getmlikes() != null) {
            likeCount.setText(course.getmlikes().getTotal_likes());
            // Any case of "true" shows the filled icon. Any other value shows the empty one.
            likeIcon.setImageResource("true".equalsIgnoreCase(course.getmlikes().getLiked_by_user()) ? R.drawable.ic_icon_like_fill : R.drawable.ic_icon_like);
        }
        videoId = course.getCourseDetail().getVideo_id();
        // The player can only start here, because the video id comes from this reply. The seek
        // that follows applies any stored position.
        vimeoPlayer.initialize(true, videoId);
        vimeoPlayer.seekTo(Dataholder.videoTime);
    }

    @Override
    public void getLikeSuccess(LikeResponse likeResponse) {
        // The reply's data flag is the new liked state, and its total replaces the shown count.
        likeIcon.setImageResource(likeResponse.getData() ? R.drawable.ic_icon_like_fill : R.drawable.ic_icon_like);
        likeCount.setText(likeResponse.getTotal_likes());
    }

    @Override
    public void getRatingSuccess(RatingResponse ratingResponse) {
        // Only the average is refreshed. The user's own bar already shows the value they tapped.
        averageRatingBar.setRating(Float.parseFloat(ratingResponse.getAverage_rating()));
    }

    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse response) {
        showMessage(response.getMessage());
    }

    @Override
    public void getRelatedCourse(RelatedResponse data) {
    }

    @Override
    public void getStartCourseSuccess(StartCourseResponse data) {
    }

    @Override
    public void getCertificateSuccess(CertificateResponse data) {
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // The spinner is hidden before the error appears, so it does not stay on screen.
        progressBar.setVisibility(View.GONE);
        showMessage(appErrorMessage);
    }
}
