/*
 * Builds the screen where invited learners can be removed from a booking. On every resume, init()
 * splits the shared Dataholder.mInvitiesList into pending (status 2) and accepted (status 1)
 * lists, which back three RecyclerViews. Taps in the full or pending list come back through
 * adapter callbacks and accumulate in selectedLearners and Dataholder.tempRemovedId. The send
 * button copies the selected ids into Dataholder.removedLearnersId and subscribes removeObserver
 * to removeLearner(). The network call runs on a new thread, and the JSON reply is handled on the
 * main thread, which closes the screen on success. The accepted and pending tabs switch which list
 * is shown, and a second tap on the active tab returns to the full list.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.norvitor.myconnectapp.adapter.AcceptedLearnerAdapter;
import com.norvitor.myconnectapp.adapter.EditLearnerAdapter;
import com.norvitor.myconnectapp.adapter.PendingLearnerAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.inviteLearner.EditParticipantsResponse;
import com.norvitor.myconnectapp.inviteLearner.EditParticipantsView;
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

public class EditLearnersActivity extends BaseActivity implements EditParticipantsView {

    /**
     * Assigned by EditLearnersActivity_MembersInjector during the inject call in onCreate, so it
     * is null until that call has run.
     */
    @Inject
    public Service mService;
    TextView emptyStateView;
    TextView titleView;
    TextView subtitleView;
    TextView acceptedTab;
    TextView pendingTab;
    LinearLayout sendInviteButton;
    LinearLayout supportButton;
    LinearLayout cancelButton;
    RecyclerView learnerListView;
    RecyclerView acceptedListView;
    RecyclerView pendingListView;
    EditLearnerAdapter learnerAdapter;
    AcceptedLearnerAdapter acceptedAdapter;
    PendingLearnerAdapter pendingAdapter;
    public ProgressBar progressBar;
    /**
     * Rebuilt from Dataholder.mInvitiesList in init(), so it holds every invite whatever its
     * status, including ones that are neither pending nor accepted.
     */
    ArrayList<ParticipantsLearners> invitedLearners = new ArrayList<>(); // for all learners invited
    ArrayList<ParticipantsLearners> acceptedLearners = new ArrayList<>(); //for all learners that have accepted the invite
    ArrayList<ParticipantsLearners> pendingLearners = new ArrayList<>(); //for learners that are yet to accept the invite
    ImageView closeButton;
    LinearLayout acceptedPendingLayout;
    LinearLayout searchLayout;
    LinearLayout selectAllLayout;
    NetworkCall networkCall;
    MyConnectApplication application;
    String bookingId;
    /**
     * getLearners sends this as the search term; no code in this class assigns it after it is
     * initialised, so it stays empty.
     */
    String query = ""; //for search learnerText
    /**
     * Both adapter callbacks add the tapped learner to this list. It is emptied
     * only by init(), which runs on every onResume, so returning to the screen discards any
     * earlier selection.
     */
    ArrayList<ParticipantsLearners> selectedLearners = new ArrayList<ParticipantsLearners>(); // selected learners
    /**
     * Handed to PendingLearnerAdapter at construction; this class never reads or clears it itself.
     */
    ArrayList<String> pendingRemovedIds = new ArrayList<>(); // remove learner's id
    /**
     * Sent to the server next to Dataholder.removedLearnersId by removeLearner, and cleared once a
     * removal succeeds.
     */
    ArrayList<String> removedIds = new ArrayList<>();// remove learner's id
    /**
     * Replaced with the latest selection each time the full-list adapter reports a tap.
     */
    ArrayList<ParticipantsLearners> tempSelectedLearners = new ArrayList<>();// selected learner
    /**
     * Receives the raw JSON string emitted by removeLearner. The progress bar appears on subscribe
     * and is hidden by onComplete or onError. Only a reply with "success": true clears the removal
     * id lists and closes the screen.
     */
    Observer<String> removeObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String s) {
            Log.d("aswin_response", "" + s);
            // A reply that is not valid JSON is printed and reported to the user here, so the
            // screen stays open, and onComplete still hides the progress bar.
            try {
                JSONObject jsonObject = new JSONObject(s);

                // optBoolean yields false when the key is missing, so a reply without "success"
                // shows optString("message"), which is an empty string if that key is absent too.
                if (jsonObject.optBoolean("success")) {
                    progressBar.setVisibility(View.GONE);
                    removedIds.clear();
                    Dataholder.removedLearnersId.clear();
                    finish();
                } else {
                    showMessage(jsonObject.optString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                showMessage("Unable to remove learners. Please try again.");
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            showMessage("Unable to remove learners. Please try again.");
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
    };

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Changes only the given bits and keeps every other window flag. For example, flags 0b0101
     * with bits 0b0100 and on=false becomes 0b0001.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only when the params are written back to the window.
        win.setAttributes(winParams);
    }

    private int countUnselectedPending() {
        int count = pendingLearners.size();
        for (ParticipantsLearners learner : selectedLearners) {
            if (pendingLearners.contains(learner)) {
                count--;
            }
        }
        return count;
    }

    /**
     * Runs on every onResume and rebuilds the lists from the shared Dataholder.mInvitiesList. Each
     * list is cleared first, so repeated resumes do not duplicate entries. The adapters were
     * constructed on these same list objects in initializationViews, which must therefore have run
     * before this method notifies them.
     */
    private void init() {
        selectedLearners.clear();
        invitedLearners.clear();
        acceptedLearners.clear();
        pendingLearners.clear();
        Log.e("aswin_members_invited", Dataholder.mInvitiesList.size() + "");
        for (int i = 0; i < Dataholder.mInvitiesList.size(); i++) {
            Log.e("aswin_members_status", Dataholder.mInvitiesList.get(i).getInvitationStatus() + "");
            // Only statuses 2 and 1 are sorted. For example, statuses [2, 1, 3] give one pending,
            // one accepted and three invited learners.
            if (Dataholder.mInvitiesList.get(i).getInvitationStatus() == 2) {
                Log.e("aswin_members_pending", Dataholder.mInvitiesList.get(i).getEmail() + "");
                pendingLearners.add(Dataholder.mInvitiesList.get(i));
            } else if (Dataholder.mInvitiesList.get(i).getInvitationStatus() == 1) {
                Log.e("aswin_members_accepted", Dataholder.mInvitiesList.get(i).getEmail() + "");
                acceptedLearners.add(Dataholder.mInvitiesList.get(i));
            }
        }
        invitedLearners.addAll(Dataholder.mInvitiesList);
        Log.e("aswin_members_size", invitedLearners.size() + "..." + pendingLearners.size() + "..." + acceptedLearners.size());
        // The accepted label counts Dataholder.mAcceptedList, while the pending label counts the
        // list built just above.
        acceptedTab.setText("Accepted (" + Dataholder.mAcceptedList.size() + ")");
        pendingTab.setText("Pending (" + (pendingLearners.size()) + ")");
        // The empty-state check uses the full list, because the full list is the one visible when
        // no tab is active.
        if (invitedLearners.size() > 0) {
            emptyStateView.setVisibility(View.GONE);
            learnerListView.setVisibility(View.VISIBLE);
        } else {
            emptyStateView.setVisibility(View.VISIBLE);
            learnerListView.setVisibility(View.GONE);
        }
        learnerAdapter.notifyDataSetChanged();
        acceptedAdapter.notifyDataSetChanged();
        pendingAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the views, tints the buttons with the domain colour and builds the three adapters. It
     * reads application, so onCreate must assign that field before calling this method.
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.top_close);
        titleView = findViewById(R.id.toolbarTitle);
        subtitleView = findViewById(R.id.subheading);
        titleView.setText("Edit members");
        subtitleView.setText("edit your colleagues and learn as group");
        Toolbar toolbar = findViewById(R.id.toolbar);
        emptyStateView = findViewById(R.id.emptyView);
        acceptedPendingLayout = findViewById(R.id.ll_accepted_pending);
        acceptedListView = findViewById(R.id.accepted_list);
        pendingListView = findViewById(R.id.pending_list);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllLayout.setVisibility(View.GONE);
        acceptedPendingLayout.setVisibility(View.VISIBLE);
        cancelButton = findViewById(R.id.btnCancel);
        sendInviteButton = findViewById(R.id.btnSendInvite);
        learnerListView = findViewById(R.id.learner_list);
        learnerListView.setVisibility(View.VISIBLE);
        supportButton = findViewById(R.id.ll_support);
        LinearLayout buttonsLayout = findViewById(R.id.ll_buttons);
        TextView selectedView = findViewById(R.id.selected);
        acceptedTab = findViewById(R.id.accepted);
        pendingTab = findViewById(R.id.pending);
        TextView selectAllView = findViewById(R.id.select_all);
        searchLayout = findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored domain colour has to be in a form such as "#RRGGBB".
        sendInviteButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        supportButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        supportButton.setVisibility(View.GONE);
        learnerListView.setLayoutManager(new LinearLayoutManager(EditLearnersActivity.this));
        learnerListView.setItemAnimator(new DefaultItemAnimator());
        acceptedListView.setLayoutManager(new LinearLayoutManager(EditLearnersActivity.this));
        acceptedListView.setItemAnimator(new DefaultItemAnimator());
        pendingListView.setLayoutManager(new LinearLayoutManager(EditLearnersActivity.this));
        pendingListView.setItemAnimator(new DefaultItemAnimator());
        // Gets the tapped learner and the adapter's current selection. It records the tapped
        // learner in the shared Dataholder.tempRemovedId, adds the tapped learner to
        // selectedLearners once, and shows pending minus selected on the label. For example, 5
        // pending with 2 selected reads "Pending (3)".
        learnerAdapter = new EditLearnerAdapter(invitedLearners, EditLearnersActivity.this, application, Dataholder.removedLearnersId, new EditLearnerAdapter.onClickListener() {
            @Override
            public void onItemClickListener(ParticipantsLearners data, ArrayList<ParticipantsLearners> selectedLearners) {
                // Dataholder.tempRemovedId is shared state, and onBackPressed is where this class
                // clears it.
                Dataholder.tempRemovedId.add(data);

                tempSelectedLearners.clear();
                tempSelectedLearners.addAll(selectedLearners);
                Log.d("aswin_error", "" + acceptedLearners.size() + ">>" + invitedLearners.size() + ">>" + selectedLearners.size());
                pendingTab.setText("Pending (" + (pendingLearners.size() - selectedLearners.size()) + ")");
                EditLearnersActivity.this.selectedLearners.remove(data);
                if (selectedLearners.contains(data)) EditLearnersActivity.this.selectedLearners.add(data);
                learnerAdapter.notifyDataSetChanged();
                acceptedAdapter.notifyDataSetChanged();
                pendingAdapter.notifyDataSetChanged();
                pendingAdapter.notifyItemRemoved(selectedLearners.size());
                learnerAdapter.notifyItemRemoved(selectedLearners.size());

            }
        });
        // Does the same accumulation as the full-list callback. It also switches to the empty view
        // once no pending learners remain unselected; for example, 2 pending with 2 selected gives
        // 0, so the empty view is shown.
        pendingAdapter = new PendingLearnerAdapter(pendingLearners, EditLearnersActivity.this, application, pendingRemovedIds, new PendingLearnerAdapter.onClickListener() {
            @Override
            public void onItemClickListener(ParticipantsLearners data, ArrayList<ParticipantsLearners> selectedLearners) {
                EditLearnersActivity.this.selectedLearners.addAll(selectedLearners);
                Log.d("aswin_error2222", "" + pendingLearners.size() + ">>" + data.get_id());
                Dataholder.tempRemovedId.add(data);
                pendingTab.setText("Pending (" + (pendingLearners.size() - selectedLearners.size()) + ")");
                learnerAdapter.notifyDataSetChanged();
                acceptedAdapter.notifyDataSetChanged();
                pendingAdapter.notifyDataSetChanged();
                if (pendingLearners.size() - selectedLearners.size() != 0) {
                    emptyStateView.setVisibility(View.GONE);
                    pendingListView.setVisibility(View.VISIBLE);
                } else {
                    emptyStateView.setVisibility(View.VISIBLE);
                    pendingListView.setVisibility(View.GONE);
                }
                pendingAdapter.notifyItemRemoved(selectedLearners.size());
                learnerAdapter.notifyItemRemoved(selectedLearners.size());
            }
        });
        // Built without a click callback, so taps in the accepted list never feed
        // selectedLearners.
        acceptedAdapter = new AcceptedLearnerAdapter(acceptedLearners, EditLearnersActivity.this, application);
        learnerListView.setAdapter(learnerAdapter);
        acceptedListView.setAdapter(acceptedAdapter);
        pendingListView.setAdapter(pendingAdapter);
    }

    /**
     * Handles replies that arrive through the EditParticipantsView interface. The branches are the
     * same as in removeObserver's onNext: clear the id lists and finish on success, otherwise show
     * the server message.
     */
    @Override
    public void editParticipants(EditParticipantsResponse editParticipantsResponse) {
        if (editParticipantsResponse.isSuccess()) {
            progressBar.setVisibility(View.GONE);
            removedIds.clear();
            Dataholder.removedLearnersId.clear();
            finish();
        } else {
            showMessage(editParticipantsResponse.getMessage());
        }

    }


    /**
     * Returns a cold Observable, so the network call runs at subscribe time on whatever scheduler
     * the subscriber picks. It emits one response and completes, and any exception from the call
     * becomes onError.
     */
    public Observable<String> getLearners() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    String response = networkCall.getLearners(query, application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), EditLearnersActivity.this.query);
                    Log.d("aswin_response", response + "");
                    // onComplete follows the single onNext, because each subscription makes
                    // exactly one request.
                    e.onNext(response);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * super finishes the activity; clearing Dataholder.tempRemovedId afterwards keeps taps made on
     * this screen from carrying over. The close and cancel buttons both route through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Dataholder.tempRemovedId.clear();
    }

    /**
     * The order matters: application and injection must be set up before initializationViews,
     * which reads application and colours the buttons, and the views must exist before the
     * listeners are attached.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 30 and above the window is also made fullscreen. Both branches hide the soft
        // keyboard on entry and pan the content instead of resizing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(R.layout.invite_member_third_party_vendor);
        application = (MyConnectApplication.getMyApplication(EditLearnersActivity.this));
        // The three version checks that follow overlap. On API 19 and 20 the translucent status
        // flag ends up set. On API 21 and above, it is set by the next block and then cleared by
        // the one after, leaving a white status bar.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(EditLearnersActivity.this, WindowManager.
                    LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(EditLearnersActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(EditLearnersActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        networkCall = new NetworkCall();
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();
        // Null when the launching intent carries no "bookingId" extra. Only removeLearner sends
        // it.
        bookingId = getIntent().getStringExtra("bookingId");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The button is set GONE in initializationViews, so this handler opens the Zendesk chat
        // only if the button is made visible again.
        supportButton.setOnClickListener(v -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(v.getContext()));

        // Each tap replaces Dataholder.removedLearnersId with a fresh list, then adds the _id of
        // every entry in selectedLearners. With nothing selected, the screen closes without any
        // network call.
        sendInviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                Dataholder.removedLearnersId = new ArrayList<>();
                if (selectedLearners.size() > 0) {
                    Log.d("aswin_removedId,,", selectedLearners.size() + "");
                    for (int i = 0; i < selectedLearners.size(); i++) {
                        Dataholder.removedLearnersId.add(selectedLearners.get(i).get_id());
                        Log.d("aswin_removedId,,1", selectedLearners.get(i).get_id() + "");
                    }
                    Log.d("aswin_removedId", Dataholder.removedLearnersId + "");
                    // Click handlers already run on the main thread, so this Runnable executes at
                    // once. subscribeOn moves the request to a new thread, and observeOn brings
                    // removeObserver back to the main thread so it can touch views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeLearner().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(removeObserver);
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        // A second tap while the accepted list is showing greys both tabs and returns to the full
        // list. Otherwise the accepted tab takes the domain colour and shows either its list or
        // the empty view.
        acceptedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (acceptedListView.getVisibility() == View.VISIBLE) {
                    acceptedTab.setTextColor(Color.parseColor("#80404244"));
                    pendingTab.setTextColor(Color.parseColor("#80404244"));
                    acceptedListView.setVisibility(View.GONE);
                    pendingListView.setVisibility(View.GONE);
                    learnerListView.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.GONE);
                } else {
                    acceptedTab.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    pendingTab.setTextColor(Color.parseColor("#80404244"));
                    learnerListView.setVisibility(View.GONE);
                    pendingListView.setVisibility(View.GONE);
                    if (acceptedLearners.size() > 0) {
                        emptyStateView.setVisibility(View.GONE);
                        acceptedListView.setVisibility(View.VISIBLE);
                    } else {
                        emptyStateView.setVisibility(View.VISIBLE);
                        acceptedListView.setVisibility(View.GONE);
                    }
                }
                learnerAdapter.notifyDataSetChanged();
                acceptedAdapter.notifyDataSetChanged();
                pendingAdapter.notifyDataSetChanged();
            }
        });

        // Works like the accepted tab, except that emptiness is the count of unselected pending
        // learners. For example, 3 pending with all 3 selected shows the empty view rather than a
        // list.
        pendingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (pendingListView.getVisibility() == View.VISIBLE) {
                    pendingTab.setTextColor(Color.parseColor("#80404244"));
                    acceptedTab.setTextColor(Color.parseColor("#80404244"));
                    acceptedListView.setVisibility(View.GONE);
                    pendingListView.setVisibility(View.GONE);
                    learnerListView.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.GONE);
                } else {
                    pendingTab.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    acceptedTab.setTextColor(Color.parseColor("#80404244"));
                    acceptedListView.setVisibility(View.GONE);
                    learnerListView.setVisibility(View.GONE);
                    Log.d("aswin_pending", pendingLearners.size() + ">>>" + selectedLearners.size());
                    if (countUnselectedPending() != 0) {
                        emptyStateView.setVisibility(View.GONE);
                        pendingListView.setVisibility(View.VISIBLE);
                    } else {
                        emptyStateView.setVisibility(View.VISIBLE);
                        pendingListView.setVisibility(View.GONE);
                    }
                }
                learnerAdapter.notifyDataSetChanged();
                acceptedAdapter.notifyDataSetChanged();
                pendingAdapter.notifyDataSetChanged();
                // Setting the adapter again makes the full list discard its views and rebind every
                // row.
                learnerListView.setAdapter(learnerAdapter);
            }
        });

    }

    /**
     * Shows the failure text passed in through the EditParticipantsView interface.
     */
    @Override
    public void onFailure(String throwable) {
        showMessage(throwable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the lists from Dataholder every time the screen returns to the foreground,
        // which also clears selectedLearners.
        init();
    }

    /**
     * The request reads bookingId, the token, the domain, Dataholder.removedLearnersId and
     * removedIds when subscribed, not when created. That is why the send button fills the id list
     * before it subscribes.
     */
    public Observable<String> removeLearner() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {

                    Log.d("aswin_params", bookingId + "..." + Dataholder.removedLearnersId);
                    e.onNext(networkCall.removeLearner(bookingId, application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), Dataholder.removedLearnersId, removedIds));
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Hides the progress bar when asked to through the EditParticipantsView interface.
     */
    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar when asked to through the EditParticipantsView interface.
     */
    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }


}
