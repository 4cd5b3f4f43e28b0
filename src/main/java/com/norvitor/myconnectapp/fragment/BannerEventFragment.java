/*
 * Renders the banner for the event held in Dataholder.mBannerUpcomingEvent: its image, name, an
 * "Upcoming Event" tag and a start-time line. A view button in the domain colour opens
 * EventDetailActivity. The start date string is parsed as an ISO-8601 timestamp with an offset.
 * The weekday, day, month and time shown are taken from the parsed Date's toString(), so they
 * follow the device's default time zone. setTime turns the 24-hour hour and minute into a 12-hour
 * am/pm string.
 */
package com.norvitor.myconnectapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseFragment;
import com.norvitor.myconnectapp.eventDetail.EventDetailActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BannerEventFragment extends BaseFragment {

    TextView titleView,dateView,viewButton;
    MyConnectApplication app;
    ImageView imageView;
    TextView typeView;

    public static BannerEventFragment newInstance(String param1, String param2) {
        BannerEventFragment fragment = new BannerEventFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.event_banner, container, false);
        titleView = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.image);
        typeView = view.findViewById(R.id.type);
        dateView = view.findViewById(R.id.event_date);
        viewButton = view.findViewById(R.id.btnView);
        app = (MyConnectApplication) getActivity().getApplication();
        viewButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        if(Dataholder.mBannerUpcomingEvent !=null) {
            // A null or empty image URL leaves the image view as inflated.
            if((Dataholder.mBannerUpcomingEvent.getImage() !=null ? Integer.valueOf(Dataholder.mBannerUpcomingEvent.getImage().length()): null) !=null){
                if (Dataholder.mBannerUpcomingEvent.getImage().length() > 0) {
                    Glide.with(getActivity()).load(Dataholder.mBannerUpcomingEvent.getImage()).into(imageView);

                }
            }
            SpannableString upcoming = new SpannableString("Upcoming Event");
            typeView.setText(upcoming);
            titleView.setText(Dataholder.mBannerUpcomingEvent.getName());
            Date date = null;
            SimpleDateFormat sm = null;
            // SimpleDateFormat on Android accepts the XXX offset pattern only from API 24. On
            // older devices sm stays null and no date is parsed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            }

            try {
                if(sm !=null && Dataholder.mBannerUpcomingEvent.getStartDate() !=null) {
                    date = sm.parse(Dataholder.mBannerUpcomingEvent.getStartDate());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.d("dev_date",""+date);
            // If parsing was skipped or failed, the date line is left unset but the button still
            // opens the event.
            if (date == null) {
                viewButton.setOnClickListener(this::openEventDetail);
                return view;
            }
            String dateString = String.valueOf(date);
            // Date.toString() yields "EEE MMM dd HH:mm:ss zzz yyyy"
            String[] sourceSplit = date.toString().split(" ");

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            // The calendar-day part before 'T' is parsed again and formatted as dd MMM yyyy only
            // for the log line below; the text shown does not use it.
            String[] mYear = Dataholder.mBannerUpcomingEvent.getStartDate().split("T");

            Date reDate = null;
            try {
                reDate = formatter.parse(mYear[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(reDate);

            SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy");

            Log.d("dev_day",""+formatter1.format(cal.getTime()));

            // Field 3 of the toString() output is HH:mm:ss, so "14:07:00" gives hour 14 and minute
            // 7.
            String[] timeSplit = sourceSplit[3].split(":");

            String startTime = setTime(Integer.parseInt(timeSplit[0]),Integer.parseInt(timeSplit[1]));

            // Fields 0, 2 and 1 are the weekday, the day of month and the month abbreviation,
            // giving "<weekday>, <day> <month> at 2:07 pm".
            dateView.setText(sourceSplit[0]+", "+sourceSplit[2]+" "+sourceSplit[1]+" at "+startTime);
            viewButton.setOnClickListener(this::openEventDetail);


        }
        return view;

    }

    /**
     * Reads the shared event at tap time and passes its id as "eventId". If the event has been
     * cleared, it returns without navigating.
     */
    private void openEventDetail(View view) {
        if (Dataholder.mBannerUpcomingEvent == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        intent.putExtra("eventId",Dataholder.mBannerUpcomingEvent.getId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Uses hour % 12, with 0 replaced by 12, so hour 0 becomes 12 am, 12 becomes 12 pm and 14
     * becomes 2 pm. Minutes below 10 get a leading zero, so (14, 7) returns "2:07 pm".
     */
    public String setTime(int hour,int minute){
        String format = "am";
        if (hour < 12) {
            format = "am";
        } else {
            format = "pm";
        }
        int mhour = hour % 12;
        if (mhour == 0) {
            mhour = 12;
        }
        String minuteValue = ""+minute;
        if(minute<10){
            minuteValue = "0"+minute;
        }
        return mhour+":"+minuteValue+" "+format;
    }
}
