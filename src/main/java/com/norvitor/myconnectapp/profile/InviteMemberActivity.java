/*
 * Lets the user collect email addresses one at a time, check each with the server, and send them
 * together as invitations, while listing the addresses already invited and how many slots are
 * left. Pressing Done on the input runs local checks, then checkEmail on a new thread;
 * checkEmailObserver adds the accepted address to selectedEmails (shown by emailAdapter) and to
 * emailAddresses (the strings that get sent). The send button posts emailAddresses through
 * AddEmail, and addEmailObserver replaces familyEmails, recomputes memberLimit and clears both
 * pending lists. GetFamily with familyObserver loads the invited list at startup and after each
 * send, and memberLimit from it limits further entry.
 */
package com.norvitor.myconnectapp.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.EmailAdapter;
import com.norvitor.myconnectapp.adapter.InvitiesListAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Implements ProfileView so ProfilePresenter can report results back here; most of this screen's
 * network work uses NetworkCall and the observers below instead.
 */
public class InviteMemberActivity extends BaseActivity implements ProfileView {

    ProgressBar progressBar;
    MyConnectApplication myApplication;
    ImageView closeButton;
    ProfilePresenter presenter;
    TextView errorMessage;
    EditText emailInput;
    LinearLayout sendInviteButton;
    LinearLayout invitiesLayout;
    RecyclerView emailList;
    RecyclerView invitiesList;
    NetworkCall networkCall;
    TextView inviteCountText;
    EmailAdapter emailAdapter;
    InvitiesListAdapter invitiesAdapter;
    NestedScrollView mainScrollView;
    LinearLayout supportLayout;
    /**
     * Filled by the inject call in onCreate, which must run before init() builds the presenter
     * with it.
     */
    @Inject
    public
    Service mService;
    /**
     * Pending addresses shown as items by emailAdapter, which holds this same list, so adding to
     * it and then notifying is enough to update the view; checkEmailObserver appends here and to
     * emailAddresses in the same order.
     */
    ArrayList<Email> selectedEmails = new ArrayList<>();
    /**
     * Already invited addresses, rebuilt from the response's "data" array each time;
     * invitiesAdapter is created over this list.
     */
    ArrayList<Email> familyEmails = new ArrayList<>();
    /**
     * Plain strings that AddEmail sends; cleared together with selectedEmails after every send
     * attempt.
     */
    ArrayList<String> emailAddresses = new ArrayList<>();
    /**
     * Passed to each adapter only when it is built, so it has no effect on an adapter that already
     * exists; emailAdapter is built while it is still false.
     */
    boolean invitationSent = false;
    /**
     * Remaining invite slots, TotalFamilyMembers minus the server's totalCount; it stays 0 until
     * the first family response arrives.
     */
    int memberLimit = 0;
    /**
     * Request code passed with the READ_EXTERNAL_STORAGE request in requestStoragePermission.
     */
    public int requestStorageCode = 100;
    /**
     * Holds the subscriptions of the observers below; cleared when the screen is destroyed.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Must run after injection because it hands mService to the presenter; the getUserInfo result
     * comes back to the empty getUserInfo callback below.
     */
    private void init() {
        presenter = new ProfilePresenter(mService, this);
        presenter.getUserInfo(myApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), myApplication.getUserData(Dataholder.TOKEN));
    }

    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.top_close);
        TextView emailText = findViewById(R.id.text_email);

        emailInput = findViewById(R.id.edt_email);
        emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        sendInviteButton = findViewById(R.id.btnSendInvite);
        errorMessage = findViewById(R.id.error_message);
        ImageView statusImage = findViewById(R.id.img_status);
        emailList = findViewById(R.id.email_list);
        inviteCountText = findViewById(R.id.text_invite);
        invitiesList = findViewById(R.id.invities_list);
        mainScrollView = findViewById(R.id.ll_rel_main);
        invitiesLayout = findViewById(R.id.ll_invities);
        supportLayout = findViewById(R.id.ll_support);
        // Color.parseColor throws IllegalArgumentException if the stored domain color is missing
        // or not a color string, which would stop onCreate here.
        supportLayout.setBackgroundColor(Color.parseColor(myApplication.getUserDataDomain(Dataholder.COLOR)));
        invitiesList.setLayoutManager(new LinearLayoutManager(this));
        invitiesList.setItemAnimator(new DefaultItemAnimator());
        emailList.setLayoutManager(new LinearLayoutManager(this));
        emailList.setItemAnimator(new DefaultItemAnimator());
        // Clicking a pending item takes it out of selectedEmails and emailAddresses and shows the
        // input again, since a slot has been freed.
        emailAdapter = new EmailAdapter(myApplication, selectedEmails, invitationSent, new EmailAdapter.onClickListener() {
            @Override
            public void onItemClickListener(Email email) {
                selectedEmails.remove(email);
                emailAddresses.remove(email.getEmail());
                emailAdapter.notifyItemChanged(selectedEmails.size());
                emailInput.setVisibility(View.VISIBLE);
                emailInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(emailInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        emailList.setAdapter(emailAdapter);
        // First load of the invited list; memberLimit and the remaining count text are set only
        // when familyObserver receives this response.
        GetFamily().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(familyObserver);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Sets or clears the given bits in the window's flags and reapplies the attributes; for
     * example flags 0b0101 with bits 0b0100 and on false becomes 0b0001.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Cold Observable: nothing is sent until subscription, and emailAddresses is read at that
     * moment. Callers subscribe on a new thread, so the blocking request stays off the main
     * thread, and any exception reaches the observer's onError.
     */
    public Observable<String> AddEmail() {
        return Observable.create(subscriber -> {
            try {
                Log.d("robin_emails", emailAddresses + "");

                String response = new NetworkCall().AddEmail(myApplication.getUserData(Dataholder.TOKEN),
                        myApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), emailAddresses);
                Log.d("response", response + "");
                if (subscriber.isDisposed()) {
                    return;
                }
                subscriber.onNext(response);
                subscriber.onComplete();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public void CheckMail(CheckEmailResponse response) {
        if (response.getmMessage() != null) {
            if (response.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                myApplication.logOutUser();
                startActivity(new Intent(this, FetchClientActivity.class));
                finishAffinity();
            } else if (response.getmMessage().equalsIgnoreCase("timeout")) {
                presenter.onStop();
                presenter = new ProfilePresenter(mService, this);
            }
        } else {
            // Accepts the text currently in the input, not an address carried in the response, so
            // the input must still hold the checked address when this runs.
            if (response.ismStatus()) {
                Email email = new Email();
                email.setEmail(emailInput.getText().toString());
                email.setSelected(true);
                selectedEmails.add(email);
                emailAdapter.notifyItemChanged(selectedEmails.size());
                emailList.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.GONE);
                emailAddresses.add(emailInput.getText().toString());
                // Hides the input once the number of pending addresses reaches memberLimit, e.g. a
                // limit of 2 and a second accepted address.
                if (memberLimit == emailAddresses.size()) {
                    emailInput.setVisibility(View.GONE);
                } else {
                    emailInput.setVisibility(View.VISIBLE);
                }
            } else {
                errorMessage.setVisibility(View.VISIBLE);
                errorMessage.setText(response.getmMessage());
            }
        }
    }

    /**
     * Same cold, new-thread pattern as AddEmail; fetches the already-invited list and totalCount
     * for familyObserver.
     */
    public Observable<String> GetFamily() {
        return Observable.create(subscriber -> {
            try {
                Log.d("robin_commentid", emailAddresses + "");
                String response = networkCall.getFamily(myApplication.getUserData(Dataholder.TOKEN), myApplication.getUserDataDomain(Dataholder.DOMAIN_NAME));
                Log.d("response", response + "");
                if (subscriber.isDisposed()) {
                    return;
                }
                subscriber.onNext(response);
                subscriber.onComplete();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public void SendInvitation(SendInvitationResponse response) {

        if (response.getmMessage() != null) {
            if (response.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                myApplication.logOutUser();
                startActivity(new Intent(this, FetchClientActivity.class));
                finishAffinity();
            } else if (response.getmMessage().equalsIgnoreCase("timeout")) {
                presenter.onStop();
                presenter = new ProfilePresenter(mService, this);
                presenter.sendInvitation(myApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), myApplication.getUserData(Dataholder.TOKEN), emailAddresses);
            }
        } else {
            if (response.ismStatus()) {
                invitationSent = true;
                // Rebuilt so the adapter receives invitationSent as true; it still shows
                // familyEmails as held before the refresh that GetFamily starts below.
                invitiesAdapter = new InvitiesListAdapter(myApplication, familyEmails, invitationSent, new InvitiesListAdapter.onClickListener() {
                    @Override
                    public void onItemClickListener(Email email) {
                        selectedEmails.remove(email);
                        invitiesAdapter.notifyItemChanged(selectedEmails.size());
                    }
                });
                invitiesList.setAdapter(invitiesAdapter);
                if (familyEmails.size() > 0) {
                    invitiesLayout.setVisibility(View.VISIBLE);
                } else {
                    invitiesLayout.setVisibility(View.GONE);
                }
                errorMessage.setVisibility(View.GONE);
                emailInput.clearFocus();
                emailInput.setText("");
                emailList.setVisibility(View.GONE);
                // The refresh runs on its own thread, and familyObserver does not read
                // emailAddresses or selectedEmails, so clearing them right after subscribing does
                // not affect the refreshed list.
                GetFamily().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(familyObserver);
                emailAddresses.clear();
                selectedEmails.clear();
            } else {
                errorMessage.setVisibility(View.GONE);
                emailInput.setText("");
                GetFamily().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(familyObserver);
                emailAddresses.clear();
                inviteCountText.setText(memberLimit + "");
                selectedEmails.clear();
                emailAdapter.notifyDataSetChanged();
                showMessage(response.getmMessage());
            }
        }
    }

    /**
     * Asks the server whether one address may be invited; the JSON reply is read by
     * checkEmailObserver.
     */
    public Observable<String> checkEmail(String email) {
        return Observable.create(subscriber -> {
            try {
                Log.d("robin_commentid", email + "");

                String response = networkCall.checkMail(email, myApplication.getUserData(Dataholder.TOKEN), myApplication.getUserDataDomain(Dataholder.DOMAIN_NAME));
                Log.d("response", response + "");
                if (subscriber.isDisposed()) {
                    return;
                }
                subscriber.onNext(response);
                subscriber.onComplete();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Handles the reply to checkEmail; the progress bar shows from subscription until completion
     * or error, and an error leaves the lists unchanged.
     */
    Observer<String> checkEmailObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {

            try {
                JSONObject object = new JSONObject(response);

                // optString returns the text form of the value, so both a boolean true and the
                // string "true" pass this test.
                if (object.optString("success").equals("true")) {
                    progressBar.setVisibility(View.GONE);

                    Email email = new Email();
                    email.setEmail(emailInput.getText().toString());
                    email.setSelected(true);
                    selectedEmails.add(email);
                    emailAdapter.notifyDataSetChanged();
                    emailList.setVisibility(View.VISIBLE);
                    errorMessage.setVisibility(View.GONE);
                    emailAddresses.add(emailInput.getText().toString());
                    // Cleared only after the address has been copied into both lists above.
                    emailInput.setText("");
                    // Remaining count shown as memberLimit minus pending items, e.g. 3 and 2
                    // gives "1".
                    inviteCountText.setText((memberLimit - selectedEmails.size()) + "");
                    // When pending items reach memberLimit, the keyboard is closed and the input
                    // is removed so no further address can be typed.
                    if (memberLimit == selectedEmails.size()) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
                        emailInput.setVisibility(View.GONE);
                    } else {
                        emailInput.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorMessage.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    errorMessage.setText(object.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the reply to AddEmail, which carries the refreshed invited list and totalCount, so
     * no separate GetFamily call is needed on success.
     */
    Observer<String> addEmailObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
            showMessage("Invitations could not be sent. Please try again.");
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {

            try {
                JSONObject object = new JSONObject(response);
                if (object.optString("success").equals("true")) {
                    // optInt gives 0 when totalCount is absent, which makes memberLimit the full
                    // TotalFamilyMembers.
                    int totalCount = object.optInt("totalCount");
                    familyEmails.clear();
                    // getJSONArray throws if "data" is missing, and the catch below then skips
                    // every later step, including clearing the pending lists.
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Email email = new Email();
                        email.setEmail(jsonArray.get(i).toString());
                        email.setSelected(false);
                        familyEmails.add(email);
                    }
                    inviteCountText.setText((Integer.parseInt(myApplication.getUserDataDomain(Dataholder.TotalFamilyMembers)) - totalCount) + "");
                    // For example 5 total members and totalCount 3 gives memberLimit 2 and the
                    // text "2".
                    memberLimit = Integer.parseInt(myApplication.getUserDataDomain(Dataholder.TotalFamilyMembers)) - totalCount;
                    invitiesAdapter = new InvitiesListAdapter(myApplication, familyEmails, invitationSent, new InvitiesListAdapter.onClickListener() {
                        @Override
                        public void onItemClickListener(Email email) {
                            selectedEmails.remove(email);
                            invitiesAdapter.notifyItemChanged(selectedEmails.size());
                        }
                    });
                    invitiesList.setAdapter(invitiesAdapter);
                    if (familyEmails.size() > 0) {
                        invitiesLayout.setVisibility(View.VISIBLE);
                    } else {
                        invitiesLayout.setVisibility(View.GONE);
                    }
                    errorMessage.setVisibility(View.GONE);
                    emailInput.clearFocus();
                    emailInput.setText("");
                    emailList.setVisibility(View.GONE);
                    emailAddresses.clear();
                    selectedEmails.clear();
                } else {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText(object.optString("message"));
                    emailInput.clearFocus();
                    emailInput.setText("");
                    emailAddresses.clear();
                    selectedEmails.clear();
                    emailAdapter.notifyDataSetChanged();
                    GetFamily().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(familyObserver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles GetFamily replies, both at startup and after sends; it rebuilds familyEmails,
     * memberLimit and invitiesAdapter from the response.
     */
    Observer<String> familyObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {

            try {
                JSONObject object = new JSONObject(response);
                if (object.optString("success").equals("true")) {
                    // Set before the adapter below is built, because the adapter receives the flag
                    // only at construction.
                    invitationSent = true;
                    int totalCount = object.optInt("totalCount");
                    familyEmails.clear();
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Email email = new Email();
                        email.setEmail(jsonArray.get(i).toString());
                        email.setSelected(false);
                        familyEmails.add(email);
                    }
                    inviteCountText.setText((Integer.parseInt(myApplication.getUserDataDomain(Dataholder.TotalFamilyMembers)) - totalCount) + "");
                    // Same formula as in addEmailObserver: e.g. 4 total and totalCount 4 gives 0,
                    // which blocks new entries in the Done handler.
                    memberLimit = Integer.parseInt(myApplication.getUserDataDomain(Dataholder.TotalFamilyMembers)) - totalCount;
                    if (memberLimit == 0) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
                        emailInput.setVisibility(View.VISIBLE);
                    } else {
                        emailInput.setVisibility(View.VISIBLE);
                    }
                    invitiesAdapter = new InvitiesListAdapter(myApplication, familyEmails, invitationSent, new InvitiesListAdapter.onClickListener() {
                        @Override
                        public void onItemClickListener(Email email) {
                            selectedEmails.remove(email);
                            invitiesAdapter.notifyItemChanged(selectedEmails.size());
                        }
                    });
                    invitiesList.setAdapter(invitiesAdapter);
                    if (familyEmails.size() > 0) {
                        invitiesLayout.setVisibility(View.VISIBLE);
                    } else {
                        invitiesLayout.setVisibility(View.GONE);
                    }
                } else {
                    inviteCountText.setText(myApplication.getUserDataDomain(Dataholder.TotalFamilyMembers) + "");
                    memberLimit = Integer.parseInt(myApplication.getUserDataDomain(Dataholder.TotalFamilyMembers));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        setContentView(R.layout.invite_member_new);
        myApplication = MyConnectApplication.getMyApplication(this);

        // The translucent status flag set here and at the next block is cleared again for Lollipop
        // and later, so it stays only on KitKat versions before Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // finally change the color

            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Used only inside the Observable bodies, which run on the new threads.
        networkCall = new NetworkCall();
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();
        init();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the chat messaging screen using the chat engine.
        supportLayout.setOnClickListener(v -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(v.getContext()));
        // Sends only when at least one address is pending; emailAddresses, which is filled
        // alongside selectedEmails, is what AddEmail posts.
        sendInviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                if (selectedEmails.size() > 0) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
                    AddEmail().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(addEmailObserver);
                } else {
                    showMessage("No emails added to send invitations.");
                    hideKeyboard();
                }
            }
        });
        // Handles only the Done action and returns true for it so the keyboard's default action
        // does not also run; other actions return false. Checks run in order: slot limit,
        // non-empty text, format, duplicates in the pending list, then the server check.
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // With a memberLimit of 0, which holds until the family list loads or when all
                    // slots are used, every attempt stops here.
                    if (memberLimit == selectedEmails.size()) {
                        hideKeyboard();
                        showMessage("Only " + memberLimit + " members are allowed");
                    } else {
                        if (emailInput.getText().toString().length() > 0) {
                            if (isValidEmail(v.getText())) {

                                if (selectedEmails.size() > 0) {
                                    for (int index = 0; index < selectedEmails.size(); index++) {
                                        Log.d("robin_email1", index + ".." + v.getText());
                                        if (v.getText().toString().equals(selectedEmails.get(index).getEmail())) {
                                            Log.d("robin_email2", index + ".." + v.getText() + ".." + selectedEmails.get(index).getEmail());
                                            errorMessage.setVisibility(View.VISIBLE);
                                            errorMessage.setText("Email already added.");
                                            emailInput.setText("");
                                            hideKeyboard();
                                            break;
                                        } else {
                                            Log.d("robin_email22", index + ".." + v.getText() + ".." + selectedEmails.get(index).getEmail());

                                        }
                                    }
                                    // A duplicate cleared the input above, so this length check is
                                    // what keeps a duplicate from reaching the server.
                                    if (emailInput.getText().length() > 0) {
                                        checkEmail(emailInput.getText().toString()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(checkEmailObserver);
                                    }
                                } else {
                                    Log.d("robin_email222", ".." + v.getText() + "..");

                                    checkEmail(emailInput.getText().toString()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(checkEmailObserver);
                                }
                            } else {
                                errorMessage.setVisibility(View.VISIBLE);
                                errorMessage.setText("Invalid email.");
                                hideKeyboard();
                            }
                        } else {
                            errorMessage.setVisibility(View.VISIBLE);
                            errorMessage.setText("Invalid email.");
                            hideKeyboard();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Hides the error as soon as the user types something again.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    errorMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any scroll of the main view closes the keyboard.
        mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideKeyboard();
            }
        });
    }

    /**
     * Required by ProfileView; the user info requested in init() is not used on this screen.
     */
    @Override
    public void getUserInfo(UserInfoResponse response) {

    }

    @Override
    public void updateProfile(UpdateInfoResponse response) {

    }

    @Override
    public void updatePassword(UpdatePasswordResponse response) {

    }

    /**
     * Presenter progress hooks share the same progress bar as the observers.
     */
    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Presenter failures only hide the progress bar; no message is shown.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void unsubscribe(UnsubscribeResponse response) {

    }

    @Override
    public void billingInfo(BillingInfoResponse response) {

    }

    @Override
    public void uploadImage(UploadImageResponse response) {

    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Only request code 1 is handled; results for any other code, including requestStorageCode,
     * fall through the switch without action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {

            case 1: {

                // On a grant it opens the gallery picker with request code 103 if storage access
                // is already granted, and otherwise asks for storage access first.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (checkStoragePermission()) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 103);

                    } else {
                        requestStoragePermission();
                    }
                } else {
                    showMessage("Permission denied to access the camera");
                }
                break;
            }
        }
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is currently granted to this activity.
     */
    public boolean checkStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(InviteMemberActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        return permissionState == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * requestPermissions returns at once and the user's answer arrives later through
     * onRequestPermissionsResult, so the value returned here is the grant state before any answer.
     */
    public boolean requestStoragePermission() {
        // Request permission
        ActivityCompat.requestPermissions(InviteMemberActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                requestStorageCode);

        if (checkStoragePermission())
            return true;

        return false;
    }

}
