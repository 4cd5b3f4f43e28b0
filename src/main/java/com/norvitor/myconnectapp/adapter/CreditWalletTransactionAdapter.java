/*
 * Lists wallet transactions, each row showing an optional status label, a title, a payment label,
 * a signed amount and a date-time line. Rows whose payment equals "PAID OUT" (ignoring case) get a
 * red background, red text and a leading minus; every other row is green. Amounts are forced to
 * two decimal places. The timestamp is parsed as ISO, split from Date.toString, and the time part
 * is passed through setTime for a 12-hour clock.
 */
package com.norvitor.myconnectapp.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.wallet.TransactionData;
import com.norvitor.myconnectapp.wallet.WalletDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreditWalletTransactionAdapter extends RecyclerView.Adapter<CreditWalletTransactionAdapter.MyViewHolder> {

    private List<TransactionData> mTransactionList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView creditAmount, statusText, dateText, nameText, statusLabel;
        LinearLayout statusBackground;

        public MyViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            creditAmount = view.findViewById(R.id.credit_amount);
            statusText = view.findViewById(R.id.status);
            dateText = view.findViewById(R.id.date);
            nameText = view.findViewById(R.id.name);
            statusBackground = view.findViewById(R.id.bg_status);
            statusLabel = view.findViewById(R.id.txt_status);

        }
    }


    public CreditWalletTransactionAdapter(MyConnectApplication application, List<TransactionData> transactionList, WalletDetail walletDetail) {
        // Only the transaction list is stored, by reference, and every bind reads from it.
        this.mTransactionList = transactionList;

    }

    @Override
    public int getItemCount() {
        if (mTransactionList != null && mTransactionList.size() > 0) {
            Log.d("dev_position", "" + mTransactionList.size());
            return mTransactionList.size();
        }
        return 0;

    }

    /**
     * Same 24-hour to 12-hour conversion as in CommentsPopUpAdapter. For example, (9, 5) gives
     * "9:05 am".
     */
    public String setTime(int hour, int min) {
        String time;
        if (hour > 11) {
            time = "pm";
        } else {
            time = "am";
        }
        hour = hour % 12;

        //Set minutes to string
        String minutes;
        if (min < 10) {
            minutes = "0" + min;
        } else {
            minutes = String.valueOf(min);
        }

        if (hour == 0) {
            hour = 12;
        }
        String result = hour + ":" + minutes + " " + time;
        return result;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {


        TransactionData transactionData = mTransactionList.get(i);
        // getStatus() is assumed non-null; an empty status hides the label so the row collapses
        // it.
        if (transactionData.getStatus().length() > 0) {
            viewHolder.statusLabel.setVisibility(View.VISIBLE);
            viewHolder.statusLabel.setText(transactionData.getStatus());
        } else {
            viewHolder.statusLabel.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(transactionData.getTitle());
        viewHolder.statusText.setText(transactionData.getPayment());

        if (transactionData.getPayment().equalsIgnoreCase("PAID OUT")) {
            viewHolder.statusBackground.setBackgroundColor(Color.parseColor("#ffe6e6"));
            // Splits the amount's text on a literal dot. One fractional digit gets a "0" appended
            // (12.5 becomes "12.50"), two digits are shown as they are, and any other case goes
            // through "%.2f" (7.125 becomes "7.13").
            String resultat[] = transactionData.getCreditAmount().toString().split("\\.");
            if (resultat[1].length() == 1) {
                viewHolder.creditAmount.setText("-" + transactionData.getCreditAmount().toString() + "0");

            } else if (resultat[1].length() == 2) {
                viewHolder.creditAmount.setText("-" + transactionData.getCreditAmount().toString() + "");

            } else {
                // Locale.US keeps the decimal separator a dot whatever the device locale is.
                viewHolder.creditAmount.setText("-" + String.format(Locale.US, "%.2f", transactionData.getCreditAmount()));

            }
            viewHolder.creditAmount.setTextColor(Color.parseColor("#d15858"));
        } else {
            viewHolder.statusBackground.setBackgroundColor(Color.parseColor("#d8ffde"));
            String resultat[] = transactionData.getCreditAmount().toString().split("\\.");
            if (resultat[1].length() == 1) {
                viewHolder.creditAmount.setText("" + transactionData.getCreditAmount().toString() + "0");

            } else if (resultat[1].length() == 2) {
                viewHolder.creditAmount.setText("" + transactionData.getCreditAmount().toString() + "");

            } else {
                viewHolder.creditAmount.setText("" + String.format(Locale.US, "%.2f", transactionData.getCreditAmount()));

            }
            viewHolder.creditAmount.setTextColor(Color.parseColor("#2b6421"));
        }

        // If the ISO parse fails, the raw timestamp is shown and the method returns before any
        // date splitting.
        Date firstdate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        try {
            firstdate = formatter.parse(transactionData.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.dateText.setText(transactionData.getDateTime());
            return;
        }
        Log.d("dev_date", "" + firstdate);
        String ins = String.valueOf(firstdate);
        // From Date.toString, hm[1] is the month, hm[2] the day, hm[3] HH:mm:ss and hm[5] the
        // year, all in the device time zone.
        String hm[] = firstdate.toString().split(" ");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        String act[] = transactionData.getDateTime().split("T");
        Date date = null;
        try {
            date = formatter1.parse(act[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy");
        String time = dateFormat1.format(cl.getTime());
        Log.d("dev_day", "" + time);
        String times[] = hm[3].split(":");
        String resultat = setTime(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
        // Produces text such as "Mar 04 <year> | 9:05 am", combining hm fields with the setTime
        // output.
        viewHolder.dateText.setText(hm[1] + " " + hm[2] + " " + hm[5] + " | " + resultat);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.transaction_item, viewGroup, false);

        return new MyViewHolder(view);
    }
}
