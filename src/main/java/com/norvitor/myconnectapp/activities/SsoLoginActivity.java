/*
 * Runs single sign-on inside a WebView: it loads the link it was launched with and inspects each
 * finished page for an app-scheme redirect that carries a token. It then fetches the user profile
 * with that token on a background thread. When the profile response reports success, it stores the
 * token and profile fields in the application object, registers the device's Firebase messaging
 * token with the backend, opens the main screen and finishes the client lookup screen. The
 * Firebase token arrives on its own asynchronous path set up in onCreate, and the only link
 * between the two paths is the fcmToken field.
 */
package com.norvitor.myconnectapp.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

public class SsoLoginActivity extends BaseActivity {

    private WebView webview;
    private ProgressBar progressDialog;
    /**
     * currentUrl starts as the launch link and is then overwritten with each finished page URL;
     * token holds the value cut from the redirect; fcmToken stays null until the Firebase token
     * task succeeds.
     */
    String currentUrl, token, fcmToken;
    MyConnectApplication application;
    ImageView overlayImage, closeButton;
    NetworkCall networkCall;
    /**
     * Taken from the client lookup screen's static mActivity field so that screen can be closed
     * after a successful login; null when none is recorded.
     */
    FetchClientActivity fetchClientActivity;
    /**
     * Filled by the Dagger component in onCreate through SsoLoginActivity_MembersInjector.
     */
    @Inject
    public Service mService;

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Sets up the WebView and its page-finished handler before loading, so the very first page
     * load is already observed.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void startWebView(final String url) {
        progressDialog.setVisibility(View.VISIBLE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url1) {
                // the SSO token is kept out of the log
                Log.d("aswin_url", url1.replaceAll("token=.*", "token=***") + "");
                currentUrl = url1;
                // Only the app-scheme redirect moves the flow on; the overlay and spinner cover
                // the WebView while the profile request runs.
                if (url1.startsWith("olivemyconnect://?token=")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            overlayImage.setVisibility(View.VISIBLE);
                            progressDialog.setVisibility(View.VISIBLE);
                        }
                    });
                    String[] tmpTxt = url1.split("token=", -1);
                    if (tmpTxt[1].length() > 0) {
                        token = tmpTxt[1];
                        // The request runs on a new thread and results are observed on the main
                        // thread, because profileObserver changes views.
                        SSOGetProfile(token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(profileObserver);
                    } else {
                        finish();
                    }
                } else if (url1.contains("sso/policy")) {
                    progressDialog.setVisibility(View.GONE);
                }

            }
        });
        // Hides the spinner five seconds after loading starts whatever the page state, so it does
        // not stay up when no finished page hides it.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setVisibility(View.GONE);
                    }
                }, 5000);

        // Here currentUrl still holds the launch link and must be non-null, so the activity needs
        // its link extra. When the link contains sso/policy, the url string is passed to
        // loadDataWithBaseURL as HTML markup to render instead of being fetched as an address.
        if (currentUrl.contains("sso/policy")) {
            progressDialog.setVisibility(View.VISIBLE);
            webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webview.loadUrl(url);
        }
    }

    /**
     * Handles the profile response: success means the success field is the string "true"; any
     * other value shows the server's message and leaves the user on this screen.
     */
    Observer<String> profileObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {
            progressDialog.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optString("success").equals("true")) {
                    // The token is saved before AddFcmToken subscribes, because that call reads
                    // the token back from the application store.
                    application.setUserData(Dataholder.TOKEN, token);
                    AddFcmToken().subscribeOn(Schedulers
                            .newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fcmTokenObserver);
                    // optString and optBoolean return an empty string or false for missing keys,
                    // so absent profile fields are stored as those defaults.
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    application.setUserData(Dataholder.CREDIT_WALLET, dataJsonObject.optBoolean("creditWallet"));
                    application.setUserData(Dataholder.IS_JOB_ENABLED, dataJsonObject.optBoolean("isJobsEnabled"));
                    application.setUserData(Dataholder.USER_ID, dataJsonObject.optString("ahqId"));
                    application.setUserData(Dataholder.EMAIL, dataJsonObject.optString("userId"));
                    application.setUserData(Dataholder.ID, dataJsonObject.optString("_id"));
                    application.setUserData(Dataholder.FIRST_NAME, dataJsonObject.optString("firstName"));
                    application.setUserData(Dataholder.LAST_NAME, dataJsonObject.optString("lastName"));
                    // The display name is first and last name joined by a space, e.g. "First" and
                    // "Last" give "First Last"; when both are missing it is a single space.
                    application.setUserData(Dataholder.USER_NAME, dataJsonObject.optString("firstName")
                            + " " + dataJsonObject.optString("lastName"));
                    application.setUserData(Dataholder.AllowUnSubscribe, dataJsonObject.optBoolean("showUnSubscribe"));

                    // The organisation id is written only when the sector object has a non-empty
                    // _id, and is cleared to an empty string when the sector is absent or null; a
                    // sector with an empty _id causes no write.
                    if (dataJsonObject.has("organisationSector") && !dataJsonObject.isNull("organisationSector")) {
                        JSONObject organizationJsonObject = dataJsonObject.getJSONObject("organisationSector");
                        if (organizationJsonObject != null && organizationJsonObject.optString("_id").length() > 0) {
                            application.setUserData(Dataholder.ORGANISATION_ID, organizationJsonObject.optString("_id"));
                        }
                    } else {
                        application.setUserData(Dataholder.ORGANISATION_ID, "");
                    }
                    // The community forum values are written only when the object is present and
                    // non-null; otherwise nothing is written for them.
                    if (dataJsonObject.has("communityForum") && !dataJsonObject.isNull("communityForum")) {
                        JSONObject organizationJsonObject = dataJsonObject.getJSONObject("communityForum");

                        application.setUserData(Dataholder.communityForum, organizationJsonObject.optString("taxonomy"));
                        application.setUserData(Dataholder.IS_COMMUNITY_FORUM, organizationJsonObject.optBoolean("isEnabled"));

                    }
                    if (dataJsonObject.has("taxonomy") && !dataJsonObject.isNull("taxonomy")) {
                        JSONObject organizationJsonObject = dataJsonObject.getJSONObject("taxonomy");
                        if (organizationJsonObject != null) {
                            // optString returns a nested object or array as its JSON text and a
                            // missing key as an empty string, so each taxonomy entry is stored as
                            // a string.
                            application.setUserData(Dataholder.courses, organizationJsonObject.optString("courses"));
                            application.setUserData(Dataholder.learningTopics, organizationJsonObject.optString("learningTopics"));
                            application.setUserData(Dataholder.categories, organizationJsonObject.optString("categories"));
                            application.setUserData(Dataholder.learningSubsections, organizationJsonObject.optString("learningSubsections"));
                            application.setUserData(Dataholder.jobs, organizationJsonObject.optString("jobs"));
                            application.setUserData(Dataholder.skillsHub, organizationJsonObject.optString("skillsHub"));
                            application.setUserData(Dataholder.organisationSector, organizationJsonObject.optString("organisationSector"));
                            application.setUserData(Dataholder.home, organizationJsonObject.optString("home"));
                            application.setUserData(Dataholder.learningHistory, organizationJsonObject.optString("learningHistory"));
                            application.setUserData(Dataholder.trendingLearning, organizationJsonObject.optString("trendingLearning"));
                            application.setUserData(Dataholder.events, organizationJsonObject.optString("events"));
                            application.setUserData(Dataholder.browseAllSkills, organizationJsonObject.optString("browseAllSkills"));
                            application.setUserData(Dataholder.TaxonomyLength, organizationJsonObject.optString("length"));
                            application.setUserData(Dataholder.filterContent, organizationJsonObject.optString("filterContent"));
                            application.setUserData(Dataholder.howToUseSkillsHub, organizationJsonObject.optString("howToUseSkillsHub"));
                            application.setUserData(Dataholder.upcomingEvents, organizationJsonObject.optString("upcomingEvents"));
                            application.setUserData(Dataholder.searchByCourseName, organizationJsonObject.optString("searchByCourseName"));
                            application.setUserData(Dataholder.searchByGroup, organizationJsonObject.optString("searchByGroup"));
                            application.setUserData(Dataholder.recommendedCourses, organizationJsonObject.optString("recommendedCourses"));
                            application.setUserData(Dataholder.allLearning, organizationJsonObject.optString("allLearning"));
                            application.setUserData(Dataholder.latestNews, organizationJsonObject.optString("latestNews"));
                            application.setUserData(Dataholder.recommendedJobs, organizationJsonObject.optString("recommendedJobs"));
                            application.setUserData(Dataholder.allCourses, organizationJsonObject.optString("allCourses"));
                        }
                    }


                    if (dataJsonObject.optString("profile_pic") != null) {
                        application.setUserData(Dataholder.USER_IMAGE, dataJsonObject.optString("profile_pic"));
                    } else {
                        application.setUserData(Dataholder.USER_IMAGE, "");
                    }
                    // Opens MainActivity and finishes the client lookup screen; this activity
                    // itself is not finished in this block.
                    Intent intent = new Intent(SsoLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    if (fetchClientActivity != null) {
                        fetchClientActivity.finish();
                    }
                } else {
                    showMessage(jsonObject.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed request hides both the spinner and the overlay so the WebView is usable
            // again, and shows a fixed message.
            progressDialog.setVisibility(View.GONE);
            overlayImage.setVisibility(View.GONE);
            showMessage("Unable to load profile. Please try again.");
        }

        @Override
        public void onComplete() {
            progressDialog.setVisibility(View.GONE);
        }
    };

    /**
     * Receives the device-token registration reply; it parses the success field, but nothing
     * depends on the result and errors and completion are not handled.
     */
    Observer<String> fcmTokenObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                jsonObject.optString("success").equals("true");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Wraps the blocking registration call in an Observable so it runs on the subscribing
     * scheduler. It sends whatever fcmToken holds at subscribe time, which is null if the Firebase
     * task has not yet succeeded.
     */
    public Observable<String> AddFcmToken() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                try {
                    String xml_str = networkCall.addFcmToken(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                            fcmToken);
                    Log.d("response", xml_str + "");
                    observableEmitter.onNext(xml_str);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
            }
        });
    }

    /**
     * Same pattern for the profile request; the domain comes from the store, but the token comes
     * from the argument rather than from the stored token.
     */
    public Observable<String> SSOGetProfile(String tkn) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                try {
                    String xml_str = networkCall.getProfileSSO(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                            tkn);
                    Log.d("response", xml_str + "");
                    observableEmitter.onNext(xml_str);
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    observableEmitter.onError(e);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView; the pre-R branch sets the no-limits layout
        // and the keyboard mode but not FLAG_FULLSCREEN.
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
        setContentView(R.layout.activity_sso_webview);
        application = MyConnectApplication.getMyApplication(SsoLoginActivity.this);
        networkCall = new NetworkCall();
        // Requests the Firebase messaging token asynchronously; the listener only records it in
        // fcmToken, which AddFcmToken reads later.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("aswin_fcm", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Kept for AddFcmToken; its value is not logged
                        fcmToken = task.getResult();
                        Log.d("aswin_token", "FCM registration token received");
                    }
                });
        // Fills mService through the app component.
        MyConnectApplication.getMyApplication(SsoLoginActivity.this).getAppComponent().inject(SsoLoginActivity.this);
        // Must come before startWebView, which reads currentUrl to choose how to load.
        currentUrl = getIntent().getStringExtra("link");
        fetchClientActivity = (FetchClientActivity) FetchClientActivity.mActivity;
        webview = findViewById(R.id.webViewId);
        overlayImage = findViewById(R.id.img);
        closeButton = findViewById(R.id.toolbar_top_close);
        progressDialog = findViewById(R.id.progress);
        startWebView(currentUrl);

        // The close button only finishes this screen; any request already subscribed is not
        // cancelled here.
        closeButton.setOnClickListener(view -> closeScreen(view));


    }
}
