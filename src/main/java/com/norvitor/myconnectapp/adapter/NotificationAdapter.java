/*
 * Lists group-booking invitations and lets the user accept or decline each one through a custom
 * confirmation dialog. Each row's ViewHolder sets up three buttons. Accept fetches the
 * invitation's cost details, parses the JSON into InvitedBookingCourseDetailData and then opens
 * the dialog. Decline opens the dialog straight away with an empty data object, and details opens
 * the course detail screen. Inside the dialog a voucher code can be applied, which fetches the
 * details again and updates the open dialog in place; confirming posts the chosen response and
 * removes the row on success. The dialog's views, its text, the chosen response and the
 * pending-voucher flag are adapter fields shared by all rows, so a dialog must be built before the
 * voucher observer touches them.
 */
package com.norvitor.myconnectapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.bottomSheet.BottomSheetPaymentDetails;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.model.CourseDetail.BookingConfirmationMessage;
import com.norvitor.myconnectapp.model.CourseDetail.BookingTax;
import com.norvitor.myconnectapp.model.CourseDetail.BookingVoucher;
import com.norvitor.myconnectapp.myBookings.BookingUser;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.notifications.InvitedBookingCourseDetailData;
import com.norvitor.myconnectapp.notifications.NotificationDataItem;
import com.norvitor.myconnectapp.notifications.NotificationsList;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The adapter has a single view type, and its holders are never recycled. Each holder carries the
 * network observables, the observers and the dialog builder for its own row, so
 * getAdapterPosition() inside an observer refers to that row.
 */
public class NotificationAdapter  extends RecyclerView.Adapter<BaseViewHolder>  {

    /**
     * Set to true by both the accept handler and the decline handler.
     */
    Boolean actionInProgress;
    /**
     * Assigned by the row button handlers just before a dialog is built; customDialogNotification
     * copies them into the dialog's title and message views, so they must be set first.
     */
    String dialogTitle,dialogMessage;
    /**
     * Either "accepted" or "declined". It is sent to the respond endpoint, and it decides whether
     * the dialog hides the credit, voucher and payment-details sections or shows formatted
     * amounts.
     */
    String responseAction;
    /**
     * Set only by the accept handler. The invitation-detail observer and the voucher Apply button
     * read it to know which invitation to open or fetch again.
     */
    String currentInvitationId;
    /**
     * Holds the server's message for an invalid voucher and is reset to an empty string when a
     * voucher comes back valid.
     */
    String voucherErrorMessage = "";
    /**
     * The progress bar inside the most recent dialog. While voucherRequestPending is true, the
     * observers show and hide this bar instead of the screen's progress bar.
     */
    ProgressBar dialogProgressBar;
    ImageView voucherImage;
    /**
     * Holds the second argument of the last detail request, either the voucher code or "" for the
     * first fetch on accept; the payment-details bottom sheet receives it.
     */
    String bookingId;
    RelativeLayout voucherAppliedTextLayout,voucherTickLayout;
    /**
     * True only from an Apply tap until the voucher request completes or fails. It selects which
     * progress bar the observers use, and both observers reset it to false.
     */
    Boolean voucherRequestPending = false;
    /**
     * Dialog views, bound again each time customDialogNotification inflates a dialog, so they
     * always point at the most recent dialog and voucherObserver updates that dialog.
     */
    TextView applyButton,dialogTitleView,dialogMessageView,totalAmountView,paymentDetailsView,
            voucherErrorView,voucherText,pendingAmountView,voucherAppliedText;
    MyConnectApplication application;
    EditText voucherCodeInput;
    LinearLayout voucherLayout,creditLayout,voucherAppliedLayout,pendingLayout;
    /**
     * Performs the HTTP requests; its calls here run only inside Observable.create bodies, which
     * are subscribed on a new thread.
     */
    NetworkCall networkCall;
    /**
     * The hosting activity, used as the context for dialogs and intents, for snackbars and for its
     * public progressBar.
     */
    NotificationsList notificationsScreen;
    /**
     * The backing list is kept by reference, so a row removed after a successful response also
     * disappears from the caller's list.
     */
    private List<NotificationDataItem> mNotificationList;
    /**
     * Overwritten on every bind, so it holds the position of whichever row was bound last.
     */
    int bindPosition;

    /**
     * Stores the list, the application and the screen, and creates the NetworkCall that every
     * request in this adapter uses.
     */
    public NotificationAdapter (MyConnectApplication mapplication, List<NotificationDataItem> messageList,
                                NotificationsList messagesScreen) {

        mNotificationList = messageList;
        application = mapplication;
        notificationsScreen=messagesScreen;
        networkCall = new NetworkCall();
    }

    /**
     * Shows a short snackbar anchored to the activity's content root, with white text allowed up
     * to four lines so that long server messages are not cut short.
     */
    private void showSnackBar(String message) {
        Snackbar snackbar = Snackbar
                .make(notificationsScreen.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(notificationsScreen, android.R.color.white));
        textView.setMaxLines(4);
        snackbar.show();
    }

