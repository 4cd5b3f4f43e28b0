/*
 * Shows learners whose invitation was declined, one row per ParticipantsLearners entry, using the
 * accepted_learners_list_item layout. The adapter only counts rows and creates holders; binding is
 * delegated through BaseViewHolder.onBind to the inner ViewHolder. That holder fills in the name,
 * loads the profile picture through Glide and marks every row as declined, whatever its stored
 * invitation status. Colors come from app resources and from the color string the application
 * keeps under Dataholder.COLOR.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DeclinedLearnerDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ParticipantsLearners> mLearners;
    MyConnectApplication application;
    private ArrayList<ParticipantsLearners> removedArrayList, newList;

    public DeclinedLearnerDetailAdapter(List<ParticipantsLearners> mLearners, MyConnectApplication application) {
        this.mLearners = mLearners;
        this.application = application;
        NetworkCall networkCall = new NetworkCall();
        removedArrayList = new ArrayList<>();
    }

    /**
     * A null list counts as empty rather than failing.
     */
    @Override
    public int getItemCount() {
        if (mLearners != null && mLearners.size() > 0) {
            return mLearners.size();
        }else
            return 0;
    }

    /**
     * Every row uses one layout, so a single view type of 0 is enough.
     */
    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.accepted_learners_list_item, parent, false));
    }

    public class ViewHolder extends BaseViewHolder{
        TextView titleView, statusText;
        ImageView statusIcon, tickIcon, profileImage;
        /**
         * Looks up the row's views once per holder, so each bind only sets their contents.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            LinearLayout mainLayout = itemView.findViewById(R.id.llMainView);
            statusIcon = itemView.findViewById(R.id.img_accepted_pending);
            ImageView fullImage = itemView.findViewById(R.id.img_overlay1);
            statusText = itemView.findViewById(R.id.accepted_pending);
            profileImage = itemView.findViewById(R.id.image);
            tickIcon = itemView.findViewById(R.id.tick);

        }
        /**
         * Only the title is reset; the picture, status icon, label and tick are set again by every
         * bind.
         */
        @Override
        protected void clearViews() {
            titleView.setText("");
        }
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBind(int position) {
            super.onBind(position);
            ParticipantsLearners learners = mLearners.get(position);
            // The name is "First Last" when both parts are present and the first name alone when
            // the last is null; a null first name leaves the title as it was.
            if(learners.getFirstName() != null) {
                if(learners.getLastName() != null) {
                    titleView.setText(learners.getFirstName() + " " + learners.getLastName());
                }else {
                    titleView.setText(learners.getFirstName());
                }
            }
            // Falls back to the placeholder icon on a text_color_black background in three cases:
            // no picture, the literal text "null" in any letter case, or an empty string. Any
            // other value is passed to Glide as the image source.
            if (learners.getProfile_pic() != null) {
                if (learners.getProfile_pic().equalsIgnoreCase("null")) {
                    Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                } else if (learners.getProfile_pic().length() > 0) {
                    Log.d("dev_profilepic", "" + learners.getProfile_pic());
                    Glide.with(application).load(learners.getProfile_pic()).into(profileImage);

                } else {
                    Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                }

            } else {
                Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
            }
            Log.d("dev_invitation_status", "" + learners.getInvitationStatus());
            // The status is fixed to declined: negative tint, the "Declined" label and the close
            // icon. getInvitationStatus is only logged.
            statusIcon.setColorFilter(application.getResources().getColor(R.color.negative_color));
            statusText.setText("Declined");
            // Color.parseColor throws IllegalArgumentException unless the stored string is a valid
            // color such as "#RRGGBB".
            statusText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            tickIcon.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_close_learners));
            tickIcon.setVisibility(View.VISIBLE);

        }

    }
}
