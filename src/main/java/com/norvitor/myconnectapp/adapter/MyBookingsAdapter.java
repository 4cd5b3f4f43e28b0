/*
 * Binds a list of booking records into RecyclerView rows, each showing the booking id, course
 * name, group or single type, a coloured status badge, any amount still to pay, credit and card
 * amounts and the course date and time. While binding a row it compares the course date with the
 * current time and writes the result back onto the booking as its add/edit-member flag, which the
 * row's tap handler later passes on. Tapping a row whose status is not cancelled opens the course
 * detail screen with extras built from the booking and the stored user id. Tapping the actions
 * icon opens the shared bottom sheet with the same list and then rebinds every row.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.bottomSheet.BottomSheetActions;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;
import com.norvitor.myconnectapp.myBookings.BookingUser;
import com.norvitor.myconnectapp.myBookings.MyBookingsData;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;
import com.norvitor.myconnectapp.utils.Dataholder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows are built from the list reference handed in, so changes made to that list elsewhere show up
 * on the next rebind.
 */
public class MyBookingsAdapter extends RecyclerView.Adapter<MyBookingsAdapter.MyViewHolder> {

    private List<MyBookingsData> mBookingsList;
    /**
     * Supplies the domain colour string and the logged-in user id read through Dataholder keys.
     */
    MyConnectApplication application;
    /**
     * Used as the context for starting the detail screen, for its slide transition and for the
     * bottom sheet.
     */
    MyBookingsList bookingsActivity;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView creditAmount, cardAmount, status, date, name, stillToPay, members, type, transactionId, cancelled;
        ImageView actions, bgBlur;
        ImageView imgType;
        LinearLayout llCredit, llCard, bgStatus, llStillPay, llMain;