    /**
     * One list row, which also owns the cost-detail flow and the dialog flow for the invitation
     * shown in it.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView nameView,confirmButton,cancelButton,messageView,detailsButton;
        /**
         * True while the dialog's voucher input holds at least one character. The text watcher
         * sets it, and it gates the Apply button.
         */
        boolean voucherCodeEntered = false;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder is never handed to another position, so the click listeners and observers
            // created here stay tied to the row they were bound for.
            setIsRecyclable(false);
            nameView = itemView.findViewById(R.id.name);
            confirmButton = itemView.findViewById(R.id.confirm_txt);
            cancelButton = itemView.findViewById(R.id.cancel_txt);
            detailsButton = itemView.findViewById(R.id.view_details);
            messageView = itemView.findViewById(R.id.message);
        }

        @Override
        protected void clearViews() {

        }

        /**
         * Fills the course name and the invitation line, then attaches the accept, decline and
         * details listeners, each capturing this position's NotificationDataItem.
         */
        @Override
        public void onBind(final int position) {
            super.onBind(position);
            final NotificationDataItem notificationItem = mNotificationList.get(position);
            bindPosition = position;
            nameView.setText(notificationItem.getCourse().getName());
            // The domain colour comes back as a colour string; Color.parseColor throws
            // IllegalArgumentException if it cannot parse it.
            nameView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            // The invitation line is hidden when there is no inviter or the inviter has no first
            // name; otherwise it reads "<first name> has invited you to a group booking".
            if(notificationItem.getInviter() == null){
                messageView.setVisibility(View.GONE);
            }else{
                if(notificationItem.getInviter().getFirstName() == null){
                    messageView.setVisibility(View.GONE);
                }else {
                    messageView.setText(notificationItem.getInviter().getFirstName()+" has invited you to a group booking");
                }
            }
            detailsButton.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            // Accept sets the dialog text, the response and the invitation id before fetching,
            // because invitationDetailObserver opens the dialog from those shared fields once the
            // details arrive.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    dialogTitle = "Accept Invitation";
                    dialogMessage = "Please confirm the credit deduction for this group booking invite.";
                    responseAction = "accepted";
                    currentInvitationId = notificationItem.get_id();
                    actionInProgress = true;
                    // An empty voucher code means the first fetch; the request runs on a new
                    // thread and its result is delivered on the main thread.
                    invitedBookingDetail(currentInvitationId,"")
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(invitationDetailObserver);
                }
            });

            // Decline skips the network fetch. The freshly built detail object is read only in the
            // non-declined branch of customDialogNotification, so its empty values are never
            // formatted.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    actionInProgress = true;
                    dialogTitle = "Are you sure ?";
                    dialogMessage = "Do you want to decline this invitation? Once you decline it will be permanently removed from the My Bookings list.";
                    responseAction = "declined";
                    final InvitedBookingCourseDetailData mData = new InvitedBookingCourseDetailData();
                    // getAdapterPosition() is read at click time, so the item passed is the one at
                    // the row's current position.
                    customDialogNotification(notificationsScreen, notificationItem.get_id(),mNotificationList.get(getAdapterPosition()),mData);
                }
            });

            // Opens course details in notification mode. The notification id is sent both as
            // notificationId and as bookingId.
            detailsButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    Intent intent = new Intent(notificationsScreen, CourseDetailThirdPartyVendorActivity.class);
                    intent.putExtra("courseId",notificationItem.getCourse().get_id());
                    intent.putExtra("notificationId",notificationItem.get_id());
                    intent.putExtra("bookingId",notificationItem.get_id());
                    intent.putExtra("isFromNotification",true);
                    intent.putExtra("isFromMyBooking",false);
                    // The shared inviter list is cleared first so that it holds at most one entry,
                    // this row's inviter, for the next screen to read.
                    Dataholder.mBookingUser.clear();
                    if (notificationItem.getInviter() != null) {
                        BookingUser mBookingUser = new BookingUser();
                        mBookingUser.setFirstName(notificationItem.getInviter().getFirstName());
                        mBookingUser.setLastName(notificationItem.getInviter().getLastName());
                        mBookingUser.set_id(notificationItem.getInviter().get_id());
                        Dataholder.mBookingUser.add(mBookingUser);
                    }
                    notificationsScreen.startActivity(intent);
                    // Slide animations replace the default activity transition.
                    notificationsScreen.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }

        /**
         * A cold Observable: nothing happens until it is subscribed. It posts the invitation id,
         * the current responseAction, the user token and the domain name. It emits the raw
         * response string once and completes, or it passes any exception to onError.
         */
        public Observable<String> actionInvitation(String invitationId) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    try {
                        Log.d("jordan_call", ""+invitationId);
                        // responseAction is read at subscription time, so it holds whatever the
                        // last row button set.
                        String resultString = networkCall.actionInvitation("mobile-api/respond-to-booking-invitation",invitationId,responseAction,application.getUserData(Dataholder.TOKEN),application.getUserDataDomain(Dataholder.DOMAIN_NAME));
                        Log.d("jordan_response", "" + resultString);
                        e.onNext(resultString);
                        e.onComplete();
                    }catch (Exception j){
                        e.onError(j);
                    }
                }
            });
        }

        /**
         * Fetches the invitation's cost details. The second argument is stored in bookingId before
         * the request and is sent in the request's booking id slot; accept passes "".
         */
        public Observable<String> invitedBookingDetail(String invitationId,String voucherCode) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    try {
                        Log.d("jordan_call", ""+invitationId);
                        // This assignment happens on the worker thread, so bookingId changes only
                        // once the request starts.
                        bookingId = voucherCode;
                        String resultString = networkCall.invitedBookingCourseDetail(invitationId,bookingId ,application.getUserData(Dataholder.TOKEN),application.getUserDataDomain(Dataholder.DOMAIN_NAME));
                        Log.d("jordan_response", "" + resultString);
                        e.onNext(resultString);
                        e.onComplete();
                    }catch (Exception j){
                        e.onError(j);
                    }
                }
            });
        }

        /**
         * Sends the same request as invitedBookingDetail. The Apply button pairs it with
         * voucherObserver, which updates the open dialog instead of opening a new one.
         */
        public Observable<String> invitedBookingDetailVoucher(String invitationId,String voucherCode) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    try {
                        Log.d("jordan_call", ""+invitationId);
                        bookingId = voucherCode;
                        String resultString = networkCall.invitedBookingCourseDetail(invitationId,bookingId ,application.getUserData(Dataholder.TOKEN),application.getUserDataDomain(Dataholder.DOMAIN_NAME));
                        Log.d("jordan_response", "" + resultString);
                        e.onNext(resultString);
                        e.onComplete();
                    }catch (Exception j){
                        e.onError(j);
                    }
                }
            });
        }

        /**
         * Handles the result of confirming: it removes the row on success or shows the server
         * message on failure.
         */
        Observer<String> actionResponseObserver =  new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The screen-level progress bar is used here because the dialog has already been
                // dismissed when this request starts.
                notificationsScreen.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(String result) {
                Log.d("jordan_response", ""+result);
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    // On success, the item at this holder's current position is looked up and
                    // removed by object reference, then the adapter is told the data changed.
                    if(mJsonObject.optBoolean("success")){
                        notificationsScreen.progressBar.setVisibility(View.GONE);
                        Log.d("jordan_remove", mNotificationList.get(getAdapterPosition()) +"..."+getAdapterPosition());
                        mNotificationList.remove(mNotificationList.get(getAdapterPosition()));
                        notifyItemRemoved(getAdapterPosition());
                        notifyDataSetChanged();
                        notifyItemChanged(getAdapterPosition());
                        // The success text goes through the activity's own snackbar and a failure
                        // message through its showMessage, both taking the server's "message"
                        // field.
                        notificationsScreen.showSnackBar(mJsonObject.optString("message"));
                    }else{
                        notificationsScreen.showMessage(mJsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only hides the progress bar; the user sees no message from this
                // observer.
                notificationsScreen.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                notificationsScreen.progressBar.setVisibility(View.GONE);
            }
        };

        /**
         * Handles the first detail fetch on accept: it parses the response and, unless payment is
         * blocked, opens the dialog with the parsed data.
         */
        Observer<String> invitationDetailObserver =  new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The flag picks the dialog's bar during a voucher request and the screen's bar
                // otherwise.
                if(voucherRequestPending){
                    dialogProgressBar.setVisibility(View.VISIBLE);
                }else {
                    notificationsScreen.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(String result) {
                try {
                    if(voucherRequestPending){
                        dialogProgressBar.setVisibility(View.GONE);
                    }
                    JSONObject mJsonObject = new JSONObject(result);
                    if(mJsonObject.optBoolean("success")){
                        notificationsScreen.progressBar.setVisibility(View.GONE);
                        InvitedBookingCourseDetailData mInvitedBookingCourseDetailData = new InvitedBookingCourseDetailData();
                        // The details sit under data.invitedBookingCourseDetails; if either key is
                        // absent, optJSONObject returns null, and the NullPointerException this
                        // causes is caught below, so no dialog opens.
                        JSONObject mJsonData = mJsonObject.optJSONObject("data").optJSONObject("invitedBookingCourseDetails");
                        // A present, non-null invalidPaymentOptionMessage means the invitation
                        // cannot be paid; the message is shown and the dialog is not opened.
                        if(mJsonData.has("invalidPaymentOptionMessage") && !mJsonData.isNull("invalidPaymentOptionMessage")){
                            showSnackBar(mJsonData.optString("invalidPaymentOptionMessage"));
                        }else {
                            // tax is required: getJSONObject throws if it is missing, and that
                            // exception is caught and printed, so the dialog does not open.
                            JSONObject mJsonTax = mJsonData.getJSONObject("tax");
                            BookingTax mBookingTax = new BookingTax();
                            mBookingTax.setAmount(mJsonTax.optDouble("amount"));
                            mBookingTax.setPercent(mJsonTax.optString("percent"));
                            mBookingTax.setText(mJsonTax.optString("text"));
                            mInvitedBookingCourseDetailData.setTax(mBookingTax);

                            // voucher is optional, and a JSON null counts as absent.
                            if(mJsonData.has("voucher") && !mJsonData.isNull("voucher")){
                                JSONObject mJsonVoucher = mJsonData.getJSONObject("voucher");
                                BookingVoucher mBookingVoucher = new BookingVoucher();
                                mBookingVoucher.set_id(mJsonVoucher.optString("_id"));
                                mBookingVoucher.setValid(mJsonVoucher.optBoolean("isValid"));
                                mBookingVoucher.setMessage(mJsonVoucher.optString("message"));
                                mBookingVoucher.setCode(mJsonVoucher.optString("code"));
                                mBookingVoucher.setDiscountAmount(mJsonVoucher.optDouble("discountAmount"));
                                // setMessage runs twice, so the voucher keeps the "title" value as
                                // its message.
                                mBookingVoucher.setMessage(mJsonVoucher.optString("title"));
                                mInvitedBookingCourseDetailData.setVoucher(mBookingVoucher);
                            }

                            // Numbers are read with optDouble, which gives NaN for a missing key
                            // or a value that is not a number.
                            mInvitedBookingCourseDetailData.setCreditBalance(mJsonData.optDouble("creditBalance"));
                            mInvitedBookingCourseDetailData.setCoursePrice(mJsonData.optDouble("coursePrice"));
                            mInvitedBookingCourseDetailData.setCreditRequired(mJsonData.optDouble("creditRequired"));
                            mInvitedBookingCourseDetailData.setTotalCreditToPay(mJsonData.optDouble("totalCreditToPay"));
                            // The server's creditDeduction is stored as credit used, and
                            // stillPayToVendor below is stored as the pending amount.
                            mInvitedBookingCourseDetailData.setCreditUsed(mJsonData.optDouble("creditDeduction"));
                            mInvitedBookingCourseDetailData.setCreditBalanceAfter(mJsonData.optDouble("creditBalanceAfter"));

                            mInvitedBookingCourseDetailData.setPendingAmount(mJsonData.optDouble("stillPayToVendor"));
                            mInvitedBookingCourseDetailData.setTaxable(mJsonData.optBoolean("isTaxable"));
                            mInvitedBookingCourseDetailData.setPendingText(mJsonData.optString("pendingText"));
                            mInvitedBookingCourseDetailData.setCurrency(mJsonData.optString("currency"));
                            // confirmationMessage is required in the same way as tax; its five
                            // lines are copied as strings.
                            JSONObject mJsonConfirmationMessage = mJsonData.getJSONObject("confirmationMessage");
                            BookingConfirmationMessage mBookingConfirmationMessage = new BookingConfirmationMessage();
                            mBookingConfirmationMessage.setLine1(mJsonConfirmationMessage.optString("line1"));
                            mBookingConfirmationMessage.setLine2(mJsonConfirmationMessage.optString("line2"));
                            mBookingConfirmationMessage.setLine3(mJsonConfirmationMessage.optString("line3"));
                            mBookingConfirmationMessage.setLine4(mJsonConfirmationMessage.optString("line4"));
                            mBookingConfirmationMessage.setLine5(mJsonConfirmationMessage.optString("line5"));

                            mInvitedBookingCourseDetailData.setConfirmationMessage(mBookingConfirmationMessage);
                            // The shared holder list is cleared before adding, so it holds only
                            // the latest parsed details for code that reads Dataholder.
                            Dataholder.mInvitedBookingCourseDetailData.clear();
                            Dataholder.mInvitedBookingCourseDetailData.add(mInvitedBookingCourseDetailData);
                            // The dialog is opened for the invitation id saved by the accept
                            // handler and for the item at this holder's current position.
                            customDialogNotification(notificationsScreen, currentInvitationId,mNotificationList.get(getAdapterPosition()),mInvitedBookingCourseDetailData);
                        }
                    }else{
                        // When success is false, the server's message is shown in this adapter's
                        // snackbar.
                        showSnackBar(mJsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Whichever bar was shown is hidden, the pending flag is reset, and a generic
                // try-again string is shown.
                if(voucherRequestPending){
                    dialogProgressBar.setVisibility(View.GONE);
                }else {
                    notificationsScreen.progressBar.setVisibility(View.GONE);
                }
                voucherRequestPending = false;
                showSnackBar(notificationsScreen.getString(R.string.try_again));
            }

            @Override
            public void onComplete() {
                // onNext has already hidden the dialog bar during a voucher request; this step
                // covers the screen bar and clears the flag for the next request.
                if(voucherRequestPending){
                    dialogProgressBar.setVisibility(View.GONE);
                }else {
                    notificationsScreen.progressBar.setVisibility(View.GONE);
                }
                voucherRequestPending = false;
            }
        };

        /**
         * Handles an Apply request. It parses the same payload as the first fetch but writes the
         * results into the dialog already on screen instead of opening a new one.
         */
        Observer<String> voucherObserver =  new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                if(voucherRequestPending){
                    dialogProgressBar.setVisibility(View.VISIBLE);
                }else {
                    notificationsScreen.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(String result) {
                try {
                    if(voucherRequestPending){
                        dialogProgressBar.setVisibility(View.GONE);
                    }
                    JSONObject mJsonObject = new JSONObject(result);
                    if(mJsonObject.optBoolean("success")){
                        notificationsScreen.progressBar.setVisibility(View.GONE);
                        InvitedBookingCourseDetailData mInvitedBookingCourseDetailData = new InvitedBookingCourseDetailData();
                        JSONObject mJsonData = mJsonObject.optJSONObject("data").optJSONObject("invitedBookingCourseDetails");
                        if(mJsonData.has("invalidPaymentOptionMessage") && !mJsonData.isNull("invalidPaymentOptionMessage")){
                            showSnackBar(mJsonData.optString("invalidPaymentOptionMessage"));
                        }else {
                            JSONObject mJsonTax = mJsonData.getJSONObject("tax");
                            BookingTax mBookingTax = new BookingTax();
                            mBookingTax.setAmount(mJsonTax.optDouble("amount"));
                            mBookingTax.setPercent(mJsonTax.optString("percent"));
                            mBookingTax.setText(mJsonTax.optString("text"));
                            mInvitedBookingCourseDetailData.setTax(mBookingTax);

                            if(mJsonData.has("voucher") && !mJsonData.isNull("voucher")){
                                JSONObject mJsonVoucher = mJsonData.getJSONObject("voucher");
                                BookingVoucher mBookingVoucher = new BookingVoucher();
                                mBookingVoucher.set_id(mJsonVoucher.optString("_id"));
                                mBookingVoucher.setValid(mJsonVoucher.optBoolean("isValid"));
                                mBookingVoucher.setMessage(mJsonVoucher.optString("message"));
                                mBookingVoucher.setCode(mJsonVoucher.optString("code"));
                                mBookingVoucher.setDiscountAmount(mJsonVoucher.optDouble("discountAmount"));
                                mBookingVoucher.setMessage(mJsonVoucher.optString("title"));
                                mInvitedBookingCourseDetailData.setVoucher(mBookingVoucher);
                            }

                            mInvitedBookingCourseDetailData.setCreditBalance(mJsonData.optDouble("creditBalance"));
                            mInvitedBookingCourseDetailData.setCoursePrice(mJsonData.optDouble("coursePrice"));
                            mInvitedBookingCourseDetailData.setCreditRequired(mJsonData.optDouble("creditRequired"));
                            mInvitedBookingCourseDetailData.setCreditUsed(mJsonData.optDouble("creditDeduction"));
                            mInvitedBookingCourseDetailData.setTotalCreditToPay(mJsonData.optDouble("totalCreditToPay"));
                            mInvitedBookingCourseDetailData.setCreditBalanceAfter(mJsonData.optDouble("creditBalanceAfter"));

                            mInvitedBookingCourseDetailData.setPendingAmount(mJsonData.optDouble("stillPayToVendor"));
                            mInvitedBookingCourseDetailData.setTaxable(mJsonData.optBoolean("isTaxable"));
                            mInvitedBookingCourseDetailData.setPendingText(mJsonData.optString("pendingText"));
                            mInvitedBookingCourseDetailData.setCurrency(mJsonData.optString("currency"));
                            JSONObject mJsonConfirmationMessage = mJsonData.getJSONObject("confirmationMessage");
                            BookingConfirmationMessage mBookingConfirmationMessage = new BookingConfirmationMessage();
                            mBookingConfirmationMessage.setLine1(mJsonConfirmationMessage.optString("line1"));
                            mBookingConfirmationMessage.setLine2(mJsonConfirmationMessage.optString("line2"));
                            mBookingConfirmationMessage.setLine3(mJsonConfirmationMessage.optString("line3"));
                            mBookingConfirmationMessage.setLine4(mJsonConfirmationMessage.optString("line4"));
                            mBookingConfirmationMessage.setLine5(mJsonConfirmationMessage.optString("line5"));

                            mInvitedBookingCourseDetailData.setConfirmationMessage(mBookingConfirmationMessage);
                            // Voucher validity sets up the input area. A valid voucher hides the
                            // input and Apply and shows the applied code; an invalid one shows the
                            // input again with the server's message.
                            if(mJsonData.has("voucher") && !mJsonData.isNull("voucher")){
                                JSONObject mJsonVoucher = mJsonData.getJSONObject("voucher");
                                Boolean isVoucherValid = mJsonVoucher.optBoolean("isValid");
                                if(isVoucherValid){
                                    voucherErrorMessage = "";
                                    voucherCodeInput.setVisibility(View.GONE);
                                    voucherAppliedTextLayout.setVisibility(View.VISIBLE);
                                    voucherText.setText(mInvitedBookingCourseDetailData.getVoucher().getCode());
                                    applyButton.setVisibility(View.GONE);
                                    voucherAppliedLayout.setVisibility(View.VISIBLE);
                                    voucherErrorView.setText("");
                                    voucherErrorView.setVisibility(View.GONE);
                                }else {
                                    voucherErrorMessage = mJsonVoucher.optString("message");
                                    voucherCodeInput.setVisibility(View.VISIBLE);
                                    voucherAppliedTextLayout.setVisibility(View.GONE);
                                    applyButton.setVisibility(View.VISIBLE);
                                    voucherAppliedLayout.setVisibility(View.GONE);
                                    voucherErrorView.setVisibility(View.VISIBLE);
                                    voucherErrorView.setText(voucherErrorMessage);
                                }
                            }
                            // Declined dialogs keep the cost sections hidden; accepted ones get
                            // their total and pending amounts formatted again with the voucher
                            // applied.
                            if(responseAction.equalsIgnoreCase("declined")){
                                creditLayout.setVisibility(View.GONE);
                                voucherLayout.setVisibility(View.GONE);
                                paymentDetailsView.setVisibility(View.GONE);
                            }else {
                                // Double.toString always has a fractional part, so the digit count
                                // after the dot picks the format. 12.5 gives "12.5" and gets "0"
                                // appended as "12.50"; 12.25 stays "12.25"; 12.333 goes through
                                // %.2f as "12.33".
                                String priceValue = mInvitedBookingCourseDetailData.getCoursePrice().toString();
                                String[] priceLength = priceValue.split("\\.");
                                if (priceLength[1].length() == 1) {
                                    totalAmountView.setText(mInvitedBookingCourseDetailData.getCoursePrice() + "0");
                                } else if (priceLength[1].length() == 2) {
                                    totalAmountView.setText(mInvitedBookingCourseDetailData.getCoursePrice().toString());
                                } else {
                                    // Locale.US keeps the decimal separator a dot whatever the
                                    // device locale is.
                                    totalAmountView.setText(String.format(Locale.US, "%.2f", mInvitedBookingCourseDetailData.getCoursePrice()));
                                }

                                // The pending row is shown only when pendingText is non-empty. Its
                                // amount gets the currency symbol as a prefix, so currency "USD"
                                // and 5.0 become "$5.00" under a US default locale.
                                if(mInvitedBookingCourseDetailData.getPendingText().length() > 0){
                                    pendingLayout.setVisibility(View.VISIBLE);
                                    String remainingAmount =  mInvitedBookingCourseDetailData.getPendingAmount().toString();
                                    String[] remainingAmountLength = remainingAmount.split("\\.");
                                    if (remainingAmountLength[1].length() == 1) {
                                        pendingAmountView.setText(getCurrencySymbol(mInvitedBookingCourseDetailData.getCurrency())+mInvitedBookingCourseDetailData.getPendingAmount().toString() + "0");
                                    } else if (remainingAmountLength[1].length() == 2) {
                                        pendingAmountView.setText(getCurrencySymbol(mInvitedBookingCourseDetailData.getCurrency())+mInvitedBookingCourseDetailData.getPendingAmount().toString());
                                    } else {
                                        pendingAmountView.setText(getCurrencySymbol(mInvitedBookingCourseDetailData.getCurrency())+String.format(Locale.US, "%.2f", mInvitedBookingCourseDetailData.getPendingAmount()));
                                    }
                                }else {
                                    pendingLayout.setVisibility(View.GONE);
                                    pendingAmountView.setText("");
                                }
                            }

                            // The shared holder is replaced after the dialog is updated, so later
                            // readers see the totals with the voucher applied.
                            Dataholder.mInvitedBookingCourseDetailData.clear();
                            Dataholder.mInvitedBookingCourseDetailData.add(mInvitedBookingCourseDetailData);

                            // Both views are coloured again on every voucher response, using the
                            // same domain colour as the dialog.
                            paymentDetailsView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                            totalAmountView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                        }
                    }else{
                        showSnackBar(mJsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike invitationDetailObserver, a failure here shows no message; it only hides
                // the bar and clears the flag.
                if(voucherRequestPending){
                    dialogProgressBar.setVisibility(View.GONE);
                }else {
                    notificationsScreen.progressBar.setVisibility(View.GONE);
                }
                voucherRequestPending = false;
            }

            @Override
            public void onComplete() {
                // The flag is cleared here so that later requests fall back to the screen-level
                // progress bar.
                if(voucherRequestPending){
                    dialogProgressBar.setVisibility(View.GONE);
                }else {
                    notificationsScreen.progressBar.setVisibility(View.GONE);
                }
                voucherRequestPending = false;
            }
        };

        /**
         * Builds and shows a new dialog on each call and rebinds the shared view fields to it.
         * dialogTitle, dialogMessage and responseAction must already be set. Unless the response
         * is "declined", the data must hold a course price and pendingText, because both are read
         * straight away.
         */
        public void customDialogNotification(Activity activity,String invitationId,NotificationDataItem notificationItem,InvitedBookingCourseDetailData invitedBookingCourseDetailData) {
            Log.d("jordan_Notification1","true");
            final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(activity);
            LayoutInflater mLayoutInflater = activity.getLayoutInflater();
            View dialogView = mLayoutInflater.inflate(R.layout.custom_dialog_notification, null);
            totalAmountView = dialogView.findViewById(R.id.total_amount_credit);
            dialogTitleView = dialogView.findViewById(R.id.title);
            dialogMessageView = dialogView.findViewById(R.id.dialog_msg);
            // These holder fields now point at the dialog's buttons; the row's own buttons keep
            // the listeners that onBind attached.
            confirmButton = dialogView.findViewById(R.id.confirm_txt);
            cancelButton = dialogView.findViewById(R.id.cancel_txt);
            paymentDetailsView = dialogView.findViewById(R.id.payment_details);
            applyButton = dialogView.findViewById(R.id.apply);
            // Apply starts grey and turns the domain colour only once the text watcher sees input.
            applyButton.setBackgroundColor(application.getResources().getColor(R.color._grey));
            voucherCodeInput = dialogView.findViewById(R.id.voucher_code);
            voucherAppliedLayout = dialogView.findViewById(R.id.ll_voucher_applied_success);
            creditLayout = dialogView.findViewById(R.id.ll_credit);
            voucherLayout = dialogView.findViewById(R.id.ll_voucher);

            voucherAppliedTextLayout = dialogView.findViewById(R.id.ll_text_voucher_applied);
            voucherText = dialogView.findViewById(R.id.voucher_text);
            voucherText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            pendingLayout = dialogView.findViewById(R.id.ll_pending);
            pendingAmountView = dialogView.findViewById(R.id.pending_amount);

            voucherTickLayout = dialogView.findViewById(R.id.voucher_tick);
            voucherAppliedText = dialogView.findViewById(R.id.tv_voucher_applied);
            voucherImage = dialogView.findViewById(R.id.img_voucher);
            voucherErrorView = dialogView.findViewById(R.id.error_view);
            voucherAppliedText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            // The compat wrapper lets the tint apply on all API levels, giving the voucher tick a
            // circle in the domain colour.
            Drawable drawable = AppCompatResources.getDrawable(notificationsScreen,R.drawable.blue_circle);
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            voucherImage.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            voucherImage.setAlpha(0.2f);
            // The applied-voucher layout's background must be a GradientDrawable for this cast; it
            // gets a 1-pixel dashed stroke with 10-pixel dashes and 10-pixel gaps.
            GradientDrawable drawable2 = (GradientDrawable) voucherAppliedTextLayout.getBackground();
            drawable2.setStroke(1, Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)), 10, 10);
            voucherTickLayout.setBackgroundDrawable(drawable);

            dialogTitleView.setText(dialogTitle);
            dialogMessageView.setText(dialogMessage);

            // Stored in the shared field so that voucherObserver can show and hide this dialog's
            // bar.
            dialogProgressBar = dialogView.findViewById(R.id.progress);

            // The same formatting rules as in voucherObserver apply here to the data passed in,
            // e.g. a price of 40.0 shows as "40.00".
            if(responseAction.equalsIgnoreCase("declined")){
                creditLayout.setVisibility(View.GONE);
                voucherLayout.setVisibility(View.GONE);
                paymentDetailsView.setVisibility(View.GONE);
            }else {
                String priceValue = invitedBookingCourseDetailData.getCoursePrice().toString();
                String[] priceLength = priceValue.split("\\.");
                if (priceLength[1].length() == 1) {
                    totalAmountView.setText(invitedBookingCourseDetailData.getCoursePrice() + "0");
                } else if (priceLength[1].length() == 2) {
                    totalAmountView.setText(invitedBookingCourseDetailData.getCoursePrice().toString());
                } else {
                    totalAmountView.setText(String.format(Locale.US, "%.2f", invitedBookingCourseDetailData.getCoursePrice()));
                }

                if(invitedBookingCourseDetailData.getPendingText().length() > 0){
                    pendingLayout.setVisibility(View.VISIBLE);
                    String remainingAmount =  invitedBookingCourseDetailData.getPendingAmount().toString();
                    String[] remainingAmountLength = remainingAmount.split("\\.");
                    if (remainingAmountLength[1].length() == 1) {
                        pendingAmountView.setText(getCurrencySymbol(invitedBookingCourseDetailData.getCurrency())+invitedBookingCourseDetailData.getPendingAmount().toString() + "0");
                    } else if (remainingAmountLength[1].length() == 2) {
                        pendingAmountView.setText(getCurrencySymbol(invitedBookingCourseDetailData.getCurrency())+invitedBookingCourseDetailData.getPendingAmount().toString());
                    } else {
                        pendingAmountView.setText(getCurrencySymbol(invitedBookingCourseDetailData.getCurrency())+String.format(Locale.US, "%.2f", invitedBookingCourseDetailData.getPendingAmount()));
                    }
                }else {
                    pendingLayout.setVisibility(View.GONE);
                    pendingAmountView.setText("");
                }
            }

            paymentDetailsView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            totalAmountView.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            mAlertDialog.setView(dialogView);
            // Back presses and outside taps do not close the dialog; only its confirm and cancel
            // buttons do.
            mAlertDialog.setCancelable(false);
            final AlertDialog dialog = mAlertDialog.create();
            // A transparent window background lets only the inflated layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Apply does nothing until the watcher has seen text, and it shows a prompt if the
            // field is empty when tapped.
            applyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    hideSoftKeyboard();
                    if(voucherCodeEntered){
                        if(voucherCodeInput.getText().toString().length() > 0){
                            // The flag is set before subscribing so that voucherObserver's
                            // onSubscribe shows the dialog's bar rather than the screen's.
                            voucherRequestPending = true;
                            //Booking Id is the Voucher code
                            invitedBookingDetailVoucher(currentInvitationId,voucherCodeInput.getText().toString())
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(voucherObserver);
                        }else {
                            showSnackBar("Enter voucher code to continue.");
                        }
                    }
                }
            });

            // Any edit clears the voucher error, then sets Apply's colour and the entered flag
            // according to whether the field is empty.
            voucherCodeInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {}
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    voucherErrorView.setVisibility(View.GONE);
                    voucherErrorView.setText("");
                    if (voucherCodeInput.getText().length() > 0){
                        applyButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                        voucherCodeEntered = true;
                    } else {
                        applyButton.setBackgroundColor(application.getResources().getColor(R.color._grey));
                        voucherCodeEntered = false;
                    }
                }
            });

            confirmButton.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
           // Confirm dismisses the dialog first, then posts the response for this item's id;
           // actionResponseObserver handles the result with the screen's progress bar.
           confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    hideSoftKeyboard();
                    dialog.dismiss();
                    actionInvitation(notificationItem.get_id())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(actionResponseObserver);
                }
            });

            // The bottom sheet receives the notification id and bookingId, which holds the voucher
            // code of the last detail request, or "" if no voucher was applied.
            paymentDetailsView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    BottomSheetPaymentDetails bottomSheetPaymentDetails = BottomSheetPaymentDetails.getInstance();
                    bottomSheetPaymentDetails.showBottomSheetDialog(notificationsScreen,notificationItem.get_id(),bookingId);
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                    hideSoftKeyboard();
                    // Cancel only closes the dialog, sends nothing, and leaves the row in the
                    // list.
                    dialog.dismiss();
                }
            });
            // The size is applied after show(): 320 by 370 dp converted with the screen density.
            // At density 2.0 the window is 640 by 740 pixels, centred both ways.
            dialog.show();
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            wmlp.width = (int) (320 * density);
            wmlp.height = (int) (370 * density);
            wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            dialog.getWindow().setAttributes(wmlp);
        }
    }

    /**
     * Currency.getInstance throws for a code that is not a known ISO 4217 code; the exception is
     * swallowed and the code itself is returned, so "XYZ" is displayed as "XYZ".
     */
    public String getCurrencySymbol(String currencyCode) {
        try {
            Currency currency = Currency.getInstance(currencyCode);
            // getSymbol() uses the default locale, so the same code can give different symbols on
            // different devices.
            currencyCode = currency.getSymbol();
        } catch (Exception e) {
        }
        return currencyCode;
    }

    /**
     * Returns 0 both for a null list and for an empty one.
     */
    @Override
    public int getItemCount()
    {
        if(mNotificationList != null && mNotificationList.size() > 0){
            Log.d("jordan_position", ""+mNotificationList.size());
            return mNotificationList.size();
        }else{
            return 0;
        }
    }

    /**
     * Hides the keyboard for whichever view has focus in the activity's window, and does nothing
     * if no view has focus.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)notificationsScreen.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        View view = notificationsScreen.getWindow().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Binding is left to the holder, which reads its item from mNotificationList at this position.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row layout parameters from the
        // RecyclerView, which attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item,parent,false));
    }

    /**
     * Every row uses the same notification layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
