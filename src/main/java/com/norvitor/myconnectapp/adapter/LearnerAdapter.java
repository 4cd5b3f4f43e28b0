/*
 * Lists course participants as selectable rows, with a search filter and a select-all action. Each
 * ParticipantsLearners carries its own selection state through checked and selectedId. That state
 * is mirrored in selectedArrayList, which is passed to the onClickListener on every toggle. During
 * binding, rows whose id appears in Dataholder.mInvitiesList are collapsed. Until the user's first
 * toggle, ids in Dataholder.addedLearnersId are pre-checked. filter keeps an unfiltered snapshot
 * in newList and rebuilds mLearners in place, while GetAllList and filterList replace the list
 * reference.
 */
package com.norvitor.myconnectapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.CourseDetail.ParticipantsLearners;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LearnerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ParticipantsLearners> mLearners;
    MyConnectApplication application;
    private onClickListener listener;
    /**
     * Snapshot of the full list, taken on the first filter call; null means no snapshot has been
     * taken yet.
     */
    private ArrayList<ParticipantsLearners> newList;
    private ArrayList<ParticipantsLearners> selectedArrayList;
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Becomes true on the first toggle. After that, onBind stops re-checking learners from
     * Dataholder.addedLearnersId, so the user can uncheck them.
     */
    boolean selectionChanged = false;

    public LearnerAdapter(List<ParticipantsLearners> mLearners, MyConnectApplication application, ArrayList<String> selectedIds, ArrayList<ParticipantsLearners> selectedArrayList, boolean selectionChanged, onClickListener listener) {
        this.mLearners = mLearners;
        this.application = application;
        this.listener = listener;
        // The id list and the selected list are copied into new lists, so toggles here do not
        // change the caller's lists. The caller sees the current selection through the listener
        // callback.
        this.selectedIds.addAll(selectedIds);
        this.selectedArrayList = new ArrayList<>(selectedArrayList);
        this.selectionChanged = selectionChanged;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.learners_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        viewHolder.onBind(i);
    }

    @Override
    public int getItemCount() {
        if (mLearners != null && mLearners.size() > 0) {
            return mLearners.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends BaseViewHolder {
        TextView nameText;
        ImageView learnerImage, statusIcon, tickIcon;
        LinearLayout mainLayout;
        View overlayView;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.title);
            mainLayout = itemView.findViewById(R.id.llMainView);
            statusIcon = itemView.findViewById(R.id.btn_status);
            tickIcon = itemView.findViewById(R.id.tick);
            overlayView = itemView.findViewById(R.id.img_overlay1);
            learnerImage = itemView.findViewById(R.id.image);
        }

        /**
         * Flips the tapped learner's checked flag and sets selectedId to its own id when checked
         * or "" when not. It keeps selectedArrayList in step and skips the add if the learner is
         * already present.
         */
        private void toggleSelection(ParticipantsLearners item, View view) {
            selectionChanged = true;
            try {
                // Hides the soft keyboard for this row's window. Any exception is swallowed, so a
                // failure here never blocks the toggle.
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
            } catch (Exception e) {
            }
            if (item.getChecked()) {
                tickIcon.setVisibility(View.GONE);
                statusIcon.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_add));
                item.setChecked(false);
                item.setSelectedId("");
                selectedArrayList.remove(item);
            } else {
                item.setChecked(true);
                item.setSelectedId(item.get_id());
                if (!selectedArrayList.contains(item)) {
                    selectedArrayList.add(item);
                }
                statusIcon.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_ok));
                tickIcon.setVisibility(View.VISIBLE);
                statusIcon.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            }
            // The learner reported to the listener is the one at the holder's current adapter
            // position. notifyDataSetChanged then rebinds every row so icons and overlays match
            // the new flags.
            listener.onItemClickListener(mLearners.get(getAdapterPosition()),selectedArrayList);
            notifyDataSetChanged();
        }

        @Override
        protected void clearViews() {
            nameText.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            ParticipantsLearners item = mLearners.get(position);
            if (item.getFirstName() != null) {
                if (item.getLastName() != null) {
                    nameText.setText(item.getFirstName() + " " + item.getLastName());
                } else {
                    nameText.setText(item.getFirstName());
                }
            }
            // A null value, the literal string "null" and an empty string all fall back to the
            // bundled profile icon on a black background. Any other value is loaded as an image
            // URL.
            if (item.getProfile_pic() == null) {
                Glide.with(application)
                        .load(R.drawable.ic_user_profile)
                        .into(learnerImage);
                learnerImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
            } else if (item.getProfile_pic() != null) {
                if (item.getProfile_pic().equalsIgnoreCase("null")) {
                    Glide.with(application)
                            .load(R.drawable.ic_user_profile)
                            .into(learnerImage);
                    learnerImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                } else if (item.getProfile_pic().length() > 0) {
                    Log.d("jdoe_profilepic", "" + item.getProfile_pic());
                    Glide.with(application)
                            .load(item.getProfile_pic())
                            .into(learnerImage);
                } else {
                    Glide.with(application)
                            .load(R.drawable.ic_user_profile)
                            .into(learnerImage);
                    learnerImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                }
            } else {
                Glide.with(application)
                        .load(R.drawable.ic_user_profile)
                        .into(learnerImage);
                learnerImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
            }

            Log.d("jdoe_selected", Dataholder.addedLearnersId.size()+"..."+item.get_id()+"..."+Dataholder.mInvitiesList.size());

            // Hide learners that are already invited
            if (Dataholder.mInvitiesList.size() > 0) {
                for (int i = 0; i < Dataholder.mInvitiesList.size(); i++) {
                    // Ids are compared case-insensitively, and item.get_id() must be non-null. A
                    // matching row is hidden and given 0-by-0 layout params, so it takes no space
                    // in the list.
                    if (item.get_id().equalsIgnoreCase(Dataholder.mInvitiesList.get(i).get_id())) {
                        itemView.setVisibility(View.GONE);
                        itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    }
                }
            }

            // Pre-select previously added learners until the user changes the selection
            if(!selectionChanged) {
                // This loop only ever sets checked to true. While selectionChanged is false,
                // learners whose id is in addedLearnersId are checked again on every bind.
                for (int i = 0; i < Dataholder.addedLearnersId.size(); i++) {
                    if (item.get_id().equalsIgnoreCase(Dataholder.addedLearnersId.get(i))) {
                        Log.d("jdoe_selected",""+Dataholder.addedLearnersId.get(i));
                        item.setChecked(true);
                    }
                }
            }

            // A checked row tints the status icon with the domain color and shows the overlay in
            // that color at 10% alpha. An unchecked row resets only the icon and the tick.
            if (item.getChecked()) {
                item.setChecked(true);
                statusIcon.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_ok));
                tickIcon.setVisibility(View.VISIBLE);
                statusIcon.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                overlayView.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                overlayView.setAlpha(0.1f);
            } else {
                item.setChecked(false);
                tickIcon.setVisibility(View.GONE);
                statusIcon.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_add));
            }
            // The lambda captures this item object, while toggleSelection reports the item at the
            // holder's current position to the listener.
            mainLayout.setOnClickListener(view -> toggleSelection(item, view));
        }
    }

    public interface onClickListener {
        void onItemClickListener(ParticipantsLearners learner,ArrayList<ParticipantsLearners> selectedArrayList);
    }

    /**
     * Replaces the list and discards the filter snapshot, so the next filter call snapshots this
     * new list.
     */
    public void GetAllList(ArrayList<ParticipantsLearners> mLearners) {
        this.mLearners = mLearners;
        this.newList = null;
        notifyDataSetChanged();
    }

    public void filter(String charText) {
        // The query and both names are lower-cased with the default locale, so matching is a
        // case-insensitive substring test. For example, "an" matches first name "Anna" or last
        // name "Bryant".
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d("jdoe_search", "" + charText);
        // The snapshot is taken once, so later calls filter from the full set, not from the
        // already filtered list. Because mLearners is cleared and refilled in place, the list
        // object it references is changed as well.
        if (newList == null) {
            newList = new ArrayList<>(mLearners);
        }
        mLearners.clear();

        // An empty query restores every learner from the snapshot.
        if (charText.length() == 0) {
            mLearners.addAll(newList);
        } else {
            Log.d("jdoe_search3", "" + newList.size());
            for (ParticipantsLearners item : newList) {
                Log.d("jdoe_search2", "" + item.getFirstName());
                // getFirstName and getLastName must both be non-null here, because each is
                // lower-cased before contains.
                if (item.getFirstName().toLowerCase(Locale.getDefault()).contains(charText) || item.getLastName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mLearners.add(item);
                    Log.d("jdoe_search1", "" + item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the given list by reference and adds any checked learners missing from
     * selectedArrayList. This keeps the selection intact when filtering is done outside the
     * adapter.
     */
    public void filterList(ArrayList<ParticipantsLearners> filteredList) {
        mLearners = filteredList;
        for (int i = 0; i < mLearners.size(); i++) {
            if (mLearners.get(i).getChecked() && !selectedArrayList.contains(mLearners.get(i))) {
                selectedArrayList.add(mLearners.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checks every learner currently in mLearners, which after filter means only the matches, and
     * adds each missing one to selectedArrayList. This method does not notify the listener.
     */
    public void selectAll() {
        for (int i = 0; i < mLearners.size(); i++) {
            if (!selectedArrayList.contains(mLearners.get(i))) {
                selectedArrayList.add(mLearners.get(i));
            }
            mLearners.get(i).setChecked(true);
        }
        notifyDataSetChanged();
    }
}
