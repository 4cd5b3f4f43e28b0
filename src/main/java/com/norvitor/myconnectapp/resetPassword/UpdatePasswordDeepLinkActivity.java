/*
 * Lets a user set a new password after arriving from a reset link. On creation the screen applies
 * the domain's branding, pulls the reset token out of the link's nested url parameter and stores
 * it in the application's user data, and sends the user back to the splash screen whenever the
 * link has no usable url. Typing in the first field enables submission; onLogin then requires both
 * fields to match and pass isValid before updatePasswordDeepLink runs the request off the main
 * thread and updatePasswordObserver shows the outcome. Back, change-url and the system back press
 * all log the user out and restart from the splash screen.
 */
package com.norvitor.myconnectapp.resetPassword;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.norvitor.myconnectapp.activities.SplashScreenActivity;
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

import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class UpdatePasswordDeepLinkActivity extends BaseActivity {
    /**
     * First password entry, bound to the emailId view; its text watcher drives canSubmit and the
     * submit button color, and its text is sent with passwordId's in the request.
     */
    @BindView(R.id.emailId)
    EditText mUsername;

    /**
     * Second entry; onLogin requires its text to equal mUsername's exactly before anything is
     * sent.
     */
    @BindView(R.id.passwordId)
    EditText passwordId;

    /**
     * Submit control whose background the text watcher recolors: brand color or black while
     * mUsername has text, grey while it is empty.
     */
    @BindView(R.id.signIn)
    TextView mLogin;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.rl_footer)
    LinearLayout rl_footer;
    @BindView(R.id.ll_main_view)
    LinearLayout ll_main_view;

    /**
     * Value of the url query parameter of the launching link, read in init; the reset token sits
     * inside it.
     */
    String deepLinkUrl;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Performs the blocking request inside updatePasswordDeepLink; created in onCreate.
     */
    NetworkCall networkCall;

    /**
     * Holds the stored user and domain data (branding, tokens) and the logout call; assigned in
     * onCreate before init reads it.
     */
    MyConnectApplication app;

    @BindView(R.id.img_background)
    ImageView img_background;

    @BindView(R.id.ll_scroll)
    NestedScrollView ll_scroll;

    @BindView(R.id.logo)
    ImageView logo;

    /**
     * Message from the last failed isValid check, shown by onLogin; each failing check replaces it
     * rather than adding to it.
     */
    String validationMessage;
    /**
     * Set by the mUsername text watcher: true while that field is non-empty; onLogin does nothing
     * while it is false.
     */
    boolean canSubmit = false;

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

    @BindView(R.id.ll_bg_dynamic)
    LinearLayout ll_bg_dynamic;

    /**
     * Filled by UpdatePasswordDeepLinkActivity_MembersInjector when the app component injects this
     * activity in onCreate.
     */
    @Inject
    public Service mService;

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then logout and restart; finishAffinity clears this
        // task's activities so back cannot return here.
        super.onBackPressed();
        app.logOutUser();
        startActivity(new Intent(this, SplashScreenActivity.class));
        finishAffinity();
    }

    @Override
    protected void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Only the theme depends on the version: API 30 (R) and newer use main_activity_style,
        // older ones toolBarStatusColor; the full-screen flags and the pan-with-hidden-keyboard
        // input mode are the same in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        else
         {
             setTheme(R.style.toolBarStatusColor);
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
             getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(R.layout.activity_update_password);

        // Binding must follow setContentView so the ids resolve, and precede init, which styles
        // the bound views.
        ButterKnife.bind(this);
        networkCall = new NetworkCall();

        app = (MyConnectApplication) getApplication();
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);

        // init may already have started the splash screen and called finishAffinity; onCreate
        // still goes on to register the listeners.
        init();
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only mUsername's emptiness is checked here; passwordId is checked later in
                // onLogin. A non-empty COLOR must be a string Color.parseColor accepts, such as
                // #RRGGBB, or it throws.
                if((mUsername.getText().length()>0)) {
                    if(app.getUserDataDomain(Dataholder.COLOR).length()>0) {
                        mLogin.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                    }else {
                        mLogin.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    }
                    canSubmit = true;
                    error_view.setVisibility(View.GONE);
                }
                else {
                    mLogin.setBackgroundColor(getResources().getColor(R.color._grey));
                    canSubmit = false;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        change_url.setOnClickListener(this::logOutFromChangeUrl);
        // Opens the messaging screen with the chat engine, using the clicked view's context.
        ll_support.setOnClickListener( event -> MessagingActivity.builder().withEngines(ChatEngine.engine()).show(event.getContext()));
        ll_need_help.setOnClickListener(this::openNeedHelp);
        ll_need_help_send.setOnClickListener(this::openNeedHelpSend);

        ll_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll area hides the keyboard; returning false leaves the
                // event unconsumed so scrolling still works.
                hideKeyboard();
                return false;
            }
        });

        back.setOnClickListener ( this::logOutFromBack);
        // Warns once at startup when offline; onLogin checks connectivity again before sending.
        if(!app.checkInternet( this)){
            hideKeyboard();
            showMessage("Please connect to your internet.");
        }
    }

    /**
     * Same logout-and-restart sequence as onBackPressed and logOutFromBack, without the default
     * back handling.
     */
    private void logOutFromChangeUrl( View event) {
        app.logOutUser();
        startActivity(new Intent(this, SplashScreenActivity.class));
        finishAffinity();
    }

    /**
     * openNeedHelp and openNeedHelpSend pass the same url extra to NeedHelpActivity and slide it
     * in with the same animations.
     */
    private void openNeedHelp( View event) {
        Intent helpIntent = new Intent(this, NeedHelpActivity.class);
        helpIntent.putExtra("url", "https://help.example/hc/en-gb/sections/4402987453071-FAQ");
        startActivity(helpIntent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void openNeedHelpSend( View event) {
        Intent helpIntent = new Intent(this, NeedHelpActivity.class);
        helpIntent.putExtra("url", "https://help.example/hc/en-gb/sections/4402987453071-FAQ");
        startActivity(helpIntent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void logOutFromBack( View event) {
        app.logOutUser();
        startActivity(new Intent(this, SplashScreenActivity.class));
        finishAffinity();
    }

    /**
     * Branding first, then the deep link. A non-empty COLOR in the domain data selects the branded
     * look: that color on support and back, a white panel, and background and logo loaded from the
     * stored BACKGROUND_IMAGE and LOGO values; otherwise bundled colors and drawables are used.
     */
    private void init(){
        if(app.getUserDataDomain(Dataholder.COLOR).length()>0) {
            ll_support.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            back.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            ll_bg_dynamic.setBackgroundColor(getResources().getColor(R.color.white));
            Glide.with(app)
                    .load(app.getUserDataDomain(Dataholder.BACKGROUND_IMAGE))
                    .into(img_background);
            Glide.with(app)
                    .load(app.getUserDataDomain(Dataholder.LOGO))
                    .into(logo);
        }else {
            ll_support.setBackgroundColor(getResources().getColor(R.color.color_brand_2));
            back.setBackgroundColor(getResources().getColor(R.color.text_color_black));
            ll_bg_dynamic.setBackgroundColor(getResources().getColor(R.color.text_color_black));
            Glide.with(app)
                    .load(R.drawable.background)
                    .into(img_background);
            Glide.with(app)
                    .load(R.drawable.my_connect_logo)
                    .into(logo);
        }

        // Every path that cannot reach the token ends at the splash screen with finishAffinity: no
        // intent data, no url parameter, or any exception while splitting.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            try {
                deepLinkUrl = intent.getData().getQueryParameter("url");

                if (deepLinkUrl != null) {
                    // The reset token is the value of "resetToken" inside the nested url parameter
                    String[] parts = deepLinkUrl.split("resetToken=");
                    // Example: a url value of .../reset?resetToken=abc123&lang=en gives parts[1] =
                    // "abc123&lang=en" and then splitedToken[0] = "abc123". With no "resetToken="
                    // in the url, parts has one element, parts[1] throws and the catch sends the
                    // user to the splash screen.
                    String[] splitedToken = parts[1].split("&");
                    if (splitedToken[0] != null) {
                        if (splitedToken[0].length() > 0) {
                            // Both branches store the same token under RESET_PASSWORD_TOKEN, which
                            // onLogin reads back; an empty token, as from "resetToken=&x", is not
                            // stored and the screen stays open.
                            if (app.getUserDataDomain(Dataholder.COLOR).length() > 0) {
                                app.setUserData( Dataholder.RESET_PASSWORD_TOKEN, splitedToken[0] );
                            }else {
                                app.setUserData( Dataholder.RESET_PASSWORD_TOKEN, splitedToken[0] );
                                String resetToken = splitedToken[0];
                            }
                        }
                    }else {
                        startActivity( new Intent( UpdatePasswordDeepLinkActivity.this, SplashScreenActivity.class ) );
                        finishAffinity();
                    }
                } else {
                    startActivity( new Intent( UpdatePasswordDeepLinkActivity.this, SplashScreenActivity.class ) );
                    finishAffinity();
                }
            } catch (Exception e) {
                startActivity( new Intent( UpdatePasswordDeepLinkActivity.this, SplashScreenActivity.class ) );
                finishAffinity();
                e.printStackTrace();
            }
        }else {
            startActivity( new Intent( UpdatePasswordDeepLinkActivity.this, SplashScreenActivity.class ) );
            finishAffinity();
        }
    }

    /**
     * Checks run in order and the first failure sets the message: length of at least 8, then a
     * character outside letters, digits and space, then an uppercase letter, a lowercase letter
     * and a digit. Example: "Abcdefg1" passes the length check but has no special character, so it
     * fails there; "Abcdef1!" passes every check.
     */
    public boolean isValid(String passwordhere) {

        boolean validFlag = true;

        Pattern specailCharPatten = Pattern.compile("[^a-z0-9 ]",
                Pattern.CASE_INSENSITIVE);
        Pattern UpperCasePatten = Pattern.compile("[A-Z]");
        Pattern lowerCasePatten = Pattern.compile("[a-z]");
        Pattern digitCasePatten = Pattern.compile("[0-9]");

        if(passwordhere.length() < 8){
            validFlag =false;
            validationMessage = "";
            validationMessage += "Password length must have atleast 8 characters !!";
        }
        else if(passwordhere.length() < 0){
            validFlag =false;
            validationMessage = "";
            validationMessage += "Please enter your new password.";
        }
        else if (!specailCharPatten.matcher(passwordhere).find()) {
            validFlag =false;
            validationMessage = "";
            validationMessage += "Password must have atleast one special character !!";
        } else if (!UpperCasePatten.matcher(passwordhere).find()) {
            validFlag =false;
            validationMessage = "";
            validationMessage += "Password must have atleast one uppercase character !!";
        } else if (!lowerCasePatten.matcher(passwordhere).find()) {
            validFlag =false;
            validationMessage = "";
            validationMessage += "Password must have atleast one lowercase character !!";
        } else if (!digitCasePatten.matcher(passwordhere).find()) {
            validFlag =false;
            validationMessage = "";
            validationMessage += "Password length must have atleast 1 Number !!";
        }

        return validFlag;
    }

    /**
     * Not called by onLogin, which validates both fields with isValid.
     */
    public boolean isValidConfirm(String passwordhere) {

        boolean validFlag = true;

        Pattern specailCharPatten = Pattern.compile("[^a-z0-9 ]",
                Pattern.CASE_INSENSITIVE);
        Pattern UpperCasePatten = Pattern.compile("[A-Z ]");
        Pattern lowerCasePatten = Pattern.compile("[a-z ]");
        Pattern digitCasePatten = Pattern.compile("[0-9 ]");

        if(passwordhere.length() < 0){
            validFlag =false;
            validationMessage = "";
            validationMessage += "Please enter your new password.";
        }

        return validFlag;
    }

    /**
     * Guards run in order, each with its own message: canSubmit (ignored silently when false),
     * connectivity, identical fields, then isValid. Only then is the stored reset token read and
     * the request subscribed, with the network work on a new thread and results delivered on the
     * main thread.
     */
    public void onLogin (View view) {
        hideKeyboard();
        if(canSubmit) {
            if (app.checkInternet(this)) {
                if (mUsername.toString().length() > 0) {
                    if (passwordId.toString().length() > 0) {
                        // The comparison is exact and case-sensitive: "Abcdef1!" against
                        // "abcdef1!" is rejected here with the match message.
                        if (mUsername.getText().toString().equals(passwordId.getText().toString())) {
                            // The texts are already equal here, so both calls give the same
                            // result; && skips the second when the first fails, leaving
                            // validationMessage from the first.
                            if (isValid(mUsername.getText().toString()) && isValid(passwordId.getText().toString())) {
                                if (passwordId.getText().toString().equalsIgnoreCase(passwordId.getText().toString())) {

                                    updatePasswordDeepLink(app.getUserData( Dataholder.RESET_PASSWORD_TOKEN ))
                                            .subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(updatePasswordObserver);
                                } else {
                                    showMessage("Please ensure passwords match.");
                                }
                            } else {
                                showMessage(validationMessage);
                            }
                        } else {
                            showMessage("Please ensure passwords match.");
                        }
                    } else {
                        showMessage("Please re-enter new password.");
                    }
                } else {
                    showMessage("Please enter new password.");
                }
            } else {
                hideKeyboard();
                showMessage("Please connect to your internet.");
            }
        }
    }

    /**
     * One observer reused for every submission: onSubscribe shows the progress bar, onError and
     * onComplete hide it, and onError tells the user that the password was not changed.
     */
    Observer<String> updatePasswordObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onNext(String s) {
            try {
                JSONObject object = new JSONObject(s);
                // optString turns a JSON boolean true into "true", so both true and "true" count
                // as success; a missing key yields an empty string and takes the failure branch.
                if (object.optString("success").equals("true")) {
                    showMessage(object.optString("message"));
                    ll_main_view.setVisibility(View.GONE);
                    ll_send_email.setVisibility(View.VISIBLE);

                } else {
                    showMessage(object.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("Unable to update password. Please try again.");
            }
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
            showMessage("Unable to update password. Please try again.");
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Cold Observable: nothing runs until subscription, so each onLogin subscription sends one
     * request with the token, the stored TOKEN, the domain name and both field texts. The texts
     * are read when the request runs, not when onLogin checked them, and any exception becomes
     * onError.
     */
    public Observable<String> updatePasswordDeepLink(String ResetPasswordToken) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String res = networkCall.UpdatePasswordDeepLink(ResetPasswordToken,app.getUserData( Dataholder.TOKEN ), app.getUserDataDomain( Dataholder.DOMAIN_NAME ),mUsername.getText().toString(),passwordId.getText().toString());
                    Log.d("response", "" + res);
                    emitter.onNext(res);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
