/*
 * Binds a list of upcoming events into cards that show an image, title, weekday, day of month,
 * month and a 12-hour start time, and reports the tapped card's event to the caller's listener.
 * onCreateViewHolder inflates a card, and onBindViewHolder hands the position to the ViewHolder,
 * which reads the event from the adapter's list. Every row shares the list and listener given to
 * the constructor. The start date is parsed from an ISO 8601 string with an offset, and the text
 * form of the parsed date is split to fill the date views.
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
import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventList;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @info : Lists the upcoming events and passes the clicked event
 * to the listener.
 **/
public class UpcomingEventsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Used as the Glide context, so image loads are tied to the application rather than to one
     * screen's lifecycle.
     */
    MyConnectApplication application;
    /**
     * Rows read this list by adapter position; it may be null, which getItemCount reports as zero
     * rows.
     */
    private List<UpcomingEventList> mUpcomingEventLists;
    private onClickListener listener;

    /**
     * @info: setting data of corresponding response values and click listener to the arrays.
     */
    public UpcomingEventsAdapter(List<UpcomingEventList> mUpcomingEventLists, MyConnectApplication application,
                                 onClickListener listener) {
        this.mUpcomingEventLists = mUpcomingEventLists;
        this.application = application;
        this.listener = listener;
    }

    /**
     * Every row uses the same card layout, so a single view type of 0 is enough.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * @info: List count while initialization.
     */
    @Override
    public int getItemCount() {

        // Starts at zero so a null or empty list gives no rows instead of a NullPointerException.
        int size = 0;

        if (mUpcomingEventLists != null && mUpcomingEventLists.size() > 0) {
            size = mUpcomingEventLists.size();
        }


        return size;
    }

    /**
     * Converts a 24-hour value to its 12-hour number as text: 0 and 12 both give "12", and 13
     * gives "1".
     */
    public String setHour(int hour) {
        int hours = hour % 12;
        if (hours == 0)
            hours = 12;
        String result = "" + hours;
        return result;
    }

    /**
     * Formats a 24-hour time as h:mm with an am or pm suffix, where hours below 12 are am; for
     * example 14 and 7 give "2:07 pm", and 0 and 30 give "12:30 am".
     */
    public String setTime(int hour, int minute) {

        String timeSet = hour < 12 ? "am" : "pm";
        hour = hour % 12;
        if (hour == 0)
            hour = 12;

        String min = "";
        // Pads single-digit minutes with a leading zero, so 5 shows as "05".
        if (minute < 10)
            min = "0" + minute;
        else
            min = String.valueOf(minute);

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hour).append(':')
                .append(min).append(" ").append(timeSet).toString();

        return aTime;


    }

    /**
     * @info: Viewholder for the list with corresponding values
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_event_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is delegated to the holder, which looks the event up by position in the
        // adapter's list.
        holder.onBind(position);
    }

    /**
     * Implemented by the screen that hosts the list, to receive the event of the tapped card.
     */
    public interface onClickListener {
        void onItemClickListener(UpcomingEventList mItem);
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView imageView;
        TextView dayView;

        TextView monthView;

        TextView dateView;
        TextView timeView;

        TextView titleView;
        CardView cardView;

        public ViewHolder(View view) {

            super(view);
            imageView = (ImageView) (view.findViewById(R.id.image));
            dayView = (TextView) (view.findViewById(R.id.day));
            monthView = (TextView) (view.findViewById(R.id.month));
            dateView = (TextView) (view.findViewById(R.id.date));
            titleView = (TextView) (view.findViewById(R.id.title));
            timeView = (TextView) (view.findViewById(R.id.time));
            cardView = view.findViewById(R.id.llMainView);
        }

        /**
         * Reads the holder's adapter position at tap time, so the reported event matches the card
         * even after rows shift; NO_POSITION, seen while a row is being removed or the data is
         * changing, is ignored, and so is an out-of-range position.
         */
        private void onItemClick(View v) {

 /*Adding click listener function and sending the position
            values as parameters*/
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mUpcomingEventLists.size()) {
                listener.onItemClickListener(mUpcomingEventLists.get(position));

            }
        }

        /**
         * Blanks the text views so a recycled card does not keep text from the event it showed
         * before.
         */
        @Override
        protected void clearViews() {

            dayView.setText("");
            monthView.setText("");
            dateView.setText("");
            timeView.setText("");
            titleView.setText("");

        }


        /**
         * Fills the card from the event at this position. Any failure while parsing or splitting
         * the start date is printed, and binding carries on, so the click handler is still
         * attached.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onBind(int position) {

            super.onBind(position);

            UpcomingEventList mItem = mUpcomingEventLists.get(position);


            // Prefers the mobile thumbnail and falls back to the full image when the thumbnail is
            // null.
            if (mItem.getMobile_thumbnail() != null) {
                Glide.with(application).load(mItem.getMobile_thumbnail()).into(imageView);
            } else {
                Glide.with(application).load(mItem.getImage()).into(imageView);
            }
            // A null name leaves the title text as it was.
            if (mItem.getName() != null) {
                titleView.setText(mItem.getName());
            }

            try {

                // The pattern expects yyyy-MM-dd'T'HH:mm:ss.SSS followed by an offset such as
                // +05:30 or Z; any other form throws ParseException.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(mItem.getStartDate());

                Log.d("orin_date", "" + date);

                // Date.toString gives English text of the form "EEE MMM dd HH:mm:ss zzz yyyy" in
                // the device time zone, so parts[0] is the weekday, parts[1] the month, parts[2]
                // the two-digit day and parts[3] the time.
                String dates = date.toString();

                String[] parts = dates.split(" ");


                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Parses only the date part before the T; the result is reformatted as dd MMM yyyy
                // for the log below.
                Date dates1 = format.parse(mItem.getStartDate().split("T")[0]);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dates1);

                DateFormat newformat = new SimpleDateFormat("dd MMM yyyy");
                String weekend = newformat.format(calendar.getTime());

                Log.d("orin_day", "" + weekend);
                // Expands the weekday abbreviation; any other value leaves the day view unchanged.
                switch (parts[0].toString()) {
                    case "Sun":
                        dayView.setText("Sunday,");
                        break;
                    case "Mon":
                        dayView.setText("Monday,");
                        break;
                    case "Tue":
                        dayView.setText("Tuesday,");
                        break;
                    case "Wed":
                        dayView.setText("Wednesday,");
                        break;
                    case "Thu":
                        dayView.setText("Thursday,");
                        break;
                    case "Fri":
                        dayView.setText("Friday,");
                        break;
                    case "Sat":
                        dayView.setText("Saturday,");
                        break;
                    default:
                        break;
                }


                // Drops a leading zero from the day, so "05" shows as "5".
                if (parts[2].startsWith("0")) {
                    dateView.setText((parts[2].replaceFirst("0", "")));
                } else {
                    dateView.setText(parts[2]);
                }
                monthView.setText(parts[1].toUpperCase());
                String[] timeParts = (parts[3].split(":"));
                // The hour and minute of parts[3] go through setTime, so 14:07:00 becomes "2:07
                // pm".
                String time = setTime(Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]));
                timeView.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The handler reads the position at tap time, so a recycled card reports the event it
            // currently shows.
            cardView.setOnClickListener(v -> onItemClick(v));


        }
    }
}
