/*
 * Shows the signed-in user's billing history with an optional date-range filter, the next upcoming
 * invoice, an unsubscribe action and a support chat entry. The first load runs on a background
 * thread through the Rx observable from BillingList(), and billingObserver parses the JSON on the
 * main thread. Filter changes reload through ProfilePresenter, which answers through
 * billingInfo(). Both paths append into billingItems, the list the adapter was built with, and
 * read the shared fromTimestamp and toTimestamp strings, so the pickers must set those before a
 * reload. Views, the application object and the injected service must all exist before any network
 * call starts.
 */
package com.norvitor.myconnectapp.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.BillingHistoryAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Acts as the ProfileView for every ProfilePresenter it creates. Only billingInfo, unsubscribe and
 * the wait and failure callbacks do anything here.
 */
public class BillingHistoryActivity extends BaseActivity implements ProfileView {

    MyConnectApplication application;

    /**
     * Filled in by inject(this) in onCreate, and passed to every ProfilePresenter, so no presenter
     * may be built before injection.
     */
    @Inject
    public Service mService;

    /**
     * Replaced with a new instance for each request (unsubscribe, apply, clear, timeout retry), so
     * it always refers to the most recent request.
     */
    ProfilePresenter presenter;

    ProgressBar progressBar;
    ImageView closeButton;
    Toolbar toolbar;
    TextView nextAmount, nextDay, nextDate, nextMonth;
    RecyclerView billingListView;
    BillingHistoryAdapter adapter;
    NetworkCall networkCall;
    LinearLayout unsubscribeButton, supportLayout;

    LinearLayout dateRangeLayout, fromLayout, toLayout, emptyView;


    TextView toDate, fromDate, doneButton, clearButton;
    CardView searchCard;


    Boolean dialogShowing;
    AlertDialog datePickerDialog;

    /**
     * Built by SetUpcomingPayment through appending, so callers reset it to an empty string before
     * each call; otherwise a second invoice would be added after the first.
     */
    String upcomingAmountText = "";
    /**
     * Date-filter bounds as epoch-second strings from TimeStamp. An empty string means that side
     * is unbounded. They are sent on every load and decide whether the upcoming invoice is
     * refreshed.
     */
    String toTimestamp = "", fromTimestamp = "";

    /**
     * Last dates picked in each dialog. The pickers change these objects in place, and the end
     * picker compares them to stop an end date that falls before the start date.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();

    /**
     * Backing list handed to the adapter. Both load paths append to it and call
     * notifyDataSetChanged, and applyFilter and clearFilter empty it first so results are not
     * stacked.
     */
    ArrayList<BillingData> billingItems = new ArrayList<>();
    /**
     * Staging list for the Rx parse. It is cleared only when the unfiltered response is parsed,
     * and its contents are then appended to billingItems.
     */
    ArrayList<BillingData> fetchedItems = new ArrayList<>();

