/*
 * Runs a two-step screen for finding a client. First the user types an email, and onLogin checks
 * it. On a background thread it asks NetworkCall for the clients linked to that email, and
 * responseObserver turns the JSON reply into the subdomainLists and clientNames lists and swaps
 * ll_main_view for ll_select_client. Next, selectTitle's picker lets the user choose a client
 * name, which sets selectedSubdomain. onSubmitClick then hands that value to the presenter, which
 * answers through loginSuccess or loginFailure. Both steps share the inputValid flag, and it gates
 * both submit actions.
 */
package com.norvitor.myconnectapp.fetchClient;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.DatePickerPopWin;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Serves as the FetchClientView for FetchClientPresenterImp, which reports progress and results
 * back through showWait, removeWait, onFailure, loginSuccess and loginFailure.
 */
public class FindUrlActivity extends BaseActivity implements FetchClientView {


    @BindView(R.id.emailId)
    EditText mUsername;
    @BindView(R.id.signIn)
    TextView mLogin;

    @BindView(R.id.rl_footer)
    LinearLayout rl_footer;

    @BindView(R.id.ll_next)
    LinearLayout ll_next;

    @BindView(R.id.ll_select_client)
    LinearLayout ll_select_client;

    @BindView(R.id.ll_main_view)
    LinearLayout ll_main_view;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.img_background)
    ImageView img_background;

    @BindView(R.id.ll_scroll)
    NestedScrollView ll_scroll;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.select)
    TextView select;

    @BindView(R.id.onSelectClient)
    TextView onSelectClient;

    /**
     * error_view shows errors for the email step; error_view_select shows errors for the
     * client-selection step.
     */
    @BindView(R.id.error_view)
    TextView error_view;

    @BindView(R.id.error_view_select)
    TextView error_view_select;

    @BindView(R.id.cancel)
    LinearLayout cancel;
    @BindView(R.id.change_url)
    LinearLayout change_url;
    @BindView(R.id.ll_support)
    LinearLayout ll_support;
    @BindView(R.id.ll_need_help_select_client)
    LinearLayout ll_need_help_select_client;
    @BindView(R.id.ll_need_help)
    LinearLayout ll_need_help;

    /**
     * Filled by the injection in onCreate, which runs before init() passes it to the presenter.
     */
    @Inject
    public Service mService;

    NetworkCall networkCall;

    MyConnectApplication app;

    FetchClientPresenter presenter;
    /**
     * Gates both the email action and the client submit. The text watcher and the picker set it,
     * and most error paths leave it true so the same input can be retried.
     */
    boolean inputValid = false;

    /**
     * Filled in the same loop as clientNames. The picker shows clientNames, and the chosen name is
     * mapped back to its entry by searching this list.
     */
    ArrayList<SubdomainList> subdomainLists = new ArrayList<>();
    ArrayList<String> clientNames = new ArrayList<>();
    /**
     * Stays empty until a picked name matches an entry; onSubmitClick sends whatever value it
     * holds.
     */
    String selectedSubdomain = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView so the chosen style applies to the inflated layout.
        // Both branches set the same window flags, and only the theme depends on whether the API
        // level is R or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(R.layout.activity_find_url);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        networkCall = new NetworkCall();
        app = (MyConnectApplication) getApplication();
        // Injection fills mService and must come before init(), which passes mService to the
        // presenter; in the other order the presenter would receive null.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        init();
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the email step (black button, inputValid true) and
                // hides a shown error, while an empty field greys the button out. The email format
                // is checked later, in onLogin.
                if (mUsername.getText().length() > 0) {
                    mLogin.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    inputValid = true;
                    error_view.setVisibility(View.INVISIBLE);
                } else {
                    mLogin.setBackgroundColor(getResources().getColor(R.color._grey));
                    inputValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        change_url.setOnClickListener(this::onChangeUrlClick);
        cancel.setOnClickListener(this::onCancelClick);
        // Opens the chat library's messaging screen with its chat engine, using the tapped view's
        // context.
        ll_support.setOnClickListener(view -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(view.getContext()));
        ll_need_help.setOnClickListener(this::onNeedHelpClick);
        ll_need_help_select_client.setOnClickListener(this::onNeedHelpSelectClientClick);
        ll_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the scroll view still handle the touch; the listener only
                // hides the keyboard first.
                return false;
            }
        });
        // Installs the picker's touch handler on select at once; onSelectClick calls selectTitle
        // again, which just replaces that handler.
        selectTitle();
        select.setOnClickListener(this::onSelectClick);
        onSelectClient.setOnClickListener(this::onSubmitClick);

    }

    /**
     * Both change_url and cancel only close this screen.
     */
    private void onChangeUrlClick(View view) {
        finish();
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * Both help actions open NeedHelpActivity with the same help page in the "url" extra and use
     * the slide animation.
     */
    private void onNeedHelpClick(View view) {
        Intent in1 = new Intent(this, NeedHelpActivity.class);
        in1.putExtra("url", "https://support.company.example/hc/en-gb/sections/4402987453071-FAQ");
        startActivity(in1);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void onNeedHelpSelectClientClick(View view) {
        Intent in1 = new Intent(this, NeedHelpActivity.class);
        in1.putExtra("url", "https://support.company.example/hc/en-gb/sections/4402987453071-FAQ");
        startActivity(in1);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void init() {
        presenter = new FetchClientPresenterImp(mService, this, new FetchClientInteractorImpl());
    }

    private void onSelectClick(View view) {
        hideKeyboard();
        selectTitle();
    }

    /**
     * Submits only while inputValid is true; without a connection it shows a message instead of
     * calling the presenter.
     */
    private void onSubmitClick(View view) {
        if (inputValid) {
            if (app.checkInternet(this)) {
                presenter.onSubmit(selectedSubdomain);
            } else {
                showMessage("Please connect to your internet.");
            }
        }
    }

    /**
     * Receives the email lookup reply on the main thread; the progress bar is visible from
     * subscription until completion or error.
     */
    Observer<String> responseObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);

                // optString returns the value as text, so either JSON true or the string "true"
                // passes. A missing key gives an empty string and falls to the error branch.
                if (jsonObject.optString("success").equals("true")) {
                    ll_main_view.setVisibility(View.GONE);
                    ll_select_client.setVisibility(View.VISIBLE);
                    inputValid = false;
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels. The top margin is 290 while the list is loaded, and
                    // the picker callback lowers it to 190 once a client's logo is shown.
                    param.setMargins(60, 290, 60, 150);
                    ll_next.setLayoutParams(param);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    subdomainLists.clear();
                    clientNames.clear();
                    if (jsonArray.length() > 0) {
                        // Each data element becomes a SubdomainList through optString, so absent
                        // keys arrive as empty strings rather than null, and its name is appended
                        // to clientNames.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            SubdomainList subdomainList = new SubdomainList();
                            subdomainList.set_id(object.optString("_id"));
                            subdomainList.setClientLogo(object.optString("clientLogo"));
                            subdomainList.setClientName(object.optString("clientName"));
                            subdomainList.setClientSubdomain(object.optString("clientSubdomain"));
                            subdomainLists.add(subdomainList);
                            clientNames.add(String.valueOf(subdomainLists.get(i).getClientName()));
                        }
                    }

                } else {
                    // Shows the server's message under the email field; inputValid stays true so
                    // the user can edit the email and send again.
                    error_view.setText(jsonObject.optString("message"));
                    error_view.setVisibility(View.VISIBLE);
                    inputValid = true;
                }

            } catch (Exception ex) {
                // A parsing error is only printed; the emitter still calls onComplete afterwards,
                // which hides the progress bar.
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed request only hides the progress bar, and no message is shown.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Nothing runs until subscription. At that point the field's current text is sent to
     * NetworkCall.getSubDomain on the subscribing thread, and one reply string is emitted followed
     * by completion, or the exception is passed on through onError.
     */
    public Observable<String> getClientSubdomain() {
        return Observable.create(emitter -> {
            try {
                String userData = networkCall.getSubDomain(mUsername.getText().toString());
                Log.d("response", userData + "");
                emitter.onNext(userData);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Handles the email step. The checks run in order: inputValid, then connectivity, then
     * non-empty text, then email format, and each failure shows a message. Only a valid email
     * subscribes responseObserver to getClientSubdomain on a new thread, with results delivered on
     * the main thread.
     */
    public void onLogin(View view) {
        hideKeyboard();
        if (inputValid) {
            if (app.checkInternet(this)) {
                String username = mUsername.getText().toString();
                if (mUsername.getText().toString().length() > 0) {
                    boolean isEmailValid = isValidEmail(mUsername.getText().toString());
                    if (isEmailValid) {
                        username = mUsername.getText().toString();

                        getClientSubdomain().subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(responseObserver);

                    } else {
                        error_view.setText("Please enter valid email address.");
                        error_view.setVisibility(View.VISIBLE);
                        inputValid = true;
                    }
                } else {
                    error_view.setText("Please enter your email address.");
                    error_view.setVisibility(View.VISIBLE);
                    inputValid = true;
                }
            } else {
                hideKeyboard();
                showMessage("Please connect to your internet.");
            }
        }

    }

    public void selectTitle() {
        try
        {
            // select is not focusable, so touching it never targets the keyboard; the touch
            // handler below returns true and so consumes every touch on it.
            select.setFocusable(false);
            select.setOnTouchListener(new android.view.View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP)
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(select.getWindowToken(), 0);
                        // The picker is built at finger lift, so it always lists the current
                        // clientNames.
                        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(FindUrlActivity.this,
                                new DatePickerPopWin.OnDatePickedListener()
                                {
                                    @Override
                                    public void onDatePickCompleted(int reason, String dateDesc)
                                    {
                                        select.setText(dateDesc);
                                        // Matches the picked text back to an entry, ignoring case.
                                        // For example, with names [X, Y], picking Y loads Y's logo
                                        // into img and sets Y's subdomain. If nothing matches,
                                        // selectedSubdomain keeps its previous value.
                                        for(int i=0;i<subdomainLists.size();i++){
                                            if(subdomainLists.get(i).getClientName().equalsIgnoreCase(dateDesc)){
                                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                param.setMargins(60, 190, 60, 150);
                                                ll_next.setLayoutParams(param);
                                                img.setVisibility(View.VISIBLE);

                                                Glide.with(app)
                                                        .load(subdomainLists.get(i).getClientLogo())
                                                        .into(img);

                                                selectedSubdomain = subdomainLists.get(i).getClientSubdomain();
                                            }
                                        }
                                        // Enables submit only once some pick has set a non-empty
                                        // subdomain.
                                        if (selectedSubdomain.length() > 0) {
                                            onSelectClient.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                            inputValid = true;
                                        } else {
                                            onSelectClient.setBackgroundColor(getResources().getColor(R.color._grey));
                                            inputValid = false;
                                        }
                                    }
                                }).textConfirm("Done") //text of confirm button
                                .textCancel("Cancel") //text of cancel button
                                .setValues(clientNames)
                                .build();
                        pickerPopWin.showPopWin(FindUrlActivity.this);
                    }
                    return true;
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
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
     * Shows the presenter's error text as a message.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        showMessage(appErrorMessage);
    }

    @Override
    public void loginSuccess(SelectDomainWrapper json) {
        // A non-null message counts as an error: it is shown, and inputValid is cleared so submit
        // stays blocked until another pick.
        if (json.getMessage() != null) {
            error_view_select.setVisibility(View.VISIBLE);
            error_view_select.setText(json.getMessage());
            inputValid = false;
        } else {
            Log.d("dev_news", "" + json.getmData().getFamilyMembership().getAllowFamilyMembership());
            // Stores the client's details in the application; the AHQ id is saved both as domain
            // data and as the user id.
            app.setUserDataDomain(Dataholder.AHQ_ID, json.getmData().getAhqId());
            app.setUserData(Dataholder.USER_ID, json.getmData().getAhqId());
            app.setUserDataDomain(Dataholder.DOMAIN_NAME, json.getmData().getSubdomain());
            app.setUserDataDomain(Dataholder.SUBDOMAIN_NAME, json.getmData().getName());
            app.setUserDataDomain(Dataholder.LOGO, json.getmData().getLogo());
            app.setUserDataDomain(Dataholder.BACKGROUND_IMAGE, json.getmData().getBackgroundImage());
            app.setUserDataDomain(Dataholder.AllowFamilyMembership, json.getmData().getFamilyMembership().getAllowFamilyMembership()+"");
            app.setUserDataDomain(Dataholder.TotalFamilyMembers, json.getmData().getFamilyMembership().getTotalFamilyMembers()+"");
            app.setUserDataDomain(Dataholder.COLOR, json.getmData().getColor().getSecondaryBrandingColor());
            // Routes by SSO state. If SSO is inactive, the user goes to LoginActivity. If it is
            // active with a non-empty logout URL, that URL is saved and SsoLoginActivity opens
            // with a login link ending in selectedSubdomain. If it is active with an empty logout
            // URL, no screen opens.
            if (!json.getmData().getSsoSAML().getActive()) {
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
                if (json.getmData().getSsoSAML().getLogoutUrl().length() > 0) {
                    app.setUserData(Dataholder.SSO_LOGOUT_URL, json.getmData().getSsoSAML().getLogoutUrl());

                    Intent intent = new Intent(this, SsoLoginActivity.class);
                    intent.putExtra("link",("https://base-api.company.example/sso/login/"+selectedSubdomain));
                    startActivity(intent);

                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

        }
    }

    @Override
    public void loginFailure(String mAppErrorMessage) {
        // Shown under the picker; inputValid is set true so the same choice can be submitted
        // again.
        error_view_select.setVisibility(View.VISIBLE);
        error_view_select.setText(mAppErrorMessage);
        inputValid = true;
    }

    @Override
    public void emptyUserName() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
