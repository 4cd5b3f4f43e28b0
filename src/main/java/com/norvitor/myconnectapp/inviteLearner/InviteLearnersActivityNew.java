/*
 * Lets the user pick learners to invite, both from a full list fetched when the screen opens and
 * from server-side search results, and keeps the choice in static lists on Dataholder so it
 * outlives the screen. onCreate styles the window, injects the Service and then calls init(),
 * which asks InviteMemberPresenter for the unfiltered list. The presenter answers through
 * getLearners(), which fills a list and builds a fresh adapter whose click callbacks update the
 * selected-id lists and the "Selected (n)" label. Plain and searched choices are tracked apart
 * (addedLearnersId and addedSearchLearnersId) and merged into Dataholder.invitedLearners when Send
 * Invite is pressed. In edit mode that merge is followed by a background removeLearner request
 * whose success closes the screen, while going back undoes the ids ticked during this visit.
 */
package com.norvitor.myconnectapp.inviteLearner;

import android.app.Activity;
import android.content.Intent;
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
import com.norvitor.myconnectapp.adapter.LearnerSelectedAdapter;
import com.norvitor.myconnectapp.adapter.SearchLearnerAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Acts as the InviteMemberView the presenter calls back into, so getLearners, showWait, removeWait
 * and onFailure run whenever the presenter's request finishes or fails.
 */
