/*
 * Lists learners that can be invited, and lets the user search, select all, or leave. getLearners
 * wraps a blocking NetworkCall in an RxJava Observable that runs on a new thread. The raw JSON
 * string then reaches learnersObserver on the main thread, which rebuilds the learners list and
 * refreshes the adapter. Searches re-run the same request with the current searchQuery, and
 * emptying the search box reloads the full list. Selections are held in selectedLearners and in
 * static lists on Dataholder, which outlive this activity.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.LearnerAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.model.CourseDetail.Learners;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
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

public class InviteLearnersActivity extends BaseActivity{

  ProgressBar progressBar;
  ImageView closeButton;
  LinearLayout cancelButton, sendInviteButton, supportLayout;
  /**
   * Holds null until a search is submitted from the keyboard; only the search action sets it.
   */
  Boolean searchActive;
  EditText searchInput;
  TextView selectedText, selectAllText;
  String bookingId;
  RecyclerView learnerList;
  LearnerAdapter learnerAdapter;
  /**
   * Refilled in place on every response rather than replaced. Select-all and filter read this same
   * list.
   */
  ArrayList<Learners> learners = new ArrayList<>();
  /**
   * Read on the worker thread when getLearners is subscribed, so the value at subscription time is
   * what gets sent. It is passed as both query arguments.
   */
  String searchQuery = "";
  ArrayList<Learners> selectedLearners = new ArrayList<>();
  MyConnectApplication application;
  /**
   * When true, init skips the initial load of the learner list.
   */
  Boolean isEdit = false;
  ArrayList<String> learnerIds = new ArrayList<>();
  NetworkCall networkCall;
  CompositeDisposable disposables = new CompositeDisposable();
  @Inject public Service mService;

  /**
   * Shared by every learner request. On "success" it rebuilds the list from the "learners" array;
   * otherwise it shows the server's "message". Missing per-learner keys become empty strings
   * through optString. A parse error is printed and hides the spinner, and the list stays as the
   * caller left it.
   */
  Observer<String> learnersObserver = new Observer<String>() {
    @Override
    public void onSubscribe(Disposable d) {
      disposables.add(d);
    }

    @Override
    public void onNext(String s) {
      try {
        JSONObject mObject = new JSONObject(s);
        if (mObject.optBoolean("success")) {
          progressBar.setVisibility(View.GONE);
          JSONArray jsonArray = mObject.optJSONArray("learners");
          // Clears the list before rebuilding, so repeated responses never stack duplicates.
          learners.clear();
          for(int i = 0; i<jsonArray.length();i++){
            JSONObject object = jsonArray.getJSONObject(i);
            Learners learner = new Learners();
            learner.set_id(object.optString("_id"));
            learner.setFirstName(object.optString("firstName"));
            learner.setLastName(object.optString("lastName"));
            learner.setProfile_pic(object.optString("profilePic"));
            learners.add(learner);
          }
          learnerAdapter.notifyDataSetChanged();
        } else {
          progressBar.setVisibility(View.GONE);
          showMessage(mObject.optString("message"));
        }
      } catch (Exception exception) {
        exception.printStackTrace();
        progressBar.setVisibility(View.GONE);
      }
    }

    @Override
    public void onError(Throwable e) {
      // A failed request only hides the spinner. The list stays empty, because each caller clears
      // it before subscribing.
      e.printStackTrace();
      Log.d("jdoe_error", "error"+e);
      progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {

    }
  };

  /**
   * Collects learners whose first or last name contains the text, ignoring case. For example, "an"
   * matches both "Anna" and "Brian".
   */
  private void filter(String text) {
    ArrayList<Learners> filterdNames = new ArrayList<>();

    for (Learners s : learners) {
      if (s.getFirstName().toLowerCase().contains(text.toLowerCase()) || s.getLastName().toLowerCase().
          contains(text.toLowerCase())) {
        filterdNames.add(s);
      }
    }
    // Refreshes the adapter only when at least one learner matched.
    if(!filterdNames.isEmpty()) {
      learnerAdapter.notifyDataSetChanged();
    }
  }


  /**
   * Shows the count from Dataholder.invitedLearners. Outside edit mode it also clears the list and
   * loads every learner with an empty query. Because onCreate already runs on the main thread, the
   * runOnUiThread block runs immediately.
   */
  private void init() {
    selectedText.setText("Selected ("+Dataholder.invitedLearners.size()+")");
    if(!isEdit) {
      learners.clear();
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          searchQuery = "";
          progressBar.setVisibility(View.VISIBLE);
          // Nothing runs until subscribe. subscribeOn moves the blocking network call onto a new
          // thread, and observeOn brings the result back to the main thread so learnersObserver
          // can touch views.
          getLearners()
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(learnersObserver);
        }
      });
    }
  }

  private void initializationViews() {
    progressBar = findViewById(R.id.progress);
    closeButton = findViewById(R.id.top_close);
    searchInput =  findViewById(R.id.search);
    Toolbar toolbar = findViewById(R.id.toolbar);
    cancelButton = findViewById(R.id.btnCancel);
    sendInviteButton = findViewById(R.id.btnSendInvite);
    learnerList = findViewById(R.id.learner_list);
    supportLayout = findViewById(R.id.ll_support);
    LinearLayout buttonsLayout = findViewById(R.id.ll_buttons);
    selectedText = findViewById(R.id.selected);
    selectAllText = findViewById(R.id.select_all);
    learnerList.setHasFixedSize(true);
    // Needs application to be assigned first, because the button colours come from the domain
    // colour stored there. onCreate keeps that order.
    sendInviteButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
    supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        /* use a linear layout manager */
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    learnerList.setLayoutManager(mLayoutManager);
    learnerList.setItemAnimator(new DefaultItemAnimator());
    learnerList.setAdapter(learnerAdapter);
  }

  public static boolean isValidEmail(CharSequence target) {
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
  }

  /**
   * Sets or clears the given bits and leaves all other window flags alone. For example, with
   * on=false the flags are ANDed with ~bits. The changed attributes take effect only after they
   * are written back with setAttributes.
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

  @android.annotation.SuppressLint("WrongConstant")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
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
    setContentView(R.layout.invite_member_third_party_vendor);
    application = MyConnectApplication.getMyApplication(this);
    // Same version-dependent window setup as in other screens, except that from API 21 the status
    // bar is painted white.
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
      getWindow().setStatusBarColor(getResources().getColor(R.color.white));
    }
    networkCall = new NetworkCall();
    // Injection has to happen before any code uses mService.
    application.getMyApplication(this).getAppComponent().inject(this);
    // Read before init(), which decides from this value whether to load learners.
    isEdit = getIntent().getBooleanExtra("isEdit", false);
    initializationViews();
    // Used only by addLearner, as the booking to update.
    bookingId = getIntent().getStringExtra("bookingId");
    init();
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Opens the chat-based messaging screen for support from the tapped view's context.
    supportLayout.setOnClickListener(v ->
        MessagingActivity.builder().withEngines(ChatEngine.engine()).show(v.getContext()));
    sendInviteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hides the keyboard, empties both static selection lists and closes the screen.
        hideKeyboard();
        Log.d("jdoe_participantId,,", selectedLearners.size()+"");
        Dataholder.invitedLearners.clear();
        Dataholder.addedLearnersId.clear();
        Log.d("jdoe_participantId", Dataholder.addedLearnersId+"..."+Dataholder.invitedLearners.size());
         finish();
      }
    });
    selectAllText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideKeyboard();
        // Acts only when not every learner is already selected. It rebuilds selectedLearners and
        // Dataholder.addedLearnersId from learners in the same order, so index i refers to the
        // same learner in both lists. For example, with 3 learners and 1 selected, the sizes
        // differ and all 3 become checked. Once all are selected, further taps do nothing.
        if(selectedLearners.size()!=learners.size()) {
          selectedLearners.clear();
          Dataholder.addedLearnersId = new ArrayList<>();
          for (int i = 0; i < learners.size(); i++) {
            learners.get(i).setChecked(true);
            selectedLearners.add(learners.get(i));
            Dataholder.addedLearnersId.add(selectedLearners.get(i).get_id());
          }
          selectedText.setText("Selected (" + selectedLearners.size()+")");
          learnerAdapter.notifyDataSetChanged();
        }
      }
    });
    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action with non-empty text starts a request. Returning false lets
        // the default editor-action handling still run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          hideSoftKeyboard();
          if (searchInput.getText().toString().length() > 0) {
            searchQuery = searchInput.getText().toString();
            searchActive = true;
            learners.clear();
            progressBar.setVisibility(View.VISIBLE);
            getLearners()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(learnersObserver);
          }
        }
        return false;
      }
    });

    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing only updates searchQuery and sends no request. Clearing the box reloads the
        // unfiltered list, and this happens on every change that leaves it empty.
        if (searchInput.getText().length() > 0) {
          searchQuery = searchInput.getText().toString();
        } else {
          hideSoftKeyboard();
          searchQuery = "";
          learners.clear();
          progressBar.setVisibility(View.VISIBLE);
          getLearners()
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(learnersObserver);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * The Observable is cold: each subscription makes its own network call and emits one string
   * before completing. Any exception from the call is delivered as onError rather than thrown.
   */
  public Observable<String> getLearners() {
    return Observable.create(
        new ObservableOnSubscribe<String>() {
          @Override
          public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            try {
              String resp = networkCall.getLearners(searchQuery, application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                  searchQuery);
              Log.d("jdoe_response", resp + "");
              emitter.onNext(resp);
              emitter.onComplete();
            } catch (Exception e) {
              emitter.onError(e);
            }
          }
        });
  }

  /**
   * Sends bookingId, learnerIds and the static Dataholder.addedLearnersId to
   * networkCall.removeLearner. The result comes back with the same emit-once-then-complete pattern
   * as getLearners.
   */
  public Observable<String> addLearner() {
    return Observable.create(
        new ObservableOnSubscribe<String>() {
          @Override
          public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            try {
              String resp = networkCall.removeLearner(bookingId, application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                    learnerIds, Dataholder.addedLearnersId
                  );
              Log.d("jdoe_response", "addLearner" + resp);
              emitter.onNext(resp);
              emitter.onComplete();
            } catch (Exception e) {
              emitter.onError(e);
            }
          }
        });
  }

  @Override
  public void hideSoftKeyboard() {
    InputMethodManager inputMethodManager =
        (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

    // Does nothing when no view has focus, because there is then no window token to hide the
    // keyboard from.
    View focusedView = getWindow().getCurrentFocus();
    if (focusedView != null) {
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    disposables.clear();
    super.onDestroy();
  }
}
