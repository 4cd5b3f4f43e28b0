/*
 * Screen where the user types an organisation id and submits it for lookup. A valid submit goes to
 * the presenter, which validates the id through the interactor and then queries Service. Results
 * come back through the FetchClientView callbacks: showWait and removeWait around the request,
 * then an error or a SelectDomainWrapper. On success the domain settings are saved on the
 * application object and the user is sent to LoginActivity or SsoLoginActivity, depending on the
 * SSO flag. The hasValidInput flag is shared by the text watcher, the callbacks and onSubmit, and
 * decides whether a tap sends a request.
 */
package com.norvitor.myconnectapp.fetchClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.NeedHelpActivity;
import com.norvitor.myconnectapp.activities.SsoLoginActivity;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.model.SelectDomain.SelectDomainWrapper;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Inject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class FetchClientActivity extends BaseActivity implements FetchClientView {

    /**
     * Points at the most recently created instance of this screen; onCreate assigns it and
     * onDestroy clears it.
     */
    public static Activity mActivity;
    MyConnectApplication myApplication;

    /**
     * Null until the inject call in onCreate fills it, so the presenter must not be built before
     * that call.
     */
    @Inject
    public Service mService;
    FetchClientPresenter presenter;

    @BindView(R.id.name)
    EditText name;


    @BindView(R.id.ll_find_url)
    LinearLayout ll_find_url;

    @BindView(R.id.ll_support)
    LinearLayout ll_support;

    @BindView(R.id.ll_scroll)
    NestedScrollView ll_scroll;

    @BindView(R.id.error_view)
    TextView error_view;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.onSubmit)
    TextView onSubmit;

    @BindView(R.id.ll_need_help)
    LinearLayout ll_need_help;


    /**
     * Gates onSubmit. The text watcher sets it from the field length, and the view callbacks also
     * set it after a result.
     */
    boolean hasValidInput = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 30 and above use main_activity_style, older versions use toolBarStatusColor; both
        // get the same window flags. setTheme runs before setContentView so the layout inflates
        // with that theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
        setContentView(R.layout.activity_fetch_client);
        // Must follow setContentView, because bindings are looked up in the inflated decor view.
        // The listeners below need these fields to be non-null.
        ButterKnife.bind(this);
        mActivity = this;

        myApplication = (MyConnectApplication) this.getApplication();

        // Fills mService; init() depends on it, so this order must be kept.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);


        // The token result is only logged, and the token itself is not stored or sent here.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("dev_fcm", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        Log.d("dev_token", "FCM registration token received");

                    }
                });
        init();


        // Returning false lets the default handling of the IME action run as well as hiding the
        // keyboard.
        name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
            }
            return false;
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" gives length 1, so the button turns black, input counts as valid and
                // any error is hidden. Deleting back to empty turns it grey and blocks submit, but
                // leaves a shown error visible.
                if (name.getText().length() > 0) {
                    onSubmit.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    hasValidInput = true;
                    error_view.setVisibility(View.GONE);
                } else {
                    onSubmit.setBackgroundColor(getResources().getColor(R.color._grey));
                    hasValidInput = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Opens the messaging screen using the chat engine, started from the tapped view's
        // context.
        ll_support.setOnClickListener(v -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(v.getContext()));


        // Touching the scroll area hides the keyboard; returning false still lets the scroll view
        // handle the touch.
        ll_scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard();
                return false;
            }

        });

        ll_need_help.setOnClickListener(v -> openHelpCenter(v));

        ll_find_url.setOnClickListener(v -> openFindUrl(v));

    }


    /**
     * Starts NeedHelpActivity with a fixed help-centre address under the "url" extra and a slide
     * transition.
     */
    private void openHelpCenter(View view) {
        Intent intent = new Intent(this, NeedHelpActivity.class);
        String url = "https://support.example/hc/en-gb/categories/4402908069775";
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    private void openFindUrl(View view) {
        Intent intent = new Intent(this, FindUrlActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * Wires the presenter with this screen as its view, the injected service and a new interactor.
     */
    private void init() {
        presenter = new FetchClientPresenterImp(mService, this, new FetchClientInteractorImpl());
    }


    @Override
    protected void onDestroy() {
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }


    /**
     * Shows the empty-input error; after both assignments hasValidInput ends up false.
     */
    @Override
    public void emptyUserName() {
        error_view.setVisibility(View.VISIBLE);
        error_view.setText("Please enter your URl.");
        hasValidInput = true;
        hasValidInput = false;

    }

    /**
     * Shows the message and leaves input marked valid, so the next tap can submit again.
     */
    @Override
    public void loginFailure(String message) {
        error_view.setVisibility(View.VISIBLE);
        error_view.setText(message);
        hasValidInput = true;
    }

    /**
     * A non-null message means the lookup was refused. It is shown and submit stays blocked until
     * the text changes and the watcher sets hasValidInput to true again.
     */
    @Override
    public void loginSuccess(SelectDomainWrapper selectDomainWrapper) {
        String message = selectDomainWrapper.getMessage();
        if (message != null) {
            error_view.setVisibility(View.VISIBLE);
            error_view.setText(message);
            hasValidInput = false;
        } else {
            Log.d("dev_news", "" + selectDomainWrapper.getmData());


            // Every chained getter here must return non-null, or a NullPointerException is thrown.
            // Family-membership values are turned into strings by appending "", for example true
            // becomes "true".
            myApplication.setUserDataDomain(Dataholder.AHQ_ID, selectDomainWrapper.getmData().getAhqId());
            myApplication.setUserDataDomain(Dataholder.DOMAIN_NAME, selectDomainWrapper.getmData().getSubdomain());
            myApplication.setUserDataDomain(Dataholder.SUBDOMAIN_NAME, selectDomainWrapper.getmData().getName());
            myApplication.setUserDataDomain(Dataholder.LOGO, selectDomainWrapper.getmData().getLogo());
            myApplication.setUserDataDomain(Dataholder.BACKGROUND_IMAGE, selectDomainWrapper.getmData().getBackgroundImage());
            myApplication.setUserDataDomain(Dataholder.AllowFamilyMembership, selectDomainWrapper.getmData().getFamilyMembership().getAllowFamilyMembership()+"");
            myApplication.setUserDataDomain(Dataholder.TotalFamilyMembers, selectDomainWrapper.getmData().getFamilyMembership().getTotalFamilyMembers()+"");
            myApplication.setUserDataDomain(Dataholder.COLOR, selectDomainWrapper.getmData().getColor().getSecondaryBrandingColor());

            // getActive returns a Boolean, so null is checked first to avoid unboxing it in the
            // else-if. Null or false goes to LoginActivity; true goes to SSO.
            if (selectDomainWrapper.getmData().getSsoSAML().getActive() == null) {

                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } else if (selectDomainWrapper.getmData().getSsoSAML().getActive()) {


                // An empty logout URL starts nothing, and the user stays on this screen.
                // getLogoutUrl must be non-null here.
                if (selectDomainWrapper.getmData().getSsoSAML().getLogoutUrl().length() > 0) {
                    myApplication.setUserData(Dataholder.SSO_LOGOUT_URL, selectDomainWrapper.getmData().getSsoSAML().getLogoutUrl());
                    Intent intent = new Intent(this, SsoLoginActivity.class);
                    // The SSO link is a fixed login base path with the typed text appended as it
                    // stands, so "acme" is added as the last path segment.
                    intent.putExtra("link", "https://api.example/sso/login/" + name.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }


            } else {
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        }

    }

    /**
     * Network errors go through BaseActivity's showMessage rather than error_view, and
     * hasValidInput is left unchanged.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        showMessage(appErrorMessage);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the keyboard first, and does nothing while hasValidInput is false. Without
     * connectivity it shows a message and sends no request. The text is passed untrimmed, so "
     * acme " keeps its spaces.
     */
    public void onSubmit(View view) {
        hideKeyboard();

        if (hasValidInput) {
            if (myApplication.checkInternet(this)) {

                String companyId = name.getText().toString();

                presenter.onSubmit(companyId);
            } else {
                showMessage("Please connect to your internet.");
            }
        }


    }

}