        public MyViewHolder(View view) {
            super(view);
            // Marking each holder as not recyclable means RecyclerView never reuses its view for
            // another position, so each row binds onto a freshly inflated layout.
            setIsRecyclable(false);
            creditAmount = view.findViewById(R.id.credit_amount);
            cardAmount = view.findViewById(R.id.card_amount);
            status = view.findViewById(R.id.status);
            date = view.findViewById(R.id.date);
            name = view.findViewById(R.id.name);
            bgStatus = view.findViewById(R.id.bg_status);
            stillToPay = view.findViewById(R.id.still_to_pay);
            llStillPay = view.findViewById(R.id.ll_still_pay);
            llCredit = view.findViewById(R.id.ll_credit);
            llCard = view.findViewById(R.id.ll_card);
            members = view.findViewById(R.id.members);
            imgType = view.findViewById(R.id.imgType);
            type = view.findViewById(R.id.type);
            actions = view.findViewById(R.id.actions);
            transactionId = view.findViewById(R.id.transaction_id);
            llMain = view.findViewById(R.id.ll_main);
            cancelled = view.findViewById(R.id.cancelled);
            bgBlur = view.findViewById(R.id.bg_blur);
        }
    }

    public MyBookingsAdapter(MyConnectApplication application, List<MyBookingsData> mBookingsList, MyBookingsList bookingsActivity) {
        this.mBookingsList = mBookingsList;
        this.application = application;
        this.bookingsActivity = bookingsActivity;

    }

    /**
     * Currency.getInstance throws for a null or unknown code, such as "XYZ1"; the exception is
     * swallowed and the code itself is returned, so the caller always gets some prefix. A known
     * code yields the symbol for the default locale.
     */
    public String getCurrencySymbol(String currencyCode) {
        String currency = currencyCode;

        try {
            Currency c = Currency.getInstance(currencyCode);
            currency = c.getSymbol();
        } catch (Exception e) {

        }
        return currency;
    }


    @Override
    public int getItemCount() {
        if (mBookingsList != null) {
            if (mBookingsList.size() > 0) {
                Log.d("debug_position", "" + mBookingsList.size());
                return mBookingsList.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Converts a 24-hour time into 12-hour text without padding the hour. Traces: hr 0, min 5
     * gives "12:05 am"; hr 12, min 0 gives "12:00 pm"; hr 15, min 30 gives "3:30 pm"; hr 9, min 7
     * gives "9:07 am".
     */
    public String setTime(int hr, int min) {
        String timeSet = "";
        if (hr > 12) {
            hr -= 12;
            timeSet = "pm";
        } else if (hr == 12) {
            timeSet = "pm";
        } else if (hr == 0) {
            hr += 12;
            timeSet = "am";
        } else {
            timeSet = "am";
        }

        StringBuilder sb = new StringBuilder();
        if (min < 10)
            sb.append("0").append(min);
        else
            sb.append(min);

        String aTime = new StringBuilder().append(hr).append(':')
                .append(sb).append(" ").append(timeSet).toString();
        return aTime;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyBookingsData booking = mBookingsList.get(position);


        //Converting date format

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

        // Formatting the current time and parsing it back with the same pattern gives the current
        // instant at millisecond precision, which becomes the reference point for the member-edit
        // check below.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        Date result = null;
        try {
            result = sdf1.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();

        c.setTime(result);

        // With no course date, members stay editable; otherwise they are editable only when the
        // course moment is strictly after now. The course date string must match the pattern,
        // including milliseconds and an offset, as in a time part like T10:00:00.000Z.
        if (booking.getCourseDate() == null)
            booking.setCanAddEditMember(true);
        else {
            Date result1 = null;
            try {
                result1 = sdf1.parse(booking.getCourseDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c1 = Calendar.getInstance();
            c1.setTime(result1);

            if (c1.after(c))
                booking.setCanAddEditMember(true);
            else
                booking.setCanAddEditMember(false);
        }


        //Booking id
        holder.transactionId.setText("#" + booking.get_id());

        //Course name
        holder.name.setText(booking.getCourse().getName());

        // Color.parseColor throws IllegalArgumentException if the stored domain colour is not a
        // colour string such as "#RRGGBB".
        holder.name.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

        //Check if it is a group booking
        if (booking.getGroupBookingMessage().toString().length() > 0) {
            // The members line is shown only when the group message has at least one character.
            holder.members.setVisibility(View.VISIBLE);
            holder.members.setText(booking.getGroupBookingMessage());
        } else {
            holder.members.setVisibility(View.GONE);
        }


        // The pending amount is unboxed for the zero test; when non-zero it is shown as the
        // currency prefix plus Double.toString, so 12.5 with code "EUR" shows the euro symbol
        // followed by "12.5", with no padding to two decimals.
        if (booking.getPendingAmount() == 0.0) {
            holder.llStillPay.setVisibility(View.GONE);
            holder.stillToPay.setText("");

        } else {
            holder.llStillPay.setVisibility(View.VISIBLE);
            holder.stillToPay.setText(getCurrencySymbol(booking.getCurrency()) + booking.getPendingAmount().toString());
            holder.stillToPay.setTextColor(Color.parseColor("#D15858"));

        }

        //To check booking is a group booking
        Log.d("debug_booking_type", "" + booking.getGroupBooking());
        // The type label and icon follow the group flag alone, independent of the group message
        // shown above.
        if (
                booking.getGroupBooking()) {
            holder.type.setText("Group");
            holder.imgType.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_group));
        } else {
            holder.type.setText("Single");
            holder.imgType.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_single));
        }


        // Statuses are matched case-insensitively but shown exactly as received. Every branch sets
        // the actions icon, the blur background and the cancelled label, so each row ends in a
        // known state whatever its status.
        if (booking.getBookingStatus().equalsIgnoreCase("Pending")) {

            //Setting Status
            holder.status.setText(booking.getBookingStatus());
            holder.status.setTextColor(application.getResources().getColor(R.color.white));
            holder.bgStatus.setBackgroundColor(Color.parseColor("#ffe6e6"));

            //Showing actions, hiding the cancelled overlay
            holder.actions.setVisibility(View.VISIBLE);

            holder.bgBlur.setVisibility(View.GONE);
            holder.cancelled.setVisibility(View.GONE);

        } else if (booking.getBookingStatus().equalsIgnoreCase("Respond to Invitation")) {

            //Setting Status
            holder.status.setText(booking.getBookingStatus());
            holder.status.setTextColor(application.getResources().getColor(R.color.white));
            // Invitations take the same domain colour as the course name for their badge.
            holder.bgStatus.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));

            //Showing actions, hiding the cancelled overlay
            holder.actions.setVisibility(View.VISIBLE);


            holder.bgBlur.setVisibility(View.GONE);
            holder.cancelled.setVisibility(View.GONE);

        } else if (booking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
            // Cancelled rows lose the actions icon and get the blur and cancelled overlay; their
            // taps are also ignored further down.
            holder.actions.setVisibility(View.GONE);
            holder.status.setText(booking.getBookingStatus());
            holder.status.setTextColor(application.getResources().getColor(R.color.white));
            holder.bgStatus.setBackgroundColor(Color.parseColor("#f44336"));
            holder.bgBlur.setVisibility(View.VISIBLE);
            holder.cancelled.setVisibility(View.VISIBLE);
        } else if (booking.getBookingStatus().equalsIgnoreCase("Authorization Pending")) {
            holder.status.setText(booking.getBookingStatus());
            holder.actions.setVisibility(View.VISIBLE);
            holder.status.setTextColor(application.getResources().getColor(R.color.white));
            holder.bgStatus.setBackgroundColor(Color.parseColor("#0085c7"));
            // Only this status recolours the members text, to match its badge.
            holder.members.setTextColor(Color.parseColor("#0085c7"));
            holder.bgBlur.setVisibility(View.GONE);
            holder.cancelled.setVisibility(View.GONE);

        } else {
            // Any status not matched above, including unknown ones, gets the green badge with
            // actions shown.
            holder.actions.setVisibility(View.VISIBLE);
            holder.status.setText(booking.getBookingStatus());
            holder.status.setTextColor(application.getResources().getColor(R.color.white));
            holder.bgStatus.setBackgroundColor(Color.parseColor("#2b6421"));
            holder.bgBlur.setVisibility(View.GONE);
            holder.cancelled.setVisibility(View.GONE);

        }

        //Check credit and card transaction
        if (Double.parseDouble(booking.getAmountPaid().getCredit().toString()) > 0 && Double.parseDouble(booking.getAmountPaid().getCard().toString()) > 0) {

            // Four cases follow, chosen by whether the credit and card amounts, parsed from their
            // toString text, are above zero; a row is shown only for an amount that is positive,
            // except a negative card amount in the credit-only case.
            holder.llCredit.setVisibility(View.VISIBLE);

            // Pads to two decimals using the digits after the dot: "12.5" becomes "12.50", "7.25"
            // is kept, and anything longer goes through %.2f, so 3.125 becomes "3.13" and "1.0E7"
            // (split into "1" and "0E7") becomes "10000000.00".
            String[] strCredit = booking.getAmountPaid().getCredit().toString().split("\\.");
            if (strCredit[1].length() == 1) {
                holder.creditAmount.setText(booking.getAmountPaid().getCredit().toString() + "0");

            } else if (strCredit[1].length() == 2) {
                holder.creditAmount.setText(booking.getAmountPaid().getCredit().toString());

            } else {
                holder.creditAmount.setText(String.format(Locale.US, "%.2f", booking.getAmountPaid().getCredit()));

            }
            holder.creditAmount.setTextColor(application.getResources().getColor(R.color.text_color_black));

            if (booking.getAmountPaid().getCard().toString().equalsIgnoreCase("0.0"))
                holder.llCard.setVisibility(View.GONE);
            else {
                holder.llCard.setVisibility(View.VISIBLE);

                String[] strCard = booking.getAmountPaid().getCard().toString().split("\\.");
                if (strCard[1].length() == 1) {
                    holder.cardAmount.setText(booking.getAmountPaid().getCard().toString() + "0");

                } else if (strCard[1].length() == 2) {
                    holder.cardAmount.setText(booking.getAmountPaid().getCard().toString());

                } else {
                    holder.cardAmount.setText(String.format(Locale.US, "%.2f", booking.getAmountPaid().getCard()));
                }
                holder.cardAmount.setTextColor(application.getResources().getColor(R.color.text_color_black));
            }

        } else if (Double.parseDouble(booking.getAmountPaid().getCredit().toString()) > 0 && Double.parseDouble(booking.getAmountPaid().getCard().toString()) <= 0) {
            // Credit positive, card zero or below: the card row stays hidden for "0.0", while a
            // negative card such as -5.0 is shown as "-5.00".
            holder.llCredit.setVisibility(View.VISIBLE);

            if (booking.getAmountPaid().getCard().toString().equalsIgnoreCase("0.0"))
                holder.llCard.setVisibility(View.GONE);
            else {
                holder.llCard.setVisibility(View.VISIBLE);

                String[] strCard = booking.getAmountPaid().getCard().toString().split("\\.");
                if (strCard[1].length() == 1) {
                    holder.cardAmount.setText(booking.getAmountPaid().getCard().toString() + "0");

                } else if (strCard[1].length() == 2) {
                    holder.cardAmount.setText(booking.getAmountPaid().getCard().toString());

                } else {
                    holder.cardAmount.setText(String.format(Locale.US, "%.2f", booking.getAmountPaid().getCard()));
                }
                holder.cardAmount.setTextColor(application.getResources().getColor(R.color.text_color_black));
            }

            String[] strCredit = booking.getAmountPaid().getCredit().toString().split("\\.");
            if (strCredit[1].length() == 1) {
                holder.creditAmount.setText(booking.getAmountPaid().getCredit().toString() + "0");

            } else if (strCredit[1].length() == 2) {
                holder.creditAmount.setText(booking.getAmountPaid().getCredit().toString());

            } else {
                holder.creditAmount.setText(String.format(Locale.US, "%.2f", booking.getAmountPaid().getCredit()));

            }
            holder.creditAmount.setTextColor(application.getResources().getColor(R.color.text_color_black));
        } else if (Double.parseDouble(booking.getAmountPaid().getCredit().toString()) <= 0 && Double.parseDouble(booking.getAmountPaid().getCard().toString()) > 0) {
            // Card-only payments print the raw Double.toString of the card amount, so 20.0 shows
            // as "20.0" rather than "20.00".
            holder.llCredit.setVisibility(View.GONE);

            if (booking.getAmountPaid().getCard().toString().equalsIgnoreCase("0.0"))
                holder.llCard.setVisibility(View.GONE);
            else {
                holder.llCard.setVisibility(View.VISIBLE);
                holder.cardAmount.setText(booking.getAmountPaid().getCard().toString());
                holder.cardAmount.setTextColor(application.getResources().getColor(R.color.text_color_black));
            }

        } else {
            // Neither amount positive, so both payment rows are hidden.
            holder.llCredit.setVisibility(View.GONE);
            holder.llCard.setVisibility(View.GONE);

        }

        //Action for onclick event
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled bookings are not opened, matching the hidden actions icon for that
                // status.
                if (!booking.getBookingStatus().equalsIgnoreCase("Cancelled")) {
                    Intent intent = new Intent(bookingsActivity, CourseDetailThirdPartyVendorActivity.class);
                    intent.putExtra("courseId", booking.getCourse().get_id());
                    intent.putExtra("bookingId", booking.get_id());
                    // The booking id is sent under both the booking and the notification keys.
                    intent.putExtra("notificationId", booking.get_id());

                    // Marks the booking as the user's own when the stored user id matches the
                    // booking user's id, ignoring case.
                    if (application.getUserData(Dataholder.ID).equalsIgnoreCase(booking.getBookingUser().get_id()))
                        intent.putExtra("isMyBooking", true);
                    else
                        intent.putExtra("isMyBooking", false);

                    // Invitations open the detail screen as if from a notification, and a copy of
                    // the booking user's name, id, email and picture is appended to the static
                    // Dataholder.mBookingUser list; each such tap appends one more entry.
                    if (booking.getBookingStatus().equalsIgnoreCase("Respond to Invitation")) {
                        intent.putExtra("isFromNotification", true);
                        intent.putExtra("isFromMyBooking", false);

                        BookingUser bookingUser = new BookingUser();
                        bookingUser.setFirstName(booking.getBookingUser().getFirstName());
                        bookingUser.setLastName(booking.getBookingUser().getLastName());
                        bookingUser.set_id(booking.getBookingUser().get_id());
                        bookingUser.setEmail(booking.getBookingUser().getEmail());
                        bookingUser.setProfile_pic(booking.getBookingUser().getProfile_pic());
                        Dataholder.mBookingUser.add(bookingUser);

                    } else {
                        intent.putExtra("isFromNotification", false);
                        intent.putExtra("isFromMyBooking", true);
                    }

                    // Sends the flag computed during this row's bind, so it reflects the current
                    // time as of the last rebind.
                    intent.putExtra("canAddEditMember", booking.getCanAddEditMember());
                    intent.putExtra("isGroupBooking", booking.getGroupBooking());
                    intent.putExtra("bookingStatus", booking.getBookingStatus());

                    bookingsActivity.startActivity(intent);
                    // Must follow startActivity so the slide animation applies to this transition.
                    bookingsActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });

        //Action for action events
        holder.actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom sheet receives the whole list, the booking and its ids so it can act
                // on this entry; notifyDataSetChanged then rebinds every row, recomputing the
                // member-edit flags and amounts.
                BottomSheetActions.getInstance()
                        .showBottomSheetDialog(bookingsActivity, booking.get_id(), mBookingsList, booking.getCourse().get_id(), booking);
                notifyDataSetChanged();
            }
        });

        if (booking.getCourseDate() == null) {
            // Rows without a course date show "N/A" instead of a date.
            holder.date.setText("N/A");
        } else {
            //Setting date
            //Converting date format

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            Date result2 = null;
            try {
                result2 = sdf2.parse(booking.getCourseDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.d("debug_date", "" + result2);

            String date = String.valueOf(result2);
            // Date.toString yields space-separated tokens in the device's time zone: weekday,
            // month, day, time, zone, year; the row uses month, day and year from indices 1, 2 and
            // 5 and the time from index 3.
            String[] str_date = result2.toString().split(" ");

            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            // Re-parses only the date part before "T" to log it as "dd MMM yyyy"; the displayed
            // text does not use it.
            String[] str_day = booking.getCourseDate().split("T");
            Date dt1 = null;
            try {
                dt1 = dt.parse(str_day[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c1 = Calendar.getInstance();
            c1.setTime(dt1);

            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy");

            Log.d("debug_day", "" + format1.format(c1.getTime()));


            String[] str_time = str_date[3].split(":");

            // Hour and minute from an "HH:mm:ss" token, e.g. "14:05:00", become "2:05 pm", so the
            // row reads month, day, year, a bar, then that time.
            String time = setTime(Integer.parseInt(str_time[0]), Integer.parseInt(str_time[1]));

            holder.date.setText(
                    str_date[1] + " " + str_date[2] + " " + str_date[5] + " | " + time);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_bookings_item, parent, false);

        return new MyViewHolder(itemView);
    }


}
