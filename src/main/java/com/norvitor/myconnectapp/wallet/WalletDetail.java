/*
 * Shows the signed-in user's credit wallet: balances, profile details and a transaction list that
 * grows page by page. onCreate injects the Service, binds the views, starts the first load through
 * a WalletPresenter, and wires the close, support and request-credit buttons. Every loaded page,
 * first or later, comes back through CreditWalletInfo, which fills the balance fields, appends the
 * page to the list shared with the adapter and keeps the last transaction id as the cursor. A drag
 * on the list asks for the next page while hasMoreTransactions is set and no page is loading;
 * requesting credit runs separately on a background thread.
 */
package com.norvitor.myconnectapp.wallet;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.CreditWalletTransactionAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class WalletDetail extends BaseActivity implements WalletView {

    ProgressBar progressBar;
    ImageView userImageView, closeButton;

    TextView allocatedBalanceView, creditBalanceView, usedBalanceView, spentTodayView, firstNameView, lastNameView, headingView, requestCreditView;

    private LinearLayoutManager layoutManager;
    /**
     * Replaced by a new instance before each reload, because a presenter whose subscriptions were
     * stopped cannot take new ones.
     */
    WalletPresenter presenter;

    MyConnectApplication application;
    CreditWalletTransactionAdapter transactionAdapter;
    RecyclerView transactionList;
    /**
     * Id of the last transaction received, sent as the cursor when the next page is requested;
     * stays null until a page with transactions arrives.
     */
    String lastItemId;
    /**
     * Set from the direction of the latest scroll step, true when dy was positive, and reset to
     * false when a page request starts.
     */
    boolean scrolledDown;
    Toolbar toolbar;
    LinearLayout supportLayout;
    CardView walletCard;
    /**
     * The same list the adapter displays; rows are only appended after init clears it, and each
     * append must be followed by a matching notify call.
     */
    ArrayList<TransactionData> transactions = new ArrayList<>();
    /**
     * False until a response says otherwise, so no page request can start before the first load
     * has finished.
     */
    boolean hasMoreTransactions = false;
    /**
     * Stops a second page request from starting while one is in flight; cleared by both
     * CreditWalletInfo and onFailure.
     */
    boolean isLoadingPage;
    NetworkCall networkCall;

    /**
     * Filled by WalletDetail_MembersInjector when onCreate calls inject; it must not be private,
     * because the injector assigns it directly.
     */
    @Inject
    public Service mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_detail);
        // Needed before the window setup below and before initializationViews, which both read the
        // domain color from it.
        this.application = MyConnectApplication.getMyApplication(this);
        // Reached only from KitKat up to but not including Lollipop; it makes the status bar
        // translucent and keeps the keyboard hidden with pan resizing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Also runs on Lollipop and later, where the translucent flag set here is cleared again by
        // the next block while the fullscreen layout flags stay, so content lays out behind the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Color.parseColor throws IllegalArgumentException if the stored domain color is not a
            // color string it can parse.
            getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }
        // Injection has to happen before init(), which hands mService to the first presenter; done
        // later, that presenter would get a null service.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        networkCall = new NetworkCall();
        initializationViews();
        init();
        // Support opens the messaging screen with the chat engine, using the tapped view's
        // context.
        supportLayout.setOnClickListener(view -> MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .show(view.getContext()));


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("casey", "onclick");
                finish();
            }
        });

        // Each tap starts a new request: the blocking call runs on a fresh thread, and its result
        // reaches requestCreditObserver on the main thread.
        requestCreditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCredit().subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(requestCreditObserver);
            }
        });

        // The adapter is given the same transactions list that CreditWalletInfo appends to.
        transactionAdapter = new CreditWalletTransactionAdapter(application, transactions, this);
        transactionList.setAdapter(transactionAdapter);

        transactionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts when the user begins a drag, not from the scroll position; the two
                // checks keep it to one request at a time and stop it after the last page.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (hasMoreTransactions && !isLoadingPage) {
                        scrolledDown = false;
                        isLoadingPage = true;
                        // The old presenter is stopped and replaced, because a stopped
                        // CompositeSubscription at once unsubscribes anything added to it later.
                        presenter.onStop();
                        presenter = new WalletPresenter(mService, WalletDetail.this);
                        Log.d("morgan_data", application.getUserDataDomain(Dataholder.DOMAIN_NAME));
                        // Sends lastItemId from the previous page; the result comes back through
                        // CreditWalletInfo, which appends to the list rather than replacing it.
                        presenter.getCreditWalletInfoPagination(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), lastItemId);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.getChildCount();
                layoutManager.getItemCount();
                layoutManager.findFirstVisibleItemPosition();
                // Records only the direction of the latest step; a dy of zero counts as not
                // scrolled down.
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
    }

    /**
     * Starts a fresh load with the stored domain and token through a new presenter, which shows
     * the progress bar while it waits for the first page.
     */
    private void init() {
        // Cleared so that a fresh load does not append to rows left from an earlier one.
        transactions.clear();
        presenter = new WalletPresenter(mService, this);
        Log.d("morgan_data", application.getUserDataDomain(Dataholder.DOMAIN_NAME));
        presenter.getCreditWalletInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
    }

    /**
     * Finds every view, sets up the list with a linear layout and item margins, and tints the
     * toolbar, wallet card, support bar and heading with the domain color. It must run before
     * init() and the listener setup in onCreate, which use these fields.
     */
    private void initializationViews() {
        LinearLayoutManager manager;
        closeButton = findViewById(R.id.toolbar_top_close);
        progressBar = findViewById(R.id.progress);
        userImageView = findViewById(R.id.userImage);
        firstNameView = findViewById(R.id.firstName);
        lastNameView = findViewById(R.id.lastName);
        headingView = findViewById(R.id.tvHeading);
        RelativeLayout requestCreditLayout = findViewById(R.id.ll_request_credit);
        requestCreditView = findViewById(R.id.card_request_credits);
        creditBalanceView = findViewById(R.id.credit_balance);
        spentTodayView = findViewById(R.id.spent_today);
        usedBalanceView = findViewById(R.id.used_balance);
        allocatedBalanceView = findViewById(R.id.allocated_balance);
        walletCard = findViewById(R.id.cardWallet);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        walletCard.setCardBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        transactionList = findViewById(R.id.transaction_list);
        manager = new LinearLayoutManager(this);
        layoutManager = manager;
        transactionList.setLayoutManager(manager);
        transactionList.setItemAnimator(new DefaultItemAnimator());
        transactionList.addItemDecoration(new MarginItemDecoration((int) getResources().getDimension(R.dimen.margin_five)));
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        headingView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
    }


    /**
     * Edits to the attributes object take effect only once written back with setAttributes.
     * Example: flags 0b0101 with bits 0b0010 and on set gives 0b0111; with bits 0b0100 and on
     * cleared it gives 0b0001.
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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void CreditWalletInfo(CreditWalletInfoResponse response) {
        Log.d("morgan_response", application.getUserData(Dataholder.FIRST_NAME) +"");
        // Cleared for every response, error messages included, so that a later drag can request a
        // page again.
        isLoadingPage = false;
        if(response.getmMessage() != null) {
            if (response.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                application.logOutUser();
                startActivity(new Intent(this, FetchClientActivity.class));
                finishAffinity();
            } else if(response.getmMessage().equalsIgnoreCase("timeout")) {
                presenter.onStop();
                presenter = new WalletPresenter(mService, this);
                presenter.getCreditWalletInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
            }
        }else {
            // Empty name parts are hidden rather than shown blank.
            if (application.getUserData(Dataholder.FIRST_NAME).length() > 0) {
                firstNameView.setText(application.getUserData(Dataholder.FIRST_NAME));
            }else{
                firstNameView.setVisibility(View.GONE);
            }
            if (application.getUserData(Dataholder.LAST_NAME).length() > 0) {
                lastNameView.setText(application.getUserData(Dataholder.LAST_NAME));
            }else{
                lastNameView.setVisibility(View.GONE);
            }
            // Both branches show the image view with the domain color behind it; only the source
            // differs, either the stored image URL or the built-in profile drawable.
            if (application.getUserData(Dataholder.USER_IMAGE).length() > 0) {
                userImageView.setVisibility(View.VISIBLE);
                Glide.with(application).load(application.getUserData(Dataholder.USER_IMAGE)).into(userImageView);
                userImageView.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            }else{
                userImageView.setVisibility(View.VISIBLE);
                Glide.with(application).load(R.drawable.ic_user_profile).into(userImageView);
                userImageView.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            }

            // Balances are formatted from Double.toString, padding or rounding the digits after
            // the dot to two. Example: 12.5 gives "12.50", 12.25 stays "12.25", and 12.3456 goes
            // through %.2f to "12.35"; Locale.US keeps the dot as the separator.
            if (response.getData().getCredit().getAvailableBalance().toString().length() > 0) {
                String[] data = response.getData().getCredit().getAvailableBalance().toString().split("\\.");
                if (data[1].length() == 1) {
                    creditBalanceView.setText(response.getData().getCredit().getAvailableBalance().toString()  + "0");
                } else if (data[1].length() == 2) {
                    creditBalanceView.setText(response.getData().getCredit().getAvailableBalance().toString());
                } else {
                    creditBalanceView.setText(String.format(Locale.US, "%.2f", response.getData().getCredit().getAvailableBalance()));
                }
            } else {
                creditBalanceView.setText("0.00");
            }


            // Zero shows as "0.00" with no sign; any other amount gets a leading minus, so 3.5
            // shows as "-3.50".
            if (response.getData().getCredit().getCreditSpentToday() == 0.0) {
                spentTodayView.setText("0.00");
            } else if (response.getData().getCredit().getCreditSpentToday().toString().length() > 0) {
                String[] data = response.getData().getCredit().getCreditSpentToday().toString().split("\\.");
                if (data[1].length() == 1) {
                    spentTodayView.setText("-" + response.getData().getCredit().getCreditSpentToday().toString() + "0");
                } else if (data[1].length() == 2) {
                    spentTodayView.setText("-" + response.getData().getCredit().getCreditSpentToday().toString());
                } else {
                    spentTodayView.setText("-" + String.format(Locale.US, "%.2f", response.getData().getCredit().getCreditSpentToday()));
                }

            } else {
                spentTodayView.setText("0.00");
            }


            // Same two-digit rule as the available balance, with no sign.
            if (response.getData().getCredit().getUsedBalance().toString().length() > 0) {
                String[] data = response.getData().getCredit().getUsedBalance().toString().split("\\.");
                if (data[1].length() == 1) {
                    usedBalanceView.setText(response.getData().getCredit().getUsedBalance().toString()  + "0");
                } else if (data[1].length() == 2) {
                    usedBalanceView.setText(response.getData().getCredit().getUsedBalance().toString());
                } else {
                    usedBalanceView.setText(String.format(Locale.US, "%.2f", response.getData().getCredit().getUsedBalance()));
                }
            } else {
                usedBalanceView.setText("0.00");
            }


            // Shown with a leading slash so that it reads after the available balance; for example
            // 100.0 shows as "/100.00".
            if (response.getData().getCredit().getAllocatedBalance().toString().length() > 0) {
                String[] data = response.getData().getCredit().getAllocatedBalance().toString().split("\\.");
                if (data[1].length() == 1) {
                    allocatedBalanceView.setText("/" + response.getData().getCredit().getAllocatedBalance().toString()  + "0");
                } else if (data[1].length() == 2) {
                    allocatedBalanceView.setText("/" + response.getData().getCredit().getAllocatedBalance().toString());
                } else {
                    allocatedBalanceView.setText("/" + String.format(Locale.US, "%.2f", response.getData().getCredit().getAllocatedBalance()));
                }
            } else {
                allocatedBalanceView.setText("0.00");
            }
            // Rows are appended at the old end, so only the new range is reported to the adapter.
            // Example: with 20 rows already shown, a page of 10 reports positions 20 to 29.
            int insertStart = transactions.size();
            transactions.addAll(response.getData().getmTransactions());
            Log.d("casey_transaction_size", response.getData().getmTransactions().size()+ "");
            transactionAdapter.notifyItemRangeInserted(insertStart, response.getData().getmTransactions().size());
            // Only "true", in any case, keeps paging on; null or any other text stops further page
            // requests.
            hasMoreTransactions = Boolean.parseBoolean(response.getData().getHasMoreTransactions());
            // the id of the last transaction is the cursor for the next page
            for (int i = 0; i < response.getData().getmTransactions().size(); i++) {
                // After the loop this holds the id of the page's final row; an empty page leaves
                // the previous cursor unchanged.
                lastItemId = response.getData().getmTransactions().get(i).get_id();
            }
            Log.d("casey_lastItemId", lastItemId + "");
        }

    }

    /**
     * A network error only clears the paging guard and hides the progress bar; nothing is shown to
     * the user and no retry is made.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        isLoadingPage = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter's pending requests as the activity is destroyed; the check
        // covers a presenter that was never created.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Page loads show no indicator, so this and removeWaitPagination are left empty.
     */
    @Override
    public void showWaitPagination() {

    }

    @Override
    public void removeWaitPagination() {

    }

    /**
     * Wraps the blocking credit request in an Observable that does nothing until it is subscribed,
     * and sends a new request for each subscription. The token and domain are read at that moment,
     * and any exception the call throws goes to onError.
     */
    public Observable<String> requestCredit() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String response = networkCall.getRequestCredit(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME));
                    Log.d("response", response + "");
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }


    /**
     * One observer shared by every request-credit tap: the progress bar shows on subscribe and is
     * hidden on complete or on error.
     */
    Observer<String> requestCreditObserver =
            new Observer<String>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(@NonNull String response) {
                    try {
                        // The server's message is shown whether success is true or false; a body
                        // that is not valid JSON is only printed, and onComplete still hides the
                        // progress bar.
                        JSONObject jsonObject = new JSONObject(response);

                        if(jsonObject.optBoolean("success")) {
                            showMessage(jsonObject.optString("message"));
                        }else {
                            showMessage(jsonObject.optString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Shows the generic try-again text instead of the exception's own message.
                    progressBar.setVisibility(View.GONE);
                    showMessage(getString(R.string.try_again));
                }

                @Override
                public void onComplete() {
                    progressBar.setVisibility(View.GONE);
                }
            };

}
