/*
 * Shows a bottom-sheet dialog that itemises a booking payment: credit balance before and after,
 * course price, credit required and used, tax, voucher discount, amount still owed and the total.
 * It can also fetch that breakdown from the network. showBottomSheetDialog inflates the layout,
 * binds the views and fills them from the first entry of
 * Dataholder.mInvitedBookingCourseDetailData, not from courseDetail. invitedBookingDetail wraps
 * the network request in an Observable. InvitedBookingDetailObserver, given a details instance,
 * toggles its progress bar and parses the JSON reply into its courseDetail, or shows the reply's
 * message in a snackbar. getInstance keeps one shared instance, which is cleared when the dialog
 * is dismissed.
 */
package com.norvitor.myconnectapp.bottomSheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.CourseDetail.BookingConfirmationMessage;
import com.norvitor.myconnectapp.model.CourseDetail.BookingTax;
import com.norvitor.myconnectapp.model.CourseDetail.BookingVoucher;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.notifications.InvitedBookingCourseDetailData;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import java.util.Currency;
import java.util.Locale;

public class BottomSheetPaymentDetails {


    /**
     * Created anew on each showBottomSheetDialog call, so invitedBookingDetail only works after
     * the dialog has been shown once.
     */
    NetworkCall networkCall;

    /**
     * Taken from the activity in showBottomSheetDialog; it supplies the token, domain name and
     * brand colour.
     */
    MyConnectApplication app;
    TextView creditDeduction,creditBalanceAfter,creditBalance,price,discountPrice,creditRequired,taxPercentage,taxAmount,totalAmountCredit;
    ImageView closeButton;
    /**
     * Shared instance for getInstance; Dismiss sets it back to null, so the next getInstance call
     * builds a fresh object with no stale views.
     */
    private static BottomSheetPaymentDetails mObject;
    /**
     * Filled only by InvitedBookingDetailObserver.onNext; the dialog itself reads the Dataholder
     * list instead.
     */
    InvitedBookingCourseDetailData courseDetail;
    LinearLayout discountLayout;
    TextView pendingAmount,taxText,pendingText;
    ProgressBar progressBar;
    LinearLayout taxLayout, pendingLayout;
    /**
     * Lazily creates the shared instance with no locking, so it assumes calls from a single thread
     * such as the main thread.
     */
    public static BottomSheetPaymentDetails getInstance() {
        if (mObject == null) {
            mObject = new BottomSheetPaymentDetails();
        }
        return mObject;
    }

    private View bottom_sheet;
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mBehavior;

