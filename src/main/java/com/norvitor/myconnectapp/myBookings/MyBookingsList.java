/*
 * Activity that shows the user's bookings as a paged, searchable list. A BookingsPresenter fetches
 * pages of pageSize through the injected Service and calls back MyBookingsList, which appends each
 * page to bookingsList for the adapter. Page 1 is requested on create, on pull-to-refresh, on
 * submitting a search and on clearing the search box. Later pages are requested when the user
 * drags after scrolling down while fewer than totalBookings are loaded. Each fresh load resets
 * pageNumber to 1 before calling the presenter, which lets showWait and removeWait tell first-page
 * loads from paging loads.
 */
package com.norvitor.myconnectapp.myBookings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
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
import com.norvitor.myconnectapp.adapter.MyBookingsAdapter;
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

public class MyBookingsList extends BaseActivity implements BookingsView {
    /**
     * Filled by the inject call in onCreate. That call must run before init, which hands mService
     * to the first presenter.
     */
    @Inject
    public Service mService;
    BookingsPresenter bookingsPresenter;
    public ProgressBar progressBar;
    RecyclerView bookingsRecyclerView;
    ImageView closeButton;
    public MyBookingsAdapter myBookingsAdapter;
    private SwipeRefreshLayout swipeContainer;
    MyConnectApplication connectApplication;
    EditText searchEditText;
    LinearLayout emptyLayout, supportLayout;
    Toolbar toolbar;
    /**
     * Holds every page loaded so far for the current query. Its size is compared with
     * totalBookings to decide whether another page exists.
     */
    ArrayList<MyBookingsData> bookingsList = new ArrayList<>();
    /**
     * Total reported by the server for the current query, updated from each non-empty page. It
     * stays 0 until the first page arrives, which keeps paging off, because size < 0 is never
     * true.
     */
    int totalBookings = 0;
    /**
     * pageNumber is 1-based. Each fresh load resets it to 1 and each scroll-triggered load adds
     * one, so after two extra pages it is 3.
     */
    int pageNumber = 1, pageSize = 20;
    /**
     * Set by onScrolled when the latest scroll moved down and consumed by the drag handler, so a
     * page request needs a downward scroll first.
     */
    boolean canLoadMore = false;
    private LinearLayoutManager layoutManager;
    /**
     * An empty string means no filter. The query is sent with every page so that later pages
     * belong to the same search.
     */
    String searchQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bookings);
        connectApplication = MyConnectApplication.getMyApplication(this);
        // On KitKat alone the status bar is made translucent. The next block repeats this for
        // KitKat and later, and the Lollipop block then clears the flag and colours the status bar
        // instead.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
                setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // The colour comes from the domain COLOR setting. Color.parseColor throws
            // IllegalArgumentException if the string is not a valid colour, and the toolbar and
            // support bar below rely on it the same way.
            getWindow().setStatusBarColor(Color.parseColor(connectApplication.getUserDataDomain(Dataholder.COLOR)));
        }
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        // Views must be bound before init, because the presenter's first call, showWait, uses
        // progressBar.
        initializationViews();
        init();
        // Tapping the support bar opens the Zendesk messaging screen with the chat engine.
        supportLayout.setOnClickListener(view -> MessagingActivity.builder().withEngines(ChatEngine.engine()).show(view.getContext()));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("tester", "onclick");
                finish();
            }
        });
        myBookingsAdapter = new MyBookingsAdapter(connectApplication, bookingsList, this);
        bookingsRecyclerView.setAdapter(myBookingsAdapter);
        // Paging works in two steps: onScrolled records whether the latest movement was downward,
        // and onScrollStateChanged uses that flag to request the next page when a drag starts.
        bookingsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Request the next page when the user starts dragging after scrolling down
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // The flag is cleared before the size check, so one drag sends at most one
                    // request. For example, with totalBookings 45 and 20 loaded, pageNumber
                    // becomes 2 and a request goes out, while with all 45 loaded nothing is sent.
                    if (canLoadMore) {
                        canLoadMore = false;
                        if (bookingsList.size() < totalBookings) {
                            pageNumber = pageNumber + 1;
                            canLoadMore = false;
                            bookingsPresenter.getBookingsList(connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), connectApplication.getUserData(Dataholder.TOKEN), pageNumber, pageSize, searchQuery);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.getChildCount();
                layoutManager.getItemCount();
                layoutManager.findFirstVisibleItemPosition();
                // Any upward or zero movement resets the flag, so a drag that follows it fetches
                // nothing.
                if (dy > 0) {
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action submits. An empty box is ignored here because
                // emptying the text already reloads through the TextWatcher below.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    if (searchEditText.getText().toString().length() > 0) {
                        searchQuery = searchEditText.getText().toString();
                        // Cleared before the request so the results of the new query replace the
                        // rows shown instead of extending them.
                        bookingsList.clear();
                        pageNumber = 1;
                        progressBar.setVisibility(View.VISIBLE);
                        bookingsPresenter.getBookingsList(connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), connectApplication.getUserData(Dataholder.TOKEN), pageNumber, pageSize, searchQuery);
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;

            }
        });


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (searchEditText.getText().length() > 0) {
                    // The query is applied when the search is submitted
                } else {
                    // When the box becomes empty, the filter is dropped and page 1 of the
                    // unfiltered list is loaded. TextWatcher also fires for changes made in code,
                    // so clearing the text with setText triggers this reload too.
                    hideSoftKeyboard();
                    searchEditText.clearFocus();
                    searchQuery = "";
                    pageNumber = 1;
                    progressBar.setVisibility(View.VISIBLE);
                    bookingsList.clear();
                    bookingsPresenter.getBookingsList(connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), connectApplication.getUserData(Dataholder.TOKEN), pageNumber, pageSize, searchQuery);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // The window is made untouchable during a refresh, so taps and scrolls cannot
                    // start another load. The null-message path of MyBookingsList and onFailure
                    // both clear the flag.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                }
                initSwipeToRefresh();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimaryDark, R.color.colorAccent);


    }


    /**
     * Stops pending requests and builds a new presenter, because the stopped one cannot take new
     * calls, then reloads page 1 with no search filter.
     */
    private void initSwipeToRefresh() {
        bookingsPresenter.onStop();

        bookingsList.clear();
        bookingsPresenter = new BookingsPresenter(mService, MyBookingsList.this);
        Log.d("tester_data", connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME));
        searchQuery = "";
        pageNumber = 1;
        bookingsPresenter.getBookingsList(connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), connectApplication.getUserData(Dataholder.TOKEN), pageNumber, pageSize, searchQuery);
        // The swipe spinner is hidden as soon as the request is sent. From then on, the wait is
        // shown by progressBar, which showWait makes visible for page 1.
        swipeContainer.setRefreshing(false);

    }

    private void initializationViews() {
        toolbar = findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(Color.parseColor(connectApplication.getUserDataDomain(Dataholder.COLOR)));
        closeButton = findViewById(R.id.top_close);
        progressBar = this.findViewById(R.id.progress);
        bookingsRecyclerView = findViewById(R.id.booking_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        searchEditText = findViewById(R.id.search);
        layoutManager = new LinearLayoutManager(this);
        bookingsRecyclerView.setLayoutManager(layoutManager);
        bookingsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The row spacing comes from the margin_five dimension, converted to whole pixels by
        // truncation.
        int spaceInPixels = (int) getResources().getDimension(R.dimen.margin_five);
        MarginItemDecoration mCarouselItemDecorator = new MarginItemDecoration(spaceInPixels);
        bookingsRecyclerView.addItemDecoration(mCarouselItemDecorator);
        emptyLayout = findViewById(R.id.empty);
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(connectApplication.getUserDataDomain(Dataholder.COLOR)));
    }

    /**
     * Sets or clears the given bits in the window's layout flags and applies the attributes again.
     * For example, on=false with FLAG_TRANSLUCENT_STATUS removes only that bit and leaves the
     * other flags as they were.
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
     * Shows a short snackbar over the content view, with its text forced to white.
     */
    private void showSnackBar(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        snackbar.show();
    }


    /**
     * Handles each successful response. A non-null message is treated as a signal: TOKEN_EXPIRED
     * logs the user out, opens FetchClientActivity and finishes this activity and those under it
     * in the task through finishAffinity, and timeout requests the same page again with a fresh
     * presenter. Any other non-null message changes nothing here. Only a null message leads to the
     * list update.
     */
    @SuppressLint("NotConstructor")
    @Override
    public void MyBookingsList(BookingsInfoResponse bookingsInfoResponse) {
        Log.d("tester_response", "" + connectApplication.getUserData(Dataholder.FIRST_NAME));
        if (bookingsInfoResponse.getmMessage() != null) {
            if (bookingsInfoResponse.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                bookingsPresenter.onStop();
                connectApplication.logOutUser();
                Intent intent = new Intent(this, FetchClientActivity.class);
                startActivity(intent);
                finishAffinity();
            } else if (bookingsInfoResponse.getmMessage().equalsIgnoreCase("timeout")) {
                bookingsPresenter.onStop();

                // Uses the current pageNumber and searchQuery, so the page that timed out is
                // requested again rather than the next one.
                bookingsPresenter = new BookingsPresenter(mService, this);
                bookingsPresenter.getBookingsList(connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), connectApplication.getUserData(Dataholder.TOKEN),
                        pageNumber, pageSize, searchQuery);

            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // A non-empty page is appended and totalBookings is updated from it. An empty page
            // shows the empty layout only when nothing was loaded before, so an empty later page
            // keeps the rows already on screen.
            if (bookingsInfoResponse.getData().getMyBookings().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                bookingsRecyclerView.setVisibility(View.VISIBLE);
                bookingsList.addAll(bookingsInfoResponse.getData().getMyBookings());
                Log.d("tester_bookings_size", bookingsInfoResponse.getData().getMyBookings().size() + "");
                myBookingsAdapter.notifyItemChanged(bookingsList.size());
                myBookingsAdapter.notifyDataSetChanged();

                // Stored after appending, so the next drag compares the new size with the latest
                // total. For example, 40 loaded of 45 allows one more page.
                totalBookings = bookingsInfoResponse.getData().getTotalBookings();
            } else if (bookingsList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                bookingsRecyclerView.setVisibility(View.GONE);
            }


            myBookingsAdapter.notifyDataSetChanged();
            try {
                // Clears the untouchable flag set by pull-to-refresh. Clearing a flag that was
                // never set leaves the window unchanged.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Starts a fresh unfiltered load from page 1. It clears the loaded rows and, if a presenter
     * already exists, stops it and creates a new one, since a stopped presenter cannot take new
     * requests.
     */
    public void init() {
        bookingsList.clear();
        if (bookingsPresenter != null) {
            bookingsPresenter.onStop();
        }
        bookingsPresenter = new BookingsPresenter(mService, MyBookingsList.this);
        Log.d("tester_data", connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME));
        searchQuery = "";
        pageNumber = 1;
        bookingsPresenter.getBookingsList(connectApplication.getUserDataDomain(Dataholder.DOMAIN_NAME), connectApplication.getUserData(Dataholder.TOKEN), pageNumber, pageSize, searchQuery);


    }


    @Override
    public void onFailure(String appErrorMessage) {
        // On error the progress bar is hidden and touch is restored, in case a refresh had made
        // the window untouchable.
        progressBar.setVisibility(View.GONE);
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
        }

    }

    /**
     * Left empty. The presenter never calls the pagination callbacks and uses showWait and
     * removeWait for every page.
     */
    @Override
    public void showWaitPagination() {

    }

    @Override
    public void removeWaitPagination() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes any pending requests before the activity goes away.
        if (bookingsPresenter != null) {
            bookingsPresenter.onStop();
        }
        super.onDestroy();
    }

    @Override
    public void showWait() {
        // The progress bar appears only for page 1. For later pages it is hidden, so paging loads
        // run without a visible indicator.
        if (pageNumber == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void removeWait() {
        if (pageNumber == 1) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }


}