public class InviteLearnersActivityNew extends BaseActivity implements InviteMemberView {
    MyConnectApplication application;
    NetworkCall networkCall;
    /**
     * Filled by the app component's inject call in onCreate; it must be set before init() builds
     * the presenter from it.
     */
    @Inject
    public Service mService;
    InviteMemberPresenter presenter;
    ProgressBar progressBar;
    ImageView closeButton;
    EditText searchEditText;
    LinearLayout cancelButton,sendInviteButton,supportLayout;
    RecyclerView learnerList,learnerSearchList,selectedList;
    LearnerAdapter learnerAdapter;
    SearchLearnerAdapter searchLearnerAdapter;
    LearnerSelectedAdapter selectedAdapter;
    /**
     * Backs the non-search LearnerAdapter; each non-search response is appended, so it is cleared
     * before every unfiltered fetch.
     */
    ArrayList<ParticipantsLearners> learners=new ArrayList<>();
    /**
     * Backs the SearchLearnerAdapter; cleared before each search request and appended to by
     * getLearners while isSearching is true.
     */
    ArrayList<ParticipantsLearners> searchedLearners=new ArrayList<>();
    /**
     * The same instance is handed to LearnerSelectedAdapter, so the Selected tab refills it in
     * place and then notifies the adapter instead of replacing the list.
     */
    ArrayList<ParticipantsLearners> selectedLearners=new ArrayList<>();
    /**
     * Passed to both list adapters; nothing in this class adds to it.
     */
    ArrayList<ParticipantsLearners> tempList=new ArrayList<>();
    TextView emptyView,selectedText,selectAllText;
    /**
     * searchQuery being non-empty decides whether closing the Selected tab returns to the search
     * list or to the full list.
     */
    String bookingId,searchQuery="";
    ArrayList<Learners> pendingLearners=new ArrayList<>();
    /**
     * isEdit comes from the launching intent and switches Send Invite from a plain finish to the
     * removeLearner request; isSearching routes each presenter response to the search list or the
     * full list.
     */
    Boolean isEdit=false,isSearching=false;
    /**
     * Learner objects ticked during this visit, kept apart by where they were ticked;
     * invitedSearchedLearners is what Send Invite and the Selected tab read for searched learners,
     * filtered by their checked flag.
     */
    ArrayList<ParticipantsLearners> invitedLearners=new ArrayList<>(),
            invitedSearchedLearners=new ArrayList<>();
    /**
     * tempLearnerIds and tempSearchLearnerIds record ids ticked during this visit so onBackPressed
     * can strip them from the Dataholder lists again; Send Invite clears them so a committed
     * choice is not undone.
     */
    ArrayList<String> invitedLearnerIds=new ArrayList<>(),searchedLearnerIds=new ArrayList<>(),
            tempLearnerIds=new ArrayList<>(),tempSearchLearnerIds=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentapiVersion= Build.VERSION.SDK_INT;
        // On API 30 and up the screen uses main_activity_style and runs fullscreen; below that it
        // uses toolBarStatusColor and keeps the status bar.
        if (currentapiVersion >= Build.VERSION_CODES.R){
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } else{
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(R.layout.invite_member_third_party_vendor);

        // Must be set before initializationViews, which reads the domain colour through it.
        application= MyConnectApplication.getMyApplication(this);
        if(currentapiVersion>=Build.VERSION_CODES.KITKAT && currentapiVersion<Build.VERSION_CODES.LOLLIPOP){
            Dataholder.setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The three version checks run in sequence. For example, on API 30 the status bar is first
        // made translucent by the KitKat branch, then the Lollipop branch clears that flag again
        // and paints the status bar white, so only KitKat devices end up with a translucent status
        // bar.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT){
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (currentapiVersion>= Build.VERSION_CODES.LOLLIPOP){
            Dataholder.setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // Injection has to happen before init(), because init() builds the presenter from
        // mService.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        networkCall=new NetworkCall();
        // Read before init(), because init() only restores a previous selection when this flag is
        // false.
        isEdit=getIntent().getBooleanExtra("isEdit",false);
        // Views must be bound first, since init() changes their visibility straight away and fires
        // the first fetch.
        initializationViews();
        bookingId=getIntent().getStringExtra("bookingId");
        init();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        supportLayout.setOnClickListener(
                view -> MessagingActivity.builder().withEngines(
                        ChatEngine.engine())
                        .show(view.getContext()));

        // Rebuilds Dataholder.invitedLearners from scratch. It takes the non-search learners from
        // the latest unfiltered page (tempInvitedLearners) whose id is in addedLearnersId, then
        // adds the searched learners still checked, and it regenerates addedSearchLearnersId from
        // those.
        sendInviteButton.setOnClickListener(v -> {
            hideKeyboard();
            Dataholder.invitedLearners.clear();
            Dataholder.addedSearchLearnersId.clear();
            // Clearing the temp ids means a later back press no longer removes these ids from the
            // shared lists.
            tempLearnerIds.clear();
            tempSearchLearnerIds.clear();
            for(int i=0;i< Dataholder.tempInvitedLearners.size();i++) {
                for (int j = 0; j < Dataholder.addedLearnersId.size(); j++) {
                    if(Dataholder.tempInvitedLearners.get(i).get_id().equalsIgnoreCase(Dataholder.addedLearnersId.get(j))){
                        Dataholder.invitedLearners.add(Dataholder.tempInvitedLearners.get(i));
                    }
                }


            }
            for(int i=0;i<invitedSearchedLearners.size();i++){
                if(invitedSearchedLearners.get(i).getChecked()){
                    Dataholder.addedSearchLearnersId.add(invitedSearchedLearners.get(i).get_id());
                    Dataholder.invitedLearners.add(invitedSearchedLearners.get(i));
                }
            }

            Log.d("dev_participantId,,", Dataholder.addedSearchLearnersId
                    +",,,"+Dataholder.addedLearnersId+"...."
                    +invitedLearners.size()+"..."+invitedSearchedLearners.size()+"..."+Dataholder.invitedLearners.size());
            // In edit mode the removal request runs on a new thread with its result delivered on
            // the main thread, and removeObserver finishes the screen only after a successful
            // response; otherwise the merged selection is left in Dataholder and the screen closes
            // at once.
            if(isEdit){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeLearner()
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(removeObserver);
                    }
                });
            }else {
                finish();
            }

        });

