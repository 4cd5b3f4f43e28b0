/*
 * Shows the detail screen for a course run by an outside provider, and lets an invited learner
 * accept or decline a group booking. On every resume init() builds a presenter and asks it for the
 * course, the first page of related courses and, when a booking id was passed, the booking; the
 * presenter answers through view callbacks such as getCourseDetailSuccess, getRelatedCourse and
 * getBookedCourseDetails, which fill the views bound in initializationViews. Invitation responses
 * bypass the presenter: RxJava observables run NetworkCall on a new thread and hand raw JSON to
 * detailObserver, voucherObserver and actionObserver on the main thread, and these drive a dialog
 * built by customDialog. A Handler-driven timer counts visible seconds from onResume and reports
 * them as learning history when the user leaves by back or through a related course. Participant
 * lists and invitation payment data are also copied into shared static Dataholder lists.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.RelatedCourseAdapterNew;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.bottomSheet.BottomSheetPaymentDetails;
import com.norvitor.myconnectapp.descreteScrollView.DiscreteScrollView;
import com.norvitor.myconnectapp.descreteScrollView.transform.Pivot;
import com.norvitor.myconnectapp.descreteScrollView.transform.ScaleTransformer;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.inviteLearner.InviteLearnersActivityNew;
import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookCourseResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookedCourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookingConfirmationMessage;
import com.norvitor.myconnectapp.model.CourseDetail.BookingDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookingTax;
import com.norvitor.myconnectapp.model.CourseDetail.BookingVoucher;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailThirdPartyVendorResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedList;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.notifications.InvitedBookingCourseDetailData;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class CourseDetailThirdPartyVendorActivity extends BaseActivity implements CourseDetailThirdPartVendorView, DiscreteScrollView.ScrollStateChangeListener<RelatedCourseAdapterNew.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RelatedCourseAdapterNew.ViewHolder>, OnMapReadyCallback {
    /**
     * Static reference to the latest instance, set in onCreate; customDialog uses it to load the
     * tick drawable.
     */
    public static Activity mActivity;
    /**
     * totalRelated is the server's total count of related courses and hasMoreRelated whether more
     * pages remain; getRelatedCourse sets both and onScrollEnd reads them to decide whether to
     * fetch another page.
     */
    int totalRelated = 0;
    boolean hasMoreRelated = false;
    boolean relatedLoading = false;
    /**
     * relatedList backs the adapter and is what the carousel shows; loadedRelated holds every
     * related item accepted since the last init().
     */
    ArrayList<RelatedList> relatedList = new ArrayList<>();
    ArrayList<RelatedList> loadedRelated = new ArrayList<>();
    /**
     * Next page number to request; init() resets it to 1 and getRelatedCourse increments it after
     * each accepted page.
     */
    int relatedPage = 1;
    /**
     * True from init() until getCourseDetailSuccess runs; openNotes does nothing while it is true,
     * so courseResponse is always set before the notes link is read.
     */
    boolean initialLoad = false;
    /**
     * Set by the voucher field's text watcher while the field holds text; the apply button ignores
     * taps while it is false.
     */
    boolean voucherEntered = false;
    @Inject
    public Service mService;
    private GoogleMap mMap;
    ProgressBar progress;
    ProgressBar dialogProgress;
    LinearLayout invitedLayout, participantsLayout, inviterLayout, progressLayout;
    ImageView courseImage, learnerImage1, learnerImage2, learnerImage3, addLearnerImg, addPlusImg;
    TextView title, duration, category, viewButton, location, likeCount, bookButton, courseTypeIcon, phone, email, courseLabel, totalImg, providerName, editMembers, inviterName, acceptedCount, invitedCount;
    AndRatingBar averageRating, setRatingBar;
    View viewType, imgView;
    LinearLayout supportLayout, phoneLayout, emailLayout, linkLayout, providerLayout, rateLayout, locationLayout;
    private SwipeRefreshLayout swipeContainer;
    ImageView likeButton, topRightIcon, inviterImg;
    CourseDetailThirdPartyVendorPresenter presenter;
    NetworkCall networkCall;
    CourseDetailThirdPartyVendorResponse courseResponse;
    VideoView previewVideo;
    RelatedCourseAdapterNew relatedAdapter;
    DiscreteScrollView relatedCourses;
    MyConnectApplication app;
    WebView descriptionWebView;
    AppBarLayout appBar;
    /**
     * invitationAction is "accepted" or "declined", set by the accept and decline buttons before
     * the dialog opens, and is read by actionInvitation when the response is sent; dialogTitle and
     * dialogText fill that dialog.
     */
    String notificationId, courseId, invitationAction, dialogTitle, dialogText, appliedVoucherCode;
    /**
     * Replaced in onCreate by the intent extra, which may be null; init() checks for both null and
     * empty before loading the booking.
     */
    String bookingId = "";
    RelativeLayout imgThreeLayout;
    ProgressBar simpleProgress;
    TextView progressStatus, acceptButton, declineButton;
    /**
     * Read from the intent in onCreate; when true, initializationViews swaps the booking controls
     * for the accept and decline buttons.
     */
    Boolean fromNotification;
    /*Bookings*/
    InvitedBookingCourseDetailData bookingData;
    /*Payments*/
    LinearLayout creditLayout, voucherLayout, pendingLayout, voucherSuccessLayout;
    RelativeLayout voucherAppliedText, voucherTick;
    /**
     * Dialog views bound by customDialog each time it runs; voucherObserver writes into them, so a
     * voucher response is only handled after customDialog has created them.
     */
    TextView totalAmountCredit, dialogMessage, confirmText, cancelText, paymentDetails, voucherText, pendingAmount, applyVoucher, voucherError, voucherAppliedLabel;
    EditText voucherInput;
    ImageView voucherImage;
    /**
     * voucherLoading marks a voucher request in flight; every observer outcome clears it again.
     */
    Boolean voucherLoading = false, fromMyBooking = false, isMyBooking = false, isEditMember = false;
    /**
     * Participant lists rebuilt on each getBookedCourseDetails call; allParticipants holds the
     * booking user first, followed by the invitees, each carrying a status of 1, 2 or 0 assigned
     * there.
     */
    ArrayList<ParticipantsLearners> allParticipants = new ArrayList<>();
    ArrayList<ParticipantsLearners> invitedParticipants = new ArrayList<>();
    ArrayList<ParticipantsLearners> participantsBuffer = new ArrayList<>();
    ArrayList<ParticipantsLearners> acceptedParticipants = new ArrayList<>();
    ArrayList<ParticipantsLearners> rejectedParticipants = new ArrayList<>();
    /**
     * Seeded from the intent in onCreate, then overwritten from the booking type once the
     * booked-course detail arrives.
     */
    Boolean isGroupBooking = false;
    Boolean canAddEditMember = false;
    String voucherMessage = "";
    /**
     * Filled in getCourseDetailSuccess before getMapAsync is called, then read by onMapReady.
     */
    Double latitude, longitude;
    /**
     * Timer state: startTime is the uptime when the current visible period began, accumulatedTime
     * the milliseconds from earlier periods, elapsedTime the current period, and timerSeconds
     * their sum in whole seconds, which is what gets sent as learning history.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    long accumulatedTime = 0L;
    long updatedTime = 0L;
    long elapsedTime;
    int timerSeconds;

    /**
     * Has no effect here; the booking section is built in getBookedCourseDetails.
     */
    @Override
    public void getBookingDetails(BookingDetailResponse response) {

    }

    /**
     * Builds the booking section from the booked-course response. A message means failure, and
     * TOKEN_EXPIRED logs the user out and restarts at FetchClientActivity. Otherwise it sets the
     * group flag, draws the acceptance progress, rebuilds the participant lists and their
     * Dataholder copies, shows up to three invitee pictures, and finally chooses which of the
     * invited, edit and inviter sections are visible. The progress step runs first because the
     * visibility step reads the status text it writes.
     */
    @Override
    public void getBookedCourseDetails(BookedCourseDetailResponse response) {
        if (response.getmMessage() != null) {
            showMessage(response.getmMessage());
            if (response.getmMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                app.logOutUser();
                startActivity(new Intent(this, FetchClientActivity.class));
                // finishAffinity closes this activity and those below it in the task, so back
                // cannot return to a screen of the logged-out session.
                finishAffinity();
            }
        } else {
            if (response.getmData().getmBookedCourseDetailData() != null) {
                // Only a non-empty type equal to "group", in any letter case, makes it a group
                // booking; any other value, or an empty one, clears the flag.
                if (response.getmData().getmBookedCourseDetailData().getBookingType().length() > 0) {
                    if (response.getmData().getmBookedCourseDetailData().getBookingType().equalsIgnoreCase("group")) {
                        isGroupBooking = true;
                    } else {
                        isGroupBooking = false;
                    }
                } else {
                    isGroupBooking = false;
                }
                // The ratio has the form accepted/invited. For "3/5", totalAcc is 300 and totalInv
                // 5, so totalP is 60 by integer division and the status reads Processing; for
                // "5/5" totalP is 100 and the status reads Completed, which also hides the edit
                // and add controls. An empty ratio hides the whole progress block.
                if (response.getmData().getmBookedCourseDetailData().getAcceptanceRatio().length() > 0) {
                    String[] parts = response.getmData().getmBookedCourseDetailData().getAcceptanceRatio().split("/");
                    invitedCount.setText("/" + parts[1]);
                    acceptedCount.setText(parts[0]);
                    int totalAcc = Integer.parseInt(parts[0]) * 100;
                    int totalInv = Integer.parseInt(parts[1]);
                    int totalP = totalAcc / totalInv;
                    // Completion is decided by comparing the two number strings directly, while
                    // the computed percentage only drives the bar.
                    if (parts[0].equalsIgnoreCase(parts[1])) {
                        progressStatus.setText("Completed");
                        editMembers.setVisibility(View.GONE);
                        addLearnerImg.setVisibility(View.GONE);
                        addPlusImg.setVisibility(View.GONE);
                        // Progress tint lists exist from Lollipop; on older versions the bar keeps
                        // its default colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            simpleProgress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_success)));
                        }
                    } else {
                        progressStatus.setText("Processing");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            simpleProgress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_processing)));
                        }
                    }
                    Log.d("dev_totalperc", "" + totalP);
                    // The animated setProgress overload exists from Android N; older versions set
                    // the value without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        simpleProgress.setProgress(Math.round(totalP), true);
                    } else {
                        simpleProgress.setProgress(Math.round(totalP));
                    }
                    progressLayout.setVisibility(View.VISIBLE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                }
                // Every list is emptied before refilling, so a refresh from onResume or a pull
                // does not append the same participants again.
                Dataholder.mRejectedList.clear();
                Dataholder.mInvitiesList.clear();
                Dataholder.mAcceptedList.clear();
                acceptedParticipants.clear();
                rejectedParticipants.clear();
                allParticipants.clear();
                invitedParticipants.clear();
                participantsBuffer.clear();
                if (response.getmData().getmBookedCourseDetailData().getmParticipants() != null) {

                    // Accepted and rejected members are copied both into the local lists used for
                    // status marking below and into the matching Dataholder lists.
                    if (response.getmData().getmBookedCourseDetailData().getmParticipants().getmAccepted() != null && response.getmData().getmBookedCourseDetailData().getmParticipants().getmAccepted().size() > 0) {
                        acceptedParticipants.addAll(response.getmData().getmBookedCourseDetailData().getmParticipants().getmAccepted());
                        Dataholder.mAcceptedList.clear();
                        Dataholder.mAcceptedList.addAll(acceptedParticipants);
                    }
                    if (response.getmData().getmBookedCourseDetailData().getmParticipants().getmRejected().size() > 0) {
                        rejectedParticipants.addAll(response.getmData().getmBookedCourseDetailData().getmParticipants().getmRejected());
                        Dataholder.mRejectedList.clear();
                        Dataholder.mRejectedList.addAll(rejectedParticipants);
                    }
                    // The booking user is always inserted first with status 1, whether or not
                    // there are invitees; invitees follow only when the invited list has entries.
                    if (response.getmData().getmBookedCourseDetailData().getmParticipants().getmInvited().size() > 0) {
                        ParticipantsLearners admin = new ParticipantsLearners();
                        admin.set_id(response.getmData().getmBookedCourseDetailData().getBookingUser().get_id());
                        admin.setFirstName(response.getmData().getmBookedCourseDetailData().getBookingUser().getFirstName());
                        admin.setLastName(response.getmData().getmBookedCourseDetailData().getBookingUser().getLastName());
                        admin.setProfile_pic(response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic());
                        admin.setInvitationStatus(1);
                        allParticipants.add(0, admin);
                        allParticipants.addAll(response.getmData().getmBookedCourseDetailData().getmParticipants().getmInvited());
                        invitedParticipants.addAll(response.getmData().getmBookedCourseDetailData().getmParticipants().getmInvited());
                    } else {
                        ParticipantsLearners admin = new ParticipantsLearners();
                        admin.set_id(response.getmData().getmBookedCourseDetailData().getBookingUser().get_id());
                        admin.setFirstName(response.getmData().getmBookedCourseDetailData().getBookingUser().getFirstName());
                        admin.setLastName(response.getmData().getmBookedCourseDetailData().getBookingUser().getLastName());
                        admin.setProfile_pic(response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic());
                        admin.setInvitationStatus(1);
                        allParticipants.add(0, admin);
                    }
                    // addedLearnersId mirrors the invitee ids only, not the booking user; its size
                    // chooses how many thumbnails are shown below.
                    Dataholder.addedLearnersId.clear();
                    for (int i = 0; i < invitedParticipants.size(); i++) {
                        Dataholder.addedLearnersId.add(invitedParticipants.get(i).get_id());
                    }
                    // Assigns statuses: when anyone accepted, accepted members get 1, members
                    // already at 1 (the booking user, or an invitee that arrived with 1) keep it,
                    // and the rest get 2; when nobody accepted, members already at 1 keep it and
                    // the rest get 2. Example: booking user A, invitees B, C and D, accepted B,
                    // rejected C, invitees arriving with a status other than 1, ends with A 1, B
                    // 1, C 0, D 2.
                    if (acceptedParticipants.size() > 0) {
                        for (int i = 0; i < acceptedParticipants.size(); i++) {
                            for (int j = 0; j < allParticipants.size(); j++) {
                                if (allParticipants.get(j).get_id().equals(acceptedParticipants.get(i).get_id())) {
                                    allParticipants.get(j).setInvitationStatus(1);
                                } else {
                                    if (allParticipants.get(j).getInvitationStatus() == 1) {
                                        allParticipants.get(j).setInvitationStatus(1);
                                    } else {
                                        allParticipants.get(j).setInvitationStatus(2);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < allParticipants.size(); j++) {
                            if (allParticipants.get(j).getInvitationStatus() != 1) {
                                allParticipants.get(j).setInvitationStatus(2);
                            }
                        }
                    }
                    // Runs after the acceptance pass, so status 0 overrides anything set there for
                    // rejected members.
                    for (int i = 0; i < rejectedParticipants.size(); i++) {
                        for (int j = 0; j < allParticipants.size(); j++) {
                            if (allParticipants.get(j).get_id().equals(rejectedParticipants.get(i).get_id())) {
                                allParticipants.get(j).setInvitationStatus(0);
                            }
                        }
                    }
                    // The detail copy leaves out the booking user by id, while mInvitiesList keeps
                    // everyone, with that user at index 0.
                    Dataholder.mInvitiesListForDetail.clear();
                    for (int i = 0; i < allParticipants.size(); i++) {
                        if (!allParticipants.get(i).get_id().equalsIgnoreCase(response.getmData().getmBookedCourseDetailData().getBookingUser().get_id())) {
                            Dataholder.mInvitiesListForDetail.add(allParticipants.get(i));
                        }
                    }
                    Dataholder.mInvitiesList.addAll(allParticipants);

                    // invitedParticipants and addedLearnersId have the same length, so each branch
                    // only indexes pictures that exist. An empty picture URL falls back to the
                    // profile placeholder on a black background.
                    learnerImage1.setVisibility(View.GONE);
                    learnerImage2.setVisibility(View.GONE);
                    learnerImage3.setVisibility(View.GONE);
                    imgThreeLayout.setVisibility(View.GONE);
                    if (Dataholder.addedLearnersId.size() > 0) {
                        if (Dataholder.addedLearnersId.size() == 1) {
                            learnerImage1.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(0).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(0).getProfile_pic()).into(learnerImage1);
                            } else {
                                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage1);
                            }
                        } else if (Dataholder.addedLearnersId.size() == 2) {
                            learnerImage1.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(0).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(0).getProfile_pic()).into(learnerImage1);
                            } else {
                                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage1);
                            }
                            learnerImage2.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(1).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(1).getProfile_pic()).into(learnerImage2);
                            } else {
                                learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage2);
                            }
                        } else if (Dataholder.addedLearnersId.size() == 3) {
                            learnerImage1.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(0).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(0).getProfile_pic()).into(learnerImage1);
                            } else {
                                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage1);
                            }
                            learnerImage2.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(1).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(1).getProfile_pic()).into(learnerImage2);
                            } else {
                                learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage2);
                            }
                            imgThreeLayout.setVisibility(View.VISIBLE);
                            imgView.setVisibility(View.VISIBLE);
                            learnerImage3.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(2).getProfile_pic().length() > 0) {
                                imgView.setVisibility(View.GONE);
                                Glide.with(this.app).load(invitedParticipants.get(2).getProfile_pic()).into(learnerImage3);
                            } else {
                                learnerImage3.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage3);
                                imgView.setVisibility(View.GONE);
                            }
                            imgThreeLayout.setVisibility(View.VISIBLE);
                            imgView.setVisibility(View.VISIBLE);
                            learnerImage3.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(2).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(2).getProfile_pic()).into(learnerImage3);
                            } else {
                                learnerImage3.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage3);
                            }
                            // The label counts invitees beyond the first two thumbnails: with 3
                            // invitees it reads "+1".
                            totalImg.setText("+" + (Dataholder.addedLearnersId.size() - 2));
                        } else if (Dataholder.addedLearnersId.size() > 3) {
                            learnerImage1.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(0).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(0).getProfile_pic()).into(learnerImage1);
                            } else {
                                learnerImage1.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage1);
                            }
                            learnerImage2.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(1).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(1).getProfile_pic()).into(learnerImage2);
                            } else {
                                learnerImage2.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage2);
                            }
                            imgThreeLayout.setVisibility(View.VISIBLE);
                            imgView.setVisibility(View.VISIBLE);
                            learnerImage3.setVisibility(View.VISIBLE);
                            if (invitedParticipants.get(2).getProfile_pic().length() > 0) {
                                Glide.with(this.app).load(invitedParticipants.get(2).getProfile_pic()).into(learnerImage3);
                            } else {
                                learnerImage3.setBackgroundColor(getResources().getColor(R.color.text_color_black));
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(learnerImage3);
                            }
                            // Same count as above: 5 invitees show three pictures and the label
                            // "+3".
                            totalImg.setText("+" + (Dataholder.addedLearnersId.size() - 2));
                        }
                    }
                }

                Log.d("dev_isGroup", "" + isGroupBooking);
                // For the user's own group booking with invitees, the invited section shows and
                // editing is offered only when canAddEditMember is set and the status did not read
                // Completed; for someone else's group booking the inviter section shows the
                // booking user instead; non-group bookings hide all three sections.
                if (isGroupBooking) {
                    if (isMyBooking) {
                        if (Dataholder.addedLearnersId.size() > 0) {
                            if (canAddEditMember) {
                                invitedLayout.setVisibility(View.VISIBLE);
                                // Reads the status text written above in this same call; when the
                                // ratio was empty it still holds whatever it held before.
                                if (progressStatus.getText().toString().equalsIgnoreCase("Completed")) {
                                    editMembers.setVisibility(View.GONE);
                                    addLearnerImg.setVisibility(View.GONE);
                                    addPlusImg.setVisibility(View.GONE);
                                } else {
                                    editMembers.setVisibility(View.VISIBLE);
                                }
                            } else {
                                invitedLayout.setVisibility(View.VISIBLE);
                                editMembers.setVisibility(View.GONE);
                                addLearnerImg.setVisibility(View.GONE);
                                addPlusImg.setVisibility(View.GONE);
                            }
                            inviterLayout.setVisibility(View.GONE);
                        } else {
                            inviterLayout.setVisibility(View.GONE);
                            invitedLayout.setVisibility(View.GONE);
                            editMembers.setVisibility(View.GONE);
                        }
                    } else {
                        invitedLayout.setVisibility(View.GONE);
                        editMembers.setVisibility(View.GONE);
                        // The inviter picture falls back to the placeholder on a black background
                        // when the URL is null, the literal text "null", or empty.
                        if (response.getmData().getmBookedCourseDetailData().getBookingUser() == null) {
                            inviterLayout.setVisibility(View.GONE);
                        } else if (response.getmData().getmBookedCourseDetailData().getBookingUser().get_id().length() > 0) {
                            inviterLayout.setVisibility(View.VISIBLE);
                            if (response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic() == null) {
                                Glide.with(this.app).load(R.drawable.ic_user_profile).into(inviterImg);
                                inviterImg.setBackgroundColor(this.app.getResources().getColor(R.color.text_color_black));
                            } else {
                                if (response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic() != null) {
                                    if (response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic().equalsIgnoreCase("null")) {
                                        Glide.with(this.app).load(R.drawable.ic_user_profile).into(inviterImg);
                                        inviterImg.setBackgroundColor(this.app.getResources().getColor(R.color.text_color_black));
                                    } else if (response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic().length() > 0) {
                                        Log.d("dev_profilepic", "" + response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic());
                                        Glide.with(this.app).load(response.getmData().getmBookedCourseDetailData().getBookingUser().getProfile_pic()).into(inviterImg);
                                    } else {
                                        Glide.with(this.app).load(R.drawable.ic_user_profile).into(inviterImg);
                                        inviterImg.setBackgroundColor(this.app.getResources().getColor(R.color.text_color_black));
                                    }
                                } else {
                                    Glide.with(this.app).load(R.drawable.ic_user_profile).into(inviterImg);
                                    inviterImg.setBackgroundColor(this.app.getResources().getColor(R.color.text_color_black));
                                }
                            }
                            inviterName.setText(response.getmData().getmBookedCourseDetailData().getBookingUser().getFirstName() + " " + response.getmData().getmBookedCourseDetailData().getBookingUser().getLastName());
                        } else {
                            inviterLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    inviterLayout.setVisibility(View.GONE);
                    invitedLayout.setVisibility(View.GONE);
                    editMembers.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getStartCourseSuccess(StartCourseResponse response) {

    }

    @Override
    public void bookCourse(BookCourseResponse response) {

    }


    /**
     * Opens the course's notes link in a browser through ACTION_VIEW. Ignored until the detail
     * response has arrived, since initialLoad stays true between init() and
     * getCourseDetailSuccess.
     */
    private void openNotes(View view) {
        if (initialLoad == false) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseResponse.getmCourse().getCourseDetail().getNotes()));
            startActivity(browserIntent);
        }
    }

    /**
     * Routes the toolbar icon through onBackPressed, so leaving this way also stops the timer and
     * records learning history.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Resets shared learner selections, shows any stored invalid-payment message once and then
     * clears it, and starts every load. It runs on each onResume and each pull-to-refresh,
     * building a fresh presenter every time. Related courses restart from page 1 with both lists
     * emptied. The booked-course request goes out only when bookingId is non-null and non-empty.
     */
    private void init() {
        Dataholder.invitedLearners.clear();
        Dataholder.addedLearnersId.clear();
        Dataholder.addedSearchLearnersId.clear();
        Log.d("dev_detail_courseId", courseId);
        if (this.app.getUserData(Dataholder.InvalidPaymentOptionMessage).length() > 0) {
            showSnackBar(this.app.getUserData(Dataholder.InvalidPaymentOptionMessage));
            this.app.setUserData(Dataholder.InvalidPaymentOptionMessage, "");
        }
        initialLoad = true;
        relatedList.clear();
        loadedRelated.clear();
        relatedAdapter.notifyDataSetChanged();
        relatedPage = 1;
        relatedLoading = false;
        presenter = new CourseDetailThirdPartyVendorPresenter(mService, CourseDetailThirdPartyVendorActivity.this);
        presenter.getCourseDetailThirdPartyVendor(this.app.getUserData(Dataholder.TOKEN), this.app.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId);
        presenter.getRelatedCourse(this.app.getUserData(Dataholder.TOKEN), this.app.getUserDataDomain(Dataholder.DOMAIN_NAME), relatedPage, false, courseId);
        if (bookingId != null && bookingId.length() > 0) {
            Log.d("dev_detail_courseId", courseId + "..." + bookingId);
            presenter.getBookedCourseDetail(this.app.getUserData(Dataholder.TOKEN), this.app.getUserDataDomain(Dataholder.DOMAIN_NAME), bookingId);
        }
        // The refresh spinner stops at once, before any response arrives; the page progress is
        // shown and hidden separately by the callbacks.
        swipeContainer.setRefreshing(false);
    }

    /**
     * Binds the screen's views and paints buttons, the support bar, the edit label and the add
     * icons with the domain colour from app.getUserDataDomain(Dataholder.COLOR). It reads
     * fromNotification and fromMyBooking, so onCreate must read the extras first. A notification
     * entry shows accept and decline and hides booking, notes, rating and like; a My Booking entry
     * shows the notes button, hides rating and labels the book button BOOKING CONFIRMED. The
     * related-courses carousel and its click handling are also set up here.
     */
    private void initializationViews() {
        ViewPager viewPager = findViewById(R.id.viewPager_id);
        progress = findViewById(R.id.progress);
        courseImage = findViewById(R.id.image);
        previewVideo = findViewById(R.id.videoView);
        appBar = findViewById(R.id.appbar);
        descriptionWebView = findViewById(R.id.mWebView);
        invitedLayout = findViewById(R.id.invited);
        participantsLayout = findViewById(R.id.ll_participants);
        title = findViewById(R.id.title);
        category = findViewById(R.id.category);
        duration = findViewById(R.id.duration);
        viewType = findViewById(R.id.viewType);
        viewButton = findViewById(R.id.view);
        viewButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        location = findViewById(R.id.location);
        findViewById(R.id.learning_view);
        findViewById(R.id.learning);
        averageRating = findViewById(R.id.average_rating);
        likeCount = findViewById(R.id.like_count);
        locationLayout = findViewById(R.id.ll_location);
        likeButton = findViewById(R.id.like);
        bookButton = findViewById(R.id.book);

        providerLayout = findViewById(R.id.ll_provider_name);
        providerName = findViewById(R.id.provider_name);
        acceptButton = findViewById(R.id.accept);
        declineButton = findViewById(R.id.decline);
        rateLayout = findViewById(R.id.ll_rate);
        inviterLayout = findViewById(R.id.ll_inviter);
        inviterImg = findViewById(R.id.inviter_img);
        inviterName = findViewById(R.id.inviter_name);
        if (fromNotification) {
            acceptButton.setVisibility(View.VISIBLE);
            declineButton.setVisibility(View.VISIBLE);
            bookButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            rateLayout.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        }
        if (fromMyBooking) {
            viewButton.setVisibility(View.VISIBLE);
            rateLayout.setVisibility(View.GONE);
        }
        bookButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        if (fromMyBooking) {
            bookButton.setText("BOOKING CONFIRMED");
        } else {
            bookButton.setText("BOOK NOW");
        }
        courseTypeIcon = findViewById(R.id.course_type_icon);
        topRightIcon = findViewById(R.id.top_toolbar_icon_right);
        swipeContainer = findViewById(R.id.swipeContainer);
        setRatingBar = findViewById(R.id.set_rating);
        phone = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        courseLabel = findViewById(R.id.tv_course);
        courseLabel.setVisibility(View.GONE);
        relatedCourses = findViewById(R.id.related_course);
        relatedCourses.setSlideOnFling(true);
        // A related-course tap first closes the current timing period and records learning
        // history, then opens the detail activity matching the item's template; a template
        // matching none of the branches opens nothing, although the time has already been
        // recorded.
        relatedAdapter = new RelatedCourseAdapterNew(relatedList, app, new RelatedCourseAdapterNew.onClickListener() {
            @Override
            public void onItemClickListener(RelatedList list) {
                // Adds the current period to the total and stops the timer; timerSeconds already
                // holds the total last computed by the timer, and that is the value sent.
                accumulatedTime = accumulatedTime + elapsedTime;
                customHandler.removeCallbacks(updateTimerThread);
                presenter.addLearningHistory(courseId, timerSeconds, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
                if (list.getTemplate().equalsIgnoreCase("olive_course")) {
                    Intent intent = new Intent(CourseDetailThirdPartyVendorActivity.this, CourseDetailOnlineActivity.class);
                    intent.putExtra("courseId", list.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getTemplate().equalsIgnoreCase("rich_text")) {
                    Intent intent = new Intent(CourseDetailThirdPartyVendorActivity.this, RichTextCourseDetailActivity.class);
                    intent.putExtra("courseId", list.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getTemplate().equalsIgnoreCase("image_upload")) {
                    Intent intent = new Intent(CourseDetailThirdPartyVendorActivity.this, CourseDetailImageUploadActivity.class);
                    intent.putExtra("courseId", list.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getTemplate().equalsIgnoreCase("doc_upload")) {
                    Intent intent = new Intent(CourseDetailThirdPartyVendorActivity.this, CourseDetailDocumentActivity.class);
                    intent.putExtra("courseId", list.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getTemplate().equalsIgnoreCase("gartner")) {
                    // This template reopens this same activity class for the chosen course, as a
                    // new instance on top of this one.
                    Intent intent = new Intent(CourseDetailThirdPartyVendorActivity.this, CourseDetailThirdPartyVendorActivity.class);
                    intent.putExtra("courseId", list.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else if (list.getTemplate().equalsIgnoreCase("embed_video")) {
                    Intent intent = new Intent(CourseDetailThirdPartyVendorActivity.this, CourseDetailEmbeddedActivity.class);
                    intent.putExtra("courseId", list.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
        relatedCourses.setAdapter(relatedAdapter);
        relatedCourses.addScrollStateChangeListener(this);
        relatedCourses.addOnItemChangedListener(this);
        // The centred card scales up to 1.08 while side cards stay near full size, each scaling
        // around its top-right corner.
        relatedCourses.setItemTransformer(new ScaleTransformer.Builder().setMaxScale(1.08f).setMinScale(0.9998f).setPivotX(Pivot.X.RIGHT).setPivotY(Pivot.Y.TOP).build());
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

        phoneLayout = findViewById(R.id.ll_phone);
        emailLayout = findViewById(R.id.ll_email);
        linkLayout = findViewById(R.id.ll_link);
        learnerImage1 = findViewById(R.id.img1);
        learnerImage2 = findViewById(R.id.img2);
        learnerImage3 = findViewById(R.id.img3);
        addLearnerImg = findViewById(R.id.img_add);
        totalImg = findViewById(R.id.total_img);
        editMembers = findViewById(R.id.edit_members);

        imgThreeLayout = findViewById(R.id.rl_img3);
        imgView = findViewById(R.id.img_view);
        addPlusImg = findViewById(R.id.img_add_plus);
        editMembers.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        acceptedCount = findViewById(R.id.tot_accepted);
        invitedCount = findViewById(R.id.tot_invited);
        progressLayout = findViewById(R.id.ll_progress);
        simpleProgress = findViewById(R.id.simpleProgressBar);
        progressStatus = findViewById(R.id.progress_status);
        addLearnerImg.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        addPlusImg.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
    }

    private void openInviteLearners(View view) {
        Intent intent = new Intent(this, InviteLearnersActivityNew.class);
        intent.putExtra("bookingId", bookingId);
        intent.putExtra("isEdit", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void openEditLearners(View view) {
        Intent intent = new Intent(this, EditLearnersActivity.class);
        intent.putExtra("bookingId", bookingId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void openProviderUrl(View view) {
        if (courseResponse.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_url() != null) {
            String provider_url = "";
            if (!courseResponse.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_url().startsWith("http")) {
                provider_url = "https://" + courseResponse.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_url();
            } else {
                provider_url = courseResponse.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_url();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(provider_url));
            startActivity(intent);
        }
    }

    /**
     * ACTION_DIAL only fills the dialer with the number; the user still has to place the call.
     */
    private void dialProviderPhone(View view) {
        if (courseResponse.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_phone_number() != null) {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + courseResponse.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_phone_number()));
            startActivity(intent);
        }
    }

    /**
     * Sends to the provider's notification email with a blank subject and body; the message/rfc822
     * type limits the chooser to apps that handle email.
     */
    private void emailProvider(View view) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{courseResponse.getmCourse().getCourseDetail().getVendor_course().getTemplate().getBooking_notification_email()});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Send Email"));
    }

    /**
     * Long-duration snackbar on the content root with white text, allowed up to four lines so
     * longer server messages fit.
     */
    private void showSnackBar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        textView.setMaxLines(4);
        snackbar.show();
    }

    /**
     * The new like state and count come back through getLikeSuccess.
     */
    private void onLikeClicked(View view) {
        presenter.likeCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
    }

    /**
     * Recomputes the visible time and reposts itself with no delay, so it keeps running on the
     * main looper while posted. Example: with 30000 ms accumulated and 4500 ms since startTime,
     * updatedTime is 34500 and timerSeconds 34. onResume starts it; onPause, the related-course
     * click and onBackPressed stop it.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {

            elapsedTime = SystemClock.uptimeMillis() - startTime;
            updatedTime = accumulatedTime + elapsedTime;
            timerSeconds = (int) (updatedTime / 1000);

            Log.d("timer", "" + timerSeconds);
            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * Both branches open the booking screen with the course and booking ids; coming from My
     * Booking it is flagged as an already confirmed booking, otherwise as a new one.
     * isFromMyBooking is false in either branch.
     */
    private void openBooking(View view) {
        if (fromMyBooking) {
            Intent intent = new Intent(this, BookThirdPartyVendorActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("bookingId", bookingId);
            intent.putExtra("isFromMyBooking", false);
            intent.putExtra("isFromBookingConfirmed", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            Intent intent = new Intent(this, BookThirdPartyVendorActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("bookingId", bookingId);
            intent.putExtra("isFromMyBooking", fromMyBooking);
            intent.putExtra("isFromBookingConfirmed", false);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Receives the reply to accepting or declining. A JSON success flag shows the server message
     * and closes this screen; otherwise only the message shows. Parsing failures are printed and
     * swallowed, and onComplete or onError hides the progress in every case.
     */
    Observer<String> actionObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String s) {
            Log.d("dev_response", "" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("success")) {
                    progress.setVisibility(View.GONE);
                    showMessage(jsonObject.optString("message"));
                    finish();
                } else {
                    showMessage(jsonObject.optString("message"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onComplete() {
            progress.setVisibility(View.GONE);
        }
    };
    /**
     * Receives the invitation booking detail requested by the accept button. On success it maps
     * the JSON into a new bookingData, stores it as the only entry of
     * Dataholder.mInvitedBookingCourseDetailData and opens the confirmation dialog. An
     * invalidPaymentOptionMessage stops there with a snackbar and no dialog; a missing tax or
     * confirmationMessage object makes getJSONObject throw inside the try, so no dialog opens
     * either.
     */
    Observer<String> detailObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            if (voucherLoading) {
                progress.setVisibility(View.VISIBLE);
            }
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String s) {
            Log.d("dev_response", "" + s);
            try {
                // The voucher flag is cleared before parsing, whatever the outcome.
                if (voucherLoading) {
                    progress.setVisibility(View.GONE);
                }
                voucherLoading = false;
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("success")) {
                    progress.setVisibility(View.GONE);
                    bookingData = new InvitedBookingCourseDetailData();
                    JSONObject data = jsonObject.optJSONObject("data");
                    // optJSONObject returns null for a missing key, so an absent data or
                    // invitedBookingCourseDetails object throws on the next line and ends in the
                    // catch.
                    JSONObject details = data.optJSONObject("invitedBookingCourseDetails");
                    if (details.has("invalidPaymentOptionMessage") && !details.isNull("invalidPaymentOptionMessage")) {
                        showSnackBar(details.optString("invalidPaymentOptionMessage"));
                    } else {
                        JSONObject tax = details.getJSONObject("tax");
                        BookingTax mTax = new BookingTax();
                        mTax.setAmount(tax.optDouble("amount"));
                        mTax.setPercent(tax.optString("percent"));
                        mTax.setText(tax.optString("text"));
                        bookingData.setTax(mTax);
                        if (details.has("voucher") && !details.isNull("voucher")) {
                            JSONObject voucher = details.getJSONObject("voucher");
                            BookingVoucher mVoucher = new BookingVoucher();
                            mVoucher.set_id(voucher.optString("_id"));
                            mVoucher.setValid(voucher.optBoolean("isValid"));
                            mVoucher.setCode(voucher.optString("code"));
                            mVoucher.setDiscountAmount(voucher.optDouble("discountAmount"));
                            mVoucher.setMessage(voucher.optString("title"));
                            bookingData.setVoucher(mVoucher);
                        }
                        // Amounts use optDouble, which yields NaN for an absent key;
                        // stillPayToVendor is stored as the pending amount and creditDeduction as
                        // the credit used.
                        bookingData.setCreditBalance(details.optDouble("creditBalance"));
                        bookingData.setCoursePrice(details.optDouble("coursePrice"));
                        bookingData.setCreditRequired(details.optDouble("creditRequired"));
                        bookingData.setTotalCreditToPay(details.optDouble("totalCreditToPay"));
                        bookingData.setCreditUsed(details.optDouble("creditDeduction"));
                        bookingData.setCreditBalanceAfter(details.optDouble("creditBalanceAfter"));
                        bookingData.setPendingAmount(details.optDouble("stillPayToVendor"));
                        bookingData.setTaxable(details.optBoolean("isTaxable"));
                        bookingData.setPendingText(details.optString("pendingText"));
                        bookingData.setCurrency(details.optString("currency"));
                        JSONObject confirmationMessage = details.getJSONObject("confirmationMessage");
                        BookingConfirmationMessage mConfirmationMessage = new BookingConfirmationMessage();
                        mConfirmationMessage.setLine1(confirmationMessage.optString("line1"));
                        mConfirmationMessage.setLine2(confirmationMessage.optString("line2"));
                        mConfirmationMessage.setLine3(confirmationMessage.optString("line3"));
                        mConfirmationMessage.setLine4(confirmationMessage.optString("line4"));
                        mConfirmationMessage.setLine5(confirmationMessage.optString("line5"));
                        bookingData.setConfirmationMessage(mConfirmationMessage);
                        Dataholder.mInvitedBookingCourseDetailData.clear();
                        Dataholder.mInvitedBookingCourseDetailData.add(bookingData);
                        // notificationId serves as the invitation id for every later request from
                        // the dialog.
                        customDialog(CourseDetailThirdPartyVendorActivity.this, notificationId, bookingData);
                    }
                } else {
                    showMessage(jsonObject.optString("message"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (voucherLoading) {
                progress.setVisibility(View.GONE);
            }
            voucherLoading = false;
            progress.setVisibility(View.GONE);
            showMessage(getString(R.string.try_again));
        }

        @Override
        public void onComplete() {
            if (voucherLoading) {
                progress.setVisibility(View.GONE);
            }
            voucherLoading = false;
            progress.setVisibility(View.GONE);
        }
    };

    /**
     * Wraps the blocking NetworkCall in a cold Observable, so the request runs only on subscribe
     * and on the scheduler the caller chooses; invitationAction is read at that moment. Any
     * exception is passed on as onError.
     */
    public Observable<String> actionInvitation(String invitationId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Log.d("dev_call", "" + invitationId);
                    String response = networkCall.actionInvitation("mobile-api/respond-to-booking-invitation", invitationId, invitationAction, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
                    Log.d("dev_response", "" + response);
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Builds and shows the accept or decline dialog. It rebinds the dialog fields on every call,
     * while the dialog's title view is kept local, so title still points at the course
     * title. For a decline the credit, voucher and payment-details views are hidden and
     * bookingData is never read, which is why the decline button can pass an empty object. For an
     * accept it shows the course price and, when pendingText is non-empty, the pending amount with
     * its currency symbol. Only the dialog's own buttons close it.
     */
    public void customDialog(Activity context, String invitationId, InvitedBookingCourseDetailData bookingData) {
        Log.d("dev_Notification1", "true");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_dialog_notification, null);
        totalAmountCredit = dialogLayout.findViewById(R.id.total_amount_credit);
        TextView dialogTitleView = dialogLayout.findViewById(R.id.title);
        dialogMessage = dialogLayout.findViewById(R.id.dialog_msg);
        confirmText = dialogLayout.findViewById(R.id.confirm_txt);
        cancelText = dialogLayout.findViewById(R.id.cancel_txt);
        paymentDetails = dialogLayout.findViewById(R.id.payment_details);
        applyVoucher = dialogLayout.findViewById(R.id.apply);
        applyVoucher.setBackgroundColor(this.app.getResources().getColor(R.color._grey));
        voucherInput = dialogLayout.findViewById(R.id.voucher_code);
        voucherSuccessLayout = dialogLayout.findViewById(R.id.ll_voucher_applied_success);
        creditLayout = dialogLayout.findViewById(R.id.ll_credit);
        voucherLayout = dialogLayout.findViewById(R.id.ll_voucher);
        voucherAppliedText = dialogLayout.findViewById(R.id.ll_text_voucher_applied);
        voucherText = dialogLayout.findViewById(R.id.voucher_text);
        voucherText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        pendingLayout = dialogLayout.findViewById(R.id.ll_pending);
        pendingAmount = dialogLayout.findViewById(R.id.pending_amount);
        voucherTick = dialogLayout.findViewById(R.id.voucher_tick);
        voucherAppliedLabel = dialogLayout.findViewById(R.id.tv_voucher_applied);
        voucherImage = dialogLayout.findViewById(R.id.img_voucher);
        voucherError = dialogLayout.findViewById(R.id.error_view);
        voucherAppliedLabel.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        // The circle drawable is tinted through a DrawableCompat wrapper and used as the tick
        // background; the voucher icon gets a translucent fill of the domain colour; the
        // applied-voucher border becomes a 1 px dashed stroke with 10 px dashes and gaps.
        Drawable unwrappedDrawable = AppCompatResources.getDrawable(mActivity, R.drawable.blue_circle);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        voucherImage.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        voucherImage.setAlpha(0.2f);
        GradientDrawable gd = (GradientDrawable) voucherAppliedText.getBackground();
        gd.setStroke(1, Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)), 10, 10);
        voucherTick.setBackgroundDrawable(wrappedDrawable);
        dialogTitleView.setText(dialogTitle);
        dialogMessage.setText(dialogText);
        dialogProgress = dialogLayout.findViewById(R.id.progress);
        if (invitationAction.equalsIgnoreCase("declined")) {
            creditLayout.setVisibility(View.GONE);
            voucherLayout.setVisibility(View.GONE);
            paymentDetails.setVisibility(View.GONE);
        } else {
            // Pads the price to two decimals from Double.toString: 12.5 splits into "12" and "5"
            // and shows as "12.50", while 12.25 is shown unchanged.
            String[] CoursePrice = bookingData.getCoursePrice().toString().split("\\.");
            if (CoursePrice[1].length() == 1) {
                totalAmountCredit.setText(bookingData.getCoursePrice() + "0");
            } else if (CoursePrice[1].length() == 2) {
                totalAmountCredit.setText(bookingData.getCoursePrice().toString());
            } else {
                totalAmountCredit.setText(String.format(Locale.US, "%.2f", bookingData.getCoursePrice()));
            }
            // The pending row appears only when the server sends pendingText; its amount is
            // prefixed by getCurrencySymbol, e.g. "$" for a USD code in a US locale.
            if (bookingData.getPendingText().length() > 0) {
                pendingLayout.setVisibility(View.VISIBLE);
                String[] PendingAmount = bookingData.getPendingAmount().toString().split("\\.");
                if (PendingAmount[1].length() == 1) {
                    pendingAmount.setText(getCurrencySymbol(bookingData.getCurrency()) + bookingData.getPendingAmount().toString() + "0");
                } else if (PendingAmount[1].length() == 2) {
                    pendingAmount.setText(getCurrencySymbol(bookingData.getCurrency()) + bookingData.getPendingAmount().toString());
                } else {
                    pendingAmount.setText(getCurrencySymbol(bookingData.getCurrency()) + String.format(Locale.US, "%.2f", bookingData.getPendingAmount()));
                }
            } else {
                pendingLayout.setVisibility(View.GONE);
                pendingAmount.setText("");
            }
        }
        paymentDetails.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        totalAmountCredit.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        final Dialog dw = builder.create();
        dw.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Apply acts only once the text watcher has set voucherEntered; it marks voucherLoading
        // and requests the booking detail again with the typed code, and voucherObserver then
        // updates this open dialog in place.
        applyVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                if (voucherEntered) {
                    if (voucherInput.getText().toString().length() > 0) {
                        voucherLoading = true;
                        invitedBookingDetailVoucher(invitationId, voucherInput.getText().toString()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(voucherObserver);
                    } else {
                        showSnackBar("Enter voucher code to continue.");
                    }
                }
            }
        });
        // Each edit clears the previous voucher error and switches the apply button between the
        // domain colour and grey, so an old error never sits next to new input.
        voucherInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                voucherError.setVisibility(View.GONE);
                voucherError.setText("");
                if (voucherInput.getText().length() > 0) {
                    applyVoucher.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                    voucherEntered = true;
                } else {
                    applyVoucher.setBackgroundColor(app.getResources().getColor(R.color._grey));
                    voucherEntered = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmText.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        // Confirm dismisses the dialog first, then sends the accepted or declined reply;
        // actionObserver closes the screen on success.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                dw.dismiss();
                actionInvitation(invitationId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(actionObserver);
            }
        });
        // The payment sheet receives the invitation id and appliedVoucherCode, which stays null
        // until a voucher request has run.
        paymentDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetPaymentDetails.getInstance().showBottomSheetDialog(context, invitationId, appliedVoucherCode);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                dw.dismiss();
            }
        });
        dw.show();

        // Fixes the dialog at 320 by 370 dp converted with the screen density: at density 2.0 that
        // is 640 by 740 pixels. The current window attributes are copied first so only size and
        // gravity change, and this runs after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dw.getWindow().getAttributes());
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        int width = (int) (320 * density);
        int height = (int) (370 * density);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.CENTER;
        dw.getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the detail requested again with a voucher code while the dialog is open. It
     * rebuilds bookingData, then updates the open dialog: a valid voucher hides the input and
     * apply button and shows the code and success row; an invalid one shows the server's message
     * under the input. Prices are redrawn as in customDialog and the data is stored again in
     * Dataholder. A false success flag shows its message in a snackbar.
     */
    Observer<String> voucherObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            dialogProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String s) {
            try {
                // Hides the dialog progress before parsing, so it clears even when parsing throws.
                dialogProgress.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("success")) {
                    dialogProgress.setVisibility(View.GONE);
                    bookingData = new InvitedBookingCourseDetailData();
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject details = data.optJSONObject("invitedBookingCourseDetails");
                    if (details.has("invalidPaymentOptionMessage") && !details.isNull("invalidPaymentOptionMessage")) {
                        showSnackBar(details.optString("invalidPaymentOptionMessage"));
                    } else {
                        JSONObject tax = details.getJSONObject("tax");
                        BookingTax mTax = new BookingTax();
                        mTax.setAmount(tax.optDouble("amount"));
                        mTax.setPercent(tax.optString("percent"));
                        mTax.setText(tax.optString("text"));
                        bookingData.setTax(mTax);
                        if (details.has("voucher") && !details.isNull("voucher")) {
                            JSONObject voucher = details.getJSONObject("voucher");
                            BookingVoucher mVoucher = new BookingVoucher();
                            mVoucher.set_id(voucher.optString("_id"));
                            mVoucher.setValid(voucher.optBoolean("isValid"));
                            // The second setMessage below overwrites this one, so the stored
                            // voucher message ends up as the title; the message for an invalid
                            // code is read again further down into voucherMessage.
                            mVoucher.setMessage(voucher.optString("message"));
                            mVoucher.setCode(voucher.optString("code"));
                            mVoucher.setDiscountAmount(voucher.optDouble("discountAmount"));
                            mVoucher.setMessage(voucher.optString("title"));
                            bookingData.setVoucher(mVoucher);
                        }
                        bookingData.setCreditBalance(details.optDouble("creditBalance"));
                        bookingData.setCoursePrice(details.optDouble("coursePrice"));
                        bookingData.setCreditRequired(details.optDouble("creditRequired"));
                        bookingData.setTotalCreditToPay(details.optDouble("totalCreditToPay"));
                        bookingData.setCreditUsed(details.optDouble("creditDeduction"));
                        bookingData.setCreditBalanceAfter(details.optDouble("creditBalanceAfter"));
                        bookingData.setPendingAmount(details.optDouble("stillPayToVendor"));
                        bookingData.setTaxable(details.optBoolean("isTaxable"));
                        bookingData.setPendingText(details.optString("pendingText"));
                        bookingData.setCurrency(details.optString("currency"));
                        JSONObject confirmationMessage = details.getJSONObject("confirmationMessage");
                        BookingConfirmationMessage mConfirmationMessage = new BookingConfirmationMessage();
                        mConfirmationMessage.setLine1(confirmationMessage.optString("line1"));
                        mConfirmationMessage.setLine2(confirmationMessage.optString("line2"));
                        mConfirmationMessage.setLine3(confirmationMessage.optString("line3"));
                        mConfirmationMessage.setLine4(confirmationMessage.optString("line4"));
                        mConfirmationMessage.setLine5(confirmationMessage.optString("line5"));
                        bookingData.setConfirmationMessage(mConfirmationMessage);
                        // The voucher object is read a second time here only to drive the dialog
                        // views; bookingData already holds it from above.
                        if (details.has("voucher") && !details.isNull("voucher")) {
                            JSONObject voucher = details.getJSONObject("voucher");
                            if (voucher.optBoolean("isValid")) {
                                voucherMessage = "";
                                voucherInput.setVisibility(View.GONE);
                                voucherAppliedText.setVisibility(View.VISIBLE);
                                voucherText.setText(bookingData.getVoucher().getCode());
                                applyVoucher.setVisibility(View.GONE);
                                voucherSuccessLayout.setVisibility(View.VISIBLE);
                                voucherError.setText("");
                                voucherError.setVisibility(View.GONE);
                            } else {
                                voucherMessage = voucher.optString("message");
                                voucherInput.setVisibility(View.VISIBLE);
                                voucherAppliedText.setVisibility(View.GONE);
                                applyVoucher.setVisibility(View.VISIBLE);
                                voucherSuccessLayout.setVisibility(View.GONE);
                                voucherError.setVisibility(View.VISIBLE);
                                voucherError.setText(voucherMessage);
                            }
                        }
                        if (invitationAction.equalsIgnoreCase("declined")) {
                            creditLayout.setVisibility(View.GONE);
                            voucherLayout.setVisibility(View.GONE);
                            paymentDetails.setVisibility(View.GONE);
                        } else {
                            String[] CoursePrice = bookingData.getCoursePrice().toString().split("\\.");
                            if (CoursePrice[1].length() == 1) {
                                totalAmountCredit.setText(bookingData.getCoursePrice() + "0");
                            } else if (CoursePrice[1].length() == 2) {
                                totalAmountCredit.setText(bookingData.getCoursePrice().toString());
                            } else {
                                totalAmountCredit.setText(String.format(Locale.US, "%.2f", bookingData.getCoursePrice()));
                            }
                            if (bookingData.getPendingText().length() > 0) {
                                pendingLayout.setVisibility(View.VISIBLE);
                                String[] PendingAmount = bookingData.getPendingAmount().toString().split("\\.");
                                if (PendingAmount[1].length() == 1) {
                                    pendingAmount.setText(getCurrencySymbol(bookingData.getCurrency()) + bookingData.getPendingAmount().toString() + "0");
                                } else if (PendingAmount[1].length() == 2) {
                                    pendingAmount.setText(getCurrencySymbol(bookingData.getCurrency()) + bookingData.getPendingAmount().toString());
                                } else {
                                    pendingAmount.setText(getCurrencySymbol(bookingData.getCurrency()) + String.format(Locale.US, "%.2f", bookingData.getPendingAmount()));
                                }
                            } else {
                                pendingLayout.setVisibility(View.GONE);
                                pendingAmount.setText("");
                            }
                        }
                        // Replaces the stored entry so it reflects the voucher just applied.
                        Dataholder.mInvitedBookingCourseDetailData.clear();
                        Dataholder.mInvitedBookingCourseDetailData.add(bookingData);
                        paymentDetails.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                        totalAmountCredit.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
                    }
                } else {
                    showSnackBar(jsonObject.optString("message"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            dialogProgress.setVisibility(View.GONE);
            voucherLoading = false;
        }

        @Override
        public void onComplete() {
            dialogProgress.setVisibility(View.GONE);
            voucherLoading = false;
        }
    };

    /**
     * Used by the accept button with an empty voucher code; follows the same cold-Observable
     * pattern as actionInvitation.
     */
    public Observable<String> invitedBookingDetail(String invitationId, String voucherCode) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Log.d("dev_call", "" + invitationId);
                    String response = networkCall.invitedBookingCourseDetail(invitationId, voucherCode, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
                    Log.d("dev_response", "" + response);
                    emitter.onNext(response);
                    emitter.onComplete();

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Variant used by the apply button; the code is stored before the request is made, so it stays
     * stored even when the request then fails.
     */
    public Observable<String> invitedBookingDetailVoucher(String invitationId, String voucherCode) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Log.d("dev_call", "" + invitationId);
                    // Remembered for the payment details sheet
                    appliedVoucherCode = voucherCode;
                    String response = networkCall.invitedBookingCourseDetail(invitationId, appliedVoucherCode, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
                    Log.d("dev_response", "" + response);
                    emitter.onNext(response);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Returns the symbol for an ISO 4217 code as Currency renders it for the default locale; an
     * unknown code throws IllegalArgumentException and a null throws NullPointerException, and
     * both cases return the input itself instead.
     */
    public String getCurrencySymbol(String currencyCode) {
        String currencySymbol = null;
        try {
            currencySymbol = Currency.getInstance(currencyCode).getSymbol();
        } catch (Exception ex) {
            currencySymbol = currencyCode;
        }
        return currencySymbol;
    }

    /**
     * Shows the server message whether or not recording succeeded.
     */
    @Override
    public void getLearningHistorySuccess(AddLearningHistoryResponse response) {
        if (response.getSuccess()) {
            showMessage(response.getMessage());
        } else {
            showMessage(response.getMessage());
        }
    }

    /**
     * Closes the current timing period, stops the timer and records learning history, then
     * finishes after 500 ms instead of calling super, also clearing the stored invalid-payment
     * message so init() does not show it again next time.
     */
    @Override
    public void onBackPressed() {
        accumulatedTime = accumulatedTime + elapsedTime;
        customHandler.removeCallbacks(updateTimerThread);
        presenter.addLearningHistory(courseId, timerSeconds, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                app.setUserData(Dataholder.InvalidPaymentOptionMessage, "");
                finish();
            }
        }, 500);
    }

    /**
     * Applies theme and window flags by API level, reads the launch extras, binds the views and
     * attaches every click handler. Loading does not start here; onResume calls init() afterwards.
     * The extras are read before initializationViews because it depends on fromNotification and
     * fromMyBooking.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_party_vendor_course_detail);
        // From Android R the window is fullscreen and drawn without layout limits; older versions
        // keep the status bar but still draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.setTheme(R.style.main_activity_style);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            this.setTheme(R.style.toolBarStatusColor);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        this.app = MyConnectApplication.getMyApplication(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
        // On KitKat and later the status bar is first made translucent; from Lollipop the flag is
        // cleared again and the bar is painted with the domain colour, so only KitKat-level
        // devices keep it translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Dataholder.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setStatusBarColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        }
        mActivity = this;
        networkCall = new NetworkCall();
        this.app = MyConnectApplication.getMyApplication(this);
        // Injection fills mService, which init() hands to the presenter, so it has to happen
        // before onResume runs.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        courseId = getIntent().getStringExtra("courseId");
        fromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        fromMyBooking = getIntent().getBooleanExtra("isFromMyBooking", false);
        bookingId = getIntent().getStringExtra("bookingId");
        notificationId = getIntent().getStringExtra("notificationId");
        isMyBooking = getIntent().getBooleanExtra("isMyBooking", false);
        isEditMember = getIntent().getBooleanExtra("isEditMember", false);
        getIntent().getStringExtra("bookingStatus");
        isGroupBooking = getIntent().getBooleanExtra("isGroupBooking", false);
        canAddEditMember = getIntent().getBooleanExtra("canAddEditMember", false);
        Log.d("dev_courseId", "" + courseId);
        Log.d("dev_details", "" + canAddEditMember + ">>>" + isMyBooking + "..." + fromNotification + "..." + fromMyBooking + "..." + isEditMember + "..." + isGroupBooking);

        initializationViews();
        viewButton.setOnClickListener(this::openNotes);
        topRightIcon.setOnClickListener(this::goBack);
        addLearnerImg.setOnClickListener(this::openInviteLearners);
        participantsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CourseDetailThirdPartyVendorActivity.this, LearnersDetailsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        editMembers.setOnClickListener(this::openEditLearners);
        linkLayout.setOnClickListener(this::openProviderUrl);
        phoneLayout.setOnClickListener(this::dialProviderPhone);
        emailLayout.setOnClickListener(this::emailProvider);
        // Only user changes trigger a rating: the progress shows, and one second later the value
        // is reapplied and sent as text, so 4 stars becomes "4.0". getRatingSuccess hides the
        // progress again.
        setRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    progress.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRatingBar.setRating(rating);
                            presenter.rateCourse(courseId, app.getUserDataDomain(Dataholder.DOMAIN_NAME), app.getUserData(Dataholder.TOKEN), String.valueOf(rating));
                        }
                    }, 1000);
                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimaryDark, R.color.colorAccent);
        likeButton.setOnClickListener(this::onLikeClicked);
        // The support bar opens the messaging screen using the chat engine.
        supportLayout.setOnClickListener(view -> MessagingActivity.builder().withEngines(ChatEngine.engine()).show(view.getContext()));
        bookButton.setOnClickListener(this::openBooking);

        // Accept first loads the invitation detail with price and credit; detailObserver opens the
        // dialog only once that data arrives.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitationAction = "accepted";
                dialogTitle = "Accept Invitation";
                dialogText = "Please confirm the credit deduction for this group booking invite.";
                invitedBookingDetail(notificationId, "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(detailObserver);
            }
        });
        // Decline needs no payment data, so it opens the dialog at once with an empty detail
        // object that customDialog never reads for a decline.
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitationAction = "declined";
                dialogTitle = "Decline Invitation";
                dialogText = "Do you want to decline this invitation? Once you decline it will be permanently removed from the My Bookings list.";
                InvitedBookingCourseDetailData detail = new InvitedBookingCourseDetailData();
                customDialog(CourseDetailThirdPartyVendorActivity.this, notificationId, detail);
            }
        });

        // Arriving in edit-members mode opens the edit screen straight away, on top of this one.
        if (isEditMember) {
            Intent intent = new Intent(this, EditLearnersActivity.class);
            intent.putExtra("bookingId", bookingId);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Shows the page progress; removeWait does nothing, so setWebView, getLikeSuccess,
     * getRatingSuccess and the observers hide it instead.
     */
    @Override
    public void showWait() {
        progress.setVisibility(View.VISIBLE);
    }


    @Override
    public void removeWait() {
    }

    @Override
    public void onFailure(String appErrorMessage) {
        relatedLoading = false;
        showMessage(appErrorMessage);
    }

    /**
     * Fills the course section. courseResponse is stored and initialLoad cleared before anything
     * else, so the notes button is enabled even when the response carries an error message. A
     * TOKEN_EXPIRED message logs out as in getBookedCourseDetails. Otherwise it sets the book
     * button, ratings, likes, preview video, image, title, duration, description, category,
     * provider contact rows and map location.
     */
    @Override
    public void getCourseDetailSuccess(CourseDetailThirdPartyVendorResponse response) {
        courseResponse = response;
        initialLoad = false;
        if (response.getMessage() != null) {
            showMessage(response.getMessage());
            if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                presenter.onStop();
                app.logOutUser();
                startActivity(new Intent(this, FetchClientActivity.class));
                finishAffinity();
            }
        } else if (response.getmCourse().getCourseDetail() != null) {
            if (response.getmCourse().getCourseDetail() != null) {
                // Concatenating with "" turns the flag into "true" or "false", so this length test
                // passes and the inner test decides: with the vendor template on, a notification
                // entry shows the button, labelled BOOKING CONFIRMED, only when it also came from
                // My Booking, and every other entry shows it; with the template off the button is
                // hidden.
                if (("" + response.getmCourse().getCourseDetail().getVendor_course().getUse_vendor_template()).length() > 0) {
                    if (response.getmCourse().getCourseDetail().getVendor_course().getUse_vendor_template()) {
                        if (fromNotification) {
                            if (fromMyBooking) {
                                bookButton.setVisibility(View.VISIBLE);
                                bookButton.setText("BOOKING CONFIRMED");
                            } else {
                                bookButton.setVisibility(View.GONE);
                            }
                        } else {
                            bookButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bookButton.setVisibility(View.GONE);
                    }
                } else {
                    bookButton.setVisibility(View.GONE);
                }

                if (response.getmCourse().getmRating().getAverage_rating() != null) {
                    averageRating.setRating(Float.parseFloat(response.getmCourse().getmRating().getAverage_rating()));
                }
                if (response.getmCourse().getmlikes().getTotal_likes() != null) {
                    likeCount.setText(response.getmCourse().getmlikes().getTotal_likes());
                }
                // The liked flag arrives as text; only "true", in any letter case, shows the
                // filled icon.
                if (response.getmCourse().getmlikes().getLiked_by_user() != null) {
                    if (response.getmCourse().getmlikes().getLiked_by_user().equalsIgnoreCase("true")) {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
                    } else {
                        likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
                    }
                } else {
                    likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
                }
                // A non-empty preview URL plays muted and looping, and completion restarts it from
                // the same URL. On a playback error the video hides and a message shows; returning
                // true marks the error handled, so the completion listener does not also fire.
                if (response.getmCourse().getCourseDetail().getPreview_video_url().length() > 0) {
                    previewVideo.setVisibility(View.VISIBLE);
                    previewVideo.setVideoURI(Uri.parse(response.getmCourse().getCourseDetail().getPreview_video_url()));
                    previewVideo.start();
                    previewVideo.setMinimumHeight(700);
                    previewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.setVolume(0, 0);
                            mp.setLooping(true);
                        }
                    });
                    previewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            previewVideo.setVideoURI(Uri.parse(response.getmCourse().getCourseDetail().getPreview_video_url()));
                            previewVideo.start();
                        }
                    });

                    previewVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            previewVideo.setVisibility(View.GONE);
                            showMessage("Something went wrong, Video cannot be played.");
                            return true;
                        }
                    });
                } else {
                    previewVideo.setVisibility(View.GONE);
                }
                // Uses the mobile thumbnail when it is non-empty and falls back to the main image
                // when it is null or empty.
                if (response.getmCourse().getCourseDetail().getMobile_thumbnail() != null) {
                    if (response.getmCourse().getCourseDetail().getMobile_thumbnail().length() > 0) {
                        appBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        Glide.with(this).load(response.getmCourse().getCourseDetail().getMobile_thumbnail()).into(courseImage);
                    } else {
                        appBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        Glide.with(this).load(response.getmCourse().getCourseDetail().getImage()).into(courseImage);
                    }
                } else {
                    appBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    Glide.with(this).load(response.getmCourse().getCourseDetail().getImage()).into(courseImage);
                }
            }
            title.setText(response.getmCourse().getCourseDetail().getName());
            duration.setText(response.getmCourse().getCourseDetail().getDuration() + " min");
            if (response.getmCourse().getmRating().getUser_rating() != null) {
                setRatingBar.setRating(Float.parseFloat(response.getmCourse().getmRating().getUser_rating()));
            }
            setWebView(response);
            // Category names over 20 characters become sentence case cut to 20 characters plus
            // "...": "PROFESSIONAL DEVELOPMENT SKILLS" shows as "Professional develop...". Shorter
            // names are sentence-cased in full. The underline view is then sized to the measured
            // text width, 3 px high with a 10 px top margin.
            if (response.getmCourse().getCourseDetail().getCategory().getName() != null && !response.getmCourse().getCourseDetail().getCategory().getName().isEmpty()) {

                if (response.getmCourse().getCourseDetail().getCategory().getName().length() > 20) {
                    if (response.getmCourse().getCourseDetail().getCategory().getName().length() > 15) {
                        SpannableString spannable = new SpannableString(response.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + response.getmCourse().getCourseDetail().getCategory().getName().substring(1, 20).toLowerCase() + "...");
                        category.setText(spannable);
                        // measure(0, 0) uses unspecified specs, giving the text's natural width
                        // for the underline before layout has run.
                        category.measure(0, 0);
                        courseTypeIcon.setText(IconMapping.IconMapping(response.getmCourse().getCourseDetail().getCategory().getImage()));
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(category.getMeasuredWidth(), 3);
                    params.setMargins(0, 10, 0, 0);
                    this.viewType.setLayoutParams(params);
                    this.viewType.setVisibility(View.VISIBLE);
                } else {
                    SpannableString spannable = new SpannableString(response.getmCourse().getCourseDetail().getCategory().getName().substring(0, 1).toUpperCase() + response.getmCourse().getCourseDetail().getCategory().getName().substring(1).toLowerCase());
                    category.setText(spannable);
                    category.measure(0, 0);
                    courseTypeIcon.setText(IconMapping.IconMapping(response.getmCourse().getCourseDetail().getCategory().getImage()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(category.getMeasuredWidth(), 3);
                    params.setMargins(0, 10, 0, 0);
                    this.viewType.setLayoutParams(params);
                    this.viewType.setVisibility(View.VISIBLE);
                }
            } else {
                courseTypeIcon.setText("");
                category.setCompoundDrawables(null, null, null, null);
                this.viewType.setVisibility(View.GONE);
            }

            // Each contact row shows only for a non-empty value and hides for an empty one; a null
            // leaves the row as it was.
            if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getBooking_notification_email() != null) {
                if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getBooking_notification_email().length() > 0) {
                    emailLayout.setVisibility(View.VISIBLE);
                    email.setText(response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getBooking_notification_email());
                } else {
                    emailLayout.setVisibility(View.GONE);
                }
            }
            if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_phone_number() != null) {
                if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_phone_number().length() > 0) {
                    phoneLayout.setVisibility(View.VISIBLE);
                    phone.setText(response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_phone_number());
                } else {
                    phoneLayout.setVisibility(View.GONE);
                }
            }
            if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_url() != null) {
                if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getProvider_url().length() > 0) {
                    linkLayout.setVisibility(View.VISIBLE);
                } else {
                    linkLayout.setVisibility(View.GONE);
                }
            }
            if (response.getmCourse().getCourseDetail().getVendor_course().getVendor_name().length() > 0) {
                providerLayout.setVisibility(View.VISIBLE);
                providerName.setText(response.getmCourse().getCourseDetail().getVendor_course().getVendor_name());
            } else {
                providerLayout.setVisibility(View.GONE);
                providerName.setVisibility(View.GONE);
            }
            // Coordinates are read as index 0 latitude and index 1 longitude and stored before
            // getMapAsync, because onMapReady reads these fields once the map is ready.
            if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getLocation() != null) {
                if (response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getLocation().getGeo().getCoordinates().size() > 0) {
                    locationLayout.setVisibility(View.VISIBLE);
                    latitude = (Double) response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getLocation().getGeo().getCoordinates().get(0);
                    longitude = (Double) response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getLocation().getGeo().getCoordinates().get(1);
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    mapFragment.getMapAsync(this);
                    location.setText(response.getmCourse().getCourseDetail().getVendor_course().getTemplate().getLocation().getAddress());
                } else {
                    locationLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void getCertificateSuccess(CertificateResponse response) {
    }

    /**
     * getData is true when the course is now liked; the count is refreshed either way and the
     * progress hidden.
     */
    @Override
    public void getLikeSuccess(LikeResponse response) {
        if (response.getData()) {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like_fill));
            likeCount.setText(response.getTotal_likes());
        } else {
            likeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_like));
            likeCount.setText(response.getTotal_likes());
        }
        progress.setVisibility(View.GONE);
    }

    @Override
    public void getRatingSuccess(RatingResponse response) {
        progress.setVisibility(View.GONE);
        averageRating.setRating(Float.parseFloat(response.getAverage_rating()));
    }

    /**
     * Appends one page of related courses. A page is accepted only while loadedRelated holds fewer
     * items than the server total: with a total of 12, a first page of 5 is added (0 < 12), the
     * page counter moves to 2 and the adapter refreshes. The message check, including the
     * TOKEN_EXPIRED logout, runs only for a non-empty page. An empty page appends everything
     * already loaded to the shown list again.
     */
    @Override
    public void getRelatedCourse(RelatedResponse response) {
        relatedLoading = false;
        if (response.getMessage() != null || response.getData().size() > 0) {
            if (response.getMessage() != null) {
                showMessage(response.getMessage());
                if (response.getMessage().equalsIgnoreCase("TOKEN_EXPIRED")) {
                    presenter.onStop();
                    app.logOutUser();
                    startActivity(new Intent(this, FetchClientActivity.class));
                    finishAffinity();
                }
            } else {
                totalRelated = response.getTotalCount();
                if (response.getData().size() > 0) {
                    courseLabel.setVisibility(View.VISIBLE);
                } else {
                    courseLabel.setVisibility(View.GONE);
                }
                if (loadedRelated.size() < totalRelated) {
                    Log.d("rec__", relatedPage + "...." + loadedRelated.size());
                    hasMoreRelated = true;
                    relatedPage++;
                    loadedRelated.addAll(response.getData());
                    relatedList.addAll(response.getData());
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    hasMoreRelated = false;
                }
            }
        } else {
            relatedList.addAll(loadedRelated);
            relatedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops a marker at the stored location and animates the camera there at zoom level 12.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        LatLng venue = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(venue));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12.0f));
    }

    /**
     * Every return to the screen reloads all data and starts a new timing period; accumulatedTime
     * is kept, so earlier visible time still counts toward the total.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        customHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Shows the course description HTML in the WebView with no base URL. The touch listener
     * consumes move events, so dragging does not scroll the WebView itself; the page progress
     * hides after 200 ms.
     */
    public void setWebView(CourseDetailThirdPartyVendorResponse response) {
        Log.d("dev", "..." + response);
        descriptionWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    return true;
                return false;
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
            }
        }, 200);
        descriptionWebView.loadDataWithBaseURL(null, response.getmCourse().getCourseDetail().getDescription(), "text/html", "utf-8", null);
        descriptionWebView.setVisibility(View.VISIBLE);
    }

    /**
     * The newly centred card reveals its text; onScroll, onScrollStart and onScrollEnd hide it
     * while the carousel moves.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RelatedCourseAdapterNew.ViewHolder viewHolder, int adapterPosition) {
        viewHolder.showTextSlowly();
    }

    @Override
    public void onScroll(float position, int currentIndex, int newIndex, @Nullable RelatedCourseAdapterNew.ViewHolder currentHolder, @Nullable RelatedCourseAdapterNew.ViewHolder newCurrent) {
        if (newCurrent != null) {
            newCurrent.hideTextSlowly();
        }
    }

    /**
     * When a scroll ends with more than three items loaded, the next page is requested if
     * getRelatedCourse last reported more, provided no page request is pending and the loaded
     * count minus the position does not exceed the total; this request passes true as its flag,
     * unlike the first load. When nothing more remains, the loaded items are appended to
     * relatedList again and the adapter is notified.
     */
    @Override
    public void onScrollEnd(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
        if (loadedRelated.size() > 3) {
            if (hasMoreRelated) {
                if (!relatedLoading && loadedRelated.size() - adapterPosition <= totalRelated) {
                    relatedLoading = true;
                    presenter.getRelatedCourse(this.app.getUserData(Dataholder.TOKEN), this.app.getUserDataDomain(Dataholder.DOMAIN_NAME), relatedPage, true, courseId);
                }

            } else {
                Log.d("rec_paginationStart", "" + loadedRelated.size());
                relatedList.addAll(loadedRelated);
                relatedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the current card's text as soon as a scroll begins.
     */
    @Override
    public void onScrollStart(@NonNull RelatedCourseAdapterNew.ViewHolder currentItemHolder, int adapterPosition) {
        currentItemHolder.hideTextSlowly();
    }
}
