/*
 * Shows a booking's action sheet on a bookings list screen and carries out a cancellation.
 * showBottomSheetDialog stores the host activity, the application and a new NetworkCall in fields,
 * then uses ownership, flags and dates to decide which rows appear, and wires each row. The cancel
 * row opens customDialog; its confirm button runs cancelBookings on a new thread and hands the
 * reply to cancelObserver on the main thread, which refreshes the list. One instance is shared
 * through getInstance and released when the sheet is dismissed, so showBottomSheetDialog must run
 * before any cancellation on that instance.
 */
package com.norvitor.myconnectapp.bottomSheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.myBookings.BookingUser;
import com.norvitor.myconnectapp.myBookings.MyBookingsData;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BottomSheetActions {

    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Row containers of the sheet; they are looked up again and their visibility reset on every
     * showBottomSheetDialog call.
     */
    LinearLayout cancelBookingLayout, viewDetailsLayout, editBookingLayout, editMembersLayout;
    /**
     * Shared instance; Dismiss sets it back to null, so the next getInstance after a sheet closes
     * builds a fresh object.
     */
    private static BottomSheetActions mObject;
    NetworkCall networkCall;
    MyConnectApplication application;
    /**
     * Host screen cast from the activity in showBottomSheetDialog; cancelObserver drives its
     * progress bar, list reload and messages.
     */
    MyBookingsList bookingsList;
    List<MyBookingsData> bookings;

    /**
     * Lazily creates the shared instance on first use, or again after Dismiss has cleared it.
     */
    public static BottomSheetActions getInstance() {
        if (mObject == null) {
            mObject = new BottomSheetActions();
        }
        return mObject;
    }


    /**
     * Wraps one cancel request in a cold Observable: nothing is sent until subscription, then a
     * single response string is emitted and the stream completes, or the thrown exception is
     * passed to onError. It reads networkCall and application, which only showBottomSheetDialog
     * sets.
     */
    public Observable<String> cancelBookings(String bookingId, List<MyBookingsData> myBookingsData) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // The request carries the stored user token and the domain name held by the
                    // application.
                    e.onNext(networkCall.cancelBooking(bookingId, application.getUserData(Dataholder.TOKEN), application.getUserDataDomain(Dataholder.DOMAIN_NAME)));
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(exception);
                }
            }
        });
    }

    /**
     * Builds a confirmation dialog that the back button and outside taps cannot close, so the user
     * must choose cancel or confirm.
     */
    public void customDialog(Activity activity, String bookingId, List<MyBookingsData> myBookingsData) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.custom_dialog_delete, null);

        TextView mConfirm = dialogView.findViewById(R.id.confirm_txt);
        // The confirm button takes the domain's colour string from the application, which
        // Color.parseColor must be able to read.
        mConfirm.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final Dialog alertDialog = dialogBuilder.create();
        // A transparent window background lets the inflated layout's own background form the
        // visible shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View cancelText = dialogView.findViewById(R.id.cancel_txt);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // When reached from the cancel row, the sheet has already been dismissed and
                // Dismiss has nulled this field, so the else branch runs and the booking is
                // actually cancelled.
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                    mBottomSheetDialog = null;
                } else {
                    Log.d("trace_cancel", bookingId + ",,," + myBookingsData);
                    // The network call runs on a new thread and results come back on the main
                    // thread, because cancelObserver touches views.
                    cancelBookings(bookingId, myBookingsData).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(cancelObserver);
                }
            }
        });
        // Size is set after show using the window's current attributes as a base.
        alertDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        // Converts dp to pixels with the screen density; at density 2.0 this gives 640 by 680
        // pixels.
        int widthPixels = (int) (320 * d.density); // 320dp to pixels
        int heightPixels = (int) (340 * d.density); // 340dp to pixels

        lp.width = widthPixels;
        lp.height = heightPixels;
        lp.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(lp);
    }

    /**
     * Handles the cancel reply. A JSON body with success true hides the progress bar, reloads the
     * list and refreshes its adapter. Any other body shows the server's message, and an unparsable
     * body reloads the list and shows a generic failure.
     */
    Observer<String> cancelObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Progress appears as soon as the request is subscribed, before any reply arrives.
            bookingsList.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            Log.d("trace_response", "" + response);
            try {
                JSONObject mObject = new JSONObject(response);
                if (mObject.optBoolean("success")) {
                    bookingsList.progressBar.setVisibility(View.GONE);
                    bookingsList.init();
                    bookingsList.myBookingsAdapter.notifyDataSetChanged();
                } else {
                    bookingsList.showMessage(mObject.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bookingsList.init();
                bookingsList.showMessage("Unable to cancel booking");
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed request, for example a thrown network exception, only hides progress and
            // shows the generic message; the list is not reloaded.
            bookingsList.progressBar.setVisibility(View.GONE);
            bookingsList.showMessage("Unable to cancel booking");
        }

        @Override
        public void onComplete() {
            bookingsList.progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * The activity must be a MyBookingsList, or the cast below throws ClassCastException. All rows
     * start hidden except view details, then the rules below reveal cancel and edit members.
     */
    public void showBottomSheetDialog(Activity activity, String bookingId, List<MyBookingsData> myBookingsData, String courseId, MyBookingsData bookings) {

        View view = activity.getLayoutInflater().inflate(R.layout.bookings_action_layout, null);
        mBottomSheetDialog = new BottomSheetDialog(activity);
        mBottomSheetDialog.setContentView(view);
        networkCall = new NetworkCall();
        bookingsList = ((MyBookingsList) activity);
        this.bookings = myBookingsData;

        application = ((MyConnectApplication) activity.getApplication());

        ((View) view.getParent()).setBackground(activity.getResources().getDrawable(R.drawable.round_corner_topleftright));
        cancelBookingLayout = view.findViewById(R.id.cancel_booking);
        cancelBookingLayout.setVisibility(View.GONE);
        TextView mEditTxt = view.findViewById(R.id.tv_edit);
        TextView mViewTxt = view.findViewById(R.id.tv_view);
        TextView mCancelTxt = view.findViewById(R.id.tv_cancel);
        LinearLayout declineLayout = view.findViewById(R.id.decline);
        editBookingLayout = view.findViewById(R.id.edit_booking);
        editBookingLayout.setVisibility(View.GONE);
        LinearLayout acceptLayout = view.findViewById(R.id.accept);
        editMembersLayout = view.findViewById(R.id.edit_members);
        editMembersLayout.setVisibility(View.GONE);
        viewDetailsLayout = view.findViewById(R.id.view_details);
        viewDetailsLayout.setVisibility(View.VISIBLE);

        // Both formatters read ISO timestamps with milliseconds and an offset, such as
        // 2030-01-01T10:00:00.000Z.
        final SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        final SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");;

        Date gmt = null;
        try {
            // Formatting the current time and parsing it back yields the present instant at
            // millisecond precision, used as the comparison point cal4.
            gmt = dateFormat1.parse(sdff.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal4 = Calendar.getInstance();
        cal4.setTime(gmt);
        // Cancel is offered only when the logged-in user ID matches the booking owner's ID (case
        // ignored) and the server allows cancellation.
        if (application.getUserData(Dataholder.ID).equalsIgnoreCase(bookings.getBookingUser().get_id()) &&
                bookings.getCancellation().getCanCancel()) {
            if (bookings.getCancellation().getTimeLimit() == null) {
                cancelBookingLayout.setVisibility(View.VISIBLE);
            } else {

                Date date = null;
                try {
                    date = dateFormat1.parse(bookings.getCancellation().getTimeLimit());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal3 = Calendar.getInstance();
                if (date != null) cal3.setTime(date);
                Log.d("trace_canceltime", cal3.getTime() + "..." + cal4.getTime());
                // With a limit of 2030-01-01T10:00:00.000Z and an earlier present time, cal3 is
                // after cal4 and the row shows. An unparsable limit also shows it, while a limit
                // equal to now hides it.
                if (date == null || cal3.after(cal4))
                    cancelBookingLayout.setVisibility(View.VISIBLE);
            }
        }

        // Edit members is offered only to the owner of a group booking, and never while the status
        // is Confirmed.
        if (bookings.getGroupBooking() && application.getUserData(Dataholder.ID).equalsIgnoreCase(bookings.getBookingUser().get_id())) {
            if (bookings.getCourseDate() == null) {
                if (bookings.getBookingStatus().equalsIgnoreCase("Confirmed")) editMembersLayout.setVisibility(View.GONE);
                else editMembersLayout.setVisibility(View.VISIBLE);
            } else {
                Date date = null;
                try {
                    date = dateFormat1.parse(bookings.getCourseDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal3 = Calendar.getInstance();
                if (date != null) cal3.setTime(date);
                Log.d("trace_apitime", cal3.getTime() + "..." + cal4.getTime());
                // The course date must lie strictly in the future, or fail to parse, before the
                // status check is applied.
                if (date == null || cal3.after(cal4)) {
                    if (bookings.getBookingStatus().equalsIgnoreCase("Confirmed")) editMembersLayout.setVisibility(View.GONE);
                    else editMembersLayout.setVisibility(View.VISIBLE);
                }
            }
        }


        cancelBookingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog(activity, bookingId, myBookingsData);
                // Dismissing the sheet here runs Dismiss, which the confirm button in customDialog
                // depends on.
                mBottomSheetDialog.dismiss();
            }
        });

        viewDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CourseDetailThirdPartyVendorActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("bookingId", bookingId);
                intent.putExtra("notificationId", bookings.get_id());
                // isMyBooking uses the same case-insensitive owner check as the row rules above.
                if (application.getUserData(Dataholder.ID).equalsIgnoreCase(bookings.getBookingUser().get_id())) intent.putExtra("isMyBooking", true);
                else intent.putExtra("isMyBooking", false);

                // An invitation is opened as if from a notification, and a copy of the inviting
                // user is appended to the shared Dataholder.mBookingUser list for the detail
                // screen.
                if (bookings.getBookingStatus().equalsIgnoreCase("Respond to Invitation")) {
                    intent.putExtra("isFromNotification", true);
                    intent.putExtra("isFromMyBooking",false);
                    BookingUser user = new BookingUser();
                    user.setFirstName(bookings.getBookingUser().getFirstName());
                    user.setLastName(bookings.getBookingUser().getLastName());
                    user.set_id(bookings.getBookingUser().get_id());
                    user.setEmail(bookings.getBookingUser().getEmail());
                    user.setProfile_pic(bookings.getBookingUser().getProfile_pic());
                    Dataholder.mBookingUser.add(user);
                } else {
                    intent.putExtra("isFromNotification", false);
                    intent.putExtra("isFromMyBooking",true);
                }

                intent.putExtra("canAddEditMember", bookings.getCanAddEditMember());
                intent.putExtra("isGroupBooking", bookings.getGroupBooking());
                intent.putExtra("bookingStatus", bookings.getBookingStatus());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                mBottomSheetDialog.dismiss();
            }
        });

        // Opens the detail screen in member-editing mode.
        editMembersLayout.setOnClickListener(v -> startBookingDetails(activity, bookingId, bookings, v));

        BottomSheetActions.Dismiss dissmiss = new BottomSheetActions.Dismiss();
        mBottomSheetDialog.show();
        // The listener is attached after show; dismissing clears the dialog field and the shared
        // instance.
        mBottomSheetDialog.setOnDismissListener(dissmiss);
    }

    /**
     * Launches the detail screen with isEditMember set. It takes the course ID from the booking's
     * own course rather than a parameter, and always marks the launch as coming from my bookings.
     */
    private void startBookingDetails(Activity activity, String bookingId, MyBookingsData mData, View v) {
        Intent intent = new Intent(activity, CourseDetailThirdPartyVendorActivity.class);
        intent.putExtra("bookingId", bookingId);
        intent.putExtra("courseId", mData.getCourse().get_id());
        intent.putExtra("isEditMember", true);
        intent.putExtra("notificationId", mData.get_id());
        if (application.getUserData(Dataholder.ID).equalsIgnoreCase(mData.getBookingUser().get_id())) intent.putExtra("isMyBooking", true);
        else intent.putExtra("isMyBooking", false);
        intent.putExtra("canAddEditMember", mData.getCanAddEditMember());
        intent.putExtra("isGroupBooking", mData.getGroupBooking());
        intent.putExtra("isFromMyBooking", true);
        intent.putExtra("bookingStatus", mData.getBookingStatus());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        mBottomSheetDialog.dismiss();
    }

    /**
     * Releases the dialog and the shared instance once the sheet closes, by any route.
     */
    class Dismiss implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mBottomSheetDialog = null;
            mObject = null;
        }
    }
}
