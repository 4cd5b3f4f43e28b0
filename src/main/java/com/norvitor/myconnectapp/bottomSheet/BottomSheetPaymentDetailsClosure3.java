package com.norvitor.myconnectapp.bottomSheet;

import android.util.Log;
import android.view.View;

import com.norvitor.myconnectapp.model.CourseDetail.BookingConfirmationMessage;
import com.norvitor.myconnectapp.model.CourseDetail.BookingTax;
import com.norvitor.myconnectapp.model.CourseDetail.BookingVoucher;
import com.norvitor.myconnectapp.notifications.InvitedBookingCourseDetailData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

class BottomSheetPaymentDetailsClosure3 implements Observer<String> {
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
            if (jsonObjectResponse.optBoolean("success")) {
                details.progressBar.setVisibility(View.GONE);
                details.courseDetail = new InvitedBookingCourseDetailData();
                JSONObject data = jsonObjectResponse.optJSONObject("data");
                JSONObject jsonObject = data.optJSONObject("invitedBookingCourseDetails");
                if(jsonObject.has("invalidPaymentOptionMessage")&&!jsonObject.isNull("invalidPaymentOptionMessage")){
                    details. showSnackBar(jsonObject.optString("invalidPaymentOptionMessage"));

                }else{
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
                        bookingVoucher.setDiscountAmount( voucher.optDouble("discountAmount"));
                        bookingVoucher.setMessage(voucher.optString("title"));
                        details.courseDetail.setVoucher(bookingVoucher);

                    }


                    details.courseDetail.setCreditBalance(jsonObject.optDouble("creditBalance"));
                    details.courseDetail.setCoursePrice(jsonObject.optDouble("coursePrice"));
                    details.courseDetail.setCreditRequired(jsonObject.optDouble("creditRequired"));
                    details.courseDetail.setCreditUsed(jsonObject.optDouble("creditDeduction"));
                    details.courseDetail.setCreditBalanceAfter(jsonObject.optDouble("creditBalanceAfter"));
                    details.courseDetail.setPendingAmount(jsonObject.optDouble("stillPayToVendor"));
                    details.courseDetail.setTaxable(jsonObject.optBoolean("isTaxable"));
                    details.courseDetail.setPendingText(jsonObject.optString("pendingText"));
                    details.courseDetail.setCurrency(jsonObject.optString("currency"));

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
