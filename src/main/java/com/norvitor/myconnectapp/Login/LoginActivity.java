/*
 * Runs the sign-in screen: it styles the window, binds views, asks Firebase for a push token, and
 * turns the sign-in button on or off as the fields change. A tap on sign-in goes through onLogin,
 * which checks `canLogin`, connectivity and a local password rule. It then runs a blocking network
 * login on a new thread through an RxJava Observable and handles the JSON reply on the main thread
 * in `loginObserver`. On success it stores the session token plus many user and taxonomy values in
 * the application, uploads the push token, opens MainActivity and finishes the held
 * FetchClientActivity. The LoginView callbacks give a second path for a presenter built in init,
 * writing the same stored values from a LoginWrapper model.
 */
package com.norvitor.myconnectapp.Login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.NeedHelpActivity;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.model.Login.LoginWrapper;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.resetPassword.ResetPasswordActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;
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

import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Acts as the LoginView for the presenter created in init, and also drives its own RxJava login.
 * Both paths report errors through `error_view` and reset `canLogin`.
 */
public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Static handle on the latest instance, assigned in onCreate. Nothing in this class clears it,
     * so it keeps pointing at this activity after it finishes until another onCreate replaces it.
     */
    public static Activity mActivity;
    MyConnectApplication application;

    /**
     * Gates onLogin. Each field watcher sets it true only while both fields hold text. For
     * example, type a username, then type one password character and delete it: the flag ends
     * false because the password is empty.
     */
    boolean canLogin = false;
    @BindView(R.id.emailId)
    EditText mUsername;
    @BindView(R.id.passwordId)
    EditText mPassword;
    @BindView(R.id.signIn)
    TextView mLogin;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.img_background)
    ImageView img_background;
    /**
     * Filled by the app component in onCreate. That injection must run before init(), which hands
     * this service to the presenter.
     */
    @Inject
    public Service mService;
    @BindView(R.id.error_view)
    TextView error_view;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.rl_footer)
    LinearLayout rl_footer;
    @BindView(R.id.change_url)
    LinearLayout change_url;
    @BindView(R.id.img_pin)
    ImageView img_pin;
    @BindView(R.id.ll_password)
    LinearLayout ll_password;
    @BindView(R.id.ll_support)
    LinearLayout ll_support;
    @BindView(R.id.ll_reset_password)
    LinearLayout ll_reset_password;
    @BindView(R.id.ll_need_help)
    LinearLayout ll_need_help;
    @BindView(R.id.ll_scroll)
    NestedScrollView ll_scroll;
    /**
     * True while the password shows as plain text. Both the `img_pin` click and the `ll_password`
     * touch flip it, together with the field's transformation method.
     */
    Boolean passwordVisible = false;
    String username;
    String password;
    /**
     * Written by isValid only when a rule fails, and shown by onLogin in `error_view`.
     */
    String validationMessage;
    NetworkCall networkCall;
    /**
     * Username prefill taken from the launching intent's "email" extra. Stays empty when the extra
     * is absent.
     */
    String email = "";
    /**
     * Read in onCreate from FetchClientActivity's static `mActivity` and finished after a
     * successful login, so that screen leaves the back stack. Null when that screen was
     * destroyed or never opened (a start that goes straight to sign-in).
     */
    FetchClientActivity fetchClientActivity;
    /**
     * Set asynchronously by the Firebase token callback and read later by AddFcmToken. It holds
     * null until that callback succeeds.
     */
    String fcmToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the theme differs by API level; both branches add the same fullscreen and no-limits
        // flags and the same soft-input mode. setTheme comes before setContentView so the layout
        // is inflated with the chosen theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(R.layout.activity_login_new);
        // ButterKnife looks views up in the inflated layout, so this must follow setContentView.
        // Every @BindView field is null before it.
        ButterKnife.bind(this);
        mActivity = this;
        // Cast of FetchClientActivity's static instance; onNext and loginSuccess later call
        // finish() on it.
        fetchClientActivity = (FetchClientActivity) FetchClientActivity.mActivity;
        networkCall = new NetworkCall();

        // The token request is asynchronous. A failed task is only logged and leaves `fcmToken`
        // untouched; a successful one stores the result for AddFcmToken.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("jordan_fcm", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        fcmToken =  task.getResult();
                        // Logs only whether the token arrived, never the token itself.
                        Log.d("jordan_token", token != null ? "FCM token received" : "FCM token is null");
                    }
                });

        application = (MyConnectApplication) getApplication();
        // Dependency injection fills `mService` here, ahead of init() at the call below.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        // An "email" extra prefills the username and enables the button in the branding colour. An
        // empty extra leaves the button grey and `canLogin` false. A missing extra changes
        // nothing, so the field defaults apply.
        if(getIntent().getStringExtra("email") != null) {
            email = getIntent().getStringExtra("email");
            if(email.length() > 0){
                mUsername.setText(email);
                // Color.parseColor expects a colour string such as "#RRGGBB" from the stored
                // domain data.
                mLogin.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                canLogin = true;
                error_view.setVisibility(View.GONE);
            } else {
                mLogin.setBackgroundColor(getResources().getColor(R.color._grey));
                canLogin = false;
            }
        }

        // init runs before the listeners below are attached, so its presenter setup and the
        // password masking happen first.
        init();
        animateViewUp(rl_footer);
        // Glide loads the branding images from stored domain values. Passing the application
        // context ties these loads to the app rather than to this activity's lifecycle.
        Glide.with(application).load(application.getUserDataDomain(Dataholder.BACKGROUND_IMAGE))
                .into(img_background);
        Glide.with(application).load(application.getUserDataDomain(Dataholder.LOGO)).into(logo);
        // The Done key only hides the keyboard. Returning false leaves the event to default
        // handling and does not trigger a login.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                return false;
            }
        });
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text in both fields enables the button in the branding colour and hides a
                // previous error; an empty field greys it out and blocks onLogin.
                if(mUsername.getText().length()>0 && mPassword.getText().length()>0){
                    if(application.getUserDataDomain(Dataholder.COLOR).length()>0)
                        mLogin.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    canLogin = true;
                    error_view.setVisibility(View.GONE);
                } else {
                    mLogin.setBackgroundColor(getResources().getColor(R.color._grey));
                    canLogin= false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the username watcher, so sign-in is enabled only while both fields
                // hold text.
                if(mUsername.getText().length()>0 && mPassword.getText().length()>0){
                    if(application.getUserDataDomain(Dataholder.COLOR).length()>0)
                        mLogin.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    canLogin = true;
                    error_view.setVisibility(View.GONE);
                }else {
                    mLogin.setBackgroundColor(getResources().getColor(R.color._grey));
                    canLogin = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returns to client selection; openFetchClient also finishes this screen.
        change_url.setOnClickListener((v)-> {
            openFetchClient(v);
        });

        // Opens the support chat screen with the chat engine, started from the clicked view's
        // context.
        ll_support.setOnClickListener((v)-> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(v.getContext());

        });

        ll_reset_password.setOnClickListener((v) -> {
            openResetPassword(v);
        });

        ll_need_help.setOnClickListener((v) ->{
            openNeedHelp(v);
        });

        // Any touch on the scroll area hides the keyboard. Returning false lets the scroll view
        // still handle the touch.
        ll_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }

        });
        // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod shows it
        // plain. The icon is swapped on each toggle, so it always reflects the current state.
        img_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passwordVisible){
                passwordVisible = false;
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_pin.setImageDrawable(getResources().getDrawable(R.drawable.show_password));
                } else {
                    passwordVisible = true;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_pin.setImageDrawable(getResources().getDrawable(R.drawable.hide_password));

                }
            }
        });

        // Touching the password row marks it selected and flips visibility once per tap. Returning
        // false passes the event on to the row's normal touch handling.
        ll_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_password.setSelected(true);
                if(passwordVisible){
                    passwordVisible = false;
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_pin.setImageDrawable(getResources().getDrawable(R.drawable.show_password));
                } else {
                    passwordVisible = true;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_pin.setImageDrawable(getResources().getDrawable(R.drawable.hide_password));

                }
                return false;
            }
        });
    }

    /**
     * Finishes after starting FetchClientActivity, so Back from there does not return to this
     * login screen.
     */
    private void openFetchClient(View v) {
        Intent intent = new Intent(this, FetchClientActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    /**
     * The view is set VISIBLE only when the slide-up ends. Until then it keeps the visibility the
     * layout gave it, while the animation plays.
     */
    private void animateViewUp(final View v){
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // at the end of animation, make the view visible
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);

    }

    /**
     * Unlike openFetchClient this does not finish, so Back from reset password returns here.
     */
    private void openResetPassword(View v) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * NeedHelpActivity receives the help page address in the "url" extra.
     */
    private void openNeedHelp(View v) {
        Intent intent = new Intent(this, NeedHelpActivity.class);
        intent.putExtra("url", "https://support.example/hc/en-gb/categories/help");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * The colour check skips parseColor when the stored colour string is empty. The presenter is
     * built with the service, this view and an interactor, and no reference to it is kept in this
     * class.
     */
    private void init() {
        if(application.getUserDataDomain(Dataholder.COLOR).length()>0){
            ll_support.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }
        new LoginPresenterImp(mService, this, new LoginInteractorImpl());
        // Plain text input type combined with the password transformation keeps the field masked,
        // and lets visibility be flipped by swapping only the transformation method.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    /**
     * Hides the keyboard, then does nothing at all while `canLogin` is false. Otherwise it
     * requires connectivity, reads the fields, validates the password locally and only then starts
     * the network login.
     */
    public void onLogin(View view) {
        hideKeyboard();
        if(canLogin) {
        if (application.checkInternet(this)){
            // The username is trimmed, but the password is kept exactly as typed, so surrounding
            // spaces count toward its length and rules.
            username = mUsername.getText().toString().trim();
            password = mPassword.getText().toString();
            if(isValid(password)){
                // subscribeOn(newThread) keeps the blocking call off the main thread, and
                // observeOn(mainThread) lets `loginObserver` touch views safely.
                login().subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(loginObserver);
            } else {
                error_view.setVisibility(View.VISIBLE);
                error_view.setText(validationMessage);
                canLogin = true;
            }
        }else {
            showMessage("Please connect to your internet.");
        }
    }
    }

    /**
     * Tests the rules in order and records only the first failure in `validationMessage`. For
     * example, "abc" fails on length, "Password1" passes length but fails the special-character
     * check, and "Password1!" passes every check.
     */
    public boolean isValid(String password) {
        boolean valid = false;

        // With CASE_INSENSITIVE, "[^a-z0-9]" finds any character that is not a letter or a digit.
        Pattern specailCharPatten = Pattern.compile("[^a-z0-9]", Pattern.CASE_INSENSITIVE);
        Pattern UpperCasePatten = Pattern.compile("[A-Z]");
        Pattern lowerCasePatten = Pattern.compile("[a-z]");
        Pattern digitCasePatten = Pattern.compile("[0-9]");

        if (password.length() < 8) {
            validationMessage = "";
            validationMessage = validationMessage + "Password length must have atleast 8 characters !!";
        } else if (password.length() < 0) {
            validationMessage = "";
            validationMessage = validationMessage + "Please enter your new password.";
        } else if(!specailCharPatten.matcher(password).find()) {
            validationMessage = "";
            validationMessage = validationMessage + "Password must have atleast one special character !!";
        } else if(!UpperCasePatten.matcher(password).find()) {
            validationMessage = "";
            validationMessage = validationMessage + "Password must have atleast one uppercase character !!";
        }else if(!lowerCasePatten.matcher(password).find()) {
            validationMessage = "";
            validationMessage = validationMessage + "Password must have atleast one lowercase character !!";
        } else if(!digitCasePatten.matcher(password).find()) {
            validationMessage = "";
            validationMessage = validationMessage + "Password length must have atleast 1 Number !!";
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * onSubscribe shows the progress bar, and onError and onComplete hide it. Because login emits
     * one value and then completes, the bar disappears after onNext has finished.
     */
    Observer<String> loginObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String responsees) {
            try {
                JSONObject responses = new JSONObject(responsees);
                // optString turns a boolean true or the string "true" into "true", so both forms
                // count as success. A missing key gives "", which takes the failure branch.
                if (responses.optString("success").equals("true"))
                {
                    JSONObject data = responses.optJSONObject("data");
                    // The opt getters return "" or false for missing keys instead of throwing, so
                    // an absent "creditWallet" is stored as false.
                    application.setUserData(Dataholder.TOKEN, data.optString("token"));
                    application.setUserData(Dataholder.CREDIT_WALLET, data.optBoolean("creditWallet"));
                    application.setUserData(Dataholder.IS_JOB_ENABLED, data.optBoolean("isJobsEnabled"));
                    application.setUserData(Dataholder.USER_ID, data.optString("ahqId"));
                    application.setUserData(Dataholder.EMAIL, data.optString("userId"));
                    application.setUserData(Dataholder.ID, data.optString("_id"));
                    application.setUserData(Dataholder.FIRST_NAME, data.optString("firstName"));
                    application.setUserData(Dataholder.LAST_NAME, data.optString("lastName"));
                    // The display name joins first and last name with a space; if both are
                    // missing, the stored value is a single space.
                    application.setUserData(Dataholder.USER_NAME, data.optString("firstName") + " " + data.optString("lastName"));
                    application.setUserData(Dataholder.AllowUnSubscribe, data.optBoolean("showUnSubscribe"));

                    // The has and isNull checks skip both an absent key and a JSON null. An id is
                    // stored only when non-empty, so a present sector with an empty id leaves the
                    // previous ORGANISATION_ID in place.
                    if(data.has("organisationSector") && !data.isNull("organisationSector")){
                        JSONObject organisationSector = data.getJSONObject("organisationSector");
                        if(organisationSector != null && organisationSector.optString("_id").length() >0 )
                            application.setUserData(Dataholder.ORGANISATION_ID, organisationSector.optString("_id"));
                    } else {
                        application.setUserData(Dataholder.ORGANISATION_ID,"");
                    }

                    // The forum values are written only when the object is present. Otherwise
                    // values stored by an earlier login remain.
                    if(data.has("communityForum") && !data.isNull("communityForum")){
                        JSONObject communityForum = data.getJSONObject("communityForum");
                        application.setUserData(Dataholder.communityForum, communityForum.optString("taxonomy"));
                        application.setUserData(Dataholder.IS_COMMUNITY_FORUM, communityForum.optBoolean("isEnabled"));
                    }

                    // Each taxonomy label is read with optString, so any missing key is stored as
                    // an empty string.
                    if(data.has("taxonomy") && !data.isNull("taxonomy")){
                        JSONObject taxonomy = data.getJSONObject("taxonomy");
                        if(taxonomy != null) {
                            application.setUserData(Dataholder.courses, taxonomy.optString("courses"));
                            application.setUserData(Dataholder.learningTopics, taxonomy.optString("learningTopics"));
                            application.setUserData(Dataholder.categories, taxonomy.optString("categories"));
                            application.setUserData(Dataholder.learningSubsections, taxonomy.optString("learningSubsections"));
                            application.setUserData(Dataholder.jobs, taxonomy.optString("jobs"));
                            application.setUserData(Dataholder.skillsHub, taxonomy.optString("skillsHub"));
                            application.setUserData(Dataholder.organisationSector, taxonomy.optString("organisationSector"));
                            application.setUserData(Dataholder.home, taxonomy.optString("home"));
                            application.setUserData(Dataholder.learningHistory, taxonomy.optString("learningHistory"));
                            application.setUserData(Dataholder.trendingLearning, taxonomy.optString("trendingLearning"));
                            application.setUserData(Dataholder.events, taxonomy.optString("events"));
                            application.setUserData(Dataholder.browseAllSkills, taxonomy.optString("browseAllSkills"));
                            application.setUserData(Dataholder.TaxonomyLength, taxonomy.optString("length"));
                            application.setUserData(Dataholder.filterContent, taxonomy.optString("filterContent"));
                            application.setUserData(Dataholder.howToUseSkillsHub, taxonomy.optString("howToUseSkillsHub"));
                            application.setUserData(Dataholder.upcomingEvents, taxonomy.optString("upcomingEvents"));
                            application.setUserData(Dataholder.searchByCourseName, taxonomy.optString("searchByCourseName"));
                            application.setUserData(Dataholder.searchByGroup, taxonomy.optString("searchByGroup"));
                            application.setUserData(Dataholder.recommendedCourses, taxonomy.optString("recommendedCourses"));
                            application.setUserData(Dataholder.allLearning, taxonomy.optString("allLearning"));
                            application.setUserData(Dataholder.latestNews, taxonomy.optString("latestNews"));
                            application.setUserData(Dataholder.recommendedJobs, taxonomy.optString("recommendedJobs"));
                            application.setUserData(Dataholder.allCourses, taxonomy.optString("allCourses"));
                        }
                    }

                    if(data.optString("profile_pic") != null){
                        application.setUserData(Dataholder.USER_IMAGE, data.optString("profile_pic"));
                    } else {
                        application.setUserData(Dataholder.USER_IMAGE,"");
                    }
                    // Starts the push-token upload on its own thread. Its reply goes to
                    // `fcmTokenObserver` and does not affect this flow.
                    AddFcmToken().subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fcmTokenObserver);
                    // Opens the main screen and finishes the held FetchClientActivity. This
                    // activity itself is not finished here.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    if (fetchClientActivity != null) {
                        fetchClientActivity.finish();
                    }

                }
                else {
                        // Shows the server's "message" and sets `canLogin` back to true so the
                        // user can try again.
                        error_view.setVisibility(View.VISIBLE);
                        error_view.setText(responses.optString("message"));
                    canLogin = true;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                error_view.setVisibility(View.VISIBLE);
                error_view.setText("Something went wrong. Please try again.");
                canLogin = true;
            }
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
            error_view.setVisibility(View.VISIBLE);
            error_view.setText("Unable to sign in. Please check your connection and try again.");
            canLogin = true;
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Only parses the upload reply and ignores the lifecycle events.
     */
    Observer<String> fcmTokenObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String responsees) {
            try {
                // the result is only parsed; nothing is done with it
                new JSONObject(responsees).optString("success").equals("true");
            } catch (Exception e)
            {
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
     * Observable.create defers the work until subscription, and each subscription repeats the
     * network call. The session token, domain and `fcmToken` are read at that moment on the worker
     * thread.
     */
    public Observable<String> AddFcmToken(){
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    String response = networkCall.addFcmToken(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME) , fcmToken);
                    Log.d("response", "" + response);
                    emitter.onNext(response);
                    emitter.onComplete();
                }catch (Exception e){
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Same deferred pattern as AddFcmToken. The `username` and `password` fields are read when the
     * subscription runs, after onLogin has set them.
     */
    public Observable<String> login(){
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    String response = networkCall.login(application.getUserDataDomain(Dataholder.DOMAIN_NAME), username, password);
                    // the response carries the session token, so only its size is logged
                    Log.d("response", "length " + (response != null ? response.length() : 0));
                    emitter.onNext(response);
                    emitter.onComplete();
                }catch (Exception e){
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Presenter errors go through BaseActivity's showMessage rather than `error_view`.
     */
    @Override
    public void onFailure(String message) {
        showMessage(message);
    }

    /**
     * A non-null message counts as a failed login: it is shown and `canLogin` is reset. Otherwise
     * the model's values are stored like in `loginObserver`, with CREDIT_WALLET written as a
     * string, so true becomes "true".
     */
    @Override
    public void loginSuccess(LoginWrapper mLoginWrapper) {
        if(mLoginWrapper.getMessage() != null) {
            error_view.setVisibility(View.VISIBLE);
            error_view.setText(mLoginWrapper.getMessage());
            canLogin = true;
        } else {
            application.setUserData(Dataholder.TOKEN, mLoginWrapper.getData().getToken());
            application.setUserData(Dataholder.CREDIT_WALLET, "" + mLoginWrapper.getData().getCreditWallet());
            application.setUserData(Dataholder.USER_ID, mLoginWrapper.getData().getAhqId());
            application.setUserData(Dataholder.EMAIL, mLoginWrapper.getData().getEmail());
            application.setUserData(Dataholder.ID, mLoginWrapper.getData().get_id());
            application.setUserData(Dataholder.USER_NAME, mLoginWrapper.getData().getFirstName() + " " + mLoginWrapper.getData().getLastName());
            application.setUserData(Dataholder.AllowUnSubscribe, mLoginWrapper.getData().getShowUnSubscribe());
            // ORGANISATION_ID is written only for a non-empty id. Unlike `loginObserver`, nothing
            // resets it to an empty string.
            if (mLoginWrapper.getData().getmOrganisationSector().get_id() != null && mLoginWrapper.getData().getmOrganisationSector().get_id().length()>0)
                application.setUserData(Dataholder.ORGANISATION_ID, mLoginWrapper.getData().getmOrganisationSector().get_id());
            application.setUserData(Dataholder.courses, mLoginWrapper.getData().getmTaxonomyData().getCourses());
            application.setUserData(Dataholder.learningTopics, mLoginWrapper.getData().getmTaxonomyData().getLearningTopics());
            application.setUserData(Dataholder.categories, mLoginWrapper.getData().getmTaxonomyData().getCategories());
            application.setUserData(Dataholder.learningSubsections, mLoginWrapper.getData().getmTaxonomyData().getLearningSubsections());
            application.setUserData(Dataholder.jobs, mLoginWrapper.getData().getmTaxonomyData().getJobs());
            application.setUserData(Dataholder.skillsHub, mLoginWrapper.getData().getmTaxonomyData().getSkillsHub());
            application.setUserData(Dataholder.organisationSector, mLoginWrapper.getData().getmTaxonomyData().getOrganisationSector());
            application.setUserData(Dataholder.home, mLoginWrapper.getData().getmTaxonomyData().getHome());
            application.setUserData(Dataholder.learningHistory, mLoginWrapper.getData().getmTaxonomyData().getLearningHistory());
            application.setUserData(Dataholder.trendingLearning, mLoginWrapper.getData().getmTaxonomyData().getTrendingLearning());
            application.setUserData(Dataholder.events, mLoginWrapper.getData().getmTaxonomyData().getEvents());
            application.setUserData(Dataholder.browseAllSkills, mLoginWrapper.getData().getmTaxonomyData().getBrowseAllSkills());
            application.setUserData(Dataholder.TaxonomyLength, mLoginWrapper.getData().getmTaxonomyData().getLength());
            application.setUserData(Dataholder.filterContent, mLoginWrapper.getData().getmTaxonomyData().getFilterContent());
            application.setUserData(Dataholder.howToUseSkillsHub, mLoginWrapper.getData().getmTaxonomyData().getHowToUseSkillsHub());
            application.setUserData(Dataholder.upcomingEvents, mLoginWrapper.getData().getmTaxonomyData().getUpcomingEvents());
            application.setUserData(Dataholder.searchByCourseName, mLoginWrapper.getData().getmTaxonomyData().getSearchByCourseName());
            application.setUserData(Dataholder.searchByGroup, mLoginWrapper.getData().getmTaxonomyData().getSearchByGroup());
            application.setUserData(Dataholder.recommendedCourses, mLoginWrapper.getData().getmTaxonomyData().getRecommendedCourses());
            application.setUserData(Dataholder.allLearning, mLoginWrapper.getData().getmTaxonomyData().getAllLearning());
            application.setUserData(Dataholder.latestNews, mLoginWrapper.getData().getmTaxonomyData().getLatestNews());
            application.setUserData(Dataholder.recommendedJobs, mLoginWrapper.getData().getmTaxonomyData().getRecommendedJobs());
            application.setUserData(Dataholder.allCourses, mLoginWrapper.getData().getmTaxonomyData().getAllCourses());
            if(mLoginWrapper.getData().getProfile_pic() != null){
                application.setUserData(Dataholder.USER_IMAGE, mLoginWrapper.getData().getProfile_pic());
            } else {
                application.setUserData(Dataholder.USER_IMAGE,"");
            }
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            // Same exit as the Rx path: the main screen opens and the held FetchClientActivity is
            // finished.
            if (fetchClientActivity != null) {
                fetchClientActivity.finish();
            }
        }
    }

    /**
     * Each presenter error callback shows its text and sets `canLogin` to true, so the next tap
     * runs onLogin again.
     */
    @Override
    public void emptyUserName() {
        error_view.setText("Please enter your username or email");
        error_view.setVisibility(View.VISIBLE);
        canLogin = true;
    }

    @Override
    public void emptyPassword() {
        error_view.setVisibility(View.VISIBLE);
        error_view.setText("Please enter your password");
        canLogin = true;
    }

    @Override
    public void loginFailure(String message) {
        error_view.setVisibility(View.VISIBLE);
        error_view.setText(message);
        canLogin = true;
    }

    /**
     * The second setText replaces the cleared text, so the field ends showing the supplied
     * message.
     */
    @Override
    public void InvalidPassword(String message) {
        error_view.setVisibility(View.VISIBLE);
        error_view.setText("");
        error_view.setText(message);
        canLogin = true;
    }
}
