/*
 * Drives the booking screen for one course: onCreate reads courseId and flags from the Intent,
 * tints views with the domain colour and asks the presenter for course details, whose callback
 * fills the header and then requests booking details. getBookingDetails fills prices, tax, voucher
 * and pending rows, and builds the day list and the already-booked slots. Picking a day builds its
 * time list, picking a time checks it against booked slots, and PROCEED validates, shows a
 * confirmation dialog and sends the booking on a background thread through RxJava. Invited
 * learners live in static Dataholder lists shared with the invite screens.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.inviteLearner.InviteLearnersActivityNew;
import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookCourseResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookedCourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookingDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDate;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailThirdPartyVendorResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseTime;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.DatePickerPopWin;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

/**
 * Acts as the view of a presenter pair: the presenter built in init receives this activity, and
 * the overridden callbacks below are where course details, booking details and booking results
 * land, all working on fields of this one instance.
 */
public class BookThirdPartyVendorActivity extends BaseActivity implements CourseDetailThirdPartVendorView {

    /**
     * Filled by the app component injection in onCreate. That call comes before init, which hands
     * this service to the presenter, so moving init earlier would give the presenter a null
     * service.
     */
    @Inject
    public Service mService;

    /**
     * Rebuilt on every init call, which runs in onCreate and again in each onResume, so the
     * voucher request and the booking-detail request always go through the most recent presenter.
     */
    CourseDetailThirdPartyVendorPresenter presenter;
    /**
     * Read from the static mActivity field of the course detail screen in onCreate. After a
     * successful booking, bookingObserver finishes it together with this screen, so the user does
     * not land back on the course page.
     */
    CourseDetailThirdPartyVendorActivity courseDetailActivity;

    String courseId;

    TextView voucherText,pendingText, taxText,applyButton, bookButton, timeText, dateText, creditBalanceAfter, creditBalance, priceText, discountPrice, creditRequired, taxPercentage, taxAmount, totalAmountCredit, pendingAmount, titleText, durationText, categoryText, voucherAppliedText, courseTypeIcon;
    ProgressBar progressBar;
    ImageView closeButton, courseImage, singleCheckbox, groupCheckbox, learnerImage1, learnerImage2, learnerImage3, addLearnerImage, addLearnerPlusImage;
    VideoView previewVideo;
    EditText voucherCode;

    RelativeLayout voucherAppliedTextLayout;
    RelativeLayout voucherTick;
    LinearLayout pendingLayout, singleLayout, voucherAppliedSuccessLayout, discountLayout, taxLayout,
            supportLayout, bookingTypeLayout, inviteLayout, invitedLayout, dateLayout, timeLayout, bannerLayout;

    RelativeLayout groupView, singleView,thirdImageLayout;
    View imageContainer;
    NestedScrollView scrollView;
    View categoryDivider;

    /**
     * Labels shown by the time picker, rebuilt on each day pick in the same order as courseTimes,
     * so one picker position indexes both lists.
     */
    ArrayList<String> timeOptions = new ArrayList<>();
    /**
     * Unique formatted days ("MMMM dd yyyy") for the day picker, built by removeDuplicates in
     * first-seen order from the availabilities.
     */
    ArrayList<String> dateOptions = new ArrayList<>();
    /**
     * Each entry is a formatted day and a formatted time joined by "|", built from existing
     * bookings in getBookingDetails with the same parseDate and parseTime calls used for
     * selectedDateTime. That shared format lets selectTime compare them as plain strings.
     */
    ArrayList<String> bookedSlots = new ArrayList<>();
    /**
     * selectedDateTime is selectedDate plus "|" plus the picked time label, set in selectTime.
     * selectedDate is the picked day label; it stays empty until a day is chosen, which
     * onTimeClick and onProceedClick check.
     */
    String selectedDateTime = "", selectedDate = "";
    ImageView voucherImage;
    /**
     * True for group booking. The single and group option rows set it, init reads it to decide the
     * invite rows, and the confirm step sends it with the booking request.
     */
    boolean groupBooking = false;
    /**
     * courseTimes pairs each time label with its ISO slot string for the chosen day. courseDates
     * pairs every availability ISO string with its formatted day, one entry per slot, so a day
     * with three slots appears three times.
     */
    ArrayList<CourseTime> courseTimes = new ArrayList<>();
    ArrayList<CourseDate> courseDates = new ArrayList<>();

    /**
     * Picker positions. selectedTimePosition picks, from courseTimes, the ISO string sent on
     * confirm. Both are forced to 0 when the picker has only one value.
     */
    int selectedTimePosition = 0, selectedDatePosition = 0;

    /**
     * Mirrors whether the voucher field holds text, kept by the TextWatcher. applyVoucher does
     * nothing while it is false.
     */
    boolean voucherEntered = false;

    MyConnectApplication application;
    NetworkCall networkCall;
    /**
     * Assigned only in getBookingDetails when the nested booking data is present. onProceedClick,
     * customDialog and the group option read through it without a null check, so they rely on
     * booking details having arrived first.
     */
    BookingDetailResponse bookingDetailResponse;
    /**
     * Cleared in getBookedCourseDetails when booked course data is present.
     */
    ArrayList<ParticipantsLearners> bookedLearners = new ArrayList<>();
    ArrayList<ParticipantsLearners> selectedLearners = new ArrayList<>();
    ArrayList<ParticipantsLearners> pendingLearners = new ArrayList<>();
    TextView extraLearnersCount,editMembersText;
    LinearLayout learnerLayout;

    /**
     * Passed on to EditLearnersActivity. getStringExtra leaves it null when the Intent has no such
     * extra.
     */
    String bookingId = "";
    /**
     * Boxed flag set from the Intent in onCreate before initializationViews and init unbox it.
     * Those calls would throw if they ran before it was assigned.
     */
    Boolean isFromMyBooking;
    /**
     * Cleared by selectTime when the chosen day and time equal a booked slot. onProceedClick then
     * only repeats the already-booked message instead of opening the confirmation dialog.
     */
    boolean bookingAllowed = true;
    /**
     * Picked time label. Empty means no time is chosen, which onProceedClick rejects when the
     * course has availabilities.
     */
    String selectedTime = "";
    /**
     * When true, a successful booking skips opening MyBookingsList. In the my-booking flow it is
     * also the condition for drawing the invited avatars.
     */
    Boolean isFromBookingConfirmed = false;
    /**
     * Clears three static learner collections in Dataholder before finishing, so selections made
     * through the invite screens are not carried into the next booking. Dataholder.invitedLearners
     * is not among them. onBackPressed does the same clearing.
     */
    private void onCloseClick(View view) {
        Dataholder.staticLearners.clear();
        Dataholder.addedLearnersId.clear();
        Dataholder.addedSearchLearnersId.clear();
        finish();
    }

