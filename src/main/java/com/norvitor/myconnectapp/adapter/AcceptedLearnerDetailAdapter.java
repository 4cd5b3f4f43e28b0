/*
 * Shows accepted learners read-only, with each learner's name, profile picture and an "Accepted"
 * status in the success colour resource. RecyclerView gets the size from getItemCount and inflates
 * one ViewHolder per row. onBindViewHolder sends each position to ViewHolder.onBind, which reads
 * the shared mLearners list. Rows have no email or remove text, and the status colour does not
 * depend on stored user data.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AcceptedLearnerDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<ParticipantsLearners> mLearners;
    private ArrayList<ParticipantsLearners> removedArrayList;

    private ArrayList<ParticipantsLearners> newList;
    MyConnectApplication app;


    /**
     * Only the list and the application are kept; the NetworkCall built here is dropped when the
     * constructor returns.
     */
    public AcceptedLearnerDetailAdapter(List<ParticipantsLearners> learners, MyConnectApplication myConnectApplication) {

        mLearners = learners;
        app = myConnectApplication;
        NetworkCall networkCall = new NetworkCall();

        removedArrayList = new ArrayList<>();

    }


    @Override
    public int getItemCount() {
        // Returns zero for a null list as well as an empty one, so onBind is never called on it.
        if (mLearners != null && mLearners.size() > 0) {

            return mLearners.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Uses the accepted_learners_list_item layout; attachToRoot is false because RecyclerView
        // adds the view to the parent itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.accepted_learners_list_item, parent, false);

        return new ViewHolder(viewItem);
    }

    public class ViewHolder extends BaseViewHolder {

        TextView titleText, acceptedPendingText;
        ImageView statusImage, profileImage, tickImage;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title);
            LinearLayout mainLayout = itemView.findViewById(R.id.llMainView);
            statusImage = itemView.findViewById(R.id.img_accepted_pending);
            ImageView overlayImage = itemView.findViewById(R.id.img_overlay1);
            acceptedPendingText = itemView.findViewById(R.id.accepted_pending);
            profileImage = itemView.findViewById(R.id.image);

            tickImage = itemView.findViewById(R.id.tick);
        }

        @Override
        protected void clearViews() {
            titleText.setText("");
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBind(int position) {
            // clearViews runs inside super.onBind, so the title starts blank and stays blank when
            // the first name is null.
            super.onBind(position);

            final ParticipantsLearners item = mLearners.get(position);

            // First name "Ana" with last name "Lee" shows "Ana Lee"; with a null last name it
            // shows "Ana".
            if (item.getFirstName() != null) {
                if (item.getLastName() != null) {
                    titleText.setText(item.getFirstName() + " " + item.getLastName());
                } else {
                    titleText.setText(item.getFirstName());
                }
            }

            // A null picture, the text "null" in any letter case, and an empty string all get the
            // placeholder icon on a black background; any other value goes to Glide as the image
            // source.
            if (item.getProfile_pic() != null) {
                if (item.getProfile_pic().equalsIgnoreCase("null")) {
                    Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                } else {

                    if (item.getProfile_pic().length() > 0) {
                        Log.d("devlog_profilepic", "" + item.getProfile_pic());
                        Glide.with(app).load(item.getProfile_pic()).into(profileImage);
                    } else {
                        Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                        profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                    }
                }
            } else {
                Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
            }

            Log.d("devlog_invitation_status", "" + item.getInvitationStatus());

            // Every row gets the fixed Accepted status in the success colour; getInvitationStatus
            // is logged but does not change what is drawn.
            statusImage.setColorFilter(app.getResources().getColor(R.color.color_success));
            acceptedPendingText.setText("Accepted");
            acceptedPendingText.setTextColor(app.getResources().getColor(R.color.color_success));
            tickImage.setVisibility(View.VISIBLE);

        }
    }
}
