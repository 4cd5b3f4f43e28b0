/*
 * Shows a course's notes image inside a WebView. onCreate styles the window, injects the Service,
 * reads courseId from the intent and asks a CourseDetailPresenter for the course detail. The
 * presenter reports back through the CourseDetailView callbacks. getCourseDetailSuccess then hands
 * the response to setWebView, which wraps the notes value in an img tag and loads it as inline
 * HTML. The progress bar appears through showWait and is hidden two seconds after setWebView
 * starts. Most other view callbacks do nothing here.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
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

public class ImageDetailActivity extends BaseActivity implements CourseDetailView{

  /**
   * Built in init, after mService has been injected, because its constructor receives that
   * service.
   */
  CourseDetailPresenter presenter;
  WebView webView;
  ImageView upArrow, topClose;
  MyConnectApplication application;
  ProgressBar progressBar;
  /**
   * Read from the "courseId" intent extra in onCreate and passed unchanged to the presenter's
   * request.
   */
  String courseId;
  /**
   * Set by the app component's inject call in onCreate; it stays null until that call.
   */
  @Inject
  public Service mService;

  /**
   * Waits 200 ms on the main-thread Handler, then resets the zoom to the far setting and scrolls
   * the page back to its top-left corner.
   */
  private void onUpArrowClick(View view) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.scrollTo(0,0);
      }
    },200);
  }

  private void onTopCloseClick(View view) {
    finish();
  }
  /**
   * Must run after injection and after courseId is read, since both go into the request. The token
   * and domain come from the application's stored user data.
   */
  private void init(){
    Log.d("jdoe_detail_courseId", courseId);
    presenter = new CourseDetailPresenter(mService, this);
    presenter.getCourseDetail(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId);
  }

    private void initializationViews() {
    progressBar = findViewById(R.id.progress);
      webView = findViewById(R.id.mWebView);
    Toolbar toolbar = findViewById(R.id.toolbar);
    upArrow = findViewById(R.id.up_arrow);
    topClose = findViewById(R.id.top_close);
  }


    @android.annotation.SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Picks the theme and window flags by platform version: fullscreen with the main style from
      // API 30, otherwise only the no-limits layout. Both branches keep the keyboard hidden and
      // pan the layout instead of resizing it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.setTheme(R.style.main_activity_style);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      }
      else {
        this.setTheme(R.style.toolBarStatusColor);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      }
      setContentView(R.layout.image_detail);
      application =MyConnectApplication.getMyApplication(this);

      // These checks overlap. On API 19–20, translucent status is switched on twice. On 21 and
      // above it is switched on and then off again, and the status bar is tinted with the domain
      // colour instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed, which would abort onCreate.
        getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
      }



      application = MyConnectApplication.getMyApplication(this);
      // Injection has to come before init(), which hands mService to the presenter.
      application.getMyApplication(this).getAppComponent().inject(this);
      courseId = getIntent().getStringExtra("courseId");
      initializationViews();
      init();

      upArrow.setOnClickListener(v -> onUpArrowClick(v));
      topClose.setOnClickListener(v -> onTopCloseClick(v));

    }

  @Override
  public void showWait() {
    // Makes the spinner visible while a request is pending. setWebView and getLikeSuccess are the
    // places that hide it again.
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void removeWait() {

  }

  @Override
  public void onFailure(String appErrorMessage) {
    showMessage(appErrorMessage);
  }

  @Override
  public void getCourseDetailSuccess(CourseDetailResponse response) {
    // Only a non-null course detail reaches setWebView. A null detail leaves the WebView empty and
    // the spinner still visible.
    if(response.getmCourse().getCourseDetail()!=null) {
      Log.d("jdoe_detail", ""+response.getmCourse().getCourseDetail().getNotes());
      setWebView(response);
    }
  }

  @Override
  public void getLikeSuccess(LikeResponse response) {
    // Hides the spinner once a like request has succeeded.
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void getRatingSuccess(RatingResponse response) {

  }

  @Override
  public void getCertificateSuccess(CertificateResponse response) {

  }

  @Override
  public void getRelatedCourse(RelatedResponse response) {

  }

  @Override
  public void getLearningHistorySuccess(AddLearningHistoryResponse response) {

  }

  @Override
  public void getStartCourseSuccess(StartCourseResponse response) {

  }

  public void setWebView(CourseDetailResponse response){
    new CustomWebViewClient();
    // Hides the spinner on a fixed 2000 ms timer rather than waiting for the page to finish
    // loading.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        progressBar.setVisibility(View.GONE);
      }
    },2000);


    WebSettings webSettings = webView.getSettings();
    // A wide viewport with overview mode scales the page to the screen width. Zoom is on with
    // pinch gestures only, because the on-screen zoom buttons are hidden.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setLoadsImagesAutomatically(true);
    Uri uri = Uri.parse("https://www.journaldev.com/9333/android-webview-exam");
    Log.d("jdoe_uri", ""+uri);

    // Show the course notes image at full width
    String notes = response.getmCourse().getCourseDetail().getNotes();
    // The notes value is HTML-escaped before it goes into the src attribute, so a quote cannot end
    // the attribute early. For example, a"b becomes a&quot;b. A null value becomes the literal
    // text "null". width=100% stretches the image to the WebView's width.
    webView.loadDataWithBaseURL(null, "<img src=\""+TextUtils.htmlEncode(notes == null ? "null" : notes)+"\" width=100%>", "text/html", "UTF-8", null);
  }

  /**
   * When used as a client, it loads each requested URL in the same WebView and returns true to
   * mark the navigation as handled. It then hides the spinner after two seconds.
   */
  private class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          progressBar.setVisibility(View.GONE);
        }
      },2000);
      return true;
    }

  }
}
