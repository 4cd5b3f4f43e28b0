/*
 * Shows one job's details. onCreate reads the "jobId" extra, injects the Service, binds the views
 * and asks JobsDetailPresenter for the job using the stored token and domain name. The presenter
 * calls back through the JobDetailView methods getJobDetailSuccess or onFailure. On success the
 * response is kept in jobDetailResponse and rendered into the title, type, poster, salary,
 * location, sector, an HTML description and an optional external link button. The support strip
 * opens a messaging screen with the chat engine. Views are bound before the request starts because
 * the callbacks write straight into them.
 */
package com.norvitor.myconnectapp.JobDetail;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.Currency;

import javax.inject.Inject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class JobsDetailActivity extends BaseActivity implements JobDetailView {

    /**
     * Public rather than private so the generated members injector can assign it directly; it is
     * null until the inject call in onCreate.
     */
    @Inject
    public Service mService;
    MyConnectApplication application;
    TextView titleView;
    WebView webView;
    ProgressBar progressBar;
    TextView typeView;
    TextView locationView;
    TextView sectorView;
    TextView postedByView;
    TextView paymentView;
    TextView jobLinkView;
    ImageView recruiterLogo;
    ImageView backIcon;
    View lineView;
    JobsDetailPresenter presenter;
    String jobId;
    JobsDetailResponse jobDetailResponse;
    LinearLayout supportLayout;
    String addressText;
    /**
     * Starts empty and is only ever appended to while getJobDetailSuccess builds the payment line
     * piece by piece.
     */
    String salaryText = "";
    /**
     * Set true when init sends the request and false in getJobDetailSuccess.
     */
    boolean loading = false;

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Hands the job link to whatever app handles ACTION_VIEW for that URI; it reads
     * jobDetailResponse, so it relies on a success response having arrived.
     */
    private void openJobLink(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(jobDetailResponse.getmJobs().getJobLink()));
        startActivity(intent);
    }

    /**
     * Uses the system display density rather than this activity's resources: px = dp * densityDpi
     * / 160, rounded, so 64 dp at 320 dpi gives 128 px and at 160 dpi stays 64.
     */
    public static int convertDpToPixel(float dp) {
        float logicalDensity = Resources.getSystem().getDisplayMetrics().densityDpi;
        float px = dp * (logicalDensity / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    /**
     * Needs mService injected and application set first; the token comes from user data and the
     * domain name from domain data.
     */
    private void init() {
        loading = true;
        presenter = new JobsDetailPresenter(mService, this);
        presenter.getJobDetail(application.getUserData(Dataholder.TOKEN),
                application.getUserDataDomain(Dataholder.DOMAIN_NAME), jobId);

    }

    /**
     * The link button and the support strip are both tinted with the stored domain colour string;
     * Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on
     * anything it cannot parse.
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        backIcon = findViewById(R.id.top_toolbar_icon_right);
        webView = findViewById(R.id.mWebView);
        paymentView = findViewById(R.id.payment);
        locationView = findViewById(R.id.location);
        titleView = findViewById(R.id.title);
        typeView = findViewById(R.id.type);
        jobLinkView = findViewById(R.id.view);
        jobLinkView.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        recruiterLogo = findViewById(R.id.img);
        sectorView = findViewById(R.id.sector);
        lineView = findViewById(R.id.line_view);
        postedByView = findViewById(R.id.postedBy);
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
    }

    /**
     * Returns the default locale's symbol for an ISO 4217 code; any exception, such as
     * IllegalArgumentException for an unknown code like "XYZ", falls through so "XYZ" is shown as
     * "XYZ".
     */
    public String getCurrencySymbol(String currencyCode) {
        try {
            Currency currency = Currency.getInstance(currencyCode);
            return currency.getSymbol();
        } catch (Exception e) {
            // unknown codes fall back to the code itself
        }
        return currencyCode != null ? currencyCode : "";
    }

    /**
     * Fills every view from response.getmJobs(); a null type, recruiter or sector leaves that
     * view's text as it was, while payment and location text are always set.
     */
    @Override
    public void getJobDetailSuccess(JobsDetailResponse response) {
        Log.d("aswin", response.getmJobs().getJobLink() + "");
        loading = false;
        Log.d("aswin_isloading", loading + "");
        jobDetailResponse = response;
        // A non-empty logo URL is loaded with Glide, and a null or empty one shows default_photo;
        // Glide is given the application context, so the load is not bound to this activity's
        // lifecycle.
        if (response.getmJobs().getRecruiterLogo() != null) {
            if (response.getmJobs().getRecruiterLogo().length() > 0) {
                Glide.with(application).load(response.getmJobs().getRecruiterLogo()).into(recruiterLogo);
            } else {
                Glide.with(application).load(R.drawable.default_photo).into(recruiterLogo);
            }
        } else {
            Glide.with(application).load(R.drawable.default_photo).into(recruiterLogo);
        }
        titleView.setText(response.getmJobs().getPositionTitle());
        if (response.getmJobs().getType() != null && response.getmJobs().getType().length() > 0) {
            // Uppercases the first character and lowercases the rest, so "FULL_TIME" becomes
            // "Full_time".
            SpannableString content = new SpannableString(response.getmJobs().getType().substring(0, 1).toUpperCase() +
                    response.getmJobs().getType().substring(1).toLowerCase());
            typeView.setText(content);
        }
        if (response.getmJobs().getRecruiter() != null) {
            postedByView.setText("Posted By: " + response.getmJobs().getRecruiter());
        }
        // A bound of "0" counts as absent. Example: min "100", max "200", currency "XYZ", period
        // "yearly" gives "XYZ 100 -  XYZ 200 a year", with two spaces after the dash; with only a
        // max of "200" it gives " XYZ 200 a year".
        if (response.getmJobs().getMinSalary() != null) {
            if (!response.getmJobs().getMinSalary().equalsIgnoreCase("0")) {
                salaryText = salaryText + getCurrencySymbol(response.getmJobs().getCurrency()) + " ";
                salaryText = salaryText + response.getmJobs().getMinSalary();
                salaryText = salaryText + " - ";
            }
        }
        if (response.getmJobs().getMaxSalary() != null) {
            if (!response.getmJobs().getMaxSalary().equalsIgnoreCase("0")) {
                salaryText = salaryText + " " + getCurrencySymbol(response.getmJobs().getCurrency()) + " ";
                salaryText = salaryText + response.getmJobs().getMaxSalary();
            }
        }
        // the period suffix is only added when at least one salary bound is shown
        if ((response.getmJobs().getMinSalary() == null || response.getmJobs().getMinSalary().equalsIgnoreCase("0"))
                && (response.getmJobs().getMaxSalary() == null || response.getmJobs().getMaxSalary().equalsIgnoreCase("0"))) {
        } else {
            // Known periods are matched case-insensitively and turned into phrases; any other
            // value is appended raw after a space, so "per shift" adds " per shift", and a null
            // period adds nothing.
            if (response.getmJobs().getSalaryPeriod() != null) {
                if (response.getmJobs().getSalaryPeriod().equalsIgnoreCase("daily")) {
                    salaryText = salaryText + " a day";
                } else if (response.getmJobs().getSalaryPeriod().equalsIgnoreCase("hourly")) {
                    salaryText = salaryText + " an hour";
                } else if (response.getmJobs().getSalaryPeriod().equalsIgnoreCase("weekly")) {
                    salaryText = salaryText + " a week";
                } else if (response.getmJobs().getSalaryPeriod().equalsIgnoreCase("monthly")) {
                    salaryText = salaryText + " a month";
                } else if (response.getmJobs().getSalaryPeriod().equalsIgnoreCase("yearly")) {
                    salaryText = salaryText + " a year";
                } else {
                    salaryText = salaryText + " " + response.getmJobs().getSalaryPeriod();
                }
            }
        }
        paymentView.setText(salaryText);

        // underline width follows the length of the job type text
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                convertDpToPixel((response.getmJobs().getType() != null ? response.getmJobs().getType().length() : 0) * 8), 3
        );
        // The margin and the 3-pixel height are raw pixels and are not converted. Example: type
        // "Contract" has 8 characters, giving 64 dp, which is 128 px at 320 dpi; a null type gives
        // zero width.
        params.setMargins(55, 0, 0, 0);
        lineView.setLayoutParams(params);
        // Reset on each success so the location is rebuilt, with non-empty parts joined by ", ":
        // address "Main St", city "Leeds" and country "UK" give "Main St, Leeds, UK".
        addressText = "";
        if (response.getmJobs().getAddress() != null) {
            if (response.getmJobs().getAddress().length() > 0) {
                addressText = addressText + response.getmJobs().getAddress() + ", ";
            }
        }
        if (response.getmJobs().getCity() != null) {
            if (response.getmJobs().getCity().length() > 0) {
                addressText = addressText + response.getmJobs().getCity() + ", ";
            }
        }
        if (response.getmJobs().getCountry() != null) {
            if (response.getmJobs().getCountry().length() > 0) {
                addressText = addressText + response.getmJobs().getCountry();
            }
        }
        locationView.setText(addressText);

        if (response.getmJobs().getSector() != null) {
            // The name comes from the nested sector object, not from a plain string field.
            sectorView.setText("Sector: " + response.getmJobs().getSector().getName());
        }
        setWebView(response);
        // The link button is shown only for a non-empty link and hidden for null or empty.
        if (response.getmJobs().getJobLink() != null) {
            if (response.getmJobs().getJobLink().length() > 0) {
                jobLinkView.setVisibility(View.VISIBLE);
            } else {
                jobLinkView.setVisibility(View.GONE);
            }
        } else {
            jobLinkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only finishes the activity; no result is set for the caller.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 30 and above the activity gets main_activity_style and goes fullscreen; older
        // versions get toolBarStatusColor without fullscreen. Both draw without layout limits, and
        // both keep the soft keyboard hidden, panning rather than resizing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(R.layout.job_detail);
        // Must be set before initializationViews, which reads the domain colour through it.
        application = MyConnectApplication.getMyApplication(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Translucent status is switched on above for KitKat and later, then cleared again from
        // Lollipop onward with the status bar painted white, so only KitKat keeps a translucent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Null when the extra is missing; it is passed on to the request as is.
        jobId = getIntent().getStringExtra("jobId");
        Log.d("aswin", jobId + "");
        // Injection has to come before init, which builds the presenter with mService.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        initializationViews();
        init();
        backIcon.setOnClickListener(view -> goBack(view));
        jobLinkView.setOnClickListener(view -> openJobLink(view));
        // Opens the Zendesk messaging screen backed by ChatEngine, started from the clicked view's
        // context.
        supportLayout.setOnClickListener(view -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(view.getContext());
        });
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Shows the presenter's error text through BaseActivity's showMessage.
        showMessage(appErrorMessage);
    }

    public void setWebView(JobsDetailResponse response) {
        Log.d("aswin", "..." + response);
        // Returning true for ACTION_MOVE consumes drags before the WebView handles them, so the
        // WebView does not scroll itself; other actions such as taps still reach it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // Hides the progress bar 200 ms after loading starts, whether or not the page has finished
        // rendering.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 200);
        // The job description is treated as an HTML string with a null base URL, not as a page
        // address.
        webView.loadDataWithBaseURL(null, response.getmJobs().getJobDescription(), "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing; after a success the progress bar is hidden by the delayed post in setWebView
     * instead.
     */
    @Override
    public void removeWait() {
    }

    @Override
    public void showWait() {
        // Called by the presenter just before the request is sent.
        progressBar.setVisibility(View.VISIBLE);
    }

}
