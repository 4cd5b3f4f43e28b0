/*
 * Lists a course's learners for editing and lets the user remove pending invitations. Rows show a
 * name, a profile picture and an accepted or pending status. A row is hidden by collapsing it to
 * zero size when its id is in the shared Dataholder.tempRemovedId list or its status is neither
 * accepted nor pending. Removal comes from a row's remove text through removeAt, or from the
 * confirm button of customDialog. Either way the learner is appended to removedArrayList, the
 * listener receives it with that accumulated list, and the row is deleted from mLearners with
 * change notifications. GetAllList swaps in a new list and redraws everything.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.courseDetail.EditLearnersActivity;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class EditLearnerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Written on each bind with whether that row is pending; one field is shared by all rows, so
     * it holds the state of the last bound row only.
     */
    Boolean pending;
    private List<ParticipantsLearners> mLearners;
    MyConnectApplication application;
    /**
     * Grows across removals and is not cleared here, so each callback receives every learner
     * removed so far through this adapter.
     */
    private ArrayList<ParticipantsLearners> removedArrayList;
    private ArrayList<String> removedIdList;
    private onClickListener listener;
    EditLearnersActivity activity;
    public EditLearnerAdapter(List<ParticipantsLearners> mLearners, EditLearnersActivity activity, MyConnectApplication application, ArrayList<String> removedIdList, onClickListener listener) {
        this.mLearners = mLearners;
        this.application = application;
        this.listener = listener;
        NetworkCall networkCall = new NetworkCall();
        this.activity=activity;
        removedArrayList = new ArrayList<>();
        this.removedIdList = new ArrayList<>();
        this.removedIdList = removedIdList;
    }
    /**
     * Replaces the backing list and rebinds all rows; rows stay hidden while their ids remain in
     * Dataholder.tempRemovedId.
     */
    public void GetAllList(ArrayList<ParticipantsLearners> mLearners){
        this.mLearners=mLearners;
        notifyDataSetChanged();
    }

    /**
     * Shows a delete confirmation. The learner at temp is added to removedArrayList, while the
     * learner at position is passed to the listener and removed from the list.
     */
    public void customDialog(EditLearnersActivity activity, int temp, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View v = inflater.inflate(R.layout.custom_dialog_delete, null);
        builder.setView(v);
        // Back presses and outside taps do not close it; only the cancel and confirm texts do.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // A transparent window background lets the custom layout draw its own shape instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancelTxt = v.findViewById(R.id.cancel_txt);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView confirmTxt = v.findViewById(R.id.confirm_txt);
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                removedArrayList.add(mLearners.get(temp));
                listener.onItemClickListener(mLearners.get(position), removedArrayList);
                // remove(Object) drops the first element equal to that learner; the notifications
                // that follow refresh the display.
                mLearners.remove(mLearners.get(position));
                notifyItemRemoved(position);
                notifyDataSetChanged();
                notifyItemChanged(position);
            }

        });
        dialog.show();
        // After show(), the current window attributes are copied so that only width, height and
        // gravity change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        float density = activity.getResources().getDisplayMetrics().density;
        //Set size of dialog
        lp.width = (int) (320 * density);
        // The sizes are in dp, converted to pixels: at density 2.0 the dialog is 640 by 680
        // pixels, and at 3.0 it is 960 by 1020.
        lp.height = (int) (340 * density);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if ((mLearners != null) && (mLearners.size() > 0)) {
            return mLearners.size();
        }else {
            return 0;
        }
    }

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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_learners_list_item, parent, false));
    }
    /**
     * Acts only when some view in the activity's window has focus, since the window token comes
     * from that view.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getWindow().getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    /**
     * position must be a current index into mLearners.
     */
    public void removeAt(int position) {
        removedArrayList.add(mLearners.get(position));
        // A listener that throws is logged and ignored, so the row is still removed from the list.
        try {
            listener.onItemClickListener(mLearners.get(position), removedArrayList);
        }catch (Exception e){
            e.printStackTrace();
        }
        mLearners.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed index on, so each row's remove handler, which captures
        // its bound position, gets its new index. E.g. removing index 1 of 5 moves the learner
        // from index 2 to index 1, and rebinding gives its handler 1.
        notifyItemRangeChanged(position, mLearners.size());
    }
    /**
     * Receives the removed learner together with every learner removed so far.
     */
    public interface onClickListener {
        void onItemClickListener(ParticipantsLearners option, ArrayList<ParticipantsLearners> learners);
    }
    public class ViewHolder extends BaseViewHolder {
        TextView titleView, statusText,removeText;
        LinearLayout mainLayout;
        ImageView statusIcon, tickIcon, profileImage;
        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(true);
            titleView = itemView.findViewById(R.id.title);
            mainLayout = itemView.findViewById(R.id.llMainView);
            statusIcon = itemView.findViewById(R.id.img_accepted_pending);
            ImageView fullImage = itemView.findViewById(R.id.img_overlay1);
            statusText = itemView.findViewById(R.id.accepted_pending);
            profileImage = itemView.findViewById(R.id.image);
            removeText = itemView.findViewById(R.id.remove);
            tickIcon = itemView.findViewById(R.id.tick);

        }
        /**
         * The bound position is only logged; removal uses getAdapterPosition and skips the row
         * when RecyclerView reports NO_POSITION. The keyboard is hidden first, and any failure
         * doing so is ignored.
         */
        private void onRemoveClick(int position, ParticipantsLearners learners, View view) {
            Log.d("dev_position", ""+mLearners.get(position));
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) application.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
            }catch (Exception e){
            }

            // only pending invitations can be removed
            if (learners.getInvitationStatus()==2 && getAdapterPosition() != RecyclerView.NO_POSITION){
                removeAt(getAdapterPosition());
            }

        }


        @Override
        protected void clearViews() {
            titleView.setText("");

        }
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBind(int position) {
            super.onBind(position);
            ParticipantsLearners learners = mLearners.get(position);
            if (learners.getFirstName() != null) {
                if (learners.getLastName() != null) {
                    titleView.setText(learners.getFirstName() + " " + learners.getLastName());
                } else {
                    titleView.setText(learners.getFirstName());
                }
            }
            Log.d("dev_edit", ""+learners.get_id()+">>>"+Dataholder.tempRemovedId.size());
            // A learner whose id matches any entry in the shared Dataholder.tempRemovedId,
            // ignoring case, is hidden and collapsed to zero size. The bind stops there, so no
            // picture, status or remove handler is set for it.
            for (int i =0; i< Dataholder.tempRemovedId.size(); i++){
                if (learners.get_id().equalsIgnoreCase(Dataholder.tempRemovedId.get(i).get_id())){
                    Log.d("dev_edit", ""+learners.get_id()+">>>"+Dataholder.tempRemovedId.get(i).get_id());
                    itemView.setVisibility(View.GONE);
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    return;
                }
            }
            // The same placeholder rule as the other learner lists: null, the text "null" or an
            // empty string all show the default icon on a black background.
            if (learners.getProfile_pic() != null) {
                if (learners.getProfile_pic().equalsIgnoreCase("null")) {
                    Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                } else if (learners.getProfile_pic().length() > 0) {
                    Log.d("dev_profilepic", "" + learners.getProfile_pic());
                    Glide.with(application).load(learners.getProfile_pic()).into(profileImage);
                    // A real picture clears the black placeholder background that a recycled
                    // holder may still carry.
                    profileImage.setBackground(null);

                } else {
                    Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                }

            } else {
                Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
            }
            // Status 1 shows the accepted tick, with the remove text in grey. Visibility and
            // full-width layout params are restored here and for status 2, because a recycled
            // holder may have been collapsed by an earlier bind.
            if (learners.getInvitationStatus() == 1) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Log.d("dev_invitation1", "" + learners.getInvitationStatus());
                statusIcon.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                statusText.setText("Accepted");
                statusText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                removeText.setTextColor(application.getResources().getColor(R.color.grey));
                statusIcon.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_ok));
                statusIcon.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                tickIcon.setVisibility(View.VISIBLE);
                pending=false;

            }
            else if (learners.getInvitationStatus() == 2) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Log.d("dev_invitation2", "" + learners.getInvitationStatus());
                tickIcon.setVisibility(View.GONE);
                statusIcon.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_pending));
                statusIcon.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                statusText.setText("Pending");
                removeText.setTextColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                statusText.setTextColor(application.getResources().getColor(R.color.grey));
                pending=true;
            } else {
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }

            // The lambda captures this bind's position and learner; the range notification in
            // removeAt rebinds later rows so that their captured positions stay current.
            removeText.setOnClickListener(view -> onRemoveClick(position, learners, view));
        }
    }
}