        // Ticks every learner currently shown, either the search results or the full list
        // depending on isSearching, and skips ones already checked so they are not added twice to
        // the invited lists.
        selectAllText.setOnClickListener(v -> {
            hideKeyboard();
            emptyView.setVisibility(View.GONE);
           if(isSearching){
               if(searchedLearners.size()>0){
                   for(int i=0;i< searchedLearners.size();i++){
                       if(!searchedLearners.get(i).getChecked()){
                           searchedLearners.get(i).setChecked(true);
                           searchedLearners.get(i).setSearchedUser(true);
                           invitedSearchedLearners.add(searchedLearners.get(i));
                           searchedLearnerIds.add(searchedLearners.get(i).get_id());
                           // Ids ticked this way go into tempSearchLearnerIds, so a back
                           // press can strip them again.
                           tempSearchLearnerIds.add(searchedLearners.get(i).get_id());
                           if(Dataholder.addedSearchLearnersId.size()>0) {
                               if (!containsId(Dataholder.addedSearchLearnersId, searchedLearners.get(i).get_id())) {
                                   Dataholder.addedSearchLearnersId.add(searchedLearners.get(i).get_id());
                               }
                           }else{
                               Dataholder.addedSearchLearnersId.add(searchedLearners.get(i).get_id());
                           }
                       }
                   }
                   searchLearnerAdapter.notifyDataSetChanged();
               }
           }else {
               for (int i=0;i<learners.size();i++) {
                   if (!learners.get(i).getChecked()) {
                       learners.get(i).setChecked(true);
                       invitedLearners.add(learners.get(i));
                       invitedLearnerIds.add(learners.get(i).get_id());
                       tempLearnerIds.add(learners.get(i).get_id());
                       if(Dataholder.addedLearnersId.size()>0) {
                           if (!containsId(Dataholder.addedLearnersId, learners.get(i).get_id())) {
                               Dataholder.addedLearnersId.add(learners.get(i).get_id());
                           }
                       }else{
                           Dataholder.addedLearnersId.add(learners.get(i).get_id());
                       }

                   }
               }
               learnerAdapter.notifyDataSetChanged();
           }
            // The label counts both id lists. For example, 3 plain ids and 2 searched ids give
            // "Selected (5)".
            int totalSelected = Dataholder.addedLearnersId.size()+Dataholder.addedSearchLearnersId.size();
            selectedText.setText("Selected ("+totalSelected+")");
        });