    LinearLayout upcomingPaymentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_history_page);

        // On API 30 and above the window also gets FLAG_FULLSCREEN and a different theme. Both
        // branches keep the soft keyboard hidden and panning instead of resizing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }


        // Must be set before initializationViews, which reads the unsubscribe permission and the
        // domain colour from it.
        application = MyConnectApplication.getMyApplication(this);



        // The three version blocks run in sequence. For example, on API 21 or later translucent
        // status is set by the second block and then cleared by the third, leaving an opaque
        // status bar in the domain colour. Only API 19 and 20 keep the translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS , true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Dataholder.setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS , true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Dataholder.setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS , false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Color.parseColor throws IllegalArgumentException if the stored domain colour is not
            // a valid colour string.
            getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }

        networkCall = new NetworkCall();

        MyConnectApplication application = MyConnectApplication.getMyApplication(this);
        // Injection has to happen before any click handler builds a ProfilePresenter with
        // mService.
        application.getAppComponent().inject(this);

        // Views and the adapter must exist before init(), because billingObserver touches
        // progressBar, the list and emptyView as soon as it subscribes.
        initializationViews();

        init();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("jdoe","onclick");
                BillingHistoryActivity.this.finish();
            }
        });
        // Opens the messaging screen with the chat engine, using the clicked view's context.
        supportLayout.setOnClickListener(v -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(v.getContext());
        });

        unsubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in unsubscribe(UnsubscribeResponse).
                presenter = new ProfilePresenter(mService, BillingHistoryActivity.this);
                presenter.getUnsubscribe(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN));
            }
        });

        searchCard.setOnClickListener(v->{
            toggleDateRange(v);
        });

        fromLayout.setOnClickListener(v -> {
            openFromPicker(v);
        });

        toLayout.setOnClickListener(v->{
            openToPicker(v);
        });

        doneButton.setOnClickListener(v->{
            applyFilter(v);
        });

        clearButton.setOnClickListener(v-> {
            clearFilter(v);
        });



    }

    /**
     * The network call runs on a fresh thread, while parsing and view updates happen on the main
     * thread through billingObserver. Whatever filter bounds are set at subscribe time are sent
     * with the request.
     */
    private void init() {
        BillingList().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(billingObserver);
    }

    /**
     * onSubscribe shows the progress bar, and onComplete or onError hides it. A network error
     * therefore ends the spinner but leaves the list and empty view untouched.
     */
    Observer<String> billingObserver = new Observer<String>() {
        @Override
        public void onComplete() {

            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onNext(String s) {

            try {
                JSONObject object = new JSONObject(s);
                // Any value of "success" other than the string "true", including a missing key,
                // shows the empty view instead of the list.
                if (object.optString("success").equals("true")) {

                    // The list and the upcoming invoice are only parsed when no date filter is set
                    if(fromTimestamp.length()<=0 && toTimestamp.length()<=0) {

                      JSONArray array = object.optJSONArray("billing");

                    // When a filter is set this block is skipped, fetchedItems is not refreshed,
                    // and whatever it already holds is what gets shown below.
                    fetchedItems.clear();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        BillingData data = new BillingData();
                        data.set_id(jsonObject.optString("id"));
                        data.setAmount((jsonObject.optInt("amount")));
                        Period period = new Period();
                        // getJSONObject throws when "period" is missing. The outer catch then
                        // drops the rest of the response with only a stack trace, so none of the
                        // parsed rows reach billingItems.
                        JSONObject object1 = jsonObject.getJSONObject("period");
                        period.setStart(object1.optInt("start"));
                        period.setEnd(object1.optInt("end"));
                        data.setPeriod(period);
                        data.setCurrency(jsonObject.optString("currency"));
                        // "created" and the period bounds are read as int epoch seconds. A missing
                        // field becomes 0 through optInt.
                        data.setCreated(jsonObject.optInt("created"));
                        data.setHostedUrl(jsonObject.optString("hostedUrl"));
                        data.setStatus(jsonObject.optString("status"));
                        data.setInterval(jsonObject.optString("interval"));
                        data.setPaid(jsonObject.optBoolean("paid"));
                        fetchedItems.add(data);
                    }

                    // The upcoming block is shown only when the invoice object has a non-empty
                    // currency. Otherwise it is hidden, so a stale invoice from an earlier load
                    // never lingers.
                    if (object.has("upcomingInvoice") && !object.isNull("upcomingInvoice")) {
                        JSONObject object1 = object.getJSONObject("upcomingInvoice");
                        if(object1!=null){
                            if(object1.optString("currency").length()>0) {
                                upcomingPaymentLayout.setVisibility(View.VISIBLE);
                                // The text fields are blanked first so that a parse failure inside
                                // SetUpcomingPayment leaves them empty rather than showing older
                                // values.
                                upcomingAmountText = "";
                                nextAmount.setText(upcomingAmountText);
                                nextDay.setText("");
                                nextDate.setText("");
                                nextMonth.setText("");
                                UpcomingInvoice invoice = new UpcomingInvoice();
                                invoice.setAmount((object1.optInt("amountDue")));
                                invoice.setCreated(object1.optInt("created"));
                                invoice.setCurrency(object1.optString("currency"));
                                SetUpcomingPayment(invoice);
                            }else {
                                upcomingPaymentLayout.setVisibility(View.GONE);
                            }
                        }else{
                            upcomingPaymentLayout.setVisibility(View.GONE);
                        }
                    }else{
                        upcomingPaymentLayout.setVisibility(View.GONE);
                    }

                }
                    Log.d("jdoe_size",""+fetchedItems.size());

                    if(fetchedItems.size()>0) {
                        billingListView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Appends rather than replaces. At startup billingItems is still empty, so
                        // this fills the list exactly once.
                        billingItems.addAll(fetchedItems);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        billingListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    billingListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            progressBar.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Each subscription makes one blocking getBillingHistory call and emits its raw response
     * string followed by completion. Any exception is routed to onError rather than thrown on the
     * worker thread.
     */
    public Observable<String> BillingList() {

        return Observable.create(new ObservableOnSubscribe<String>() {
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {

                    // The filter fields are read when subscribe runs on the worker thread, not
                    // when the observable is created.
                    String response =  networkCall.getBillingHistory(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), fromTimestamp, toTimestamp);
                    Log.d("response",""+response);
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.toolbar_top_close);
        toolbar= findViewById(R.id.toolbar);

        unsubscribeButton = findViewById(R.id.btnUnsubscribe);

        // Unsubscribe is offered only when the stored AllowUnSubscribe value equals "true",
        // ignoring case.
        if(application.getUserData(Dataholder.AllowUnSubscribe).equalsIgnoreCase("true")) {
            unsubscribeButton.setVisibility(View.VISIBLE);
        }else {
            unsubscribeButton.setVisibility(View.GONE);
        }

        nextAmount = findViewById(R.id.next_amount);
        nextDay = findViewById(R.id.next_day);
        nextDate = findViewById(R.id.next_date);
        nextMonth = findViewById(R.id.next_month);
        billingListView=findViewById(R.id.billing_list);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        billingListView.setLayoutManager(linearLayoutManager);
        billingListView.setItemAnimator(new DefaultItemAnimator());

        // Adds a fixed margin, taken from the margin_five dimension, around every billing row.
        billingListView.addItemDecoration(new MarginItemDecoration((int)getResources().getDimension(R.dimen.margin_five)));

        toolbar.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        dateRangeLayout = findViewById(R.id.ll_from_to);
        fromLayout = findViewById(R.id.ll_from);
        toLayout = findViewById(R.id.ll_to);
        ImageView imgFilter = findViewById(R.id.imgFilter);

        toDate = findViewById(R.id.to);
        fromDate = findViewById(R.id.from);
        doneButton = findViewById(R.id.done);

        clearButton = findViewById(R.id.clear);



        emptyView = findViewById(R.id.empty);

        searchCard = findViewById(R.id.ll_search);

        upcomingPaymentLayout = findViewById(R.id.ll_upcoming_payment);

        // The adapter receives billingItems itself, which is why later code mutates that list and
        // then calls notifyDataSetChanged.
        adapter = new BillingHistoryAdapter(application, billingItems, this);
        billingListView.setAdapter(adapter);

        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

    }

    /**
     * These ProfileView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void updateProfile(UpdateInfoResponse response) {

    }

    @Override
    public void updatePassword(UpdatePasswordResponse response) {

    }

    @Override
    public void uploadImage(UploadImageResponse response) {

    }

    @Override
    public void CheckMail(CheckEmailResponse response) {

    }

    @Override
    public void SendInvitation(SendInvitationResponse response) {

    }

    /**
     * Does anything only when a bound is set. In that case it wipes both bounds, resets the labels
     * and the clear button to the #8d8d8d medium style, and reloads the unfiltered list through
     * the presenter. Otherwise it just closes the date panel.
     */
    private void clearFilter(View v) {

        if(toTimestamp.length()>0 || fromTimestamp.length()>0) {

            dateRangeLayout.setVisibility(View.GONE);
            // Emptied before the reload because billingInfo appends to this list.
            billingItems.clear();
            Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_medium);
            clearButton.setTypeface(typeface);
            clearButton.setTextColor(Color.parseColor("#8d8d8d"));
            fromTimestamp = "";
            toTimestamp = "";
            Typeface typeface1 = ResourcesCompat.getFont(application, R.font.inter_medium);
            toDate.setTypeface(typeface1);
            String toText = "Please Select";
            toDate.setText(toText);
            fromDate.setTypeface(typeface1);
            String fromText = "Please Select";
            fromDate.setText(fromText);

            presenter = new ProfilePresenter(mService, this);
            presenter.getBillingInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), fromTimestamp, toTimestamp);
        }else{
            dateRangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs at least one bound, and a one-sided range is allowed. For example, a start date alone
     * sends fromTimestamp with an empty toTimestamp. The list is emptied and reloaded through the
     * presenter, and the reply is handled in billingInfo.
     */
    private void applyFilter(View v) {

        if(toTimestamp.length()>0 || fromTimestamp.length()>0) {

            dateRangeLayout.setVisibility(View.GONE);
            billingItems.clear();
            Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_semibold);
            clearButton.setTypeface(typeface);
            clearButton.setTextColor(getResources().getColor(R.color.text_color_black));

            presenter = new ProfilePresenter(mService, this);
            Log.d("jdoe_data", toTimestamp + ".." + fromTimestamp);
            presenter.getBillingInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), fromTimestamp, toTimestamp);

        }else{
            dateRangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets or clears the given flag bits without touching other flags. For example, flags 0b0100
     * with bits 0b0001 and on=true become 0b0101, and on=false with bits 0b0100 gives 0b0000.
     */
    public static void setWindowFlag( Activity activity, final int bits, boolean on) {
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
     * Opens or closes the From/To panel each time the search card is tapped.
     */
    private void toggleDateRange(View v) {
        if(dateRangeLayout.getVisibility()==View.VISIBLE){
            dateRangeLayout.setVisibility(View.GONE);
        }else{
            dateRangeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserInfo(UserInfoResponse response) {

    }

    /**
     * Handles replies from getBillingInfo. A non-null message is treated as an error:
     * TOKEN_EXPIRED logs the user out and restarts at FetchClientActivity, clearing this task.
     * "timeout" retries the same request with the current bounds. Any other message is ignored.
     */
    @Override
    public void billingInfo(BillingInfoResponse response) {

        if(response.getMessage()!=null) {
            String message = response.getMessage();
            if(message.equalsIgnoreCase("TOKEN_EXPIRED")){
                presenter.onStop();
                application.logOutUser();
                Intent intent = new Intent(BillingHistoryActivity.this, FetchClientActivity.class);
                startActivity(intent);
                // finishAffinity closes every activity below this one in the task, so the back
                // button cannot return to the signed-out screens.
                finishAffinity();
            }else if(message.equalsIgnoreCase("timeout")){
                // The old presenter is stopped before a fresh one repeats the request. Each
                // timeout reply triggers another attempt with no limit.
                presenter.onStop();
                presenter = new ProfilePresenter(mService, this);
                presenter.getBillingInfo(application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN), fromTimestamp, toTimestamp);
            }

        }else{

            // The upcoming invoice is only shown for the unfiltered list
            if(fromTimestamp.length()<=0 && toTimestamp.length()<=0) {

                if (response.getUpcomingInvoice() != null) {
                    if (response.getUpcomingInvoice().getCurrency().length() > 0) {
                        upcomingPaymentLayout.setVisibility(View.VISIBLE);
                        upcomingAmountText = "";
                        nextAmount.setText(upcomingAmountText);
                        nextDay.setText("");
                        nextDate.setText("");
                        nextMonth.setText("");
                        SetUpcomingPayment(response.getUpcomingInvoice());
                    } else {
                        upcomingPaymentLayout.setVisibility(View.GONE);
                    }
                } else {
                    upcomingPaymentLayout.setVisibility(View.GONE);
                }
            }


            Log.d("jdoe_size",""+response.getmBillingData().size());

            if(response.getmBillingData().size()>0) {
                billingListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Appends to billingItems, which applyFilter or clearFilter emptied before the
                // request.
                billingItems.addAll(response.getmBillingData());
                adapter.notifyDataSetChanged();
            }
            else {
                billingListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the day, date, month and amount fields from the invoice's created time. "created" is
     * in seconds, so it is widened to long before multiplying, since 1700000000 × 1000 would
     * overflow an int. The date is printed and read back, and Date.toString's fixed English form
     * "EEE MMM dd HH:mm:ss zzz yyyy" is split on spaces. For example "Tue Mar 05 10:00:00 GMT
     * 2024" gives "Tuesday,", "5" and "MAR". Any exception leaves the fields as the caller blanked
     * them.
     */
    private void SetUpcomingPayment(UpcomingInvoice upcomingInvoice) {

      try {

          Date date = new Date(upcomingInvoice.getCreated() * 1000L);

          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          String schedule = sdf.format(date);

          // sdf.parse reads only the leading date part, so sdf2 yields midnight of that day.
          Date d = sdf.parse(schedule);
          String[] scheduleArr = d.toString().split(" ");
          SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

          String[] scheduleArr2 = schedule.split("T");

          Date d2 = sdf2.parse(scheduleArr2[0]);

          Calendar cal = Calendar.getInstance();
          cal.setTime(d2);

          SimpleDateFormat sdfAppend = new SimpleDateFormat("dd MMM yyyy");
          String date1 = sdfAppend.format(cal.getTime());

          String dayOfTheWeek = scheduleArr[0].toString();


          switch (dayOfTheWeek) {
              case "Sun":
                  nextDay.setText("Sunday,");

                  break;

              case "Mon":
                  nextDay.setText("Monday,");

                  break;
              case "Tue":
                  nextDay.setText("Tuesday,");

                  break;
              case "Wed":
                  nextDay.setText("Wednesday,");

                  break;
              case "Thu":
                  nextDay.setText("Thursday,");

                  break;
              case "Fri":
                  nextDay.setText("Friday,");

                  break;
              case "Sat":
                  nextDay.setText("Saturday,");

                  break;

          }

          // Strips one leading zero from the day of month, so "05" becomes "5" while "15" stays
          // unchanged.
          if(scheduleArr[2].startsWith("0")){

              nextDate.setText(scheduleArr[2].replaceFirst("0",""));

          }else{

              nextDate.setText(scheduleArr[2]);
          }


          String month = scheduleArr[1];
          nextMonth.setText(month.toUpperCase());


          // The amount is appended as the raw integer with no decimal scaling. For example, USD
          // and 1500 give "$1500" in a US default locale, and "1500" follows the symbol for any
          // currency.
          upcomingAmountText += getCurrencySymbol(upcomingInvoice.getCurrency());

          upcomingAmountText += upcomingInvoice.getAmount();

          nextAmount.setText(upcomingAmountText);


      }catch (Exception e){
          e.printStackTrace();
      }

    }

    /**
     * Returns the locale's symbol for a valid ISO 4217 code. Currency.getInstance throws on an
     * unknown code or null, and the code itself is returned instead, for example "XYZ" stays
     * "XYZ".
     */
    public String getCurrencySymbol(String currencyCode){
        try {
            Currency currency = Currency.getInstance(currencyCode);
            return currency.getSymbol();
        }catch (Exception e){
            // unknown currency code: fall back to the code itself
        }
        return currencyCode;
    }


    @Override
    public void onFailure(String appErrorMessage) {
        // Shares progressBar with the Rx path, so any failure or finished request hides the
        // spinner whichever path started it.
        progressBar.setVisibility(View.GONE);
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
     * On success the message is shown, and one second later the user is logged out and sent to
     * FetchClientActivity with the task cleared. The delay on the main looper lets the message
     * appear first. On failure only the message is shown.
     */
    @Override
    public void unsubscribe(UnsubscribeResponse response) {
        if(response.getStatus()){
            showMessage(response.getMessage());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() {
                    application.logOutUser();
                    Intent intent = new Intent(BillingHistoryActivity.this, FetchClientActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
            }, 1000);
        }else{
            showMessage(response.getMessage());
        }
    }

    /**
     * Converts an "MM/dd/yyyy" label into epoch seconds at local midnight, returned as a string.
     * For example "03/05/2024" in a UTC default zone gives "1709596800".
     */
    public String TimeStamp(String toDate){

        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String time;
        Date date = null;
        try {
            date = formatter.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in terms of milliseconds
        long millisTime = date.getTime();

        // Convert milliseconds into seconds
        System.out.println("Today is "
                + TimeUnit.MILLISECONDS.toSeconds(millisTime));
        // TimeUnit truncates toward zero, so milliseconds drop to whole seconds.
        time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisTime));

        return time;

    }

    private void openToPicker(View v) {
        hideSoftKeyboard();
        // The same toCalendar object comes back, since the dialog edits it in place.
        toCalendar = showDatePickerTo(toDate);
    }

    private void openFromPicker(View v) {

        hideSoftKeyboard();
        fromCalendar = showDatePickerFrom(fromDate);
    }

    /**
     * Shows the shared date-picker layout and, on Done, writes the picked date into toCalendar.
     * selectedTime is an alias of that field, and the hour and minute come from it. The result is
     * returned immediately, before any date is chosen. The end date is rejected when it falls
     * before fromCalendar. On acceptance the label and toTimestamp are set.
     */
    public Calendar showDatePickerTo(TextView toDate) {

        Calendar calendar = Calendar.getInstance();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int dateLayout = R.layout.date_picker_layout;
        View dialogView = inflater.inflate(dateLayout, null);
        dialogBuilder.setView(dialogView);

        Calendar selectedTime = toCalendar;

        DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
        Button done = dialogView.findViewById(R.id.datePickerButton);


        // Set up the buttons

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int year = datePicker.getYear();

                int month = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();

                // Because selectedTime and toCalendar are the same object, this set is what the
                // before() check below compares against fromCalendar.
                selectedTime.set(year, month, dayOfMonth,toCalendar.get(Calendar.HOUR_OF_DAY), toCalendar.get(Calendar.MINUTE));

                // Only this picker checks ordering, so a start date picked after the end date is
                // accepted by the other dialog.
                if(toCalendar.before(fromCalendar)){

                    new AlertDialog.Builder(BillingHistoryActivity.this)
                            .setTitle("Confirmation")
                            .setMessage("Your end date comes before the start date.")

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNeutralButton("Back", null)
                            .show();
                    // A rejected date resets only the label and the clear button. toTimestamp
                    // keeps its previous value.
                    Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_medium);

                    toDate.setTypeface(typeface);
                    String toText = "Please Select";
                    toDate.setText(toText);

                    clearButton.setTypeface(typeface);
                    clearButton.setTextColor(Color.parseColor("#8d8d8d"));


                }else {

                    // DatePicker months are 0-based, hence month + 1. For example, March 5 2024
                    // becomes "2024-3-5", which convertScheduleDate turns into "03/05/2024".
                    String fromSelectDate = year + "-" + (month + 1) + "-" + (dayOfMonth);
                    Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_semibold);
                    String toDateVal = convertScheduleDate(fromSelectDate);

                    toDate.setTypeface(typeface);
                    toDate.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    // The label is cleared and then appended to, so the date keeps the domain
                    // colour while the appended "Change" span keeps its own black colour.
                    toDate.setText("");
                    toDate.append(toDateVal);
                    toDate.append(getColoredString("     Change", getResources().getColor(R.color.text_color_black)));

                    // The label text is converted back into epoch seconds, so the timestamp always
                    // matches what the user sees.
                    String timestamp = TimeStamp(toDateVal);
                    toTimestamp = timestamp;

                    clearButton.setTypeface(typeface);
                    clearButton.setTextColor(getResources().getColor(R.color.text_color_black));
                }
                // Dismisses whichever dialog was created last. The field is reassigned each time a
                // picker opens.
                datePickerDialog.dismiss();
            }
        });
        dialogBuilder.setTitle(" Set Schedule date ");

        // Stored in a field so the Done handler can dismiss it. The dismiss listener only resets
        // dialogShowing.
        datePickerDialog = dialogBuilder.create();
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        datePickerDialog.show();
        return selectedTime;
    }


    /**
     * Mirrors showDatePickerTo for the start date, but with no ordering check. Done always writes
     * fromCalendar, the label and fromTimestamp, and enables the clear button style.
     */
    public Calendar showDatePickerFrom(TextView fromDate) {
        Calendar calendar = Calendar.getInstance();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @LayoutRes int dateLayout = R.layout.date_picker_layout;
        View dialogView = inflater.inflate(dateLayout, null);
        dialogBuilder.setView(dialogView);

        Calendar selectedTime = fromCalendar;

        DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
        Button done = dialogView.findViewById(R.id.datePickerButton);




        // Set up the buttons

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int year = datePicker.getYear();

                int month = datePicker.getMonth();
                int dayOfMonth = datePicker.getDayOfMonth();

                // selectedTime aliases fromCalendar, so this updates the field that the end picker
                // compares against.
                selectedTime.set(year, month, dayOfMonth,fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE));

                String fromSelectDate = year + "-" + (month + 1) + "-" + (dayOfMonth);

                Typeface typeface = ResourcesCompat.getFont(application, R.font.inter_semibold);
                String fromDateVal = convertScheduleDate(fromSelectDate);

                fromDate.setTypeface(typeface);
                fromDate.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                fromDate.setText("");
                fromDate.append(fromDateVal);
                fromDate.append(getColoredString("     Change", getResources().getColor(R.color.text_color_black)));

                String timestamp = TimeStamp(fromDateVal);
                fromTimestamp = timestamp;

                clearButton.setTypeface(typeface);
                clearButton.setTextColor(getResources().getColor(R.color.text_color_black));
                datePickerDialog.dismiss();
            }
        });
        dialogBuilder.setTitle(" Set Schedule date ");

        datePickerDialog = dialogBuilder.create();
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        datePickerDialog.show();
        return selectedTime;
    }


    /**
     * Reformats "yyyy-M-d" into "MM/dd/yyyy". Lenient parsing accepts single-digit parts, so
     * "2024-3-5" gives "03/05/2024".
     */
    public static String convertScheduleDate(String dateTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        SimpleDateFormat sdfAppend = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdfAppend.format(cal.getTime());
        return dateString;
    }


    /**
     * Wraps the text in a span that colours every character. EXCLUSIVE_EXCLUSIVE keeps text typed
     * at either edge outside the colour.
     */
    public static Spannable getColoredString( String text, int color )
    {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

}