    /**
     * Reads the display height in pixels through the dialog's window, so mBottomSheetDialog must
     * already exist when this runs.
     */
    private int getWindowHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mBottomSheetDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Must run after show(), because the design_bottom_sheet frame and its behaviour belong to the
     * shown dialog. The height becomes the window height minus 100 pixels; on a 2000 px display
     * the sheet is 1900 px tall and opens fully expanded rather than peeking.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = getWindowHeight();
        // When the frame has no layout params, the height is left unchanged and only the expanded
        // state is applied.
        if (layoutParams != null) {
            windowHeight -= 100;
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Anchors the snackbar to the creditBalance view, so showBottomSheetDialog must have bound the
     * views first. The text is forced to white, and up to four lines are allowed so long server
     * messages are not cut to one line.
     */
    void showSnackBar(String Error) {
        Snackbar snackbar = Snackbar.make(creditBalance, Error, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        TextView textView = view.findViewById(com.norvitor.myconnectapp.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(mBottomSheetDialog.getContext(), android.R.color.white));
        textView.setMaxLines(4);
        snackbar.show();
    }

    /**
     * Turns an ISO 4217 code into its symbol for the default locale. An unknown code makes
     * Currency.getInstance throw, and the catch then returns the code itself, so the caller still
     * prints something before the amount.
     */
    public String getCurrencySymbol(String currencyCode) {
        try {
            Currency currency = Currency.getInstance(currencyCode);
            return currency.getSymbol();
        } catch (Exception ignored) {
            //Do nothing.
        }

        return currencyCode;
    }


    /**
     * Builds a cold Observable, so nothing is sent until someone subscribes. The blocking network
     * call then runs on the subscribing thread and emits the raw response string once before
     * completing. Any exception, including one thrown by the call, goes to onError instead.
     */
    public Observable<String> invitedBookingDetail(final String courseId, final String deviceId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Log.d("dev_call", "" + courseId);
                    String result = "";
                    // Sends the stored user token and domain name along with the course and device
                    // ids.
                    result = networkCall.invitedBookingCourseDetail(courseId, deviceId, app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME));
                    Log.d("dev_response", "" + result);
                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
    public void showBottomSheetDialog(Activity activity, String courseId, String id) {
        // The layout is inflated without a parent, so setContentView below decides where it is
        // placed inside the dialog.
        final View view = activity.getLayoutInflater().inflate(R.layout.payment_details, null);
        mBottomSheetDialog = new BottomSheetDialog(activity);
        mBottomSheetDialog.setContentView(view);
        networkCall=new NetworkCall();
         app = (MyConnectApplication) activity.getApplication();
        // After setContentView the parent is the bottom-sheet frame. Giving it the rounded
        // drawable lets the top corners show instead of the default square background.
        View parent = (View) view.getParent();
        parent.setBackground(activity.getResources().getDrawable(R.drawable.round_corner_topleftright));

        creditBalanceAfter = view.findViewById(R.id.credit_balance_after);
        creditBalance = view.findViewById(R.id.credit_balance);
         taxLayout = view.findViewById(R.id.ll_tax);
         progressBar = view.findViewById(R.id.progress);
         discountLayout = view.findViewById(R.id.ll_discount);
         price = view.findViewById(R.id.price);
         discountPrice = view.findViewById(R.id.discount_price);
         creditRequired = view.findViewById(R.id.credit_required);
         taxPercentage = view.findViewById(R.id.tax_percentage);
         taxAmount = view.findViewById(R.id.tax_amount);
         closeButton = view.findViewById(R.id.top_close);
         totalAmountCredit = view.findViewById(R.id.total_amount_credit);
        pendingAmount = view.findViewById(R.id.pending_amount);
        taxText= view.findViewById(R.id.tax_text);
        pendingLayout = view.findViewById(R.id.ll_pending);
        pendingText= view.findViewById(R.id.pending_text);


        // Both balance figures use the domain's colour string. Color.parseColor throws if that
        // string is not a valid colour.
        creditBalance.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        creditBalanceAfter.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        creditDeduction= view.findViewById(R.id.credit_deduction);


        // Each amount below is shown with exactly two decimals. The value's text is split on the
        // dot and the digits after it are checked. One digit gets a trailing zero (12.5 becomes
        // 12.50), two digits are shown as they are (12.75), and anything else goes through %.2f
        // with Locale.US so the separator stays a dot. For example, 3.14159 becomes 3.14, and the
        // text 1.0E7 gives a three-character fraction and becomes 10000000.00. The split needs a
        // dot in the text.
        String[] creditBalance2 = Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalance().toString().split("\\.");
        if (creditBalance2[1].length() == 1) {
            creditBalance.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalance()) + "0");
        } else if (creditBalance2[1].length() == 2) {
            creditBalance.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalance().toString()));
        }else {
            creditBalance.setText(String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalance()));
        }


        String[] creditBalanceAfter2 = Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalanceAfter().toString().split("\\.");
        if (creditBalanceAfter2[1].length() == 1) {
            creditBalanceAfter.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalanceAfter()) + "0");
        } else if (creditBalanceAfter2[1].length() == 2) {
            creditBalanceAfter.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalanceAfter().toString()));
        }else {
            creditBalanceAfter.setText(String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditBalanceAfter()));
        }

        // The price is prefixed with the symbol from getCurrencySymbol; the credit figures nearby
        // get no symbol.
        String[] coursePrice= Dataholder.mInvitedBookingCourseDetailData.get(0).getCoursePrice().toString().split("\\.");
        if (coursePrice[1].length() == 1) {
            price.setText(getCurrencySymbol(Dataholder.mInvitedBookingCourseDetailData.get(0).getCurrency())+String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCoursePrice()) + "0");
        } else if (coursePrice[1].length() == 2) {
            price.setText(getCurrencySymbol(Dataholder.mInvitedBookingCourseDetailData.get(0).getCurrency())+String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCoursePrice().toString()));
        }else {
            price.setText(getCurrencySymbol(Dataholder.mInvitedBookingCourseDetailData.get(0).getCurrency())+String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getCoursePrice()));
        }

        String[] creditRequired2= Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditRequired().toString().split("\\.");
        if (creditRequired2[1].length() == 1) {
            creditRequired.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditRequired()) + "0");
        } else if (creditRequired2[1].length() == 2) {
            creditRequired.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditRequired().toString()));
        }else {
            creditRequired.setText(String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditRequired()));
        }




        // The credit deducted comes from getCreditUsed, which the observer fills from the
        // creditDeduction key.
        String[] creditDeduction2= Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditUsed().toString().split("\\.");
        if (creditDeduction2[1].length() == 1) {
            creditDeduction.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditUsed()) + "0");
        } else if (creditDeduction2[1].length() == 2) {
            creditDeduction.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditUsed().toString()));
        }else {
            creditDeduction.setText(String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getCreditUsed()));
        }



        // The tax row is shown only for taxable bookings; its label reads Tax (N%) using the
        // percent string as received.
        if(Dataholder.mInvitedBookingCourseDetailData.get(0).getTaxable()){
            taxLayout.setVisibility(View.VISIBLE);
            taxPercentage.setText("Tax"+" ("+Dataholder.mInvitedBookingCourseDetailData.get(0).getTax().getPercent()+"%"+")");

            String[] taxAmount2 = Dataholder.mInvitedBookingCourseDetailData.get(0).getTax().getAmount().toString().split("\\.");
            if (taxAmount2[1].length() == 1) {
                taxAmount.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getTax().getAmount()) + "0");
            } else if (taxAmount2[1].length() == 2) {
                taxAmount.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getTax().getAmount().toString()));
            }else {
                taxAmount.setText(String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getTax().getAmount()));
            }

        }else{
            taxLayout.setVisibility(View.GONE);
        }



        // The total is formatted with the same two-decimal rule, with no currency symbol.
        String[] totalCreditPay= Dataholder.mInvitedBookingCourseDetailData.get(0).getTotalCreditToPay().toString().split("\\.");
        if (totalCreditPay[1].length() == 1) {
            totalAmountCredit.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getTotalCreditToPay()) + "0");
        } else if (totalCreditPay[1].length() == 2) {
            totalAmountCredit.setText(String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getTotalCreditToPay().toString()));
        }else {
            totalAmountCredit.setText(String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getTotalCreditToPay()));
        }

        // The tax note is checked whether or not the booking is taxable, so the tax object and its
        // text must be non-null here.
        if(Dataholder.mInvitedBookingCourseDetailData.get(0).getTax().getText().length()>0){
            taxText.setVisibility(View.VISIBLE);
            taxText.setText(Dataholder.mInvitedBookingCourseDetailData.get(0).getTax().getText());
        }else {
            taxText.setVisibility(View.GONE);

        }



        // The pending row needs a strictly positive amount. Zero, negative and NaN values, which
        // optDouble gives for a missing key, all hide it.
        if(Dataholder.mInvitedBookingCourseDetailData.get(0).getPendingAmount()>0.0){
            pendingLayout.setVisibility(View.VISIBLE);

            String[] pendingAmount2 = Dataholder.mInvitedBookingCourseDetailData.get(0).getPendingAmount().toString().split("\\.");
            if (pendingAmount2[1].length() == 1) {
                pendingAmount.setText(getCurrencySymbol(Dataholder.mInvitedBookingCourseDetailData.get(0).getCurrency())+String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getPendingAmount()) + "0");
            } else if (pendingAmount2[1].length() == 2) {
                pendingAmount.setText(getCurrencySymbol(Dataholder.mInvitedBookingCourseDetailData.get(0).getCurrency())+String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getPendingAmount().toString()));
            }else {
                pendingAmount.setText(getCurrencySymbol(Dataholder.mInvitedBookingCourseDetailData.get(0).getCurrency())+String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getPendingAmount()));
            }

            // The pending text is shown only when non-null; otherwise it keeps its visibility from
            // the layout.
            if(Dataholder.mInvitedBookingCourseDetailData.get(0).getPendingText()!=null){
                pendingText.setText(Dataholder.mInvitedBookingCourseDetailData.get(0).getPendingText());
                pendingText.setVisibility(View.VISIBLE);
            }


        }else{
            pendingLayout.setVisibility(View.GONE);
        }



        // Without a voucher the discount row is left as the layout defines it, because neither
        // branch below runs.
        if(Dataholder.mInvitedBookingCourseDetailData.get(0).getVoucher()!=null){
            //for voucher
            if(Dataholder.mInvitedBookingCourseDetailData.get(0).getVoucher().getDiscountAmount()>0.0){
                discountLayout.setVisibility(View.VISIBLE);
                // The discount uses the same two-decimal rule with a leading minus sign and no
                // currency symbol, so 5.5 shows as -5.50.
                String[] discountAmount2 = Dataholder.mInvitedBookingCourseDetailData.get(0).getVoucher().getDiscountAmount().toString().split("\\.");
                if (discountAmount2[1].length() == 1) {
                    discountPrice.setText("-" + String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getVoucher().getDiscountAmount()) + "0");
                } else if (discountAmount2[1].length() == 2) {
                    discountPrice.setText("-" + String.valueOf(Dataholder.mInvitedBookingCourseDetailData.get(0).getVoucher().getDiscountAmount()));
                }else {
                    discountPrice.setText("-" + String.format(Locale.US, "%.2f", Dataholder.mInvitedBookingCourseDetailData.get(0).getVoucher().getDiscountAmount()));
                }
            }else{
                discountLayout.setVisibility(View.GONE);
            }
        }


        // Closing through this button goes through dismiss, which also fires the Dismiss listener
        // set below.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        // show() comes before setupFullHeight, which needs the shown dialog's bottom-sheet frame.
        mBottomSheetDialog.show();
        setupFullHeight(mBottomSheetDialog);
        // Any dismissal, whether by the button, back press or swipe, runs this listener.
        mBottomSheetDialog.setOnDismissListener(new Dismiss());


    }

    /**
     * Drops the dialog and the shared instance on dismissal, so the next open starts from a new
     * object with freshly bound views.
     */
    class Dismiss implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            mBottomSheetDialog = null;
            mObject = null;

        }
    }

    /**
     * Its details field must be set to a shown BottomSheetPaymentDetails before subscribing, since
     * every callback touches that instance's progress bar. The spinner is shown on subscribe and
     * hidden on completion, error, or after a response is handled.
     */
    static class InvitedBookingDetailObserver implements Observer<String> {
        BottomSheetPaymentDetails details;


        @Override
        public void onComplete() {
            details.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            details.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            details.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            Log.d("dev_response", "" + response);
            try {
                JSONObject jsonObjectResponse = new JSONObject(response);
                // A reply without success set to true skips parsing and shows its message field in
                // a snackbar.
                if (jsonObjectResponse.optBoolean("success")) {
                    details.progressBar.setVisibility(View.GONE);
                    details.courseDetail = new InvitedBookingCourseDetailData();
                    JSONObject data = jsonObjectResponse.optJSONObject("data");
                    // The course data sits under data.invitedBookingCourseDetails. If either
                    // object is missing, the next access throws, which the outer catch logs after
                    // hiding the spinner.
                    JSONObject jsonObject = data.optJSONObject("invitedBookingCourseDetails");
                    // A non-null invalidPaymentOptionMessage takes priority: it is shown to the
                    // user and nothing else is parsed, leaving courseDetail empty.
                    if(jsonObject.has("invalidPaymentOptionMessage")&&!jsonObject.isNull("invalidPaymentOptionMessage")){
                        details. showSnackBar(jsonObject.optString("invalidPaymentOptionMessage"));

                    }else{
                        // tax is required, because getJSONObject throws when it is absent, whereas
                        // the voucher below is optional.
                        JSONObject tax = jsonObject.getJSONObject("tax");
                        BookingTax bookingTax = new BookingTax();
                        bookingTax.setAmount(tax.optDouble("amount"));
                        bookingTax.setPercent(tax.optString("percent"));
                        bookingTax.setText(tax.optString("text"));
                        details.courseDetail.setTax(bookingTax);

                        if(jsonObject.has("voucher")&&!jsonObject.isNull("voucher")){
                            //for voucher
                            JSONObject voucher = jsonObject.getJSONObject("voucher");
                            BookingVoucher bookingVoucher = new BookingVoucher();
                            bookingVoucher.set_id(voucher.optString("_id"));
                            bookingVoucher.setValid(voucher.optBoolean("isValid"));
                            bookingVoucher.setCode(voucher.optString("code"));
                            // Voucher fields use opt getters, so a missing discountAmount becomes
                            // NaN and a missing string becomes empty.
                            bookingVoucher.setDiscountAmount( voucher.optDouble("discountAmount"));
                            bookingVoucher.setMessage(voucher.optString("title"));
                            details.courseDetail.setVoucher(bookingVoucher);

                        }


                        details.courseDetail.setCreditBalance(jsonObject.optDouble("creditBalance"));
                        details.courseDetail.setCoursePrice(jsonObject.optDouble("coursePrice"));
                        details.courseDetail.setCreditRequired(jsonObject.optDouble("creditRequired"));
                        // Server names differ from the model here: creditDeduction is stored as
                        // credit used, and stillPayToVendor as the pending amount.
                        details.courseDetail.setCreditUsed(jsonObject.optDouble("creditDeduction"));
                        details.courseDetail.setCreditBalanceAfter(jsonObject.optDouble("creditBalanceAfter"));
                        details.courseDetail.setPendingAmount(jsonObject.optDouble("stillPayToVendor"));
                        details.courseDetail.setTaxable(jsonObject.optBoolean("isTaxable"));
                        details.courseDetail.setPendingText(jsonObject.optString("pendingText"));
                        details.courseDetail.setCurrency(jsonObject.optString("currency"));

                        // confirmationMessage is required. If it is missing, the throw leaves
                        // courseDetail partly filled with everything set above.
                        JSONObject confirmationMsg = jsonObject.getJSONObject("confirmationMessage");
                        BookingConfirmationMessage confirmationMessage = new BookingConfirmationMessage();
                        confirmationMessage.setLine1(confirmationMsg.optString("line1"));
                        confirmationMessage.setLine2(confirmationMsg.optString("line2"));
                        confirmationMessage.setLine3(confirmationMsg.optString("line3"));
                        confirmationMessage.setLine4(confirmationMsg.optString("line4"));
                        confirmationMessage.setLine5(confirmationMsg.optString("line5"));
                        details.courseDetail.setConfirmationMessage(confirmationMessage);


                    }
                } else {
                    details.progressBar.setVisibility(View.GONE);
                    details.showSnackBar(jsonObjectResponse.optString("message"));

                }

            } catch (Exception e) {
                details.progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

}
