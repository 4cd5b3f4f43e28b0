/*
 * Shows course participants in a RecyclerView list, each row with the learner's name, a profile
 * picture loaded through Glide, and the same ic_invitation_ok status icon and tick tinted with the
 * user's domain colour. RecyclerView asks getItemCount for the size and onCreateViewHolder
 * inflates learners_list_item. onBindViewHolder hands the position to the holder's onBind, which
 * reads mLearners directly. The learner list is held by reference, so a caller that changes it
 * must notify the adapter.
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

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.List;

public class LearnerSelectedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Held by reference and may be null, which getItemCount treats as an empty list.
     */
    private List<ParticipantsLearners> mLearners;
    /**
     * Application context used for Glide requests, resource lookups and the domain colour string.
     */
    MyConnectApplication app;

    public LearnerSelectedAdapter(List<ParticipantsLearners> mLearners, MyConnectApplication app) {
        this.mLearners = mLearners;
        this.app = app;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBind is never reached for them.
        if (mLearners != null && mLearners.size() > 0) {
            return mLearners.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.learners_list_item, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // There is one row layout, so every position shares view type 0.
        return 0;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView title;
        ImageView statusButton;
        View overlay;
        ImageView tickIcon;
        ImageView profileImage;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            LinearLayout container = itemView.findViewById(R.id.llMainView);
            statusButton = itemView.findViewById(R.id.btn_status);
            tickIcon = itemView.findViewById(R.id.tick);
            overlay = itemView.findViewById(R.id.img_overlay1);
            profileImage = itemView.findViewById(R.id.image);
        }

        @Override
        protected void clearViews() {
            title.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final ParticipantsLearners learners = mLearners.get(position);
            // The name is set only when a first name exists. A last name is appended after a
            // space, so "Ana" and "Ruiz" give "Ana Ruiz", while a null last name shows "Ana"
            // alone.
            if (learners.getFirstName() != null) {
                if (learners.getLastName() != null) {
                    title.setText(learners.getFirstName() + " " + learners.getLastName());
                } else {
                    title.setText(learners.getFirstName());
                }
            }
            // The ic_user_profile placeholder on a black background is used when the picture is
            // null, the literal text "null" in any letter case, or an empty string. Any other
            // value goes to Glide as the image source, and that branch sets no background colour.
            if (learners.getProfile_pic() == null) {
                Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
            } else {
                if (learners.getProfile_pic() != null) {
                    if (learners.getProfile_pic().equalsIgnoreCase("null")) {
                        Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                        profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                    } else {
                        if (learners.getProfile_pic().length() > 0) {
                            Log.d("jordan_profilepic", "" + learners.getProfile_pic());
                            Glide.with(app).load(learners.getProfile_pic()).into(profileImage);
                        } else {
                            Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                            profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                        }
                    }
                } else {
                    Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                }
            }
            // Every row gets the same status icon and a visible tick whatever the learner's data.
            statusButton.setImageDrawable(app.getResources().getDrawable(R.drawable.ic_invitation_ok));
            tickIcon.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException if the stored domain colour is not
            // a parseable colour string such as "#RRGGBB".
            statusButton.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            overlay.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            // At alpha 0.1 the overlay lays the domain colour at 10% opacity over the row.
            overlay.setAlpha((float) 0.1);
        }
    }
}