        // A search starts only from the keyboard's search action with non-empty text. It switches
        // to the search list and clears old results before asking the presenter, and returning
        // false lets the default editor handling continue.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    if(searchEditText.getText().toString().length()>0){
                        searchQuery=searchEditText.getText().toString();
                        isSearching=true;
                        // The Selected tab label goes back to the fixed colour and its list is
                        // hidden, because a new result set replaces whatever view was open.
                        selectedText.setTextColor(Color.parseColor("#80404244"));
                        selectedList.setVisibility(View.GONE);
                        selectAllText.setVisibility(View.VISIBLE);
                        learnerList.setVisibility(View.GONE);
                        learnerSearchList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        searchedLearners.clear();
                        presenter.getLearners(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                                application.getUserData(Dataholder.TOKEN),searchQuery);
                    }
                }

                return false;
            }
        });

        // Typing only updates searchQuery and does not fetch. Emptying the box leaves search mode,
        // shows the full list again (also closing the Selected tab if it was open) and refetches
        // the unfiltered list with an empty query.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               if(searchEditText.getText().length()>0){
                   searchQuery=searchEditText.getText().toString();

               }else{
                   hideSoftKeyboard();
                   searchQuery="";
                   isSearching=false;
                   selectAllText.setVisibility(View.VISIBLE);
                   emptyView.setVisibility(View.GONE);
                   if(selectedList.getVisibility()==View.VISIBLE){
                       selectedText.setTextColor(Color.parseColor("#80404244"));
                       selectedList.setVisibility(View.GONE);
                       learnerList.setVisibility(View.VISIBLE);
                       learnerSearchList.setVisibility(View.GONE);
                   }else{
                       learnerList.setVisibility(View.VISIBLE);
                       learnerSearchList.setVisibility(View.GONE);
                   }
                   // Cleared first because getLearners appends, so the refetch would otherwise
                   // duplicate the old rows.
                   learners.clear();
                   presenter.getLearners(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                           application.getUserData(Dataholder.TOKEN),searchQuery);

               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Toggles the Selected tab. Each click rebuilds selectedLearners from the latest
        // unfiltered page matched against addedLearnersId, plus the searched learners still
        // checked, before deciding which list to show.
        selectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                hideKeyboard();
                selectedLearners.clear();
                Log.d("dev_selectedclick",""+Dataholder.addedLearnersId.size()+">>>"+invitedLearners.size());
                for(int i=0;i< Dataholder.tempInvitedLearners.size();i++) {
                    for (int j = 0; j < Dataholder.addedLearnersId.size(); j++) {
                        if(Dataholder.tempInvitedLearners.get(i).get_id().equalsIgnoreCase(Dataholder.addedLearnersId.get(j))){
                            selectedLearners.add(Dataholder.tempInvitedLearners.get(i));
                        }
                    }


                }
                for(int i=0;i<invitedSearchedLearners.size();i++){
                    if(invitedSearchedLearners.get(i).getChecked()){
                        selectedLearners.add(invitedSearchedLearners.get(i));
                    }
                }


                selectedAdapter.notifyDataSetChanged();
                // When closing the tab, the view returns to the search results if a query is still
                // in the box, and to the full list otherwise; opening it shows the label in the
                // domain colour and hides both learner lists and Select All.
                if(selectedList.getVisibility()==View.VISIBLE){
                    selectedText.setTextColor(Color.parseColor("#80404244"));
                    selectedList.setVisibility(View.GONE);
                    selectAllText.setVisibility(View.VISIBLE);
                    if(searchQuery.length()>0){
                        learnerList.setVisibility(View.GONE);
                        learnerSearchList.setVisibility(View.VISIBLE);
                    }else{
                        learnerList.setVisibility(View.VISIBLE);
                        learnerSearchList.setVisibility(View.GONE);
                    }
                }else{
                    selectedText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    selectedList.setVisibility(View.VISIBLE);
                    learnerList.setVisibility(View.GONE);
                    selectAllText.setVisibility(View.GONE);
                    learnerSearchList.setVisibility(View.GONE);
                }


            }
        });




    }

    /**
     * Resets screen state and starts the first unfiltered fetch. It also clears the static
     * NoSearchInvitedLearners and staticLearners lists along with both added-id lists, so every
     * visit starts from a blank shared selection.
     */
    private void init() {
        emptyView.setVisibility(View.GONE);
        searchQuery="";
        // Created here, after injection, so the presenter holds the injected Service; every later
        // getLearners call goes through this instance.
        presenter=new InviteMemberPresenter(mService,this);
        Dataholder.NoSearchInvitedLearners.clear();
        Dataholder.staticLearners.clear();
        isSearching=false;
        learnerList.setVisibility(View.VISIBLE);
        learnerSearchList.setVisibility(View.GONE);
        learners.clear();

        presenter.getLearners(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                    application.getUserData(Dataholder.TOKEN),searchQuery);
         Dataholder.addedSearchLearnersId.clear();
         Dataholder.addedLearnersId.clear();
         invitedSearchedLearners.clear();
         invitedLearners.clear();
        Log.d("dev_user_size",""+Dataholder.invitedLearners.size());
        // Restores the earlier selection from Dataholder.invitedLearners, splitting it by the
        // searched-user flag into the plain and searched lists and their id lists. In edit mode
        // nothing is restored, so the count below reads "Selected (0)".
        for(int i=0;i< Dataholder.invitedLearners.size();i++) {

                if (Dataholder.invitedLearners.get(i).getSearchedUser()){
                    Log.d("dev_searcheduser",""+Dataholder.invitedLearners.get(i).get_id());
                    if(!isEdit) {
                        invitedSearchedLearners.add(Dataholder.invitedLearners.get(i));
                        Dataholder.addedSearchLearnersId.add(Dataholder.invitedLearners.get(i).get_id());
                    }
                }else{
                    Log.d("dev_nonsearcheduser",""+Dataholder.invitedLearners.get(i).get_id());
                    if(!isEdit) {
                        invitedLearners.add(Dataholder.invitedLearners.get(i));
                        Dataholder.addedLearnersId.add(Dataholder.invitedLearners.get(i).get_id());
                    }
                }

        }
        int total = Dataholder.addedLearnersId.size()+Dataholder.addedSearchLearnersId.size();
        selectedText.setText("Selected ("+total+")");

    }

    /**
     * Binds the views and sets up the three RecyclerViews, each with its own vertical
     * LinearLayoutManager. Only the selected list gets its adapter here; the other two are given a
     * new adapter on every presenter response.
     */
    private void initializationViews() {
        progressBar=findViewById(R.id.progress);
        closeButton=findViewById(R.id.top_close);
        searchEditText=findViewById(R.id.search);
        Toolbar toolbar=findViewById(R.id.toolbar);
        cancelButton=findViewById(R.id.btnCancel);
        sendInviteButton=findViewById(R.id.btnSendInvite);
        learnerList=findViewById(R.id.learner_list);
        selectedList=findViewById(R.id.selected_list);
        learnerSearchList=findViewById(R.id.learner_list_search);
        supportLayout=findViewById(R.id.ll_support);
        emptyView=findViewById(R.id.emptyView);
        LinearLayout buttons=findViewById(R.id.ll_buttons);
        selectedText=findViewById(R.id.selected);
        selectAllText=findViewById(R.id.select_all);
        learnerList.setHasFixedSize(false);
        selectedList.setHasFixedSize(true);
        learnerSearchList.setHasFixedSize(false);
        // The accent colour is read from the stored domain data under Dataholder.COLOR and parsed
        // with Color.parseColor, which throws if the stored string is not a valid colour.
        selectAllText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        sendInviteButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        // The support layout is hidden here, so its chat click listener only matters if something
        // makes it visible again.
        supportLayout.setVisibility(View.GONE);
        learnerList.setLayoutManager(new LinearLayoutManager(this));
        learnerList.setItemAnimator(new DefaultItemAnimator());
        learnerSearchList.setLayoutManager(new LinearLayoutManager(this));
        learnerSearchList.setItemAnimator(new DefaultItemAnimator());
        selectedList.setLayoutManager(new LinearLayoutManager(this));
        selectedList.setItemAnimator(new DefaultItemAnimator());
        selectedAdapter=new LearnerSelectedAdapter(selectedLearners,application);
        selectedList.setAdapter(selectedAdapter);
    }
    private static boolean containsId(ArrayList<String> ids, String id) {
        for (String s : ids) {
            if (s.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for null or empty input before running the platform email pattern, so only a
     * full match counts.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Sets or clears the given bits on the window's layout flags and writes the attributes back.
     * For example, flags 0x1 with bits 0x4 become 0x5 when on is true, and 0x5 with bits 0x4
     * become 0x1 when it is false.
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
     * Presenter callback for both the unfiltered and the search fetch. A message is looked at
     * whenever the response carries one, and "TOKEN_EXPIRED" stops the presenter, logs the user out
     * and restarts at FetchClientActivity with this task's activities closed.
     */
    @Override
    public void getLearners(LearnerResponse response) {
        if (response.getmLearners().size() > 0 || response.getmMessage()!=null) {
            if(response.getmMessage()!=null){
                showMessage(response.getmMessage());
                if(response.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                    presenter.onStop();
                    application.logOutUser();
                    Intent intent = new Intent(this, FetchClientActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
            }else {
                // Search results are appended to searchedLearners and a new SearchLearnerAdapter
                // is built on every response, seeded with addedSearchLearnersId.
                if(isSearching){
                    searchedLearners.addAll(response.getmLearners());
                    searchLearnerAdapter=new SearchLearnerAdapter(searchedLearners, application, Dataholder.addedSearchLearnersId, tempList,
                            false, new SearchLearnerAdapter.onClickListener() {
                        @Override
                        public void onItemClickListener(ParticipantsLearners learners, ArrayList<ParticipantsLearners> list, int position, int oldLearnerSize) {
                            Log.d("tempSearchArrayList",""+invitedSearchedLearners.size());
                            learners.setSearchedUser(true);
                            if(learners.getChecked()){
                                invitedSearchedLearners.add(learners);
                                searchedLearnerIds.add(learners.get_id());
                                tempSearchLearnerIds.add(learners.get_id());
                                if (!Dataholder.addedSearchLearnersId.contains(learners.get_id())) {
                                    Dataholder.addedSearchLearnersId.add(learners.get_id());
                                }
                            }else{
                                invitedSearchedLearners.remove(learners);
                                searchedLearnerIds.remove(learners.get_id());
                                tempSearchLearnerIds.remove(learners.get_id());
                                Dataholder.addedSearchLearnersId.remove(learners.get_id());
                            }
                            int totalAdded = Dataholder.addedSearchLearnersId.size()+Dataholder.addedLearnersId.size();;
                            selectedText.setText("Selected ("+totalAdded+")");
                            searchLearnerAdapter.notifyItemChanged(list.size());
                            searchLearnerAdapter.notifyDataSetChanged();


                            Log.d("dev_selectedchecked",""+Dataholder.addedSearchLearnersId
                                    +".."+Dataholder.addedLearnersId+"..."+invitedSearchedLearners.size()+"..."+invitedLearners.size());
                        }
                    });
                    learnerSearchList.setAdapter(searchLearnerAdapter);
                    searchLearnerAdapter.notifyDataSetChanged();
                }else {
                    // Rows are appended to learners, and the adapter is rebuilt each time with
                    // addedLearnersId so rows already chosen show as ticked.
                    learners.addAll(response.getmLearners());
                    if(response.getmLearners().size()>0){
                        learnerList.setVisibility(View.VISIBLE);
                    }
                    Log.d("dev_learnersize",""+learners.size());
                    learnerAdapter = new LearnerAdapter(learners, application, Dataholder.addedLearnersId, tempList,
                            false, new LearnerAdapter.onClickListener() {
                        @Override
                        public void onItemClickListener(ParticipantsLearners learners, ArrayList<ParticipantsLearners> list) {
                            if (learners.getChecked()) {
                                invitedLearners.add(learners);
                                invitedLearnerIds.add(learners.get_id());
                                tempLearnerIds.add(learners.get_id());
                                if (!Dataholder.addedLearnersId.contains(learners.get_id())) {
                                    Dataholder.addedLearnersId.add(learners.get_id());
                                }
                            } else {
                                invitedLearners.remove(learners);
                                invitedLearnerIds.remove(learners.get_id());
                                tempLearnerIds.remove(learners.get_id());
                                Dataholder.addedLearnersId.remove(learners.get_id());
                            }
                            int totalAdded = Dataholder.addedSearchLearnersId.size()+Dataholder.addedLearnersId.size();;
                            selectedText.setText("Selected ("+totalAdded+")");
                            learnerAdapter.notifyItemChanged(list.size());
                            learnerAdapter.notifyDataSetChanged();


                        }
                    });
                    learnerList.setAdapter(learnerAdapter);
                        // tempInvitedLearners is replaced with just this response's learners, and
                        // Send Invite and the Selected tab resolve plain ids against it.
                        // staticLearners is appended to instead, building up across fetches until
                        // init clears it.
                        Dataholder.tempInvitedLearners.clear();
                        Dataholder.tempInvitedLearners.addAll(response.getmLearners());
                        Dataholder.staticLearners.addAll(response.getmLearners());
                        learnerAdapter.notifyDataSetChanged();

                }

            }
        }else{
            // An empty response only changes the UI in search mode: the empty view shows when no
            // results have been collected, and an empty unfiltered fetch leaves the screen as it
            // was.
            if(isSearching){
                if (searchedLearners.size()>0){
                    emptyView.setVisibility(View.GONE);
                    learnerSearchList.setVisibility(View.VISIBLE);

                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    learnerSearchList.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getWindow().getCurrentFocus();
        if(view != null){
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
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



    @Override
    public void onFailure(String appErrorMessage) {
        showMessage(appErrorMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(Dataholder.addedSearchLearnersId.size()>0){
            Log.d("dev_ids_search",""+Dataholder.addedSearchLearnersId.size());
            for (int k=Dataholder.addedSearchLearnersId.size()-1;k>=0;k--){
                Log.d("dev_ids_search",""+Dataholder.addedSearchLearnersId.get(k));
                for(int i=0;i<tempSearchLearnerIds.size();i++){
                    Log.d("dev_ids_temp_search",""+tempSearchLearnerIds.get(i));
                    try {
                        if (Dataholder.addedSearchLearnersId.get(k).equalsIgnoreCase(tempSearchLearnerIds.get(i))) {
                            Log.d("dev_ids_equal_search",""+tempSearchLearnerIds.get(i));
                            Dataholder.addedSearchLearnersId.remove(k);
                            break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }
        }

        if(Dataholder.addedLearnersId.size()>0){
            Log.d("dev_ids_add",""+Dataholder.addedLearnersId.size());
            for (int k=Dataholder.addedLearnersId.size()-1;k>=0;k--){
                Log.d("dev_ids_add1",""+Dataholder.addedLearnersId.get(k));
                for(int i=0;i<tempLearnerIds.size();i++){
                    Log.d("dev_ids_temp1",""+tempLearnerIds.get(i));
                    try {
                        if (Dataholder.addedLearnersId.get(k).equalsIgnoreCase(tempLearnerIds.get(i))) {
                            Log.d("dev_ids_equal1",""+tempLearnerIds.get(i));
                            Dataholder.addedLearnersId.remove(k);
                            break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }
        }
        tempLearnerIds.clear();
        tempSearchLearnerIds.clear();
        finish();

    }

    /**
     * Builds a cold Observable, so nothing is sent until the Send Invite handler subscribes. On
     * subscription it gathers the ids of the still-checked entries in Dataholder.invitedLearners,
     * sends them with bookingId, the token, the domain and Dataholder.removedLearnersId through
     * NetworkCall.removeLearner, emits the returned string once and completes. Any exception is
     * passed to onError instead of being thrown.
     */
    public Observable<String> removeLearner() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {

                    ArrayList<String> tempList=new ArrayList<>();
                    for(int i=0;i<Dataholder.invitedLearners.size();i++){
                        if(Dataholder.invitedLearners.get(i).getChecked()){
                            tempList.add(Dataholder.invitedLearners.get(i).get_id());
                        }
                    }
                    Log.d("dev_params",Dataholder.removedLearnersId+bookingId+"..."+Dataholder.addedLearnersId+"..."+Dataholder.addedSearchLearnersId+".."+tempList);
                    // This call runs on the thread chosen by subscribeOn (a new thread in the Send
                    // Invite handler), so it must not touch views.
                    emitter.onNext(networkCall.removeLearner(bookingId,application.getUserData(Dataholder.TOKEN),
                            application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                            Dataholder.removedLearnersId,tempList));
                    emitter.onComplete();
                }catch (Exception e){
                    emitter.onError(e);
                }

            }
        });
    }

    /**
     * Handles the single response from removeLearner on the main thread. The progress bar is shown
     * on subscribe and hidden on completion or error.
     */
    Observer<String> removeObserver=new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            Log.d("dev_response",""+response);
            try {
                // The body is parsed as JSON. If "success" is true, the added and removed id lists
                // are cleared and the screen finishes; otherwise the server's "message" is shown
                // and the screen stays open. A body that is not JSON is only logged, and
                // onComplete still hides the progress bar.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optBoolean("success")) {
                    progressBar.setVisibility(View.GONE);
                    Dataholder.addedLearnersId.clear();
                    Dataholder.removedLearnersId.clear();
                    pendingLearners.clear();
                    finish();


                } else {
                    showMessage(jsonObject.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            showMessage(getString(R.string.try_again));
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
    };
}
