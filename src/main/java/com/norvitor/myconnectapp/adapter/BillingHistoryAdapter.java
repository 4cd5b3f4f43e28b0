/*
 * Turns a list of BillingData into billing rows that show the plan interval, the amount with its
 * currency symbol, the status, a paid icon and the creation time. onBindViewHolder does all the
 * work: it fills MyViewHolder's views, uses getCurrencySymbol and setTime as helpers, and wires
 * the document icon to openInvoice. openInvoice starts InvoiceWebviewActivity from the
 * BillingHistoryActivity given to the constructor.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.InvoiceWebviewActivity;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.profile.BillingData;
import com.norvitor.myconnectapp.profile.BillingHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class BillingHistoryAdapter extends RecyclerView.Adapter<BillingHistoryAdapter.MyViewHolder> {

    private List<BillingData> mBillingHistoryList;
    MyConnectApplication app;

    /**
     * Shared buffer for the row being bound; onBindViewHolder resets it on every call.
     */
    String amountText = "";
    BillingHistoryActivity activity;

    public BillingHistoryAdapter(MyConnectApplication myConnectApplication, List<BillingData> billingHistoryList, BillingHistoryActivity billingHistoryActivity) {

        mBillingHistoryList = billingHistoryList;
        app = myConnectApplication;
        activity = billingHistoryActivity;

    }

    /**
     * Passes the item's hosted URL under the extra key "link"; the view argument is not read.
     */
    private void openInvoice(BillingData data, View view) {

        Intent intent = new Intent(activity, InvoiceWebviewActivity.class);
        intent.putExtra("link",data.getHostedUrl());
        activity.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        if (mBillingHistoryList != null && mBillingHistoryList.size() > 0) {

            Log.d("devlog_position", "" + mBillingHistoryList.size());
            return mBillingHistoryList.size();
        }
        return 0;
    }

    /**
     * Returns the symbol for the default locale, e.g. "$" for "USD" in a US locale. For a null,
     * lower-case or unknown code Currency.getInstance throws, and the code itself is returned
     * instead.
     */
    public String getCurrencySymbol(String isoCode) {
        try {
            Currency instance = Currency.getInstance(isoCode);
            return instance.getSymbol();
        } catch (Exception e) {
        }
        return isoCode;
    }

    /**
     * Converts 24-hour values to 12-hour text with a padded minute: (0, 5) gives "12:05 am", (12,
     * 30) gives "12:30 pm" and (14, 7) gives "2:07 pm".
     */
    public String setTime(int hour, int minute) {
        String time_ss = hour < 12 ? "am" : "pm";
        int min = hour % 12;
        if (min == 0) min = 12;

        return min + ":" + (minute < 10 ? "0" + minute : "" + minute) + " " + time_ss;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_list_item, parent, false);

        MyViewHolder holder = new MyViewHolder(itemView);

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        BillingData item = mBillingHistoryList.get(position);
        // Reset before appending; without it the field would still hold the previous row's amount.
        amountText = "";

        // An empty interval, or one outside the five handled values, leaves typeText as it was.
        if (item.getInterval() != null && item.getInterval().length() > 0) {
            if (item.getInterval().equalsIgnoreCase("month")) {
                holder.typeText.setText("Monthly");
            } else if (item.getInterval().equalsIgnoreCase("week")) {
                holder.typeText.setText("Weekly");
            } else if (item.getInterval().equalsIgnoreCase("year")) {
                holder.typeText.setText("Yearly");
            } else if (item.getInterval().equalsIgnoreCase("hour")) {
                holder.typeText.setText("Hourly");
            } else if (item.getInterval().equalsIgnoreCase("day")) {
                holder.typeText.setText("Daily");
            }
        }

        if (item.getAmount() != null) {

            // The symbol goes in front of the amount, e.g. currency "USD" and amount 9.99 give
            // "$9.99" in a US locale.
            amountText = amountText + getCurrencySymbol(item.getCurrency());
            amountText = amountText + item.getAmount();
            holder.amountText.setText(amountText);
        }

        if (item.getStatus() != null && item.getStatus().length() > 0) {
            holder.paidText.setText(item.getStatus().toUpperCase());
        }

        if (item.getPaid()){
            holder.statusImage.setImageDrawable(app.getResources().getDrawable(R.drawable.ic_icon_tick_green));
        } else {
            holder.statusImage.setImageDrawable(app.getResources().getDrawable(R.drawable.ic_icon_general_sml_close_event_red));
        }

        try {
            Date date = new Date(item.getCreated().intValue() * 1000L); // *1000 is to convert seconds to milliseconds
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = sdf.format(date);
            // Formatting and then parsing again drops the milliseconds; both steps use the default
            // time zone.
            Date lastTime = sdf.parse(formattedDate);

            // Date.toString() parts: day of week, month, day, time, zone, year
            String tString = String.valueOf(lastTime);
            // The split gives ss[0] weekday, ss[1] month abbreviation, ss[2] two-digit day and
            // ss[3] HH:mm:ss time, which the lines below display.
            String[] ss = tString.split(" ");

            String dateText = sdf.format(date);

            // The formatted text has no "T", so date1[0] is the whole string, and the yyyy-MM-dd
            // parse reads only its leading date.
            String[] date1 = dateText.split("T");

            Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(date1[0]);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date2);
            String format = new SimpleDateFormat("dd MMM yyyy").format(cal.getTime());

            holder.dayText.setText(ss[0] + "");
            // Drops a single leading zero, so day "05" shows as "5".
            if (ss[2].startsWith("0")) {
                holder.dateText.setText(ss[2].replaceFirst("0", ""));
            } else {
                holder.dateText.setText(ss[2]);
            }

            holder.monthText.setText(ss[1].toUpperCase());
            String[] time_s = ss[3].split(":");

            int hour = Integer.parseInt(time_s[0]);
            int minutes = Integer.parseInt(time_s[1]);
            String timeZone = setTime(hour, minutes);

            holder.timeText.setText(timeZone);


        } catch (Exception e) {
            // A failure here, such as a null created value or a parse error, is only printed, and
            // the date and time views keep what they held before.
            e.printStackTrace();
        }


        holder.docImage.setOnClickListener(view -> {


            openInvoice(item, view);

        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView typeText, dateText, timeText, monthText, paidText, amountText,dayText;
        ImageView statusImage, docImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // These holders are reused, unlike BaseViewHolder's, so onBindViewHolder is the only
            // place a row's views get refreshed.
            setIsRecyclable(true);

            typeText = itemView.findViewById(R.id.type);
            dayText = itemView.findViewById(R.id.day);
            dateText = itemView.findViewById(R.id.date);
            monthText = itemView.findViewById(R.id.month);
            timeText = itemView.findViewById(R.id.time);
            amountText = itemView.findViewById(R.id.amount);
            paidText = itemView.findViewById(R.id.paid);
            statusImage = itemView.findViewById(R.id.img_status);
            RelativeLayout mainLayout = itemView.findViewById(R.id.ll_main);
            docImage = itemView.findViewById(R.id.img_doc);
        }
    }
}
