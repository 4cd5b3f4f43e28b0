/*
 * Shows a course link in a WebView and checks every navigation against an expected redirect URL.
 * When the target equals that URL, ignoring case, it does not load it and instead asks the
 * course-detail presenter for the course; every other navigation loads in the same WebView. When
 * the course detail comes back with an enrolment, it posts learning history with the enrolment's
 * time spent and closes the screen, and the learning-history reply is shown as a message. The
 * intent extras link, redirectUrl and courseId drive the whole flow.
 */
package com.norvitor.myconnectapp.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.courseDetail.CourseDetailPresenter;
import com.norvitor.myconnectapp.courseDetail.CourseDetailView;
import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import javax.inject.Inject;

public class WebviewActivity extends BaseActivity implements CourseDetailView {

    private WebView webview;
    private ProgressBar progressDialog;
    /**
     * link is the first page loaded, redirectUrl is the navigation that ends browsing, and
     * courseId is the course passed to both presenter calls.
     */
    String link, redirectUrl, courseId;
    MyConnectApplication application;
    /**
     * Created only when the redirect is hit, so the presenter callbacks below arrive only after
     * that point.
     */
    CourseDetailPresenter presenter;
    @Inject
    public Service mService;

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String url) {
        progressDialog.setVisibility(View.VISIBLE);
        webview.getSettings();
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is hidden five seconds after each page finishes, not at once.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setVisibility(View.GONE);
                            }
                        }, 5000);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Load errors hide the spinner and show the WebView's error description.
                progressDialog.setVisibility(View.GONE);
                showMessage(description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                // The split pieces and the %20-encoded copy of redirectUrl go only to the debug
                // log, and redirectUrl must be non-null for that call; the match below compares
                // the raw strings.
                String[] token = url1.split("%20");
                Log.d("aswin_web", url1 + ">>>" + redirectUrl.replaceAll(" ", "%20") + "..." + token);
                // A matched redirect is never loaded; returning true for every URL keeps all
                // navigation inside this WebView, with non-matching URLs loaded explicitly.
                if (url1.equalsIgnoreCase(redirectUrl)) {
                    presenter = new CourseDetailPresenter(mService, WebviewActivity.this);
                    // Token and domain come from the application store; the results come back to
                    // this activity through its CourseDetailView methods.
                    presenter.getCourseDetail(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                            courseId);
                } else {
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setVisibility(View.GONE);
                                }
                            }, 5000);

                    // This path also schedules a five-second spinner hide, in addition to the one
                    // from onPageFinished.
                    view.loadUrl(url1);
                }
                return true;
            }
        });
        webview.loadUrl(url);

    }

    @Override
    public void showWait() {
        progressDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        progressDialog.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        progressDialog.setVisibility(View.GONE);
    }

    @Override
    public void getCourseDetailSuccess(CourseDetailResponse courseDetailResponse) {
        // Without an enrolment nothing happens and the screen stays open; with one, learning
        // history is requested and finish is called right after the request is sent.
        if (courseDetailResponse.getmCourse().getEnrolment() != null) {
            presenter.addLearningHistory(courseId, courseDetailResponse.getmCourse().getEnrolment().getTime_spent(),
                    application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                    application.getUserData(Dataholder.TOKEN));
            finish();
        }

    }

    /**
     * This screen has no use for the remaining CourseDetailView callbacks, so they are left empty.
     */
    @Override
    public void getRelatedCourse(RelatedResponse relatedResponse) {

    }

    @Override
    public void getStartCourseSuccess(StartCourseResponse startCourseResponse) {

    }

    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse addLearningHistoryResponse) {
        // Both outcomes show the server's message.
        if (addLearningHistoryResponse.getSuccess()) {
            showMessage(addLearningHistoryResponse.getMessage());
        } else {
            showMessage(addLearningHistoryResponse.getMessage());
        }
    }

    @Override
    public void getCertificateSuccess(CertificateResponse certificateResponse) {

    }

    @Override
    public void getLikeSuccess(LikeResponse likeResponse) {

    }

    @Override
    public void getRatingSuccess(RatingResponse ratingResponse) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView; the pre-R branch omits FLAG_FULLSCREEN.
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
        setContentView(R.layout.activity_webview);
        application = MyConnectApplication.getMyApplication(WebviewActivity.this);
        // Fills mService, which the presenter needs once the redirect is hit.
        MyConnectApplication.getMyApplication(WebviewActivity.this).getAppComponent().inject(WebviewActivity.this);
        link = getIntent().getStringExtra("link");
        redirectUrl = getIntent().getStringExtra("redirectUrl");
        courseId = getIntent().getStringExtra("courseId");
        webview = findViewById(R.id.webViewId);
        progressDialog = findViewById(R.id.progress);
        Log.d("aswin_web", redirectUrl + ">>>" + link);
        // Runs last, after the views and the redirectUrl compared in shouldOverrideUrlLoading are
        // in place.
        startWebView(link);
    }
}