    /**
     * Opens the invite screen for a new booking, with an empty bookingId and isEdit false. On
     * return, onResume reruns init, which reads Dataholder.invitedLearners to choose between the
     * invite button and the avatar row.
     */
    private void onInviteClick(View view) {
        Intent intent = new Intent(BookThirdPartyVendorActivity.this, InviteLearnersActivityNew.class);
        intent.putExtra("bookingId", "");
        intent.putExtra("isEdit", false);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Same launch as onInviteClick, wired to the add-learner image in the avatar row.
     */
    private void onAddLearnerClick(View view) {
        Intent intent = new Intent(BookThirdPartyVendorActivity.this, InviteLearnersActivityNew.class);
        intent.putExtra("bookingId", "");
        intent.putExtra("isEdit", false);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * A time can only be chosen after a day, because the time list is built from the picked day.
     * Once selectTime has put its touch listener on timeText, that listener consumes every touch,
     * so this click handler only sees taps made before any day was picked.
     */
    private void onTimeClick(View view) {
        Log.d("devtag_dateSelected", "" + selectedDate);
        hideSoftKeyboard();
        if (selectedDate.length() > 0) {
            selectTime();
        } else {
            showMessage("Please select date to continue.");
        }

    }

    /**
     * Starts the course-detail request with the stored token and domain, then sets the invite rows
     * from groupBooking and the size of Dataholder.invitedLearners. The progress bar shown here is
     * hidden by removeWait or the detail callbacks. With group booking and at least one learner
     * the avatar row shows; in the my-booking flow the avatars are redrawn only when
     * isFromBookingConfirmed is set, otherwise always. With group booking and no learners the
     * invite button shows, and single booking hides both.
     */
    private void init() {
        progressBar.setVisibility(View.VISIBLE);


        presenter = new CourseDetailThirdPartyVendorPresenter(mService,this);
        presenter.getCourseDetailThirdPartyVendor(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME),courseId);


        if (groupBooking) {
            Log.d("devtag_invitedLearne1",""+Dataholder.invitedLearners.size());
            if (Dataholder.invitedLearners.size() > 0) {
                invitedLayout.setVisibility(View.VISIBLE);
                inviteLayout.setVisibility(View.GONE);
                if (isFromMyBooking) {
                    editMembersText.setVisibility(View.VISIBLE);
                    if (isFromBookingConfirmed){
                        setInvitedMembers();
                    }

                } else {
                    setInvitedMembers();
                }


            } else {
                inviteLayout.setVisibility(View.VISIBLE);
                invitedLayout.setVisibility(View.GONE);
            }

        } else {
            inviteLayout.setVisibility(View.GONE);
            invitedLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up every view and tints it with the domain colour from
     * Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)). parseColor throws
     * IllegalArgumentException for a string it cannot read, so the stored colour must be a valid
     * colour string, and application must be assigned before this runs.
     */
    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        courseImage = findViewById(R.id.image);
        previewVideo = findViewById(R.id.videoView);
        titleText = findViewById(R.id.title);
        applyButton = findViewById(R.id.apply);
        voucherAppliedText = findViewById(R.id.tv_voucher_applied);
        voucherTick = findViewById(R.id.voucher_tick);
        applyButton.setBackgroundColor(getResources().getColor(R.color._grey));

        voucherAppliedSuccessLayout = findViewById(R.id.ll_voucher_applied_success);
        voucherAppliedTextLayout = findViewById(R.id.ll_text_voucher_applied);
        voucherImage = findViewById(R.id.img_voucher);


        LinearLayout applied_layout = findViewById(R.id.ll_applied);

        bannerLayout = findViewById(R.id.ll_banner);
        bannerLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        voucherAppliedText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        // The circle drawable is wrapped before tinting so DrawableCompat.setTint works across
        // platform versions. The tinted wrapper becomes the tick background further down.
        Drawable tick = AppCompatResources.getDrawable(this, R.drawable.blue_circle);
        Drawable tick_wrap = DrawableCompat.wrap(tick);
        DrawableCompat.setTint(tick_wrap, Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        // The cast needs the layout background to be a GradientDrawable (a shape drawable).
        // setStroke then draws a 1 px border in the domain colour, dashed as 10 px lines with 10
        // px gaps.
        GradientDrawable drawable = (GradientDrawable) voucherAppliedTextLayout.getBackground();
        drawable.setStroke(1, Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)), 10, 10);
        // The voucher image gets the domain colour at 20% opacity, so it reads as a light tint of
        // that colour.
        voucherImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        voucherImage.setAlpha(0.2f);

        voucherTick.setBackgroundDrawable(tick_wrap);
        voucherText = findViewById(R.id.voucher_text);
        voucherText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        taxText=findViewById(R.id.tax_text);

        pendingLayout= findViewById(R.id.ll_pending);
        pendingText=findViewById(R.id.pending_text);
        categoryText = findViewById(R.id.category);
        durationText = findViewById(R.id.duration);
        singleLayout = findViewById(R.id.ll_single);


        categoryDivider = findViewById(R.id.viewType);
        scrollView = findViewById(R.id.scrollView);


        View learningView = findViewById(R.id.learning_view);
        TextView learningText = findViewById(R.id.learning);
        courseTypeIcon = findViewById(R.id.course_type_icon);
        closeButton = findViewById(R.id.toolbar_top_close);
        TextView courseText = findViewById(R.id.tv_course);

        voucherCode = findViewById(R.id.voucher_code);

        creditBalanceAfter = findViewById(R.id.credit_balance_after);
        creditBalance = findViewById(R.id.credit_balance);
        creditBalance.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        creditBalanceAfter.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        supportLayout = findViewById(R.id.ll_support);
        LinearLayout voucherLayout = findViewById(R.id.ll_voucher);
        taxLayout = findViewById(R.id.ll_tax);

        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        inviteLayout = findViewById(R.id.invite);
        inviteLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        invitedLayout = findViewById(R.id.invited);
        bookButton = findViewById(R.id.book);
        // The book button always starts enabled with the PROCEED label. selectTime can later grey
        // it and clear bookingAllowed.
        bookButton.setText("PROCEED");
        bookingAllowed=true;
        bookButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        discountLayout = findViewById(R.id.ll_discount);
        groupView = findViewById(R.id.group_view);
        timeText = findViewById(R.id.time);
        singleView = findViewById(R.id.single_view);
        ImageView checkbox_un_selected_single = findViewById(R.id.checkbox_un_selected_single);
        singleCheckbox = findViewById(R.id.checkbox_selected_single);
        singleCheckbox.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        // Outside the my-booking flow, single booking starts ticked. The group tick and both
        // invite rows start hidden until init or the group option decide otherwise.
        if (!isFromMyBooking) {
            singleCheckbox.setVisibility(View.VISIBLE);
        }

        ImageView checkbox_unselect_group = findViewById(R.id.checkbox_un_selected_group);
        groupCheckbox = findViewById(R.id.checkbox_selected_group);
        groupCheckbox.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        groupCheckbox.setVisibility(View.GONE);
        inviteLayout.setVisibility(View.GONE);
        invitedLayout.setVisibility(View.GONE);


        dateText = findViewById(R.id.date);
        dateLayout = findViewById(R.id.ll_date);
        timeLayout = findViewById(R.id.ll_time);
        bookingTypeLayout = findViewById(R.id.ll_booking_type);

        priceText = findViewById(R.id.price);
        discountPrice = findViewById(R.id.discount_price);
        creditRequired = findViewById(R.id.credit_required);
        taxPercentage = findViewById(R.id.tax_percentage);
        taxAmount = findViewById(R.id.tax_amount);
        totalAmountCredit = findViewById(R.id.total_amount_credit);
        totalAmountCredit.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        pendingAmount = findViewById(R.id.pending_amount);
        learnerImage1 = findViewById(R.id.img1);
        learnerImage2 = findViewById(R.id.img2);
        learnerImage3 = findViewById(R.id.img3);
        addLearnerImage = findViewById(R.id.img_add);
        addLearnerPlusImage = findViewById(R.id.img_add_plus);
        extraLearnersCount = findViewById(R.id.total_img);
        editMembersText = findViewById(R.id.edit_members);
        thirdImageLayout=findViewById(R.id.rl_img3);
        imageContainer=findViewById(R.id.img_view);

