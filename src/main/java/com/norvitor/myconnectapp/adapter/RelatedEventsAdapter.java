/*
 * Shows related events as cards in a RecyclerView, each with a thumbnail, title, spelled-out
 * weekday, day of month, upper-cased month and a 12-hour start time. The adapter keeps the event
 * list and a click callback. Each ViewHolder's onBind reads its item by position and parses the
 * event's ISO-8601 start string. It then splits the resulting Date's text to fill the date fields
 * and wires the card to report the event on click. setTime turns the 24-hour hour and minute into
 * the displayed time.
 */
package com.norvitor.myconnectapp.adapter;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.eventDetail.relatedEvent.RelatedList;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RelatedEventsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private onClickListener listener;
    private List<RelatedList> mUpcomingEventLists;
    MyConnectApplication app;
    public RelatedEventsAdapter(List<RelatedList> recommendedLists, MyConnectApplication app, onClickListener listener) {
        mUpcomingEventLists = recommendedLists;
        this.app = app;
        this.listener = listener;
    }
    public interface onClickListener {
        void onItemClickListener(RelatedList upcomingEventList);

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_event_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        if (mUpcomingEventLists != null && mUpcomingEventLists.size() > 0) {
            return mUpcomingEventLists.size();
        } else {
            return 0;
        }
    }

    /**
     * Maps a 24-hour hour to the 12-hour clock: 0 becomes 12, 13 becomes 1, and 12 stays 12.
     */
    public String setHour(int pHours) {
        int hour = pHours % 12;
        if (hour == 0) {
            hour = 12;
        }
        return "" + hour;
    }

    /**
     * Builds "h:mm am/pm", zero-padding minutes below 10; 14 and 5 give "2:05 pm", and 0 and 30
     * give "12:30 am".
     */
    public String setTime(int pHours, int pMinutes) {
        String AM_PM = (pHours < 12) ? "am" : "pm";
        int hour = pHours % 12;
        if (hour == 0) {
            hour = 12;
        }
        String minutes = (pMinutes < 10) ? ("0" + pMinutes) : ("" + pMinutes);

        return hour + ":" + minutes + " " + AM_PM;
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView image;
        TextView day;
        TextView month;
        TextView date;
        TextView title;
        TextView time;
        CardView card;


        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            day = v.findViewById(R.id.day);
            month = v.findViewById(R.id.month);
            date = v.findViewById(R.id.date);
            title = v.findViewById(R.id.title);
            time = v.findViewById(R.id.time);
            card = v.findViewById(R.id.llMainView);
        }

        private void onItemClicked(View v) {
            // Skips clicks that arrive while the holder has no adapter position or the list is
            // empty; otherwise it passes the event at the current position to the callback.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && mUpcomingEventLists.size() > 0) {
                listener.onItemClickListener(mUpcomingEventLists.get(getAdapterPosition()));

            }

        }

        @Override
        protected void clearViews() {
            day.setText("");
            month.setText("");
            date.setText("");
            time.setText("");
            title.setText("");
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onBind(int position) {
            super.onBind(position);
            RelatedList upcomingEventLists = mUpcomingEventLists.get(position);

            // Any non-null mobile thumbnail is used, even an empty one; only a null one falls back
            // to the full image.
            if (upcomingEventLists.getMobile_thumbnail() != null) {
                Glide.with(app).load(upcomingEventLists.getMobile_thumbnail()).into(image);
            } else {
                Glide.with(app).load(upcomingEventLists.getImage()).into(image);
            }
            if (upcomingEventLists.getName() != null) {
                title.setText(upcomingEventLists.getName());
            }
            try {
                // The pattern expects millisecond precision and an ISO offset such as Z or +05:30;
                // a string in any other shape throws and lands in the catch below.
                SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
                Date dateCheck = formatterFrom.parse(upcomingEventLists.getStartDate());
                Log.d("dev_date", "" + dateCheck);

                // Date.toString yields "EEE MMM dd HH:mm:ss zzz yyyy" in the device's default time
                // zone. After splitting on spaces, parts[0] is the weekday, parts[1] the month,
                // parts[2] the day of month and parts[3] the clock time, all shifted from the
                // event's own offset to local time.
                String datee = dateCheck.toString();
                String[] parts = datee.split(" ");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(upcomingEventLists.getStartDate().split("T")[0]);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
                String dateString = sdf1.format(cal.getTime());
                Log.d("dev_day", "" + dateString);

                // Expands the three-letter weekday to its full name with a trailing comma; an
                // unmatched value leaves the day text untouched.
                switch (parts[0].toString()) {
                    case "Fri":
                        day.setText("Friday,");
                        break;
                    case "Sat":
                        day.setText("Saturday,");
                        break;
                    case "Mon":
                        day.setText("Monday,");
                        break;
                    case "Thu":
                        day.setText("Thursday,");
                        break;
                    case "Wed":
                        day.setText("Wednesday,");
                        break;
                    case "Tue":
                        day.setText("Tuesday,");
                        break;
                    case "Sun":
                        day.setText("Sunday,");
                        break;
                    default:
                        break;
                }
                this.date.setText(parts[2]);
                month.setText(parts[1].toUpperCase());

                // parts[3] is HH:mm:ss, so its first two pieces are the hour and minute passed to
                // setTime.
                String[] time = parts[3].split(":");
                String mTime = setTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));

                this.time.setText(mTime);
            } catch (Exception e) {
                // Any failure, including a null start string or a parse error, is only logged.
                // Fields set before the failure keep their new text and the rest keep whatever
                // they held.
                e.printStackTrace();
            }

            card.setOnClickListener(this::onItemClicked);
        }
    }

}
