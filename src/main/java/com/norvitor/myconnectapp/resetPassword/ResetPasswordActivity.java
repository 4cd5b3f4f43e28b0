/*
 * Shows a screen where the user enters an email address and asks the server to send a
 * password-reset mail. onCreate sets up the full-screen window, binds the views, injects
 * dependencies and paints controls in the domain colour from the application's stored user data. A
 * text watcher keeps canSubmit in step with whether the field is empty. onLogin checks that flag,
 * connectivity and the address format, then subscribes resetObserver to resetPassword(), which
 * runs the request on a new thread and delivers the reply on the main thread. A successful reply
 * swaps the form for the sent-email panel and may store a reset token, and onDestroy disposes a
 * pending request.
 */
package com.norvitor.myconnectapp.resetPassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.NeedHelpActivity;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class ResetPasswordActivity extends BaseActivity {


    @BindView(R.id.emailId)
    EditText mUsername;
    @BindView(R.id.signIn)
    TextView mLogin;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.rl_footer)
    LinearLayout rl_footer;
    @BindView(R.id.ll_main_view)
    LinearLayout ll_main_view;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.img_background)
    ImageView img_background;

    @BindView(R.id.ll_scroll)
    NestedScrollView ll_scroll;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.error_view)
    TextView error_view;

    @BindView(R.id.change_url)
    LinearLayout change_url;

    @BindView(R.id.ll_support)
    LinearLayout ll_support;

    @BindView(R.id.ll_need_help)
    LinearLayout ll_need_help;

    @BindView(R.id.ll_send_email)
    LinearLayout ll_send_email;
    @BindView(R.id.ll_need_help_send)
    LinearLayout ll_need_help_send;



    /**
     * Set by the text watcher: true while the email field holds at least one character. onLogin
     * does nothing beyond hiding the keyboard while it is false.
     */
    boolean canSubmit = false;

    /**
     * Filled in resetObserver.onSubscribe so that onDestroy can cancel a request still in flight.
     * It stays null until the first submit.
     */
    Disposable resetDisposable;

    /**
     * Assigned by the members injector during the inject call in onCreate.
     */
    @Inject
    public Service mService;

    /**
     * networkCall performs the reset request. application supplies stored user data, domain
     * colours and the connectivity check.
     */
    NetworkCall networkCall;
    MyConnectApplication application;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Both branches apply the same window flags and keyboard mode. Only the theme differs: API
        // 30 and above gets the main activity style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // window's decor view. Binding must in turn precede init and the listeners below, which
        // use the bound fields.
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        networkCall = new NetworkCall();
        application = (MyConnectApplication) getApplication();
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);

        init();

        // Glide loads the background image and the logo from locations stored per domain, scoped
        // to the application context.
        Glide.with(application).load(application.getUserDataDomain(Dataholder.BACKGROUND_IMAGE)).into(img_background);
        Glide.with(application).load(application.getUserDataDomain(Dataholder.LOGO)).into(logo);

        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables submission in the domain colour and hides an earlier
                // error. Clearing the field greys the button and blocks submission. The address
                // format is checked only in onLogin.
                if (mUsername.getText().length() > 0) {
                    // Color.parseColor expects a form such as #RRGGBB and throws
                    // IllegalArgumentException on a stored value it cannot parse.
                    mLogin.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));



                    canSubmit = true;
                    error_view.setVisibility(View.GONE);
                } else {
                    mLogin.setBackgroundColor(getResources().getColor(R.color._grey));
                    canSubmit = false;
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        change_url.setOnClickListener(this::closeScreen);
        ll_support.setOnClickListener((v) -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(v.getContext());
        });

        ll_need_help.setOnClickListener(this::openNeedHelp);
        ll_need_help_send.setOnClickListener(this::openNeedHelpSend);

        // Touching the scroll area hides the keyboard. Returning false leaves the event
        // unconsumed, so the scroll view still scrolls.
        ll_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        back.setOnClickListener(this::goBack);
    }

    /**
     * Both closeScreen and goBack simply finish the activity, returning to whatever screen started
     * it.
     */
    private void closeScreen(View view) {
        finish();
    }

    /**
     * Opens the help screen with a fixed support page address under the extra key url and slides
     * it in. openNeedHelpSend does the same from the sent-email panel.
     */
    private void openNeedHelp(View view) {
        Intent i = new Intent(ResetPasswordActivity.this, NeedHelpActivity.class);
        i.putExtra("url", "https://support.vendor.example/hc/en-gb/sections/4402987453071-FAQ");
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    private void openNeedHelpSend(View view) {
        Intent i = new Intent(ResetPasswordActivity.this, NeedHelpActivity.class);
        i.putExtra("url", "https://support.vendor.example/hc/en-gb/sections/4402987453071-FAQ");
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    private void goBack(View view) {
        finish();
    }

    /**
     * Paints the support and back controls in the domain colour. It must run after binding, since
     * it uses the bound views.
     */
    private void init() {
        ll_support.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        back.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
    }

    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Has the View parameter of a click handler. It hides the keyboard first so the keyboard does
     * not cover the progress bar or error text.
     */
    public void onLogin(View view) {
        hideKeyboard();

        if (canSubmit) {
            // With no connection, only a message is shown and no request is made.
            if (application.checkInternet(ResetPasswordActivity.this)) {

                String mailId = mUsername.getText().toString();

                // Empty and badly formed addresses get different texts in error_view. The watcher
                // hides that view again on the next non-empty edit.
                if (mUsername.getText().toString().length() > 0) {

                    if (isValidEmail(mUsername.getText().toString())) {
                        // subscribeOn moves the blocking network call off the main thread.
                        // observeOn brings the result back so the observer can update views.
                        resetPassword().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(resetObserver);
                    } else {
                        error_view.setText("Please enter valid email address.");
                        error_view.setVisibility(View.VISIBLE);
                        canSubmit = true;
                    }
                } else {
                    error_view.setText("Please enter your email address.");
                    error_view.setVisibility(View.VISIBLE);
                    canSubmit = true;
                }
            } else {
                hideKeyboard();
                showMessage("Please connect to your internet.");
            }
        }
    }


    /**
     * Wraps the blocking reset call as a cold Observable: nothing is sent until subscription, and
     * each subscription sends a new request. The token, domain name and address are read when the
     * request runs. Emissions are skipped once disposed, so a cancelled request never reaches
     * resetObserver.
     */
    public Observable<String> resetPassword() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                try {

                    String response = networkCall.ResetPassword(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), mUsername.getText().toString());
                    // The response carries the reset token, so its content is not logged
                    Log.d("response", "reset password response received");
                    if (!emitter.isDisposed()) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    }

                } catch (Exception e) {

                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }

                }

            }


        });


    }


    /**
     * One observer instance serves every submission. onSubscribe stores the newest subscription in
     * resetDisposable for onDestroy.
     */
    Observer<String> resetObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            resetDisposable = d;
            // The progress bar shows from subscription until onError or onComplete hides it.
            progressBar.setVisibility(View.VISIBLE);


        }

        @Override
        public void onNext(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // success is compared as text, so both a JSON boolean true and the string "true"
                // count, because optString turns the boolean into "true". A reply that is not
                // valid JSON throws here and lands in the catch below, not in onError.
                if (jsonObject.optString("success").equals("true")) {
                    showMessage(jsonObject.optString("message"));
                    ll_main_view.setVisibility(View.GONE);
                    ll_send_email.setVisibility(View.VISIBLE);

                    // optString returns an empty string for a missing key, so a reply without
                    // resetPasswordToken leaves any stored token untouched.
                    if (jsonObject.optString("resetPasswordToken").length() > 0) {
                        application.setUserData(Dataholder.RESET_PASSWORD_TOKEN, jsonObject.optString("resetPasswordToken"));
                    }

                } else {

                    showMessage(jsonObject.optString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                showMessage("Something went wrong. Please try again.");
            }
        }

        @Override
        public void onError(Throwable e) {
            // onComplete does not run after onError, so the progress bar must also be hidden here.
            progressBar.setVisibility(View.GONE);
            showMessage("Something went wrong. Please try again.");
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        // Disposing stops a late reply from updating views of a destroyed activity.
        if (resetDisposable != null) {
            resetDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