        addLearnerImage.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        addLearnerPlusImage.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
    }

    /**
     * Sends the booking-detail request again with the typed voucher code. The answer goes through
     * getBookingDetails, which rebuilds the amounts and swaps the voucher field for the
     * applied-code row when the server marks the voucher valid. While the field is empty,
     * voucherEntered is false and a tap does nothing.
     */
    private void applyVoucher(View view) {
        if (voucherEntered) {
            hideSoftKeyboard();
            if (voucherCode.getText().toString().length() > 0) {
                presenter.getBookingsDetail(application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId, voucherCode.getText().toString());

            } else {
                showMessage("Enter voucher code to continue.");
            }
        }
    }

    /**
     * With bookingAllowed set, the checks run in order. When the course has availabilities,
     * courseTimes must be non-empty (it only fills after a day is picked), then a time and a day
     * must be chosen. Group bookings also need at least one invited learner. Courses without
     * availabilities skip the day and time checks. Passing opens customDialog with the required
     * credit, which is where the booking is actually sent.
     */
    private void onProceedClick(View view) {
        if (bookingAllowed){
            if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().size()>0){
                Log.d("devtag_callbook1", courseTimes.size() + "..." + selectedTime + ">>>" + selectedDate);
                if (courseTimes.size() == 0) {
                    showMessage("Please select date and time to continue.");
                } else if (selectedTime.length() == 0) {
                    showMessage("Please select time to continue.");
                } else if (selectedDate.length() == 0) {
                    showMessage("Please select date to continue.");

                } else {
                    Log.d("devtag_callbook1", "callbook1");
                    if (groupBooking) {
                        groupBooking=true;
                        if (Dataholder.invitedLearners.size()>0){
                            customDialog(""+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired(),BookThirdPartyVendorActivity.this);

                        }else{
                            showMessage("Please invite learners to continue.");

                        }


                    } else {
                        groupBooking=false;
                        customDialog(""+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired(),BookThirdPartyVendorActivity.this);

                    }
                }
            }
            else {
                if (groupBooking) {
                    groupBooking=true;
                    if (Dataholder.invitedLearners.size()>0){
                        customDialog(""+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired(),BookThirdPartyVendorActivity.this);

                    }else{
                        showMessage("Please invite learners to continue.");

                    }


                } else {
                    groupBooking=false;
                    customDialog(""+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired(),BookThirdPartyVendorActivity.this);

                }

            }
            Log.d("devtag_callbook2", "callbook2");

        }
        else {
            // When the chosen slot is already booked, selectedDateTime still holds "day|time", so
            // splitting on the escaped pipe gives the day at index 0 and the time at index 1 for
            // the message.
            String[] responses = selectedDateTime.split("\\|");
            showMessage("Already booked on"+responses[0]+" "+responses[1]);
        }

    }


    /**
     * Calling selectDate again clears the picked day and time and resets the time label before the
     * next pick.
     */
    private void onDateClick(View view) {
        hideSoftKeyboard();
        selectDate();
    }

    /**
     * Editing existing learners works on the bookingId passed in the Intent.
     */
    private void onEditLearnersClick(View view) {
        Intent intent = new Intent(BookThirdPartyVendorActivity.this, EditLearnersActivity.class);
        intent.putExtra("bookingId", bookingId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Left empty because init itself turns the progress bar on before the request.
     */
    @Override
    public void showWait() {

    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Errors reported by the presenter are shown as a snackbar rather than through showMessage.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        showSnackBar(appErrorMessage);
    }


    /**
     * Keeps the first occurrence of each element, compared by equals, and preserves order, so [A,
     * B, A] becomes [A, B]. Each contains call scans the new list, giving quadratic time over the
     * input. The input list is left unchanged and a new list is returned.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list){

        ArrayList<T> newList = new ArrayList<>();
        for (T element : list){
            if (!newList.contains(element)){
                newList.add(element);
            }
        }
        Log.d("devtag_dateduplication",""+newList.size());
        return newList;
    }

    /**
     * Redraws up to three avatars from Dataholder.invitedLearners. All three are hidden and the
     * count text is cleared first, then one branch per size shows the needed images. A null or
     * empty profile_pic loads the placeholder icon over a black background. Exactly three learners
     * hide imageContainer; more than three show it with the overflow count, so five learners give
     * three avatars and "+2". An empty list leaves everything hidden.
     */
    private void setInvitedMembers() {

        learnerImage1.setVisibility(View.GONE);
        learnerImage2.setVisibility(View.GONE);
        learnerImage3.setVisibility(View.GONE);
        thirdImageLayout.setVisibility(View.GONE);
        extraLearnersCount.setText("");
        Log.d("devtag_invitedLearnes",""+Dataholder.invitedLearners.size());

        if (Dataholder.invitedLearners.size() == 1) {
            learnerImage1.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(0).getProfile_pic() == null) {
                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                // Loads are bound to the application context, so Glide ties them to the
                // application lifecycle rather than to this activity's.
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
            } else {
                if (Dataholder.invitedLearners.get(0).getProfile_pic().length() > 0) {

                    Glide.with(application).load(Dataholder.invitedLearners.get(0).getProfile_pic()).into(learnerImage1);

                } else {
                    learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
                }
            }
        }
       else if (Dataholder.invitedLearners.size() == 2) {
            learnerImage1.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(0).getProfile_pic() == null) {
                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
            } else {
                if (Dataholder.invitedLearners.get(0).getProfile_pic().length() > 0) {
                    Glide.with(application).load(Dataholder.invitedLearners.get(0).getProfile_pic()).into(learnerImage1);

                } else {
                    learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
                }
            }
            learnerImage2.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(1).getProfile_pic() == null) {
                learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage2);
            } else {
                if (Dataholder.invitedLearners.get(1).getProfile_pic().length() > 0) {

                    Glide.with(application).load(Dataholder.invitedLearners.get(1).getProfile_pic()).into(learnerImage2);

                } else {
                    learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage2);
                }
            }
        }
       else if (Dataholder.invitedLearners.size() == 3) {
            learnerImage1.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(0).getProfile_pic() == null) {
                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
            } else {
                if (Dataholder.invitedLearners.get(0).getProfile_pic().length() > 0) {
                    Glide.with(application).load(Dataholder.invitedLearners.get(0).getProfile_pic()).into(learnerImage1);

                } else {
                    learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
                }
            }
            learnerImage2.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(1).getProfile_pic() == null) {
                learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage2);
            } else {
                if (Dataholder.invitedLearners.get(1).getProfile_pic().length() > 0) {
                    Glide.with(application).load(Dataholder.invitedLearners.get(1).getProfile_pic()).into(learnerImage2);
                } else {
                    learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage2);
                }
            }
            thirdImageLayout.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            learnerImage3.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(2).getProfile_pic() == null) {
                learnerImage3.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage3);
            } else {
                if (Dataholder.invitedLearners.get(2).getProfile_pic().length() > 0) {
                    Glide.with(application).load(Dataholder.invitedLearners.get(2).getProfile_pic()).into(learnerImage3);
                } else {
                    learnerImage3.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage3);
                }
            }
            extraLearnersCount.setText("");
        }
        else if (Dataholder.invitedLearners.size() > 3) {
            learnerImage1.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(0).getProfile_pic() == null) {
                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
            } else {
                if (Dataholder.invitedLearners.get(0).getProfile_pic().length() > 0) {
                    Glide.with(application).load(Dataholder.invitedLearners.get(0).getProfile_pic()).into(learnerImage1);

                } else {
                    learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage1);
                }
            }
            learnerImage2.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(1).getProfile_pic() == null) {
                learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage2);
            } else {
                if (Dataholder.invitedLearners.get(1).getProfile_pic().length() > 0) {
                    Glide.with(application).load(Dataholder.invitedLearners.get(1).getProfile_pic()).into(learnerImage2);

                } else {
                    learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage2);
                }
            }
            thirdImageLayout.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);
            learnerImage3.setVisibility(View.VISIBLE);
            if (Dataholder.invitedLearners.get(2).getProfile_pic() == null) {
                learnerImage3.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage3);
            } else {
                if (Dataholder.invitedLearners.get(2).getProfile_pic().length() > 0) {
                    Glide.with(application).load(Dataholder.invitedLearners.get(2).getProfile_pic()).into(learnerImage3);
                } else {
                    learnerImage3.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                    Glide.with(application).load(R.drawable.ic_user_profile).into(learnerImage3);
                }
            }
            // The overflow label counts the learners beyond the three shown; seven invited gives
            // "+4".
            extraLearnersCount.setText("+" + (Dataholder.invitedLearners.size() - 3));
        }
    }
    /**
     * Builds a long snackbar on the content root. It finds the text view by the Material
     * R.id.snackbar_text id to make the text white and allow up to four lines.
     */
    private void showSnackBar(String appErrorMessage) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), appErrorMessage, Snackbar.LENGTH_LONG);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        tv.setMaxLines(4);
        snackbar.show();
    }

    /**
     * On success, shows the server message and calls finishAffinity, which finishes this activity
     * and those below it in the task that share its affinity. On failure only the message is shown
     * and the user stays on the screen.
     */
    @Override
    public void bookCourse(BookCourseResponse bookCourseResponse) {
        Log.d("devtag_response","booked"+bookCourseResponse.getSuccess());
        if (bookCourseResponse.getSuccess()){
            showMessage(bookCourseResponse.getMessage());
            finishAffinity();
        }
        else{
            showMessage(bookCourseResponse.getMessage());
        }

    }

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed. At that moment the
     * invited learner ids are read from Dataholder.invitedLearners, whether or not isGroupBooking
     * is set. networkCall.bookThirdPartyVendorCourse is called synchronously inside subscribe,
     * which is why the caller subscribes on a new thread. The raw response string is emitted once,
     * followed by completion, and any exception becomes onError.
     */
    public Observable<String> bookThirdPartyVendorCourse(String courseId, String timeSlot, boolean isGroupBooking, String promocode) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    ArrayList<String> ids=new ArrayList<>();
                    for (int i=0;i<Dataholder.invitedLearners.size();i++){
                        ids.add(Dataholder.invitedLearners.get(i).get_id());
                    }

                    String response = networkCall.bookThirdPartyVendorCourse(courseId, timeSlot, isGroupBooking, promocode,
                            application.getUserDataDomain(Dataholder.DOMAIN_NAME), application.getUserData(Dataholder.TOKEN),ids);
                    Log.d("response", "" + response);
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Builds the non-cancelable confirmation dialog from custom_dialog. The header and description
     * come from the two lines of the server confirmation message, and the credit and pending
     * amounts are padded to two decimals. Only the confirm button sends the booking.
     */
    public void customDialog(String credit, Activity activity) {

        final TextView confirmButton, totalCredit, description, header,pendingContainerAmountAmount;
        final LinearLayout pendingContainer;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogView = (View) layoutInflater.inflate(R.layout.custom_dialog, null);

        totalCredit = dialogView.findViewById(R.id.total_amount_credit);
        header = dialogView.findViewById(R.id.title);
        description = dialogView.findViewById(R.id.dialog_msg);
        confirmButton = dialogView.findViewById(R.id.confirm_txt);
        pendingContainer = dialogView.findViewById(R.id.ll_pending);
        pendingContainerAmountAmount = dialogView.findViewById(R.id.pending_amount);


        header.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getConfirmationMessage().getLine1());
        description.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getConfirmationMessage().getLine2());

        // Pads the credit string to two decimals by the length of the part after the dot: "12.5"
        // gets a "0" and shows "12.50", while "12.25" is shown as is. The split needs a dot in the
        // string, because credits[1] is read without a length check.
        String [] credits=credit.toString().split("\\.");
        if (credits[1].length()==1){
            totalCredit.setText(credit+"0");
        }else if (credits[1].length()==2){
            totalCredit.setText(credit);
        }else {
            totalCredit.setText(String.format(Locale.US, "%.2f", Double.parseDouble(credit)));
        }


        // The pending row is shown only when the server sends pending text, which must be non-null
        // for the length call. The amount is prefixed with the symbol from getCurrencySymbol and
        // padded the same way as the credit.
        if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingText().length() > 0 ) {
            pendingContainer.setVisibility(View.VISIBLE);
            String [] pendingCredit=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount().toString().split("\\.");
            if (pendingCredit[1].length()==1){
                pendingContainerAmountAmount.setText(""+getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount().toString()+"0");

            }
            else if (pendingCredit[1].length()==2){
                pendingContainerAmountAmount.setText(""+getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount().toString());

            }
            else{
                pendingContainerAmountAmount.setText(""+getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount()));

            }

        } else {
            pendingContainer.setVisibility(View.GONE);
            pendingContainerAmountAmount.setText("");

        }

        totalCredit.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        dialogBuilder.setView(dialogView);
        // Cancelable is false, so back presses and outside taps do not close the dialog; only
        // cancel and confirm dismiss it. The transparent window background lets the layout's own
        // background show instead of the default dialog frame.
        dialogBuilder.setCancelable(false);
        final Dialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View dismiss = dialogView.findViewById(R.id.cancel_txt);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        // Dismisses first, then chooses the slot argument. With availabilities it sends the ISO
        // string of courseTimes at selectedTimePosition; without them it sends an empty slot. The
        // two conditions exclude each other, so exactly one request is sent. The Observable runs
        // on a new thread and delivers to bookingObserver on the main thread, where views can be
        // touched.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().size()>0){
                    Log.d("devtag_callbook1", "callbook1"+groupBooking);
                    bookThirdPartyVendorCourse(courseId, courseTimes.get(selectedTimePosition).getIsoTime(), groupBooking, voucherCode.getText().toString())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bookingObserver);
                }
                if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().size()==0){
                    Log.d("devtag_callbook2", "callbook2"+groupBooking);
                    bookThirdPartyVendorCourse(courseId, "", groupBooking, voucherCode.getText().toString())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bookingObserver);
                }

            }
        });


        // The size is set after show(), from 320 by 340 dp converted with the screen density. At
        // density 2.0 that is 640 by 680 px, centred.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        float density = displayMetrics.density;
        int width = (int) (320 * density);
        int height = (int) (340 * density);
        lp.width = width;
        lp.height = height;

        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * One shared observer for every booking request. onSubscribe shows the progress bar, and
     * onComplete or onError hide it, and onError also shows a message.
     */
    Observer<String> bookingObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
            showMessage("Something went wrong, please try again.");
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            try {
                progressBar.setVisibility(View.GONE);
                JSONObject messageObj = new JSONObject(response);

                if (messageObj.optBoolean("success")) {
                    showMessage(messageObj.optString("message"));
                    if (!isFromBookingConfirmed) {
                        Intent intent = new Intent(BookThirdPartyVendorActivity.this, MyBookingsList.class);
                        startActivity(intent);
                    }
                    finish();
                    courseDetailActivity.finish();

                } else {
                    showMessage(messageObj.optString("message"));
                }


            } catch (Exception e) {
                e.printStackTrace();
                showMessage("Something went wrong, please try again.");
            }

        }
    };

    /**
     * Order matters here. setContentView comes before any findViewById, and application is
     * assigned before initializationViews reads the domain colour. Injection comes before init
     * builds the presenter with mService. The Intent extras are read before initializationViews
     * and init use isFromMyBooking.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 30 the window is full screen without layout limits; below that only the layout
        // limits are lifted. Both keep the keyboard hidden on entry and pan the window instead of
        // resizing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        }
        setContentView(R.layout.third_party_vendor_course_booking);
        application = MyConnectApplication.getMyApplication(this);
        networkCall =new NetworkCall();
        // The status bar flags settle by API level. On API 19 and 20 both blocks set
        // FLAG_TRANSLUCENT_STATUS. From API 21 the flag is set and then cleared again, so
        // setStatusBarColor can paint the bar in the domain colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        }




        // The cast assumes the static mActivity holds the course detail screen; any other activity
        // there would throw ClassCastException.
        courseDetailActivity = (CourseDetailThirdPartyVendorActivity) CourseDetailThirdPartyVendorActivity.mActivity;
        application = MyConnectApplication.getMyApplication(this);
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(BookThirdPartyVendorActivity.this);


        // getBooleanExtra falls back to false, so a launch without these extras behaves as a fresh
        // booking.
        courseId = getIntent().getStringExtra("courseId");
        bookingId = getIntent().getStringExtra("bookingId");
        isFromMyBooking = getIntent().getBooleanExtra("isFromMyBooking", false);
        isFromBookingConfirmed = getIntent().getBooleanExtra("isFromBookingConfirmed", false);

        Log.d("devtag_courseId",""+courseId);


        initializationViews();
        init();

        closeButton.setOnClickListener(view -> onCloseClick(view));
        // The support row opens the Zendesk messaging screen with the chat engine.
        supportLayout.setOnClickListener(view -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(view.getContext());
        });


        // Switching to single booking resets both picker labels to their grey placeholders,
        // restores the PROCEED button in the domain colour and hides the invite rows. groupBooking
        // becomes false, so the confirm step sends a single booking.
        singleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Typeface typeface = ResourcesCompat.getFont(BookThirdPartyVendorActivity.this, R.font.inter_regular);
                timeText.setTypeface(typeface);
                timeText.setText("Choose Time");
                timeText.setTextColor(getResources().getColor(R.color.grey));
                dateText.setTypeface(typeface);
                dateText.setText("Choose Date");
                dateText.setTextColor(getResources().getColor(R.color.grey));
                bookButton.setText("PROCEED");
                bookButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                groupBooking = false;
                singleCheckbox.setVisibility(View.VISIBLE);
                groupCheckbox.setVisibility(View.GONE);
                inviteLayout.setVisibility(View.GONE);
                invitedLayout.setVisibility(View.GONE);

            }
        });

        // Switching to group booking resets the labels the same way. Then, when the booking
        // details allow group booking, it ticks the group option and shows either the avatar row
        // or the invite button, using the same rules as init. It reads bookingDetailResponse, so
        // booking details must have loaded.
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupBooking = true;
                bookButton.setText("PROCEED");
                bookButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                Typeface typeface = ResourcesCompat.getFont(BookThirdPartyVendorActivity.this, R.font.inter_regular);
                timeText.setTypeface(typeface);
                timeText.setText("Choose Time");
                timeText.setTextColor(getResources().getColor(R.color.grey));
                dateText.setTypeface(typeface);
                dateText.setText("Choose Date");
                dateText.setTextColor(getResources().getColor(R.color.grey));
                if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getGroupBookingAllowed()) {
                    singleCheckbox.setVisibility(View.GONE);
                    groupCheckbox.setVisibility(View.VISIBLE);

                    if (Dataholder.invitedLearners.size() > 0) {
                        invitedLayout.setVisibility(View.VISIBLE);
                        inviteLayout.setVisibility(View.GONE);
                        if (isFromMyBooking) {
                            editMembersText.setVisibility(View.VISIBLE);
                            if (isFromBookingConfirmed){
                                setInvitedMembers();
                            }
                        } else {
                            setInvitedMembers();
                        }
                    } else {
                        inviteLayout.setVisibility(View.VISIBLE);
                        invitedLayout.setVisibility(View.GONE);
                    }
                } else {
                    showMessage("Group booking is not allowed in this course.");
                }
            }
        });

        inviteLayout.setOnClickListener(view -> onInviteClick(view));
        addLearnerImage.setOnClickListener(view -> onAddLearnerClick(view));

        // Installing the date listener here lets the first tap on the date text open the picker
        // before onDateClick has run.
        selectDate();

        timeText.setOnClickListener(view -> onTimeClick(view));

        applyButton.setOnClickListener(view -> applyVoucher(view));

        bookButton.setOnClickListener(view -> onProceedClick(view));

        dateLayout.setOnClickListener(view -> onDateClick(view));

        editMembersText.setOnClickListener(view -> onEditLearnersClick(view));


        // Only onTextChanged acts. A non-empty field colours the apply button with the domain
        // colour and sets voucherEntered; an empty one greys the button and clears the flag.
        voucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (voucherCode.getText().length() > 0) {
                    applyButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                    voucherEntered = true;

                } else {
                    applyButton.setBackgroundColor(getResources().getColor(R.color._grey));
                    voucherEntered = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



    }

    /**
     * Rerunning init on every resume fetches course and booking details again and refreshes the
     * invite rows after returning from the invite or edit screens. On first launch this follows
     * the init call in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();

        // The current time is formatted only for the debug log.
        String pattern = "yyyy-MM-dd'T'HH:mm:ss z";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(new Date());
        Log.d("devtag_current", "" +date);


    }

    /**
     * super.onBackPressed finishes the activity first; the static learner collections are then
     * cleared exactly as onCloseClick does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Dataholder.staticLearners.clear();
        Dataholder.addedLearnersId.clear();
        Dataholder.addedSearchLearnersId.clear();
    }


    /**
     * These view callbacks have empty bodies; this screen takes no action on ratings, likes,
     * related courses, starting a course, certificates or learning history.
     */
    @Override
    public void getRatingSuccess(RatingResponse ratingResponse) {

    }

    @Override
    public void getLikeSuccess(LikeResponse likeResponse) {

    }

    @Override
    public void getRelatedCourse(RelatedResponse relatedResponse) {

    }

    @Override
    public void getStartCourseSuccess(StartCourseResponse startCourseResponse) {

    }

    @Override
    public void getCertificateSuccess(CertificateResponse certificateResponse) {

    }

    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse addLearningHistoryResponse) {

    }


    /**
     * A non-null message means the server sent an error instead of data. The message is shown, and
     * TOKEN_EXPIRED stops the presenter, logs the user out, opens FetchClientActivity and calls
     * finishAffinity. Otherwise the header is filled and the booking-detail request is issued with
     * an empty voucher code, so booking details always follow course details.
     */
    @Override
    public void getCourseDetailSuccess(CourseDetailThirdPartyVendorResponse courseDetailThirdPartVendorResponse) {
        progressBar.setVisibility(View.GONE);
        Log.d("devtag_response",""+courseDetailThirdPartVendorResponse);
        if (courseDetailThirdPartVendorResponse.getMessage()!=null){
            showMessage(courseDetailThirdPartVendorResponse.getMessage());
            if (courseDetailThirdPartVendorResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                presenter.onStop();
                application.logOutUser();
                startActivity(new Intent(BookThirdPartyVendorActivity.this, FetchClientActivity.class));
                finishAffinity();
            }
        }
        else {
            if (courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail() != null) {

                // A non-empty preview URL plays muted and looping in the VideoView. The completion
                // listener restarts it from the same URL. The error listener hides the view, shows
                // a message and returns true, so the error counts as handled.
                if (courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getPreview_video_url().length() > 0) {
                    previewVideo.setVisibility(View.VISIBLE);
                    previewVideo.setVideoURI(Uri.parse(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getPreview_video_url()));
                    previewVideo.start();
                    previewVideo.setMinimumHeight(700);
                    previewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(0, 0);
                            mediaPlayer.setLooping(true);

                        }
                    });
                    previewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            previewVideo.setVideoURI(Uri.parse(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getPreview_video_url()));
                            previewVideo.start();

                        }
                    });
                    previewVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            previewVideo.setVisibility(View.GONE);
                            showMessage("Something went wrong, Video cannot be played.");
                            return true;
                        }
                    });


                } else {
                    previewVideo.setVisibility(View.GONE);
                }
                // The mobile thumbnail is preferred, and the general image is used when the
                // thumbnail is null or empty. In every case the banner background turns white,
                // replacing the domain colour set in initializationViews.
                if (courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getMobile_thumbnail() != null) {
                    if (courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getMobile_thumbnail().length() > 0) {
                        Glide.with(this).load(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getMobile_thumbnail()).into(courseImage);
                        bannerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    } else {
                        Glide.with(this).load(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getImage()).into(courseImage);
                        bannerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));


                    }
                } else {
                    bannerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    Glide.with(this).load(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getImage()).into(courseImage);
                }
            }

            titleText.setText(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getName());
            durationText.setText(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getDuration() + " min");

            // Names over 20 characters are cut to their first 20 characters plus "...", with the
            // first letter upper-cased and the rest lower-cased. Shorter names are shown whole
            // with the same casing. A 25-character name therefore shows 20 characters and the
            // ellipsis.
            if (courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName() != null && !courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName().isEmpty()) {

                if (courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName().length() > 20) {

                    if (courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName().length() > 15) {
                        SpannableString beginningWord = new SpannableString(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase()
                                +courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName().substring(1,20).toLowerCase()+"...");
                        categoryText.setText(beginningWord);
                        // measure(0, 0) uses unspecified measure specs, so getMeasuredWidth
                        // returns the text's natural width. The divider below copies that width so
                        // it spans the category text, and it is 3 px high with a 10 px top margin.
                        categoryText.measure(0, 0);
                        courseTypeIcon.setText(IconMapping.IconMapping(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getImage()));
                    }


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryText.getMeasuredWidth(), 3);
                    params.setMargins(0, 10, 0, 0);
                    categoryDivider.setLayoutParams(params);
                    categoryDivider.setVisibility(View.VISIBLE);
                } else {
                    SpannableString courseType = new SpannableString(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase()
                            +courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getName().substring(1).toLowerCase());
                    categoryText.setText(courseType);
                    categoryText.measure(0, 0);
                    courseTypeIcon.setText(IconMapping.IconMapping(courseDetailThirdPartVendorResponse.getmCourse().getCourseDetail().getCategory().getImage()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(categoryText.getMeasuredWidth(), 3);
                    params.setMargins(0, 10, 0, 0);
                    categoryDivider.setLayoutParams(params);
                    categoryDivider.setVisibility(View.VISIBLE);
                }

            } else {
                // Without a category name, the icon text, compound drawables and divider are
                // cleared.
                courseTypeIcon.setText("");
                categoryText.setCompoundDrawables(null, null, null, null);
                categoryDivider.setVisibility(View.GONE);
            }

                presenter.getBookingsDetail(application.getUserData(Dataholder.TOKEN),application.getUserDataDomain(Dataholder.DOMAIN_NAME),courseId,"");

        }

    }

    /**
     * Error messages are handled as in getCourseDetailSuccess. The response is stored for later
     * use, then the invalid payment option message picks the mode. Null fills the whole summary. A
     * non-empty message is saved in user data under Dataholder.InvalidPaymentOptionMessage and the
     * screen finishes. An empty one only shows the summary and button without filling the amounts.
     */
    @Override
    public void getBookingDetails(BookingDetailResponse bookingDetailResponse) {
        progressBar.setVisibility(View.GONE);
        if (bookingDetailResponse.getMessage()!=null){
            showMessage(bookingDetailResponse.getMessage());
            if (bookingDetailResponse.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                presenter.onStop();
                application.logOutUser();
                startActivity(new Intent(BookThirdPartyVendorActivity.this, FetchClientActivity.class));
                finishAffinity();
            }
        }else {



            if (bookingDetailResponse.getmCourseBookingDetailResponse()!=null) {
                this.bookingDetailResponse=bookingDetailResponse;
                if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getInvalidPaymentOptionMessage() == null) {
                    singleLayout.setVisibility(View.VISIBLE);
                    bookButton.setVisibility(View.VISIBLE);
                    // Each amount is padded to two decimals by the digits after the dot: a balance
                    // of "250.0" shows "250.00", and "250.75" shows as is. The split needs a dot
                    // in the string form of the value.
                    String [] credits=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalance().toString().split("\\.");
                    if (credits[1].length()==1){
                        creditBalance.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalance()+"0");

                    }
                    else if (credits[1].length()==2){
                        creditBalance.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalance().toString());

                    }else {
                        creditBalance.setText(String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalance()));

                    }

                    // The balance after booking is padded the same way.
                    String [] creditsAfter=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalanceAfter().toString().split("\\.");

                    if (creditsAfter[1].length()==1){
                        creditBalanceAfter.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalanceAfter()+"0");

                    }
                    else if (creditsAfter[1].length()==2){
                        creditBalanceAfter.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalanceAfter().toString());

                    }else {
                        creditBalanceAfter.setText(String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditBalanceAfter()));

                    }


                    String [] prices=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCoursePrice().toString().split("\\.");
                    if (prices[1].length()==1){
                        priceText.setText(getCurrencySymbol(getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCoursePrice()+"0"));
                    }
                    else if (prices[1].length()==2){
                        priceText.setText(getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCoursePrice().toString());
                    }else {
                        priceText.setText(getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCoursePrice()+"0");
                    }



                    // The credit required is shown twice, here and, padded the same way, as the
                    // total below, so both rows show the same value.
                    String [] credit=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired().toString().split("\\.");

                    if (credit[1].length()==1){
                        creditRequired.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired()+"0");
                    }else if(credit[1].length()==2){
                        creditRequired.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired().toString());

                    }
                    else{
                        creditRequired.setText(String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired()));
                    }



                    // Taxable courses show the percent label, so a percent of 18 gives "Tax
                    // (18%)", plus the tax amount padded to two decimals. Other courses hide the
                    // tax row.
                    if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTaxable()) {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxPercentage.setText("Tax (" + bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTax().getPercent() + "%)");

                        String [] tax=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTax().getAmount().toString().split("\\.");
                        if (tax[1].length()==1){
                            taxAmount.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTax().getAmount()+"0");

                        }else if (tax[1].length()==2){
                            taxAmount.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTax().getAmount().toString());

                        }else{
                            taxAmount.setText(String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTax().getAmount()));

                        }

                    } else {
                        taxLayout.setVisibility(View.GONE);
                    }
                    String [] amount=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired().toString().split("\\.");

                    if (amount[1].length()==1){
                        totalAmountCredit.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired()+"0");
                    }else if (amount[1].length()==2){
                        totalAmountCredit.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired().toString());

                    }
                    else{
                        totalAmountCredit.setText(String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCreditRequired()));
                    }




                    // No availabilities hides the day and time rows, and the booking is then sent
                    // without a slot. Otherwise courseDates gets one entry per ISO slot and
                    // dateOptions gets the unique formatted days. Three slots where two share a
                    // day give three courseDates entries and two picker days.
                    if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().size()==0){
                        dateLayout.setVisibility(View.GONE);
                        timeLayout.setVisibility(View.GONE);
                    }
                    else {
                        // Both lists are cleared before refilling, so a later response, such as
                        // after applying a voucher, does not append a second copy of every slot.
                        dateOptions.clear();
                        courseDates.clear();
                        dateLayout.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                        ArrayList<String> dateArray=new ArrayList<>();

                        for (int i = 0; i < bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().size(); i++) {
                            dateArray.add(parseDate(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().get(i)));
                            Log.d("devtag_dateduplication1",""+parseDate(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().get(i)));
                            CourseDate date=new CourseDate();
                            date.setIsoDate(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().get(i));
                            date.setFormattedDate(parseDate(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getAvailabilities().get(i)));
                            courseDates.add(date);
                        }

                        dateOptions=removeDuplicates(dateArray);

                    }




                    // Without group booking, the group option and both invite rows are hidden,
                    // while the booking-type row stays visible for the single option.
                    if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getGroupBookingAllowed()) {
                        bookingTypeLayout.setVisibility(View.VISIBLE);
                        groupView.setVisibility(View.VISIBLE);
                    } else {
                        groupView.setVisibility(View.GONE);
                        bookingTypeLayout.setVisibility(View.VISIBLE);
                        inviteLayout.setVisibility(View.GONE);
                        invitedLayout.setVisibility(View.GONE);
                    }
                    // The tax note is shown only when its text is non-empty.
                    if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTax().getText().length() > 0) {
                        taxText.setVisibility(View.VISIBLE);
                        taxText.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getTax().getText());
                    } else {
                        taxText.setVisibility(View.GONE);
                    }
                    // A positive pending amount shows the pending row with the currency-prefixed
                    // amount and the server's pending text.
                    if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount() > 0.0) {
                        pendingLayout.setVisibility(View.VISIBLE);
                        String [] pendingAmountEnd=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount().toString().split("\\.");

                        if (pendingAmountEnd[1].length()==1){
                            pendingAmount.setText(getCurrencySymbol(getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount()+"0"));
                        }else if (pendingAmountEnd[1].length()==2){
                            pendingAmount.setText(getCurrencySymbol(getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount().toString()));

                        }
                        else{
                            pendingAmount.setText(getCurrencySymbol(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getCurrency())+String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingAmount()));
                        }
                        pendingText.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getPendingText());

                    } else {
                        pendingLayout.setVisibility(View.GONE);
                    }
                    // No voucher object leaves the voucher section unchanged, as on the first
                    // request without a code. A valid voucher replaces the input and apply button
                    // with the applied code and success row, plus a "-" discount row when the
                    // discount is positive. An invalid voucher brings the input back and shows the
                    // server message.
                    if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher() != null) {
                        if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getValid()) {
                            progressBar.setVisibility(View.GONE);
                            voucherCode.setVisibility(View.GONE);
                            voucherAppliedTextLayout.setVisibility(View.VISIBLE);
                            voucherText.setText(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getCode());
                            applyButton.setVisibility(View.GONE);
                            voucherAppliedSuccessLayout.setVisibility(View.VISIBLE);

                            if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getDiscountAmount() > 0.0) {
                                discountLayout.setVisibility(View.VISIBLE);
                                String [] discount=bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getDiscountAmount().toString().split("\\.");

                                if (discount[1].length()==1){
                                    discountPrice.setText("-" + bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getDiscountAmount()+"0");
                                }
                                else if (discount[1].length()==2){
                                    discountPrice.setText("-" + bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getDiscountAmount());

                                }
                                else{
                                    discountPrice.setText("-" + String.format(Locale.US, "%.2f", bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getDiscountAmount()));

                                }
                            } else {
                                discountLayout.setVisibility(View.GONE);
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            voucherCode.setVisibility(View.VISIBLE);
                            voucherAppliedTextLayout.setVisibility(View.GONE);
                            voucherText.setText("");
                            showMessage(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getVoucher().getMessage());
                            applyButton.setVisibility(View.VISIBLE);
                            voucherAppliedSuccessLayout.setVisibility(View.GONE);
                        }
                    }
                    // Rebuilt on every response. Each booking uses its course access time when
                    // present, otherwise its booking date, formatted with parseDate and parseTime
                    // and joined by "|" to match the selectedDateTime format.
                    bookedSlots.clear();
                    if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getBookedDetails().size()>0){
                        for (int i=0;i<bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getBookedDetails().size();i++){
                            if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getBookedDetails().get(i).getCourseAccessDateTime()==null){
                                bookedSlots.add(parseDate(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getBookedDetails().get(i).getBookingDate())+"|"+
                                        parseTime(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getBookedDetails().get(i).getBookingDate()));

                            }else{
                                bookedSlots.add(parseDate(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getBookedDetails().get(i).getCourseAccessDateTime())+"|"+
                                        parseTime(bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getBookedDetails().get(i).getCourseAccessDateTime()));

                            }

                        }
                    }


                } else if (bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getInvalidPaymentOptionMessage().length() > 0) {
                    singleLayout.setVisibility(View.GONE);
                    bookButton.setVisibility(View.GONE);
                    application.setUserData(Dataholder.InvalidPaymentOptionMessage, bookingDetailResponse.getmCourseBookingDetailResponse().getCourseBookingDetailData().getInvalidPaymentOptionMessage());
                    finish();
                } else {
                    singleLayout.setVisibility(View.VISIBLE);
                    bookButton.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Handles the error message and TOKEN_EXPIRED as the other callbacks do. With booked course
     * data present, it clears the three learner lists.
     */
    @Override
    public void getBookedCourseDetails(BookedCourseDetailResponse bookedCourseDetailResponse) {
        if (bookedCourseDetailResponse.getmMessage()!=null){
            showMessage(bookedCourseDetailResponse.getmMessage());
            if (bookedCourseDetailResponse.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")){
                presenter.onStop();
                application.logOutUser();
                startActivity(new Intent(BookThirdPartyVendorActivity.this, FetchClientActivity.class));
                finishAffinity();
            }
        }
        else {
            if (bookedCourseDetailResponse.getmData().getmBookedCourseDetailData()!=null){
                selectedLearners.clear();
                pendingLearners.clear();
                bookedLearners.clear();
            }

        }


    }

    /**
     * Currency.getInstance throws for a code that is not an ISO 4217 code, and for null; the catch
     * then returns the code itself. The symbol depends on the default locale: "USD" gives "$" in a
     * US locale but may give "US$" elsewhere.
     */
    public String getCurrencySymbol(String currencyCode) {
        try {
            Currency currency = Currency.getInstance(currencyCode);
            return currency.getSymbol();
        } catch(Exception e){
            return currencyCode;
        }
    }

    /**
     * The full ISO string, with milliseconds and an offset such as "Z" or "+05:30", must parse,
     * since a failure leaves newDate null and its toString then throws. The returned day is that
     * instant's day in the device's default time zone, printed as "MMMM dd yyyy" with the
     * default locale's month name, so it matches the local clock time from parseTime.
     */
    public String parseDate(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        Date newDate = null;
        try {
            newDate = spf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateString = newDate.toString();
        String[] tokens = dateString.split(" ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;

        String[] beforeDate = date.split("T");
        try {
            convertedDate = sdf.parse(beforeDate[0]);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(newDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd yyyy");
        String day = simpleDateFormat.format(cal.getTime());
        Log.d("devtag_day", "" + day);

        String [] time=tokens[3].split(":");



        return day;
    }

    /**
     * Returns the clock time in the device's default time zone. The string is parsed with its
     * offset into a Date, and Date.toString prints that instant in the default zone. For
     * "...T09:30:00.000Z" on a device at UTC+05:30 the result is "15:00 ". The day computed along
     * the way is only logged.
     */
    public String parseTime(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        Date newDate = null;
        try {
            newDate = spf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateString = newDate.toString();
        String[] tokens = dateString.split(" ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;

        String[] beforeDate = date.split("T");
        try {
            convertedDate = sdf.parse(beforeDate[0]);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(convertedDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String day = simpleDateFormat.format(cal.getTime());
        Log.d("devtag_day", "" + day);

        // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy"; token 3 is the local time
        String [] time=tokens[3].split(":");
        // The hour and minute arrive as strings such as "15" and "00", and setTime builds the
        // label from them.
        String timeFormat=setTime(Integer.parseInt(time[0]), (Integer.parseInt(time[1])));

        return timeFormat;
    }

    /**
     * Resets the time label and both selections, then installs a touch listener on dateText that
     * opens the picker with dateOptions on ACTION_UP. The listener returns true for every event,
     * so it consumes all touches on the date text. Each call replaces the previous listener.
     */
    public void selectDate() {
        try {
            timeText.setText("Choose Time");
            selectedDate = "";
            selectedTime = "";
            dateText.setFocusable(false);
            dateText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(dateText.getWindowToken(), 0);
                        new DatePickerPopWin.Builder(BookThirdPartyVendorActivity.this, new DatePickerPopWin.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int position, String dateDesc) {
                                // With a single option the position is forced to 0;
                                // selectedDatePosition is only logged.
                                if (dateOptions.size()==1){
                                    selectedDatePosition = 0;
                                    Log.d("devtag_dateArrayPosition", "" + selectedDatePosition);
                                }else{
                                    selectedDatePosition = position;
                                    Log.d("devtag_dateArrayPosition", "" + selectedDatePosition);

                                }

                                // Picking the placeholder restores the grey label. A real day
                                // becomes selectedDate and the time label is reset. selectTime
                                // installs its listener, and timeOptions and courseTimes are
                                // rebuilt, in courseDates order, from the entries whose formatted
                                // day matches. selectTime can run before the rebuild because its
                                // listener reads timeOptions only when tapped.
                                if (dateDesc.equalsIgnoreCase("Choose Date")) {
                                    Typeface typeface = ResourcesCompat.getFont(BookThirdPartyVendorActivity.this, R.font.inter_regular);
                                    dateText.setTypeface(typeface);
                                    dateText.setText("Choose Date");
                                    dateText.setTextColor(getResources().getColor(R.color.grey));
                                } else {
                                    Typeface typeface = ResourcesCompat.getFont(BookThirdPartyVendorActivity.this, R.font.inter_semibold);
                                    dateText.setTypeface(typeface);
                                    dateText.setTextColor(getResources().getColor(R.color.text_color_black));
                                    dateText.setText(dateDesc);
                                    selectedDate = "";
                                    selectedDate = dateDesc;
                                    if (!selectedDate.equalsIgnoreCase(dateDesc)) {
                                        timeText.setText("Choose Time");
                                    }
                                    timeText.setText("Choose Time");
                                    selectedTime = "";
                                    selectedTimePosition = 0;
                                    selectTime();
                                    timeOptions.clear();
                                    courseTimes.clear();

                                    Log.d("devtag_dateArraySizedata", ""+courseDates.size());
                                    for (int i=0;i<courseDates.size();i++){
                                        if (courseDates.get(i).getFormattedDate().equalsIgnoreCase(selectedDate)){
                                            Log.d("devtag_dateArraySizedata", courseDates.get(i).getFormattedDate()+"..."+selectedDate);
                                            CourseTime time=new CourseTime();
                                            time.setIsoTime(courseDates.get(i).getIsoDate());
                                            time.setFormattedTime(parseTime(courseDates.get(i).getIsoDate()));
                                            courseTimes.add(time);
                                            timeOptions.add(parseTime(courseDates.get(i).getIsoDate()));
                                        }
                                    }
                                    Log.d("devtag_timeArraySizedata", ""+courseTimes.size());



                                }


                            }

                        })
                                .textConfirm("Done").textCancel("Cancel").setValues(dateOptions).build().showPopWin(BookThirdPartyVendorActivity.this);
                    }


                    return true;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears selectedDateTime and installs a touch listener on timeText that opens the picker with
     * timeOptions. Like the listener in selectDate, it consumes every touch, and each call
     * replaces the previous listener.
     */
    public void selectTime() {
        try {
            timeText.setFocusable(false);
            selectedDateTime = "";
            bookingAllowed = true;
            bookButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            timeText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(timeText.getWindowToken(), 0);
                        new DatePickerPopWin.Builder(BookThirdPartyVendorActivity.this, new DatePickerPopWin.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int position, String dateDesc) {

                                // A single option forces position 0; otherwise the reported
                                // position indexes courseTimes, which matches timeOptions in
                                // order.
                                if (timeOptions.size()==1){
                                    selectedTimePosition = 0;
                                    Log.d("devtag_timeposition", "" + selectedTimePosition);

                                }else{
                                    selectedTimePosition = position;
                                    Log.d("devtag_timeposition", "" + selectedTimePosition);

                                }

                                if (dateDesc.equalsIgnoreCase("Choose Time")) {
                                    Typeface typeface = ResourcesCompat.getFont(BookThirdPartyVendorActivity.this, R.font.inter_regular);
                                    timeText.setTypeface(typeface);
                                    timeText.setText("Choose Time");
                                    timeText.setTextColor(getResources().getColor(R.color.grey));
                                } else {
                                    Typeface typeface = ResourcesCompat.getFont(BookThirdPartyVendorActivity.this, R.font.inter_semibold);
                                    timeText.setTypeface(typeface);
                                    timeText.setTextColor(getResources().getColor(R.color.text_color_black));
                                    timeText.setText(dateDesc);
                                    selectedTime = dateDesc;
                                    // Joins day and time with "|" in the format of bookedSlots,
                                    // such as "<day>|9:30 ", keeping the trailing space from
                                    // setTime.
                                    selectedDateTime = selectedDate + "|" + dateDesc;
                                    Log.d("devtag_selectedTime",""+courseTimes.get(selectedTimePosition).getIsoTime());

                                    // Matching ignores case. Each non-matching slot re-enables
                                    // booking; a match greys the button, clears bookingAllowed and
                                    // breaks. The end state is therefore disabled exactly when
                                    // some booked slot equals the choice. With no booked slots,
                                    // booking is always enabled.
                                    if (bookedSlots.size()>0){
                                        for (int i=0;i<bookedSlots.size();i++){
                                            Log.d("devtag_dateTime",bookedSlots.get(i)+"..."+selectedDateTime);
                                            if (selectedDateTime.equalsIgnoreCase(bookedSlots.get(i))){
                                                bookButton.setBackgroundColor(application.getResources().getColor(R.color._grey));
                                                bookingAllowed=false;
                                                String [] responses = selectedDateTime.split("\\|");
                                                showMessage("Already booked on"+responses[0]+" "+responses[1]);
                                                break;

                                            }else{
                                                bookButton.setText("PROCEED");
                                                bookButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                                                bookingAllowed=true;


                                            }
                                        }
                                    }else{
                                        bookButton.setText("PROCEED");
                                        bookingAllowed=true;
                                        bookButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                                    }






                                }


                            }

                        })
                                .textConfirm("Done").textCancel("Cancel").setValues(timeOptions).build().showPopWin(BookThirdPartyVendorActivity.this);
                    }


                    return true;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hours are not padded, but minutes get a leading zero and a space is appended: (9, 5) gives
     * "9:05 " and (14, 30) gives "14:30 ". Time labels and booked slots both come through here, so
     * both carry the trailing space and string comparison still matches.
     */
    public String setTime(int hour, int min) {
        return hour + ":" + (min < 10 ? "0" + min : "" + min) + " ";

    }




}
