/*
 * Lists replies to a news item, showing each reply's text, the creator's name and picture, and a
 * relative age such as "3 hours ago". The adapter holds the reply list. Each ViewHolder's onBind
 * reads its reply by position and passes the creation timestamp through covertTimeToText.
 */
package com.norvitor.myconnectapp.adapter;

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
import com.norvitor.myconnectapp.model.LatestNews.Reply;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReplyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Reply> CommentsList;
    MyConnectApplication app;

    public ReplyAdapter(List<Reply> CommentsList, MyConnectApplication app) {
        this.CommentsList = CommentsList;
        this.app = app;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        if (CommentsList != null && CommentsList.size() > 0) {
            return CommentsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Parses the ISO-8601 timestamp, subtracts it from now and picks the largest fitting unit,
     * truncating rather than rounding. Under 60 seconds gives "just now", and 90 minutes gives "1
     * hours ago". From 7 to 30 days gives whole weeks, 45 days gives 45/30 = "1 months ago", and
     * 400 days gives 400/360 = "1 years ago".
     */
    public String covertTimeToText(String dataDate) {

        String convTime = null;

        try {
            SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            Date pasTime = formatterFrom.parse(dataDate);
            Date nowTime = new Date();

            // A timestamp in the future makes the difference negative, so it falls into the "just
            // now" case.
            long dateDiff = nowTime.getTime() - pasTime.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);

            if (second < 60) {
                convTime = "just now";
            } else if (minute < 60) {
                convTime = minute + " minutes ago";
            } else if (hour < 24) {
                convTime = hour + " hours ago";
            } else if (day >= 7) {
                if (day > 360) {
                    convTime = (day / 360) + " years ago";
                } else if (day > 30) {
                    convTime = (day / 30) + " months ago";
                } else {
                    convTime = (day / 7) + " week ago";
                }
            } else if (day < 7) {
                convTime = day + " days ago";
            }

        } catch (ParseException e) {
            // On a parse failure convTime stays null, and null is what the caller receives.
            e.printStackTrace();
            Log.e("ConvTimeE", e.getMessage());
        }
        Log.e("ConvTimeE", String.valueOf(convTime));
        return convTime;
    }

    /**
     * Builds "h:mm am/pm" with zero-padded minutes; 14 and 5 give "2:05 pm", and 0 for the hour
     * gives 12.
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

        TextView userName;
        TextView timeStamp;
        ImageView userImage;
        TextView description;


        public ViewHolder(View v) {
            super(v);
            userName = v.findViewById(R.id.userName);
            timeStamp = v.findViewById(R.id.time_stamp);
            userImage = v.findViewById(R.id.userImage);
            description = v.findViewById(R.id.description);
            LinearLayout llMainView = v.findViewById(R.id.llMainView);
        }


        @Override
        protected void clearViews() {

        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // getCreator() is dereferenced for the name, picture and timestamp checks, so each
            // reply is expected to carry a creator.
            Reply comments = CommentsList.get(position);

            if (comments.getReplyDescription() != null) {
                description.setText(comments.getReplyDescription());
            }

            if (comments.getCreator().getName() != null) {
                userName.setText(comments.getCreator().getName());
            }
            // A missing or empty picture URL, or the literal string "null", shows the bundled
            // olive_group drawable; any other string is loaded as the picture.
            if (comments.getCreator().getProfilePic() != null) {
                if (comments.getCreator().getProfilePic().equalsIgnoreCase("null")) {
                    Glide.with(app).load(R.drawable.olive_group).into(userImage);
                } else if (comments.getCreator().getProfilePic().length() > 0) {
                    Glide.with(app).load(comments.getCreator().getProfilePic()).into(userImage);
                } else {
                    Glide.with(app).load(R.drawable.olive_group).into(userImage);
                }
            } else {
                Glide.with(app).load(R.drawable.olive_group).into(userImage);
            }
            // The relative time is set whenever the creator's string form is non-empty;
            // covertTimeToText may return null, which TextView shows as empty text.
            if (comments.getCreator().toString().length() > 0) {
                timeStamp.setText(covertTimeToText(comments.getCreatedAt()));
            }
        }
    }

}
