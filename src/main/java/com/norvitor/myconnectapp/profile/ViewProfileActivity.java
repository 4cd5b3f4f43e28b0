/*
 * Shows the signed-in user's profile and offers edit, unsubscribe and support actions. onCreate
 * styles the window with the colour stored in the domain data, injects Service through Dagger,
 * finds the views and wires the buttons. Every onResume builds a fresh ProfilePresenter with this
 * activity as its ProfileView and requests user info with the stored domain name and token. As a
 * result, the data reloads whenever the screen returns, for example after the edit screen closes.
 * Results come back through the ProfileView callbacks: getUserInfo fills the views, unsubscribe
 * logs out on success, and showWait, removeWait and onFailure drive the progress bar.
 */
package com.norvitor.myconnectapp.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class ViewProfileActivity extends BaseActivity implements ProfileView{

    /**
     * Filled by ViewProfileActivity_MembersInjector during inject(this) in onCreate. It is null
     * before that call, and init in onResume is the first place that reads it.
     */
    @Inject
    public Service mService;
    ProgressBar progressBar;
    /**
     * Assigned in onCreate before any read. It supplies the token, domain name, colour and the
     * flags that decide which buttons show.
     */
    MyConnectApplication application;
    /**
     * Replaced by a new instance on every onResume, on each unsubscribe tap and on each timeout
     * retry.
     */
    ProfilePresenter presenter;
    ImageView closeButton, profileImage, editButton;
    LinearLayout updateButton, unsubscribeButton, supportLayout;
    TextView titleView, firstNameView, lastNameView, emailView, memberIdView, memberIdLabel,
    emailLabel,phoneView,phoneLabel,
            organisationView, organisationLabel;
    Toolbar toolbar;
    /**
     * Called from onResume, which runs after onCreate has injected mService, so every return to
     * the front issues a new user-info request.
     */
    private void init() {
        presenter = new ProfilePresenter(mService, this);
        presenter.getUserInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
    }

    /**
     * Must run after setContentView and after application is assigned, because it finds views in
     * the inflated layout and reads the domain colour.
     */
    private void initializationViews() {
        progressBar= findViewById(R.id.progress);
        closeButton = findViewById(R.id.toolbar_top_close);
        titleView = findViewById(R.id.title);
        firstNameView = findViewById(R.id.firstName);
        lastNameView = findViewById(R.id.lastName);
        emailView = findViewById(R.id.email);
        memberIdView = findViewById(R.id.memberId);
        phoneView = findViewById(R.id.phone);
        phoneLabel = findViewById(R.id.text_phone);
        emailLabel = findViewById(R.id.text_email);
        memberIdLabel = findViewById(R.id.text_memberId);
        profileImage = findViewById(R.id.userImage);
        editButton = findViewById(R.id.toolbar_edit);
        toolbar = findViewById(R.id.toolbar);
        updateButton = findViewById(R.id.btnUpdate);
        organisationLabel = findViewById(R.id.text_organisation);
        organisationView = findViewById(R.id.organisation);
        unsubscribeButton = findViewById(R.id.btnUnsubscribe);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored colour must be a form such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        Log.d("devlog_sso_logout", application.getUserData(Dataholder.SSO_LOGOUT_URL) + "");
        // A non-empty SSO logout URL hides both ways into the edit screen, and an empty one shows
        // them. length() is called directly, so getUserData must return a non-null string here.
        if (application.getUserData(Dataholder.SSO_LOGOUT_URL).length() > 0) {
            editButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 30 and up also goes fullscreen. Both branches let the window draw without limits and
        // keep the keyboard hidden, panning rather than resizing.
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
        // The layout is set after the theme, and before initializationViews so that its
        // findViewById calls find their views.
        setContentView(R.layout.view_profile_page);
        // Assigned here because the Lollipop block below reads the status bar colour from the
        // domain data.
        application = MyConnectApplication.getMyApplication(this);
        // Together with the next two blocks, this gives the status bar its final state. On API
        // 19–20 the status bar is left translucent. On API 21 and up the flag is set at the KitKat
        // check and then cleared again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Clears the translucent flag set just above, because setStatusBarColor has no effect
        // while FLAG_TRANSLUCENT_STATUS is set. On API 21 and up, the bar therefore ends opaque in
        // the domain colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }
        application = MyConnectApplication.getMyApplication(this);
        // Injection must happen before init reads mService, and init runs later in onResume.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        // Views must be found before any listener is attached below.
        initializationViews();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("devlog","onclick");
                finish();
            }
        });
        // The edit icon and the update button both open UpdateProfileActivity with the same slide
        // animation. On return, onResume refetches the profile.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewProfileActivity.this, UpdateProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewProfileActivity.this, UpdateProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        unsubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new presenter. The reply arrives in unsubscribe().
                presenter = new ProfilePresenter(mService, ViewProfileActivity.this);
                presenter.getUnsubscribe(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
            }
        });
        // The flag is stored as a string and compared case-insensitively with "true". Any other
        // value, including "", hides the button.
        if (application.getUserData(Dataholder.AllowUnSubscribe).equalsIgnoreCase("true")) {
            unsubscribeButton.setVisibility(View.VISIBLE);
        } else {
            unsubscribeButton.setVisibility(View.GONE);
        }
        // Opens the messaging screen with the chat engine attached, using the tapped view's
        // context.
        supportLayout.setOnClickListener(view -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(view.getContext());
        });
    }

    /**
     * Only the spinner is hidden. No message is shown, and the fields keep whatever they last
     * displayed.
     */
    @Override
    public void onFailure(String response) {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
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
     * On success, the server message is shown first. After 1000 ms on the main thread, the user is
     * logged out and FetchClientActivity starts. finishAffinity then closes this activity and
     * those below it in the task, so Back cannot return to the profile. On failure, only the
     * message is shown.
     */
    @Override
    public void unsubscribe(UnsubscribeResponse response) {
        if (response.getStatus()) {

            showMessage(response.getMessage());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    application.logOutUser();
                    Intent intent = new Intent(ViewProfileActivity.this, FetchClientActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
            }, 1000);
        } else {
            showMessage(response.getMessage());
        }
    }

    /**
     * A non-null message marks a reply without profile data. "TOKEN_EXPIRED" (in any case) stops
     * the presenter, logs out and clears the task back to client selection. "timeout" stops the
     * presenter and repeats the request with a new one. Any other message leaves the screen
     * unchanged. Only a null message reaches the field-filling branch.
     */
    @Override
    public void getUserInfo(UserInfoResponse response) {
        if (response.getMessage() != null) {
            if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                application.logOutUser();
                Intent intent = new Intent(ViewProfileActivity.this, FetchClientActivity.class);
                startActivity(intent);
                finishAffinity();
            } else if (response.getMessage().equalsIgnoreCase("timeout")) {
                presenter.onStop();
                // Each timeout reply triggers one more request, and a further timeout comes back
                // here and retries again.
                presenter = new ProfilePresenter(mService, this);
                presenter.getUserInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
            }
        } else {
            // Each text field follows the same rule: null or "" hides the value view, otherwise
            // its text is set. For example, title "" fails length() > 0 and hides titleView.
            if (response.getData().getTitle() != null) {
                if (response.getData().getTitle().length() > 0) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(response.getData().getTitle());
                } else {
                    titleView.setVisibility(View.GONE);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (response.getData().getFirstName() != null) {
                if (response.getData().getFirstName().length() > 0) {
                    firstNameView.setVisibility(View.VISIBLE);
                    firstNameView.setText(response.getData().getFirstName());
                } else {
                    firstNameView.setVisibility(View.GONE);
                }
            } else {
                firstNameView.setVisibility(View.GONE);
            }
            if (response.getData().getLastName() != null) {
                if (response.getData().getLastName().length() > 0) {
                    lastNameView.setVisibility(View.VISIBLE);
                    lastNameView.setText(response.getData().getLastName());
                } else {
                    lastNameView.setVisibility(View.GONE);
                }
            } else {
                lastNameView.setVisibility(View.GONE);
            }
            // For member id, email and phone, the label is made visible only together with a
            // value. An empty value hides the value view and leaves the label's visibility
            // unchanged.
            if (response.getData().getUserId() != null) {
                if (response.getData().getUserId().length() > 0) {
                    memberIdView.setVisibility(View.VISIBLE);
                    memberIdView.setText(response.getData().getUserId());
                    memberIdLabel.setVisibility(View.VISIBLE);
                } else {
                    memberIdView.setVisibility(View.GONE);
                }
            } else {
                memberIdView.setVisibility(View.GONE);
            }

            if (response.getData().getEmail() != null) {
                if (response.getData().getEmail().length() > 0) {
                    emailView.setVisibility(View.VISIBLE);
                    emailView.setText(response.getData().getEmail());
                    emailLabel.setVisibility(View.VISIBLE);
                } else {
                    emailView.setVisibility(View.GONE);
                }
            } else {
                emailView.setVisibility(View.GONE);
            }
            if (response.getData().getPhoneNumber() != null) {
                if (response.getData().getPhoneNumber().length() > 0) {
                    phoneView.setVisibility(View.VISIBLE);
                    phoneView.setText(response.getData().getPhoneNumber());
                    phoneLabel.setVisibility(View.VISIBLE);
                } else {
                    phoneView.setVisibility(View.GONE);
                }
            } else {
                phoneView.setVisibility(View.GONE);
            }
            // Only a non-empty sector name shows the organisation value and label, and an empty
            // name hides both. A null sector or a null name changes neither view.
            if (response.getData().getOrganisationSector() != null) {
                if (response.getData().getOrganisationSector() != null) {
                    if (response.getData().getOrganisationSector().getName() != null) {
                        if (response.getData().getOrganisationSector().getName().length() > 0) {
                            organisationView.setText(response.getData().getOrganisationSector().getName());
                            organisationLabel.setVisibility(View.VISIBLE);
                        } else {
                            organisationView.setVisibility(View.GONE);
                            organisationLabel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    organisationView.setVisibility(View.GONE);
                    organisationLabel.setVisibility(View.GONE);
                }
            }
            // A non-empty URL is loaded by Glide, while null or "" falls back to the bundled
            // ic_user_profile drawable. In every case the image background takes the domain
            // colour. Glide is given the application context, so the request is tied to the
            // application rather than to this activity's lifecycle.
            if (response.getData().getProfile_pic() != null) {
                if (response.getData().getProfile_pic().length() > 0) {
                    Glide.with(application)
                            .load(response.getData().getProfile_pic())
                            .into(profileImage);
                    profileImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                } else {
                    Glide.with(application)
                            .load(R.drawable.ic_user_profile)
                            .into(profileImage);
                    profileImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                }
            } else {
                Glide.with(application)
                        .load(R.drawable.ic_user_profile)
                        .into(profileImage);
                profileImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            }
        }
    }

    /**
     * This screen does not use the remaining ProfileView callbacks, so they are left empty.
     */
    @Override
    public void CheckMail(CheckEmailResponse response) {

    }

    @Override
    public void SendInvitation(SendInvitationResponse response) {

    }

    @Override
    public void updateProfile(UpdateInfoResponse response) {

    }

    @Override
    public void uploadImage(UploadImageResponse response) {

    }

    @Override
    public void billingInfo(BillingInfoResponse response) {

    }

    @Override
    public void updatePassword(UpdatePasswordResponse response) {

    }
}
