/*
 * Displays the participants of a course as rows, each with a name, a profile picture loaded by
 * Glide and a status area. Each row is bound through BaseViewHolder.onBind, which reads the
 * participant at that position and fills the views. When no usable picture value is present, the
 * profile picture falls back to a bundled user icon on a black background. The status icon, status
 * text and tick are tinted or cleared but always left hidden or empty, so rows show no invitation
 * status, which is only written to the log.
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
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class InvitedLearnerDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ParticipantsLearners> mLearners;
    MyConnectApplication app;
    private ArrayList<ParticipantsLearners> removedArrayList;
    private ArrayList<ParticipantsLearners> newList;

    public InvitedLearnerDetailAdapter(List<ParticipantsLearners> mLearners1, MyConnectApplication application) {
        mLearners = mLearners1;
        app=application;
        new NetworkCall();
        removedArrayList=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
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
        return new InvitedLearnerDetailAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accepted_learners_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public class ViewHolder extends BaseViewHolder {
        TextView title,accepted_pending_text;
        ImageView accepted_pending_icon,profileImage,tickIcon;


        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            LinearLayout mainView = itemView.findViewById(R.id.llMainView);

            accepted_pending_icon= itemView.findViewById(R.id.img_accepted_pending);
            ImageView overlay= itemView.findViewById(R.id.img_overlay1);
            accepted_pending_text = itemView.findViewById(R.id.accepted_pending);
            profileImage= itemView.findViewById(R.id.image);
            tickIcon= itemView.findViewById(R.id.tick);

        }

        @Override
        protected void clearViews() {
            title.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final ParticipantsLearners mLearners1 = mLearners.get(position);

            // For example, first name X and last name Y show "X Y", and a null last name shows
            // only "X". A null first name leaves the title untouched, even when a last name
            // exists.
            if (mLearners1.getFirstName() != null) {
                if (mLearners1.getLastName() != null)
                title.setText(mLearners1.getFirstName()+" "+mLearners1.getLastName());
                else
                    title.setText(mLearners1.getFirstName());
            }

            // Three cases lead to the placeholder icon: a null value, the literal text "null" in
            // any letter case, and an empty string. Any other value is handed to Glide as the
            // image source.
            if (mLearners1.getProfile_pic()!=null)
            {
                // profile pic url is the text "null"
                if (mLearners1.getProfile_pic().equalsIgnoreCase("null"))
                {
                    Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                }
                else   // profile pic url is set
                {
                    if(mLearners1.getProfile_pic().length()>0) // profile pic has image
                    {
                        Log.d("dev_profilepic",""+mLearners1.getProfile_pic());
                        // Only the placeholder branches set a background colour. This branch
                        // leaves the background as it is.
                        Glide.with(app).load(mLearners1.getProfile_pic()).into(profileImage);
                    }
                    else // no image
                    {
                        Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                        profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                    }

                }

            }
            else
            {
                Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
            }

            Log.d("dev_invitation_status",""+mLearners1.getInvitationStatus());
                // The colour string must be parseable by Color.parseColor, which throws
                // IllegalArgumentException otherwise. The same applies to the text colour set
                // below.
                accepted_pending_icon.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

            // The status views are reset on every bind, so a recycled row never carries over a
            // previous status icon, text or tick.
            accepted_pending_icon.setVisibility(View.GONE);
            accepted_pending_text.setText("");
            accepted_pending_text.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            tickIcon.setVisibility(View.GONE);


        }

    }

}
