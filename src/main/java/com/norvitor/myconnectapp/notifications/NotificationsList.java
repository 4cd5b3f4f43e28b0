/*
 * Shows the user's notifications in a list that loads page by page. onCreate styles the window,
 * injects mService, builds the views, requests the first page and wires up the listeners. The
 * presenter reports back through showWait and removeWait, then NotificationList on success or
 * onFailure on error. Each page is appended to notificationItems, which the adapter holds by
 * reference, and the id of the page's last item becomes lastItemId, the cursor for the next
 * request. Dragging the list fetches the next page while items remain; pull-to-refresh clears the
 * list and reloads from an empty cursor. Before each new request the old presenter is stopped and
 * replaced with a new one.
 */
package com.norvitor.myconnectapp.notifications;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.NotificationAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import javax.inject.Inject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class NotificationsList extends BaseActivity implements NotificationsView {

    NotificationAdapter adapter;
    @Inject
    public Service mService;
    NotificationsPresenter presenter;
    RecyclerView notificationList;
    MyConnectApplication application;
    /**
     * Paging cursor: the id of the last item received. It is sent with the next request, and an
     * empty string asks for the first page.
     */
    String lastItemId;
    Toolbar toolbar;
    ImageView closeButton;
    /**
     * The same instance is given to NotificationAdapter, so additions and clears here appear in
     * the list once the adapter is notified.
     */
    ArrayList<NotificationDataItem> notificationItems = new ArrayList<>();
    /**
     * The total from the latest reply; paging continues only while the list is shorter. Example:
     * with total 45 and pages of 20, drags load more after 20 and after 40 items, and stop at 45.
     */
    int totalCount = 0;
    private LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    boolean isScrollingDown;
    int pageNumber = 1;
    /**
     * Chooses an empty cursor in the timeout retry and affects whether showWait displays the
     * progress bar.
     */
    boolean isFirstPage = true;
    /**
     * Set true when a page request starts and cleared when a reply or failure arrives; the drag
     * listener checks it so two page requests do not overlap.
     */
    boolean isLoadingPage;
    private SwipeRefreshLayout swipeContainer;
    LinearLayout supportLayout;
    LinearLayout noNotificationLayout;

    @Override
    public void NotificationList(NotificationResponse response) {
        // Turns a null cursor into an empty string so it can be sent as a request parameter.
        if (lastItemId == null) lastItemId = "";
        // Cleared first so that later drags can request again; the timeout branch sets it back to
        // true because it immediately issues another request.
        isLoadingPage = false;
        // A non-null message is handled as a condition rather than data; any message other than
        // the two below is ignored once touches are restored.
        if (response.getmMessage() != null) {
            // Restores touch input that onRefresh disabled while the reload was running.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // On token expiry: cancel pending requests, log the user out, open
            // FetchClientActivity, and finish this activity and those below it in the task so Back
            // cannot return here.
            if (response.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                application.logOutUser();
                Intent intent = new Intent(this, FetchClientActivity.class);
                startActivity(intent);
                finishAffinity();
            } else if (response.getmMessage().equalsIgnoreCase("timeout")) {
                presenter.onStop();
                isLoadingPage = true;
                presenter = new NotificationsPresenter(mService, this);
                presenter.getNotifications(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                        application.getUserData(Dataholder.TOKEN), isFirstPage ? "" : lastItemId, 20);
            }
        } else {

            // Appends the page to the list the adapter shares.
            notificationItems.addAll(response.getmData().getmNotificationDataItems());
            Log.d("notif_size", "" + response.getmData().getmNotificationDataItems().size());
            adapter.notifyItemChanged(notificationItems.size());
            // Refreshed on every page so the paging check uses the server's latest count.
            totalCount = response.getmData().getTotal();
                     // Switches between the list and the "no notifications" layout based on the
                     // combined list size.
                     if(notificationItems.size()>0){
                         notificationList.setVisibility(View.VISIBLE);
                          noNotificationLayout.setVisibility(View.GONE);
                     }else {
                         noNotificationLayout.setVisibility(View.VISIBLE);
                          notificationList.setVisibility(View.GONE);
                     }
            adapter.notifyDataSetChanged();
            // The loop leaves the last item's id as the cursor. For example, ids a, b, c give c.
            // An empty page leaves "", which makes the next request start from the beginning.
            lastItemId = "";
            for (int i = 0; i < response.getmData().getmNotificationDataItems().size(); i++) {
                lastItemId = response.getmData().getmNotificationDataItems().get(i).get_id();
            }
            Log.d("notif_lastItemId", "" + lastItemId);
            // Any exception from clearing the flag is swallowed.
            try {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);
        application = MyConnectApplication.getMyApplication(this);

        // On API 19–20 the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // From API 19 onward the layout also extends behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // On API 21 and later the translucent flag is cleared again, and the status bar takes the
        // domain colour. Color.parseColor throws IllegalArgumentException if the stored string is
        // not a valid colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }
        // Injection must run before init(), because init builds the presenter from mService.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();
        init();
        // The support strip opens the messaging screen with the chat engine.
        supportLayout.setOnClickListener(view -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(view.getContext()));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("notif", "onclick");
                NotificationsList.this.finish();
            }
        });
        // The adapter receives notificationItems itself, so NotificationList only has to notify it
        // after appending.
        adapter = new NotificationAdapter(application, notificationItems, this);
        notificationList.setAdapter(adapter);
        notificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A page load starts when a drag begins, not when the end of the list is reached:
                // any drag while fewer than totalCount items are held fetches the next page.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    if (!isLoadingPage && notificationItems.size() < totalCount) {

                        pageNumber++;
                        isFirstPage = false;
                        isScrollingDown = false;
                        isLoadingPage = true;

                        // An RxJava CompositeSubscription cannot accept new work once it is
                        // unsubscribed, so after stopping the old presenter a new one is created
                        // for this request.
                        presenter.onStop();
                        presenter = new NotificationsPresenter(mService, NotificationsList.this);
                        presenter.getNotifications(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                                application.getUserData(Dataholder.TOKEN), lastItemId, 20);


                    }
                }
            }

            // Only records the scroll direction; the visible-item values computed here are not
            // used to trigger loading.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }
            }
        });

        // Touches stay disabled during the reload until NotificationList or onFailure clears the
        // flag.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {

                }
                initSwipeToRefresh();

            }
        });
        // Sets the colours the refresh spinner cycles through.
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark, R.color.colorPrimaryDark, R.color.colorAccent);
    }

    /**
     * Starts the first load: empties the list and requests 20 items from an empty cursor.
     */
    private void init() {

        isFirstPage = true;

        notificationItems.clear();
        presenter = new NotificationsPresenter(mService, this);
        Log.d("notif_data", application.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getNotifications(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                application.getUserData(Dataholder.TOKEN), "", 20);

    }

    /**
     * Resets the paging state so the reply replaces the list instead of extending it. With
     * totalCount at 0, drags cannot start a page load before the reply arrives.
     */
    private void initSwipeToRefresh() {

        presenter.onStop();
        isLoadingPage = false;
        isFirstPage = true;
        notificationItems.clear();
        totalCount = 0;
        presenter = new NotificationsPresenter(mService, this);
        Log.d("notif_data_pull", application.getUserDataDomain(Dataholder.DOMAIN_NAME) + ">>>" + lastItemId + ">>>>");
        presenter.getNotifications(application.getUserDataDomain(Dataholder.DOMAIN_NAME),
                application.getUserData(Dataholder.TOKEN), "", 20);
        // The swipe spinner stops at once; the progress bar shown by showWait indicates the load
        // instead.
        swipeContainer.setRefreshing(false);
    }


    /**
     * Finds the views, sets up the RecyclerView's layout manager, animator and margins, and paints
     * the toolbar and support strip in the domain colour.
     */
    private void initializationViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        closeButton = findViewById(R.id.top_close);
        progressBar = findViewById(R.id.progress);
        swipeContainer = findViewById(R.id.swipeContainer);

        notificationList = findViewById(R.id.notification_list);
        layoutManager = new LinearLayoutManager(this);
        notificationList.setLayoutManager(layoutManager);
        notificationList.setItemAnimator(new DefaultItemAnimator());
        notificationList.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        noNotificationLayout=findViewById(R.id.ll_no_notification);
    }

    /**
     * Sets or clears the given bits in the window's flags. Example: with flags 0b0101, bits 0b0100
     * and on false, the result is 0b0001.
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
     * Clears the loading flag so the next drag can retry, restores touches, hides the progress bar
     * and shows the error.
     */
    @Override
    public void onFailure(String appErrorMessage) {

        isLoadingPage = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        showSnackBar(appErrorMessage);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops any pending request so that no callback reaches the activity after it is destroyed;
     * presenter is null if onCreate never reached init.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroy();
    }

    /**
     * For later pages while more items remain, the bar stays hidden; otherwise it is shown.
     * Example: not the first page, 20 held, total 45 → hidden; first page → visible.
     */
    @Override
    public void showWait() {

        if (!(isFirstPage) && (notificationItems.size() < totalCount)) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches hide the progress bar.
     */
    @Override
    public void removeWait() {

        if (!isFirstPage && (notificationItems.size() < totalCount)) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Paging shows no separate indicator, so both pagination hooks do nothing.
     */
    @Override
    public void removeWaitPagination() {

    }

    @Override
    public void showWaitPagination() {
    }

    /**
     * Shows a short snackbar on the content root with its text coloured white.
     */
    public void showSnackBar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        snackbar.show();
    }

}
