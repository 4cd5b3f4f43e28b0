/*
 * Shows the details screen for one event. EventDetailPresenter is asked for the event, its related
 * events and its attendee lists, and it answers through the EventDetailView callbacks here, which
 * fill the collapsing header, the date and time blocks, the HTML description, the attendee tabs
 * and a horizontal list of related events. onCreate must inject mService and bind the views before
 * init() builds the presenter and sends the first requests; swipe-to-refresh simply runs init()
 * again. The yes and no controls send "y" or "n" through setEventGoing, and getGoingSuccess
 * restyles the controls and reloads the attendees. Attendee entries are collected in the static
 * lists on Dataholder, and the add-to-calendar dialog writes the event into the device calendar
 * provider.
 */
package com.norvitor.myconnectapp.eventDetail;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.TabViewPagerAdapter;
import com.norvitor.myconnectapp.adapter.UpcomingEventsAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.fragment.AttendingFragment;
import com.norvitor.myconnectapp.fragment.DeclinedFragment;
import com.norvitor.myconnectapp.fragment.InvitedFragment;
import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventList;
import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventResponse;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.HeightWrappingViewPager;
import com.norvitor.myconnectapp.utils.MarshMallowPermission;
import com.norvitor.myconnectapp.utils.RecommendedDecorationContent;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class EventDetailActivity extends BaseActivity implements EventDetailView {

    /**
     * Converts dp to pixels using the system display density, where 160 dpi is the 1:1 baseline.
     * On a 480 dpi screen the factor is 3.0, so 24 dp rounds to 72 px. It reads
     * Resources.getSystem(), so it needs no Context and can be called statically.
     */
    public static int convertDpToPixel(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().densityDpi / 160f;
        return Math.round(dp * density);
    }

    /**
     * Finishes the activity directly instead of calling the superclass. The right toolbar icon and
     * the close icon route through here too, so all three leave the screen the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    ImageView toolbarRightIcon;
    TextView titleText;

    /**
     * The "From" views form the start side of the two-date layout and the plain ones its end side.
     * The "One" views form the single-date layout. getEventDetailSuccess fills all three sets and
     * then shows only one of the two layouts.
     */
    TextView timeFromText;
    TextView timeText;
    TextView timeFromOneText;
    TextView dayFromText;
    TextView dayText;
    TextView dayOneText;
    TextView dateFromText;
    TextView dateText;
    TextView dateOneText;
    TextView monthFromText;
    TextView monthText;
    TextView monthOneText;

    TextView toolbarTitleText;
    WebView descriptionWebView;
    TextView typeText;
    TextView locationText;
    TextView linkText;
    TabLayout tabLayout;
    HeightWrappingViewPager viewPager;
    TextView websiteText;
    RecyclerView upcomingEventsRecycler;
    TextView eventLabel;
    LinearLayout statusLayout;
    LinearLayout locationLayout;
    LinearLayout virtualEventLayout;
    LinearLayout organiserLayout;
    ImageView organiserImage;
    TextView organiserTitle;
    LinearLayout viewPagerLayout;
    LinearLayout oneDateLayout;
    LinearLayout twoDateLayout;

    /**
     * A new dialog is built on every showDialog call. Its own add and no buttons are kept in
     * dialogAddButton and dialogNoButton, which are separate from the yes and no answer buttons on
     * the screen.
     */
    Dialog calendarDialog;
    LinearLayout addCalendarLayout;
    TextView yesButton;
    TextView noButton;
    TextView dialogAddButton;
    TextView dialogNoButton;

    AppBarLayout appBarLayout;
    ImageView eventImage;

    TextView attendButton;

    ImageView closeIcon;

    ImageView statusImage;

    ProgressBar progressBar;
    @Inject
    public Service mService;
    /**
     * Created in init() and created again when a related-events response reports a timeout. Code
     * must always go through this field rather than hold its own reference.
     */
    EventDetailPresenter presenter;
    MyConnectApplication app;
    /**
     * eventId comes from the "eventId" intent extra and is sent with every presenter request.
     * filterText is only ever cleared, on refresh.
     */
    String eventId, filterText;
    MarshMallowPermission permissionHelper;
    /**
     * Set in getEventDetailSuccess. The click handlers, the tab listener and getUserList all
     * dereference it, so they rely on the detail response having arrived first.
     */
    EventDetailResponse eventDetail;
    Toolbar toolbar;
    View viewTypeView;
    UpcomingEventsAdapter upcomingAdapter;
    LinearLayout supportLayout;
    /**
     * The backing list handed to UpcomingEventsAdapter by reference. Pages are appended here and
     * the adapter is then notified, so the field must keep the same list object. pendingEvents
     * receives the same pages and is cleared on refresh and on a timeout retry.
     */
    ArrayList<UpcomingEventList> upcomingEvents = new ArrayList<>();
    ArrayList<UpcomingEventList> pendingEvents = new ArrayList<>();
    /**
     * Next related-events page for the scroll listener to request. init() asks for page 1
     * explicitly, and each page that arrives without a message increments this, so the first
     * scroll asks for page 2.
     */
    int pageNumber = 1;
    /**
     * Paging gate. It is set true whenever a related-events response arrives and set false the
     * moment the scroll listener sends a request, so scrolling has at most one page request
     * waiting at a time.
     */
    boolean canLoadMore = false;
    Date endDate = null;
    /**
     * Start and end times computed in getEventDetailSuccess. When the two are equal, the
     * single-date layout is chosen.
     */
    long startMillis = 0;
    long endMillis = 0;
    /**
     * Totals from the last getUserList response. They are used when the tab titles are built and
     * again when the tab listener rewrites the title of a selected tab.
     */
    int attendingCount;
    int invitedCount;
    int declinedCount;
    Date startDate = null;
    /**
     * Becomes true after any answer reply, even an unsuccessful one. From then on, onAttendClicked
     * does nothing.
     */
    boolean goingResponded = false;
    private SwipeRefreshLayout swipeContainer;

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    /**
     * Opens the event link in whichever app handles ACTION_VIEW for that URI, and does nothing
     * when the link is null. getEventDetailSuccess shows the website text only when the link is
     * non-empty.
     */
    private void onWebsiteClicked(View view) {
        if (eventDetail.getmEvents().getLink() != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(eventDetail.getmEvents().getLink()));
            startActivity(i);
        }

    }


    /**
     * Acts only for a user with no recorded answer: not answered during this visit, and neither
     * accepted nor declined in the loaded detail. With calendar permission it offers the calendar
     * dialog. Without it, it requests permission and checks once more, showing the dialog only if
     * the grant is already in place by then. The "y" answer is sent in every case, whether or not
     * the dialog appears or the event is added.
     */
    private void onAttendClicked(View view) {

        if (!goingResponded && !eventDetail.getmUserAction().isAccepted() && !eventDetail.getmUserAction().isDeclined()) {
            if (permissionHelper.checkPermissionForExternalCalendar()) {
                showDialog();
            } else {
                permissionHelper.requestPermissionForCalendar();
                if (permissionHelper.checkPermissionForExternalCalendar()) {
                    showDialog();
                } else {
                    permissionHelper.requestPermissionForCalendar();
                }
            }
            presenter.setEventGoing(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), eventId, "y");
        }


    }


    /**
     * Resets the list state and starts the network loads. It runs on first creation and on every
     * swipe refresh. A new presenter bound to this view is built each time. The refresh spinner is
     * stopped at once, before either response arrives.
     */
    private void init() {
        // Clearing the shared Dataholder lists before a reload stops a refresh from appending a
        // second copy of every attendee when getUserList runs again.
        upcomingEvents.clear();
        pendingEvents.clear();
        pageNumber = 1;
        Dataholder.mAttendingList.clear();
        Dataholder.mDeclinedList.clear();
        Dataholder.mInvitedList.clear();

        presenter = new EventDetailPresenter(mService, this);
        // The detail callback itself requests the attendee lists, so this single call leads to
        // both the header content and the tabs.
        presenter.getEventDetail(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), eventId);
        // Page 1 is requested here directly. Later pages come from the scroll listener, using
        // pageNumber.
        presenter.getRelatedEvent(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), 1, false, eventId);
        swipeContainer.setRefreshing(false);
    }

    /**
     * Binds every view and paints the toolbar, attend button, add-to-calendar button and support
     * bar in the domain colour from the app's user data. app must already be set. The stored
     * colour must be a string that Color.parseColor accepts, such as "#RRGGBB", or parsing throws.
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        toolbarRightIcon=findViewById(R.id.top_toolbar_icon_right);
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer = findViewById(R.id.swipeContainer);
        descriptionWebView = findViewById(R.id.mWebView);
        websiteText = findViewById(R.id.view_website);
        eventImage = findViewById(R.id.image);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        attendButton = findViewById(R.id.btn_attend);
        attendButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        titleText = findViewById(R.id.title);
        timeFromText = findViewById(R.id.time_from);
        timeText = findViewById(R.id.time);
        dayFromText = findViewById(R.id.day_from);
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        dayText = findViewById(R.id.day);
        dateFromText = findViewById(R.id.date_from);
        dateText = findViewById(R.id.date);
        virtualEventLayout = findViewById(R.id.ll_virtual_event);
        locationLayout = findViewById(R.id.ll_location);
        statusImage = findViewById(R.id.img_status);
        statusLayout = findViewById(R.id.ll_status);
        monthFromText = findViewById(R.id.month_from);
        monthText = findViewById(R.id.month);
        toolbarTitleText = findViewById(R.id.toolbarTitle);
        tabLayout = findViewById(R.id.tab_layout_id);
        viewPager = findViewById(R.id.viewPager_id);
        linkText = findViewById(R.id.link);
        closeIcon = findViewById(R.id.top_close);
        typeText = findViewById(R.id.type);
        locationText = findViewById(R.id.location);
        upcomingEventsRecycler = findViewById(R.id.upcoming_events);
        eventLabel = findViewById(R.id.tv_event);
        viewTypeView = findViewById(R.id.viewType);


        addCalendarLayout = findViewById(R.id.btn_add_calendar);
        addCalendarLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        // Tapping a related event opens a new EventDetailActivity on top of this one for that
        // event's id, passed in the same "eventId" extra that onCreate reads, with a slide
        // transition.
        upcomingAdapter = new UpcomingEventsAdapter(upcomingEvents, app, new UpcomingEventsAdapter.onClickListener() {
            @Override
            public void onItemClickListener(UpcomingEventList upcomingEventList) {
                Intent intent = new Intent(EventDetailActivity.this, EventDetailActivity.class);
                intent.putExtra("eventId", upcomingEventList.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        upcomingEventsRecycler.setAdapter(upcomingAdapter);
        // Related events scroll horizontally, with spacing between cards taken from the
        // margin_five dimension.
        upcomingEventsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        upcomingEventsRecycler.addItemDecoration(new RecommendedDecorationContent((int) getResources().getDimension(R.dimen.margin_five)));

        organiserLayout = findViewById(R.id.ll_organiser);
        organiserImage = findViewById(R.id.organiser_image);
        organiserTitle = findViewById(R.id.organiser_title);

        viewPagerLayout = findViewById(R.id.ll_viewpager);

        twoDateLayout = findViewById(R.id.ll_two_date);
        oneDateLayout = findViewById(R.id.ll_one_date);
        timeFromOneText = findViewById(R.id.time_from_one);
        dateOneText = findViewById(R.id.date_one);
        dayOneText = findViewById(R.id.day_one);
        monthOneText = findViewById(R.id.month_one);

        // The support bar's click handler is attached in onCreate. Only its colour is set here.
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

    }

    /**
     * Uses the same permission steps as onAttendClicked but sends no answer, so the event can be
     * added to the calendar whatever the user's answer is.
     */
    private void onAddCalendarClicked(View view) {
        if (permissionHelper.checkPermissionForExternalCalendar()) {
            showDialog();
        } else {
            permissionHelper.requestPermissionForCalendar();
            if (permissionHelper.checkPermissionForExternalCalendar()) {
                showDialog();
            } else {
                permissionHelper.requestPermissionForCalendar();
            }
        }

    }


    /**
     * Offers the calendar dialog under the same permission rules and then sends "y". Unlike
     * onAttendClicked, it has no already-answered check, so a previous answer can be changed.
     */
    private void onYesClicked(View view) {
        if (permissionHelper.checkPermissionForExternalCalendar()) {
            showDialog();
        } else {
            permissionHelper.requestPermissionForCalendar();
            if (permissionHelper.checkPermissionForExternalCalendar()) {
                showDialog();
            } else {
                permissionHelper.requestPermissionForCalendar();
            }
        }
        presenter.setEventGoing(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), eventId, "y");
    }

    /**
     * Sends "n" only. The screen is restyled when getGoingSuccess receives the server's reply, not
     * here.
     */
    private void onNoClicked(View view) {
        presenter.setEventGoing(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), eventId, "n");

    }


    /**
     * Uses the displayed link text as the URI. getEventDetailSuccess sets that text to the event
     * link, underlined.
     */
    private void onLinkClicked(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(linkText.getText().toString()));
        startActivity(i);
    }


    /**
     * Builds a new full-width dialog on a transparent background each time it is called. No only
     * dismisses it. Add parses the event's start and end, rebuilds them as local Calendar fields
     * and inserts a row into CalendarContract.Events. A ParseException is only printed and leaves
     * the dialog open.
     */
    private void showDialog() {

        calendarDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.add_to_calandar_dialog, null);
        dialogNoButton = promptView.findViewById(R.id.no);
        dialogAddButton = promptView.findViewById(R.id.add);
        dialogNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarDialog.dismiss();
            }
        });
        dialogAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // Parses the server's ISO timestamp, which has milliseconds and an offset such
                    // as "+05:30" or "Z". The resulting Date's toString() follows "EEE MMM dd
                    // HH:mm:ss zzz yyyy" in the device zone. After splitting on spaces, token 1 is
                    // the month name, token 2 the two-digit day and token 3 the local "HH:mm:ss".
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
                    startDate = fmt.parse(eventDetail.getmEvents().getStartDate());
                    String[] monthName = startDate.toString().split(" ");


                    // The part before "T" is parsed again as a plain local date. The zone-converted
                    // start is reformatted as "dd M yyyy". Splitting that gives the day, the month
                    // number without padding and the year; for any March date, token 1 is "3".
                    Date d2 = new SimpleDateFormat("yyyy-MM-dd").
                            parse(eventDetail.getmEvents().getStartDate().split("T")[0]);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);

                    SimpleDateFormat day = new SimpleDateFormat("dd M yyyy");
                    String date = day.format(cal.getTime());


                    Log.d("dev_day", date + "");

                    String[] dates = date.split(" ");

                    Log.d("dev_date", startDate + "");

                    Calendar beginTime = Calendar.getInstance();
                    // Splitting the local time "14:30:00" gives hour "14" and minute "30"; the
                    // seconds are ignored.
                    String[] times = monthName[3].split(":");

                    SimpleDateFormat fmtEnd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
                    endDate = fmtEnd.parse(eventDetail.getmEvents().getEndDate());

                    String[] monthEndName = endDate.toString().split(" ");


                    Date d2End = new SimpleDateFormat("yyyy-MM-dd").
                            parse(eventDetail.getmEvents().getEndDate().split("T")[0]);
                    Calendar endCal = Calendar.getInstance();
                    endCal.setTime(EventDetailActivity.this.endDate);
                    Format formatter = new SimpleDateFormat("dd M yyyy");
                    String endDate = formatter.format(endCal.getTime());


                    String[] datesEnd = endDate.split(" ");

                    String[] timesEnd = monthEndName[3].split(":");

                    // Year and month come from the zone-converted date. One is subtracted from the month
                    // because Calendar months start at 0, so "3" becomes 2 for March. Day of
                    // month, hour and minute come from the zone-converted Date string. Seconds and
                    // milliseconds are not set, so they keep the values Calendar.getInstance()
                    // gave.
                    beginTime.set(
                            Integer.parseInt(dates[2]),
                            Integer.parseInt(dates[1]) - 1,
                            Integer.parseInt(monthName[2]),
                            Integer.parseInt(times[0]),
                            Integer.parseInt(times[1])
                    );


                    long startTimeinMiles = beginTime.getTimeInMillis();
                    Calendar endTime = Calendar.getInstance();
                    // The end is rebuilt the same way from the end timestamp, again with the month
                    // shifted to Calendar's zero-based numbering.
                    endTime.set(
                            Integer.parseInt(datesEnd[2]),
                            Integer.parseInt(datesEnd[1]) - 1,
                            Integer.parseInt(monthEndName[2]),
                            Integer.parseInt(timesEnd[0]),
                            Integer.parseInt(timesEnd[1])
                    );

                    long endTimeinMiles = endTime.getTimeInMillis();

                    ContentResolver cr = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    TimeZone timeZone = TimeZone.getDefault();

                    // DTSTART and DTEND are epoch milliseconds. The event is tagged with the
                    // device's default zone ID.
                    contentValues.put(CalendarContract.Events.DTSTART, startTimeinMiles);
                    contentValues.put(CalendarContract.Events.DTEND, endTimeinMiles);
                    contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                    contentValues.put(CalendarContract.Events.TITLE, eventDetail.getmEvents().getName());
                    // The description is HTML, so a non-greedy tag pattern removes every "<...>"
                    // element. For example, "<p>Hi <b>all</b></p>" becomes "Hi all". Entities such
                    // as "&amp;" are left as they are.
                    contentValues.put(CalendarContract.Events.DESCRIPTION, eventDetail.getmEvents().getDescription().replaceAll("\\<.*?\\>", ""));
                    contentValues.put(CalendarContract.Events.EVENT_LOCATION, eventDetail.getmEvents().getLocation());
                    contentValues.put(CalendarContract.Events.EVENT_COLOR, getResources().getColor(R.color.colorAccent));
                    long calendarId = getWritableCalendarId();
                    if (calendarId == -1) {
                        showMessage("No calendar available.");
                        return;
                    }
                    contentValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
                    // The insert runs on the calling thread. The success message and dismissal
                    // follow once it returns a new row.
                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, contentValues);
                    if (uri != null) {
                        showMessage("Event added successfully.");
                        calendarDialog.dismiss();
                    } else {
                        showMessage("Event could not be added.");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        calendarDialog.setContentView(promptView);
        calendarDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        calendarDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        calendarDialog.show();

    }

    private long getWritableCalendarId() {
        String[] projection = new String[]{CalendarContract.Calendars._ID};
        String selection = CalendarContract.Calendars.VISIBLE + " = 1 AND "
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= " + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR;
        Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps an ISO 4217 code to its symbol for the default locale through Currency. Any failure is
     * swallowed, including a null code or an unknown one such as "ABCD", and the input string is
     * returned unchanged.
     */
    public String getCurrencySymbol(String currencyCodeString) {

        String currencySymbol = currencyCodeString;
        try {

            Currency currency = Currency.getInstance(currencyCodeString);
            currencySymbol = currency.getSymbol();
        } catch (Exception e1) {

        }

        return currencySymbol;
    }

    /**
     * Sets up the window, injects dependencies, binds views, starts loading and wires every
     * listener. The order matters: the colour lookups in initializationViews need app, and
     * injection must fill mService before init() passes it to the presenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        // From API 30, the main style is applied with a fullscreen, no-limits window. Older
        // versions use the status-colour style and only the no-limits flag. Both branches keep the
        // keyboard hidden and pan instead of resizing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.setTheme(R.style.main_activity_style);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            this.setTheme(R.style.toolBarStatusColor);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        app = MyConnectApplication.getMyApplication(this);
        // On API 19 and 20 the status bar is made translucent. The next KITKAT check sets the same
        // flag for every newer version as well. The LOLLIPOP block then clears it and paints the
        // bar in the domain colour, so on API 21 and above the last block decides the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {


            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

        }
        permissionHelper = new MarshMallowPermission(this);

        app = MyConnectApplication.getMyApplication(this);
        // The same key is written by the related-events click handler, so every instance of this
        // screen is opened this way.
        eventId = getIntent().getStringExtra("eventId");
        Log.d("dev", eventId + "");
        // Component injection fills mService. It has to run before init(), which hands mService to
        // the new presenter.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);


        initializationViews();
        init();
        // The right toolbar icon acts as a back button.
        toolbarRightIcon.setOnClickListener(v-> onBackButtonClicked(v));

        closeIcon.setOnClickListener(v -> onCloseClicked(v));

        // implement setOnRefreshListener event on SwipeRefreshLayout
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                filterText = "";
                init();
            }
        });

        // configure the SwipeRefreshLayout
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark,
                R.color.colorAccent);

        websiteText.setOnClickListener(v -> onWebsiteClicked(v));

        // Reads the platform status_bar_height dimension. When it is taller than 24 dp in pixels
        // (72 px at 480 dpi), the device is treated as having a notch: the toolbar height is fixed
        // at 285 px, its margins are removed and it turns grey. If the resource is missing, the
        // height stays 0 and nothing changes.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight > convertDpToPixel(24.0f)) {
            Log.d("dev", "has notch");
            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            lp.height = 285;
            lp.setMargins(0, 0, 0, 0);
            toolbar.setLayoutParams(lp);
            toolbar.setBackgroundColor(getResources().getColor(R.color._grey));

        }

        // The toolbar is shown in the domain colour only when the header is fully collapsed, that
        // is, when the absolute offset equals the total scroll range. With a range of 600, an
        // offset of -600 shows it; -599 makes it transparent and invisible.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // show the toolbar only when the app bar is fully collapsed
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    toolbar.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    toolbar.setVisibility(View.INVISIBLE);
                }
            }
        });


        statusLayout.setOnClickListener(v -> onAttendClicked(v));

        addCalendarLayout.setOnClickListener(v -> onAddCalendarClicked(v));

        yesButton.setOnClickListener(v -> onYesClicked(v));

        noButton.setOnClickListener(v -> onNoClicked(v));


        // Tabs are recognised by their title prefix, so titles built in getUserList must start
        // with "Attending" or "Declined"; any other tab is treated as Invited. On selection, the
        // tab's text and indicator colours change and its title is rebuilt from the current count.
        // A count of 0 shows only the word, a count above 99 shows "99+", and any other count
        // shows the number.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Log.d("dev", tab.getText() + "");
                if (tab.getText().toString().startsWith("Attending")) {
                    tabLayout.setTabTextColors(getResources().getColor(R.color.grey), getResources().getColor(R.color.color_success));
                    if (attendingCount == 0) {
                        tab.setText("Attending ");
                    } else if (attendingCount > 99) {
                        tab.setText("Attending " + "99+");
                    } else {
                        tab.setText("Attending " + attendingCount);
                    }


                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_success));
                    // The indicator height is 2 dp converted to pixels and truncated, for example
                    // 6 px at density 3.0.
                    tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
                    // Asks the height-wrapping pager to re-measure for the page now showing, so
                    // its height follows that tab's content.
                    viewPager.reMeasureCurrentPage(viewPager.getCurrentItem());
                } else if (tab.getText().toString().startsWith("Declined")) {
                    tabLayout.setTabTextColors(getResources().getColor(R.color.grey), getResources().getColor(R.color.negative_color));
                    if (declinedCount == 0) {
                        tab.setText("Declined ");
                    } else if (declinedCount > 99) {
                        tab.setText("Declined " + "99+");
                    } else {
                        tab.setText("Declined " + declinedCount);
                    }


                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.negative_color));
                    tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
                    viewPager.reMeasureCurrentPage(viewPager.getCurrentItem());
                } else {

                    tabLayout.setTabTextColors(getResources().getColor(R.color.grey), getResources().getColor(R.color.text_color_black));
                    if (invitedCount == 0) {
                        tab.setText("Invited ");
                    } else if (invitedCount > 99) {
                        tab.setText("Invited " + "99+");
                    } else {
                        // For a public event with 1 to 99 invitees, the count is left out of the
                        // title.
                        if (eventDetail.getmEvents().isPublic()) {
                            tab.setText("Invited" + " ");
                        } else {
                            tab.setText("Invited " + invitedCount);
                        }
                    }

                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_color_black));
                    tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
                    viewPager.reMeasureCurrentPage(viewPager.getCurrentItem());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Swiping pages re-measures in the same way as tapping a tab.
                viewPager.reMeasureCurrentPage(viewPager.getCurrentItem());

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Any scroll callback, whatever the position in the list, requests page pageNumber while
        // canLoadMore is set. The flag is cleared first so that the following callbacks cannot
        // send duplicate requests before the next response sets it again.
        upcomingEventsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.d("dev_event", canLoadMore + "..." + pageNumber + "..." + upcomingEvents.size() + "..." + pendingEvents.size());

                if (canLoadMore) {
                    canLoadMore = false;

                    presenter.getRelatedEvent(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), pageNumber, false, eventId);


                }

            }
        });

        // The link row opens the same URI as onLinkClicked, built from the displayed text.
        linkText.setOnClickListener(v -> onLinkClicked(v));

        // The support bar opens the messaging screen with the chat engine, using the tapped view's
        // context.
        supportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessagingActivity.builder()
                        .withEngines(ChatEngine.engine())
                        .show(view.getContext());

            }
        });
    }


    /**
     * Any presenter error is passed straight to showMessage. No screen state is reset.
     */
    @Override
    public void onFailure(String errorMsg) {
        showMessage(errorMsg);

    }

    /**
     * Shows the progress bar. removeWait hides it, and setWebView also hides it after a short
     * delay.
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
     * Fills the screen from a detail response. It first requests the attendee lists, whose
     * getUserList callback reads eventDetail, and then stores the response. Sections are shown or
     * hidden from the data. The dates are handled last, inside a try, so a bad or missing
     * timestamp leaves only the date views untouched while the rest of the screen still fills.
     */
    @Override
    public void getEventDetailSuccess(EventDetailResponse eventDetailResponse) {

        presenter.getUserList(eventId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));

        eventDetail = eventDetailResponse;
        // The header image loads only for a non-null, non-empty URL; otherwise the layout's image
        // stays.
        if (eventDetailResponse.getmEvents().getImage() != null) {
            if (eventDetailResponse.getmEvents().getImage().length() > 0) {
                Glide.with(this).load(eventDetailResponse.getmEvents().getImage()).into(eventImage);
            }
        }
        if (eventDetailResponse.getmEvents().isPublic()) {
            typeText.setText("Public");


            // A thin underline below the type label, 3 px tall and 20 px per character: 120 px for
            // "Public" and 140 px for "Private". It is offset 25 px from the left and 5 px down.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(typeText.getText().length() * 20, 3);
            lp.setMargins(25, 5, 0, 0);
            viewTypeView.setLayoutParams(lp);

        } else {
            typeText.setText("Private");


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(typeText.getText().length() * 20, 3);
            lp.setMargins(25, 5, 0, 0);
            viewTypeView.setLayoutParams(lp);
        }


        // Gives the answer controls one of three looks. Accepted only: green "Attending" with a
        // filled yes button. Declined only: red "Declined" with a filled no button. Any other mix,
        // including both or neither: "Attend" in the domain colour with both buttons unfilled.
        // getGoingSuccess repeats this styling for a new answer.
        if (eventDetailResponse.getmUserAction().isAccepted() && !eventDetailResponse.getmUserAction().isDeclined()) {
            attendButton.setText("Attending");
            attendButton.setBackgroundColor(getResources().getColor(R.color.color_success));
            yesButton.setBackgroundColor(getResources().getColor(R.color.color_success));
            yesButton.setTextColor(getResources().getColor(R.color.white));
            yesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick, 0, 0, 0);
            statusLayout.setBackgroundColor(getResources().getColor(R.color.color_success));
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_tick));
            noButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
            noButton.setTextColor(getResources().getColor(R.color.negative_color));
            noButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_general_sml_close_event_red, 0, 0, 0);


        } else if (!eventDetailResponse.getmUserAction().isAccepted() && eventDetailResponse.getmUserAction().isDeclined()) {
            attendButton.setText("Declined");
            attendButton.setBackgroundColor(getResources().getColor(R.color.negative_color));
            statusLayout.setBackgroundColor(getResources().getColor(R.color.negative_color));
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_general_sml_close_event));
            noButton.setBackgroundColor(getResources().getColor(R.color.negative_color));
            noButton.setTextColor(getResources().getColor(R.color.white));
            noButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_general_sml_close_event, 0, 0, 0);

            yesButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
            yesButton.setTextColor(getResources().getColor(R.color.color_success));
            yesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick_green, 0, 0, 0);
        } else {
            attendButton.setText("Attend");
            attendButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            statusLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_tick));
            yesButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
            yesButton.setTextColor(getResources().getColor(R.color.color_success));
            yesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick_green, 0, 0, 0);
            noButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
            noButton.setTextColor(getResources().getColor(R.color.negative_color));
            noButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_general_sml_close_event_red, 0, 0, 0);
        }


        titleText.setText(eventDetailResponse.getmEvents().getName());
        toolbarTitleText.setText(eventDetailResponse.getmEvents().getName());


        // A physical location takes priority. When it is non-empty, the location row shows and the
        // virtual-event row is hidden. Otherwise the virtual row shows only when the link is
        // non-empty.
        if (eventDetailResponse.getmEvents().getLocation() != null) {
            if (eventDetailResponse.getmEvents().getLocation().length() > 0) {
                locationLayout.setVisibility(View.VISIBLE);
                virtualEventLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.GONE);
                if (eventDetailResponse.getmEvents().getLink() != null && eventDetailResponse.getmEvents().getLink().length() > 0) {
                    virtualEventLayout.setVisibility(View.VISIBLE);
                } else {
                    virtualEventLayout.setVisibility(View.GONE);
                }

            }
        } else {
            // With no location at all, a null link leaves the virtual row as the layout defined
            // it.
            locationLayout.setVisibility(View.GONE);

            if (eventDetailResponse.getmEvents().getLink() != null) {
                if (eventDetailResponse.getmEvents().getLink().length() > 0) {
                    virtualEventLayout.setVisibility(View.VISIBLE);
                } else {
                    virtualEventLayout.setVisibility(View.GONE);
                }
            }

        }

        // The website text shows only for a non-null, non-empty link.
        if (eventDetailResponse.getmEvents().getLink() != null) {
            if (eventDetailResponse.getmEvents().getLink().length() > 0) {
                websiteText.setVisibility(View.VISIBLE);
            } else {
                websiteText.setVisibility(View.GONE);
            }
        } else {
            websiteText.setVisibility(View.GONE);
        }


        // When attendees may be shown to members, the tab pager appears and the organiser row is
        // hidden; otherwise only the organiser row shows.
        if (eventDetailResponse.getmEvents().isShowAttendeesToMember()) {
            Log.d("dev_show_attendes", eventDetailResponse.getmEvents().isShowAttendeesToMember() + "");

            organiserLayout.setVisibility(View.GONE);
            viewPagerLayout.setVisibility(View.VISIBLE);

        } else {
            Log.d("dev_show_attendes", "..." + eventDetailResponse.getmEvents().isShowAttendeesToMember());

            organiserLayout.setVisibility(View.VISIBLE);
            viewPagerLayout.setVisibility(View.GONE);
        }


        // The organiser name is first and last name joined by one space.
        organiserTitle.setText(eventDetailResponse.getOrganiser().getFirstName() + " " + eventDetailResponse.getOrganiser().getLastName());


        // Falls back to the bundled icon when the profile picture is null or its string form is
        // empty. Glide is bound to the application context here, while the header image uses the
        // activity.
        if (eventDetailResponse.getOrganiser().getProfile_pic() != null) {
            if (eventDetailResponse.getOrganiser().getProfile_pic().toString().length() > 0) {
                Glide.with(app).load(eventDetailResponse.getOrganiser().getProfile_pic()).into(organiserImage);
            } else {
                Glide.with(app).load(R.drawable.ic_icontag).into(organiserImage);
            }
        } else {
            Glide.with(app).load(R.drawable.ic_icontag).into(organiserImage);
        }
        // The whole link is underlined so that it reads as tappable; onLinkClicked later parses
        // this same text.
        SpannableString spanString = new SpannableString(eventDetailResponse.getmEvents().getLink() != null ? eventDetailResponse.getmEvents().getLink() : "");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

        linkText.setText(spanString);
        locationText.setText(eventDetailResponse.getmEvents().getLocation());


        // Loads the description and hides the progress bar shortly after.
        setWebView(eventDetailResponse);


        try {

            // Same parsing as in the calendar dialog. The toString() tokens of the zone-converted
            // Date give the day name, month name, day and local time.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            Date startDate = fmt.parse(eventDetailResponse.getmEvents().getStartDate());
            Log.d("dev_date", startDate + "");
            String[] monthName = startDate.toString().split(" ");


            Date d2 = new SimpleDateFormat("yyyy-MM-dd").
                    parse(eventDetailResponse.getmEvents().getStartDate().split("T")[0]);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d2);

            // "dd MMM yyyy" is only logged. The "dd M yyyy" tokens supply the year and month
            // number for beginTime.
            SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat day1 = new SimpleDateFormat("dd M yyyy");

            String date = day.format(cal.getTime());
            String stringMonth = day1.format(cal.getTime());
            String[] months = stringMonth.split(" ");

            Log.d("dev_day", date + "");


            // Token 0 of Date.toString() is always an English three-letter day name. It is
            // expanded here for both the start label and the single-date label. A value with no
            // match leaves both labels untouched.
            switch (monthName[0].toString()) {
                case "Sun":
                    dayFromText.setText("Sunday,");
                    dayOneText.setText("Sunday,");

                    break;
                case "Mon":
                    dayFromText.setText("Monday,");
                    dayOneText.setText("Monday,");

                    break;
                case "Tue":
                    dayFromText.setText("Tuesday,");
                    dayOneText.setText("Tuesday,");

                    break;
                case "Wed":
                    dayFromText.setText("Wednesday,");
                    dayOneText.setText("Wednesday,");

                    break;
                case "Thu":
                    dayFromText.setText("Thursday,");
                    dayOneText.setText("Thursday,");

                    break;
                case "Fri":
                    dayFromText.setText("Friday,");
                    dayOneText.setText("Friday,");

                    break;
                case "Sat":
                    dayFromText.setText("Saturday,");
                    dayOneText.setText("Saturday,");

                    break;

            }

            // The two-date layout drops one leading zero, so "05" becomes "5", while the
            // single-date layout keeps both digits.
            if (monthName[2].startsWith("0")) {
                dateFromText.setText(monthName[2].replaceFirst("0", ""));
            } else {
                dateFromText.setText(monthName[2]);
            }
            dateOneText.setText(monthName[2]);
            // Token 1 is the English three-letter month name, such as "Mar", and is shown
            // unchanged.
            monthFromText.setText(monthName[1]);
            monthOneText.setText(monthName[1]);


            // The local "HH:mm:ss" token becomes 12-hour text, so "14:05:00" is shown as "2:05
            // pm".
            String[] times = monthName[3].split(":");
            int hours = Integer.parseInt(times[0]);
            int mins = Integer.parseInt(times[1]);
            String timeStart = setTime(hours, mins);
            timeFromText.setText(timeStart);


            SimpleDateFormat fmtEnd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            Date endDate = fmtEnd.parse(eventDetailResponse.getmEvents().getEndDate());
            Log.d("dev_date", endDate + "");

            String[] monthEndName = endDate.toString().split(" ");


            Date d2End = new SimpleDateFormat("yyyy-MM-dd").
                    parse(eventDetailResponse.getmEvents().getEndDate().split("T")[0]);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(d2End);


            Format formatter = new SimpleDateFormat("dd MMM yyyy");
            Format month = new SimpleDateFormat("dd M yyyy");
            String endDate1 = formatter.format(endCal.getTime());
            String endMonth = month.format(endCal.getTime());
            String[] monthSplit = endMonth.split(" ");

            Log.d("dev_day", endDate1 + "");
            // The end day name goes only to the two-date layout's end block; the single-date
            // layout shows one day.
            switch (monthEndName[0].toString()) {
                case "Sun":
                    dayText.setText("Sunday,");

                    break;
                case "Mon":
                    dayText.setText("Monday,");

                    break;
                case "Tue":
                    dayText.setText("Tuesday,");

                    break;
                case "Wed":
                    dayText.setText("Wednesday,");

                    break;
                case "Thu":
                    dayText.setText("Thursday,");

                    break;
                case "Fri":
                    dayText.setText("Friday,");

                    break;
                case "Sat":
                    dayText.setText("Saturday,");

                    break;

            }


            // Same leading-zero rule for the end day, so "09" is shown as "9".
            if (monthEndName[2].startsWith("0")) {
                dateText.setText(monthEndName[2].replaceFirst("0", ""));
            } else {
                dateText.setText(monthEndName[2]);
            }
            monthText.setText(monthEndName[1]);


            String[] timesEnd = monthEndName[3].split(":");
            int hoursEnd = Integer.parseInt(timesEnd[0]);
            int minsEnd = Integer.parseInt(timesEnd[1]);
            String timeEnd = setTime(hoursEnd, minsEnd);
            timeText.setText(timeEnd);

            // The single-date layout shows both times on one line, for example "9:00 am - 5:30
            // pm".
            timeFromOneText.setText(timeStart + " - " + timeEnd);
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(Integer.parseInt(months[2]),
                    Integer.parseInt(months[1]),
                    Integer.parseInt(monthName[2]),
                    Integer.parseInt(times[0]),
                    Integer.parseInt(times[1])
            );


            startMillis = beginTime.getTimeInMillis();
            Calendar endTime = Calendar.getInstance();
            endTime.set(Integer.parseInt(monthSplit[2]),
                    Integer.parseInt(monthSplit[1]),
                    Integer.parseInt(monthEndName[2]),
                    Integer.parseInt(timesEnd[0]),
                    Integer.parseInt(timesEnd[1])
            );


            endMillis = endTime.getTimeInMillis();


            Log.d("dev_date_milis", startMillis + ".." + endMillis);
            // Equal start and end millis select the single-date layout; any difference selects the
            // two-date layout with separate start and end blocks.
            if (startMillis == endMillis) {
                oneDateLayout.setVisibility(View.VISIBLE);
                twoDateLayout.setVisibility(View.GONE);
            } else {
                oneDateLayout.setVisibility(View.GONE);
                twoDateLayout.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // Any parse, index or number failure is printed here. The date views and the
            // startMillis and endMillis fields keep whatever they held before.
            e.printStackTrace();
        }


    }


    /**
     * Handles the reply to a yes or no answer. goingResponded is set before the success check, so
     * even a failed reply blocks later onAttendClicked calls. On success, the controls are
     * restyled from the returned accepted and declined flags. The shared attendee lists are then
     * cleared and requested again, so the tab counts include the new answer.
     */
    @Override
    public void getGoingSuccess(GoingResponse goingResponse) {
        Log.d("dev", goingResponse.toString() + "");
        goingResponded = true;
        if (goingResponse.getSuccess()) {
            if (goingResponse.getGoing().isAccepted() && !goingResponse.getGoing().isDeclined()) {
                attendButton.setText("Attending");
                attendButton.setBackgroundColor(getResources().getColor(R.color.color_success));
                yesButton.setBackgroundColor(getResources().getColor(R.color.color_success));
                yesButton.setTextColor(getResources().getColor(R.color.white));
                yesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick, 0, 0, 0);
                statusLayout.setBackgroundColor(getResources().getColor(R.color.color_success));
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_tick));
                noButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
                noButton.setTextColor(getResources().getColor(R.color.negative_color));
                noButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_general_sml_close_event_red, 0, 0, 0);
            } else if (!goingResponse.getGoing().isAccepted() && goingResponse.getGoing().isDeclined()) {
                attendButton.setText("Declined");
                attendButton.setBackgroundColor(getResources().getColor(R.color.negative_color));
                statusLayout.setBackgroundColor(getResources().getColor(R.color.negative_color));
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_general_sml_close_event));
                noButton.setBackgroundColor(getResources().getColor(R.color.negative_color));
                noButton.setTextColor(getResources().getColor(R.color.white));
                noButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_general_sml_close_event, 0, 0, 0);

                yesButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
                yesButton.setTextColor(getResources().getColor(R.color.color_success));
                yesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick_green, 0, 0, 0);
            } else {
                attendButton.setText("Attend");
                attendButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                statusLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_tick));
                yesButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
                yesButton.setTextColor(getResources().getColor(R.color.color_success));
                yesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_tick_green, 0, 0, 0);
                noButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
                noButton.setTextColor(getResources().getColor(R.color.negative_color));
                noButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_general_sml_close_event_red, 0, 0, 0);
            }

            // Clearing before the request matters because getUserList only appends. Without it,
            // every attendee would be listed twice.
            Dataholder.mAttendingList.clear();
            Dataholder.mDeclinedList.clear();
            Dataholder.mInvitedList.clear();
            presenter.getUserList(eventId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
        }
    }


    /**
     * Loads the event's HTML description with no base URL, so relative links and images in it have
     * nothing to resolve against. The touch listener consumes ACTION_MOVE events, so drags never
     * reach the WebView's own scrolling, while taps still do. The progress bar is hidden 200 ms
     * later on the calling thread's looper, whatever the load status is.
     */
    public void setWebView(EventDetailResponse eventDetailResponse) {

        Log.d("dev", "..." + eventDetailResponse);
        descriptionWebView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 200);

        descriptionWebView.loadDataWithBaseURL(null, eventDetailResponse.getmEvents().getDescription(), "text/html", "utf-8", null);
        descriptionWebView.setVisibility(View.VISIBLE);

    }


    /**
     * Handles one page of related events. canLoadMore is reopened for every response, and an empty
     * data list changes nothing else, not even the label. A non-null message is treated as an
     * error. "TOKEN_EXPIRED", in any case, stops the presenter, logs the user out and restarts at
     * FetchClientActivity. "timeout" discards pendingEvents and asks for page 1 again through a
     * new presenter with the flag set to true. With no message, the page is appended to both
     * lists, pageNumber advances and the adapter redraws.
     */
    @Override
    public void getRelatedEvent(UpcomingEventResponse upcomingEventResponse) {
        canLoadMore = true;
        if (upcomingEventResponse.getData().size() > 0) {
            eventLabel.setVisibility(View.VISIBLE);
            if (upcomingEventResponse.getMessage() != null) {
                if (upcomingEventResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {

                    presenter.onStop();

                    app.logOutUser();
                    startActivity(new Intent(this, FetchClientActivity.class));
                    // Closes this activity and the ones below it in the task, so Back cannot
                    // return to screens that belong to the logged-out user.
                    finishAffinity();
                } else {

                    Log.d("dev_timeout", upcomingEventResponse.getMessage() + "");
                    if (upcomingEventResponse.getMessage().equalsIgnoreCase("timeout")) {


                        presenter.onStop();

                        pendingEvents.clear();
                        presenter = new EventDetailPresenter(mService, this);
                        presenter.getRelatedEvent(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), 1, true, eventId);
                    }
                }
            } else {


                int totalCount = upcomingEventResponse.getTotalCount();
                int responseSize = upcomingEventResponse.getData().size();

                // Advances only for a page that arrived without a message, so a failed page is
                // requested again on the next scroll.
                pageNumber++;

                pendingEvents.addAll(upcomingEventResponse.getData());
                upcomingEvents.addAll(upcomingEventResponse.getData());
                upcomingAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Turns the attendee response into counts and entries in the shared Dataholder lists, then
     * rebuilds the three tabs. Each group is read only when it is present, and a missing group
     * keeps its previous count. The tabs are rebuilt even when success is false, using whatever
     * counts are held.
     */
    @Override
    public void getUserList(AttendingResponse attendingResponse) {


        if (attendingResponse.getSuccess()) {
            if (attendingResponse.getmUsers() != null) {
                if (attendingResponse.getmUsers().getmAttending() != null) {
                    // An attending count of 0 is shown as 1 whenever the event's organiser has an
                    // id, so the organiser is counted. Only without one does it stay 0.
                    if (attendingResponse.getmUsers().getmAttending().getCount() == 0) {
                        String ownerId = eventDetail.getOrganiser() != null ? eventDetail.getOrganiser().getId() : null;

                        if (ownerId != null) {
                            attendingCount = 1;
                        } else {
                            attendingCount = attendingResponse.getmUsers().getmAttending().getCount();
                        }

                    } else {
                        attendingCount = attendingResponse.getmUsers().getmAttending().getCount();
                    }
                    if (attendingResponse.getmUsers().getmAttending().getmAttendingList().size() > 0) {


                        // Entries are appended in response order, so the lists must be cleared
                        // before every reload.
                        for (int i = 0; i < attendingResponse.getmUsers().getmAttending().getmAttendingList().size(); i++) {
                            Log.d("dev_firstname1", "" + attendingResponse.getmUsers().getmAttending().getmAttendingList().get(i).getmUsersDetail().getFirstName());

                            Dataholder.mAttendingList.add(attendingResponse.getmUsers().getmAttending().getmAttendingList().get(i));
                        }
                    }


                }
            }

            // The conditional guards against missing users, so a response without users skips the
            // declined group instead of failing.
            if ((attendingResponse.getmUsers() != null ? attendingResponse.getmUsers().getmDeclined() : null) != null) {
                declinedCount = attendingResponse.getmUsers().getmDeclined().getCount();
                if (attendingResponse.getmUsers().getmDeclined().getmDeclinedList().size() > 0) {


                    for (int i = 0; i < attendingResponse.getmUsers().getmDeclined().getmDeclinedList().size(); i++) {
                        Log.d("dev_firstname2", "" + attendingResponse.getmUsers().getmDeclined().getmDeclinedList().get(i).getmUsersDetail().getFirstName());

                        Dataholder.mDeclinedList.add(attendingResponse.getmUsers().getmDeclined().getmDeclinedList().get(i));
                    }
                }


            }
            if ((attendingResponse.getmUsers() != null ? attendingResponse.getmUsers().getmInvited() : null) != null) {
                invitedCount = attendingResponse.getmUsers().getmInvited().getCount();
                if (attendingResponse.getmUsers().getmInvited().getmInvitedList().size() > 0) {


                    for (int i = 0; i < attendingResponse.getmUsers().getmInvited().getmInvitedList().size(); i++) {
                        Log.d("dev_firstname3", "" + attendingResponse.getmUsers().getmInvited().getmInvitedList().get(i).getmUsersDetail().getFirstName());

                        Dataholder.mInvitedList.add(attendingResponse.getmUsers().getmInvited().getmInvitedList().get(i));
                    }
                }


            }


        }


        Log.d("dev_ispublic_event", eventDetail.getmEvents().isPublic() + "");
        // The adapter is given the public flag and the organiser's picture and name, together with
        // the three pages added below in a fixed order: Attending, Declined, Invited.
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), eventDetail.getmEvents().isPublic(),
                eventDetail.getOrganiser().getProfile_pic(), eventDetail.getOrganiser().getFirstName(), eventDetail.getOrganiser().getLastName());

        // Title rules: 0 gives the bare word with a trailing space, such as "Attending "; 150
        // gives "Attending 99+"; 42 gives "Attending 42". The tab listener matches on the leading
        // word.
        if (attendingCount == 0) {
            adapter.addFragment(new AttendingFragment(), "Attending ");
        } else if (attendingCount > 99) {
            adapter.addFragment(new AttendingFragment(), "Attending " + "99+");
        } else {

            adapter.addFragment(new AttendingFragment(), "Attending " + attendingCount);
        }

        if (declinedCount == 0) {
            adapter.addFragment(new DeclinedFragment(), "Declined ");
        } else if (declinedCount > 99) {
            adapter.addFragment(new DeclinedFragment(), "Declined " + "99+");
        } else {

            adapter.addFragment(new DeclinedFragment(), "Declined " + declinedCount);
        }
        Log.d("dev_invited_count", invitedCount + "");

        if (invitedCount == 0) {
            adapter.addFragment(new InvitedFragment(), "Invited ");
        } else if (invitedCount > 99) {
            adapter.addFragment(new InvitedFragment(), "Invited " + "99+");
        } else {

            // As in the tab listener, a public event with 1 to 99 invitees shows no count.
            if (eventDetail.getmEvents().isPublic()) {
                adapter.addFragment(new InvitedFragment(), "Invited ");
            } else {
                adapter.addFragment(new InvitedFragment(), "Invited " + invitedCount);
            }
        }


        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.measure(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        // Tabs are created from the adapter's page titles. Running this again after a reload
        // replaces the old tabs.
        tabLayout.setupWithViewPager(viewPager);


    }

    /**
     * Formats 24-hour time as 12-hour text with lowercase am or pm. Hours below 12 are am, and
     * hour % 12 maps both 0 and 12 to 12. Minutes under 10 get a leading zero; the hour never
     * does. For example, (0, 5) gives "12:05 am", (12, 30) gives "12:30 pm" and (13, 7) gives
     * "1:07 pm". Nothing checks that the input lies within 0 to 23 and 0 to 59.
     */
    public String setTime(int hour, int min) {
        String validatedHour = "00";
        String validatedMin = "00";
        String periodHr = "";
        // Validating the minute for leading 0
        if (hour < 12) {
            periodHr = "am";
        } else {
            periodHr = "pm";
        }

        hour = hour % 12 == 0 ? 12 : hour % 12;
        validatedHour = "" + hour;

        if (min < 10) {
            validatedMin = "0" + min;
        } else {
            validatedMin = "" + min;
        }
        return validatedHour + ":" + validatedMin + " " + periodHr;
    }

    /**
     * Performs the same load and delayed progress-bar hiding as setWebView(EventDetailResponse),
     * but sets no touch listener, so the WebView keeps its own drag handling. The id argument does
     * not affect the result.
     */
    public void setWebView(EventDetailResponse eventDetailResponse, int id) {


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 200);

        descriptionWebView.loadDataWithBaseURL(null, eventDetailResponse.getmEvents().getDescription(), "text/html", "utf-8", null);

        descriptionWebView.setVisibility(View.VISIBLE);

    }


}
