/*
 * Shows learners whose invitation is still pending, labels every row "Pending", and lets the user
 * remove learners, passing each removal to the onClickListener callback before the row leaves the
 * list. Rows bind from mLearners. filter narrows that list in place against a snapshot kept in
 * newList, and GetAllList swaps in a new list and drops the snapshot. Removal runs either from a
 * row's remove text through removeAt, or from the confirm button of customDialog. Both paths hand
 * the listener the learner and removedArrayList. Rows also read the shared
 * Dataholder.tempRemovedId list and collapse any learner whose id appears in it.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import java.util.Locale;

public class PendingLearnerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    MyConnectApplication app;
    /**
     * Holds the caller's list itself, not a copy. The in-place edits in filter and the removals
     * therefore also change the list the caller passed in.
     */
    private List<ParticipantsLearners> mLearners;
    private onClickListener listener;
    /**
     * removedArrayList holds the learners passed to the listener. newList stays null until the
     * first filter call and then holds the full unfiltered list.
     */
    private ArrayList<ParticipantsLearners> removedArrayList,newList;
    private ArrayList<String> removedIdList;
    EditLearnersActivity activity;
    Boolean hasPendingChanges;

    public PendingLearnerAdapter(List<ParticipantsLearners> mLearners, EditLearnersActivity activity, MyConnectApplication app, ArrayList<String> removedIdList, onClickListener listener) {
        this.mLearners = mLearners;
        this.app = app;
        this.listener = listener;
        NetworkCall networkCall = new NetworkCall();
        this.activity = activity;
        removedArrayList = new ArrayList<>();
        this.removedIdList= new ArrayList<>();
        // Keeps a reference to the caller's id list, replacing the empty list created just above.
        this.removedIdList=removedIdList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_learners_list_item, parent, false));
    }

    /**
     * Clearing newList makes the next filter call take its snapshot from this new list instead of
     * the old one.
     */
    public void GetAllList(ArrayList<ParticipantsLearners> mLearners) {

        this.mLearners = mLearners;
        this.newList = null;
        notifyDataSetChanged();
    }

    /**
     * Opens a dialog that the user cannot dismiss by tapping outside or pressing back. Cancel only
     * closes it. Confirm adds the learner at removedPosition to removedArrayList, reports the
     * learner at position, and removes that one from the list.
     */
    public void customDialog(EditLearnersActivity activity, int removedPosition,int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog_delete, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        final Dialog alertDialog = dialogBuilder.create();
        // A transparent window background lets only the custom layout's own shape and colours
        // show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancelText = dialogView.findViewById(R.id.cancel_txt);
        TextView confirmText = dialogView.findViewById(R.id.confirm_txt);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // removedArrayList is not cleared on this path, so it keeps growing across
                // confirmations. removeAt, by contrast, resets it to a single learner.
                removedArrayList.add(mLearners.get(removedPosition));
                listener.onItemClickListener(mLearners.get(position),removedArrayList);
                // remove(Object) drops the first element equal to the learner at position.
                mLearners.remove(mLearners.get(position));
                notifyItemRemoved(position);
                notifyDataSetChanged();
                notifyItemChanged(position);
            }
        });
        alertDialog.show();

        // The size is set after show(), once the dialog window exists, so the dialog's own layout
        // does not override it.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(alertDialog.getWindow().getAttributes());
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2.0 the dialog is 640 by 680 pixels. At density 1.5 it
        // is 480 by 510, and the int cast truncates any fraction.
        wmlp.width = (int) (320 * density);// set dialog width
        wmlp.height = (int) (340 * density);// set dialog height
        wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;

        alertDialog.getWindow().setAttributes(wmlp);
    }

    // Filters learners by first or last name
    public void filter(String charText) {
        // Lowercasing both the query and the names makes the match case-insensitive under the
        // device locale. For example, "AN" matches a first name "Daniel" or a last name "Bran".
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d("dev_search",""+charText);
        // The snapshot is taken only once, so each keystroke filters from the full list rather
        // than from the previous result.
        if (newList == null) {
            newList = new ArrayList<>(mLearners);
        }
        // An empty query puts every snapshotted learner back. Any other query keeps the learners
        // whose first or last name contains it as a substring.
        mLearners.clear();
        if (charText.length() == 0) {
            mLearners.addAll(newList);
        } else {
            Log.d("dev_search3",""+newList.size());
            for (ParticipantsLearners wp : newList) {
                Log.d("dev_search2",""+wp.getFirstName());
                if (wp.getFirstName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getLastName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mLearners.add(wp);
                    Log.d("dev_search1",""+wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list and appends every checked learner to removedArrayList without
     * clearing it first, so repeated calls can add the same learner again. newList is left
     * untouched.
     */
    public void filterList(ArrayList<ParticipantsLearners> filterdNames) {
        this.mLearners = filterdNames;
        for(int i=0;i<mLearners.size();i++){
            if(mLearners.get(i).getChecked()){
                removedArrayList.add(mLearners.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (mLearners != null && mLearners.size() > 0) {
            return mLearners.size();
        } else {
            return 0;
        }
    }

    /**
     * A window token comes only from a focused view, so the keyboard is hidden only when some view
     * in the activity holds focus.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getWindow().getCurrentFocus();
        if(currentFocusedView !=null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(), 0);
        }
    }

    public void removeAt(int position) {
        // Resetting the list means the listener sees exactly the one learner being removed.
        removedArrayList.clear();
        removedArrayList.add(mLearners.get(position));
        // Exceptions thrown by the listener are printed and swallowed, so the row is still
        // removed.
        try {
            listener.onItemClickListener(mLearners.get(position),removedArrayList);
        }catch (Exception e){
            e.printStackTrace();
        }
        mLearners.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward, because each of them moved up one
        // place.
        notifyItemRangeChanged(position, mLearners.size());
    }

    /**
     * Receives the affected learner together with the adapter's current removal list.
     */
    public interface onClickListener {
        void onItemClickListener(ParticipantsLearners wConv, ArrayList<ParticipantsLearners> removedArrayList);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView titleText,emailText,removeText,acceptedPendingText;
        LinearLayout mainLayout;
        ImageView profileImage,acceptedPendingIcon,tickImage;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);

            emailText = itemView.findViewById(R.id.email);
            titleText = itemView.findViewById(R.id.title);
            acceptedPendingIcon = itemView.findViewById(R.id.img_accepted_pending);
            ImageView img_overlay = itemView.findViewById(R.id.img_overlay1);
            acceptedPendingText = itemView.findViewById(R.id.accepted_pending);
            profileImage = itemView.findViewById(R.id.image);
            removeText = itemView.findViewById(R.id.remove);
            mainLayout = itemView.findViewById(R.id.llMainView);
            tickImage = itemView.findViewById(R.id.tick);
        }

        /**
         * Hides the keyboard through the application's input service, ignoring any failure. It
         * then removes the row at its current adapter position. NO_POSITION means the row is no
         * longer bound to an item, for example right after a quick second tap on a row already
         * being removed.
         */
        private void onRemoveClick(View view) {
            try {
                InputMethodManager ordered = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                ordered.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
            } catch (Exception ignored) {
            }
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                removeAt(position);
            }
        }

        @Override
        protected void clearViews() {
            titleText.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            ParticipantsLearners learnerData = mLearners.get(position);

            // Shows "first last" when both names exist and only the first name when the last is
            // null. When the first name is null, the title is not set here.
            if (learnerData.getFirstName() != null) {
                if (learnerData.getLastName() != null) {
                    titleText.setText(learnerData.getFirstName()+" "+learnerData.getLastName());
                }
                else {
                    titleText.setText(learnerData.getFirstName());
                }
            }
            emailText.setText("");
            // Collapse rows of learners that were already removed
            for(int i=0;i< Dataholder.tempRemovedId.size();i++){
                if(learnerData.get_id().equalsIgnoreCase(Dataholder.tempRemovedId.get(i).get_id())){
                    itemView.setVisibility(View.GONE);
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
            }
            // A null picture, an empty string, and the literal text "null" all get the placeholder
            // icon on a black background. Any other value is loaded by Glide as the image source.
            if (learnerData.getProfile_pic() != null) {

                if (learnerData.getProfile_pic().equalsIgnoreCase("null")) {
                    Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                } else if (learnerData.getProfile_pic().length() > 0) {
                    Log.d("dev_profilepic",""+learnerData.getProfile_pic());
                    Glide.with(app).load(learnerData.getProfile_pic()).into(profileImage);
                } else {
                    Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
                }
            } else {
                Glide.with(app).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(app.getResources().getColor(R.color.text_color_black));
            }
            Log.d("dev_invitation_status",""+learnerData.getInvitationStatus());
            tickImage.setVisibility(View.GONE);
            acceptedPendingIcon.setImageDrawable(app.getResources().getDrawable(R.drawable.ic_pending));
            // Tints come from the colour string stored under Dataholder.COLOR. Color.parseColor
            // throws IllegalArgumentException if that string is not a valid colour.
            acceptedPendingIcon.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            acceptedPendingText.setText("Pending");
            removeText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
            acceptedPendingText.setTextColor(app.getResources().getColor(R.color.grey));
            hasPendingChanges = true;
            // The listener is set again on every bind. It reads getAdapterPosition at click time,
            // so a recycled holder always removes its current item.
            removeText.setOnClickListener(view -> onRemoveClick(view));
        }
    }
}
