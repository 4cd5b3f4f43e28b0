/*
 * Shows participant learners in a RecyclerView where a tap toggles a row's checked state and hands
 * the running selection to a caller-supplied listener. filter narrows the shown list in place,
 * searching a snapshot taken on its first call; GetAllList swaps in a new list and drops that
 * snapshot. Every bind hides rows whose id is in Dataholder.mInvitiesList and, until the first
 * tap, checks rows whose id is in Dataholder.addedSearchLearnersId. The selection lives in
 * selectedArrayList, which toggleSelection, selectAll and filterList add to, and only
 * toggleSelection removes from.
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

public class SearchLearnerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<ParticipantsLearners> mLearners;
    private onClickListener listener;
    private ArrayList<ParticipantsLearners> selectedArrayList;
    MyConnectApplication application;
    /**
     * Set to true by the first tap; while it is false, each bind re-checks items found in
     * Dataholder.addedSearchLearnersId.
     */
    boolean userSelecting;
    ArrayList<String> idList = new ArrayList<>();
    /**
     * Snapshot of the full list made by the first filter call; null means no snapshot yet, and
     * GetAllList resets it so the next search uses the new list.
     */
    private ArrayList<ParticipantsLearners> newList;

    /**
     * The learner list is kept by reference, so filter clears and refills the caller's own list
     * object; the ids in list are copied into idList.
     */
    public SearchLearnerAdapter(List<ParticipantsLearners> mLearners, MyConnectApplication application, ArrayList<String> list, ArrayList<ParticipantsLearners> selectedList, boolean userSelecting, onClickListener listener) {
        this.mLearners = mLearners;
        this.application = application;
        this.listener = listener;
        this.idList.addAll(list);
        selectedArrayList = new ArrayList<>();
        this.userSelecting = userSelecting;
    }

    /**
     * Replaces the shown list and clears the search snapshot, so a later filter does not restore
     * entries from the previous list.
     */
    public void GetAllList(ArrayList<ParticipantsLearners> mLearners) {
        this.mLearners = mLearners;
        this.newList = null;
        notifyDataSetChanged();
    }

    /**
     * Example: snapshot [Ana, Ben] and text "AN" lowercases to "an"; "ana" contains it, so the
     * shown list becomes [Ana]. A later call with "" restores both from the snapshot.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        Log.d("dev_search", text + "");
        // The snapshot is taken only once, so later calls search the full list rather than the
        // already narrowed one.
        if (newList == null) newList = new ArrayList<>(mLearners);
        mLearners.clear();
        if (text.length() == 0) {
            mLearners.addAll(newList);
        } else {
            Log.d("dev_search3", newList.size() + "");
            for (ParticipantsLearners wp : newList) {
                Log.d("dev_search2", wp.getFirstName() + "");
                // Matches a case-insensitive substring in the default locale on the first or last
                // name. A null last name is skipped, but the first name is read without such a
                // check.
                if (wp.getFirstName().toLowerCase(Locale.getDefault()).contains(text)
                        || (wp.getLastName() != null && wp.getLastName().toLowerCase(Locale.getDefault()).contains(text))) {
                    mLearners.add(wp);
                    Log.d("dev_search1", wp + "");
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.learners_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if (mLearners != null && mLearners.size() > 0) {
            return mLearners.size();
        }
        return 0;
    }

    public interface onClickListener {
        /**
         * selectedCount is the size of Dataholder.addedLearnersId, not the size of the selection
         * list passed alongside it.
         */
        void onItemClickListener(ParticipantsLearners item, ArrayList<ParticipantsLearners> selectedArrayList, int selectedCount, int position);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView titleView;
        LinearLayout mainView;
        ImageView statusView;
        View overlayView;
        ImageView tickView, profileImage;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            mainView = itemView.findViewById(R.id.llMainView);
            statusView = itemView.findViewById(R.id.btn_status);
            tickView = itemView.findViewById(R.id.tick);
            overlayView = itemView.findViewById(R.id.img_overlay1);
            profileImage = itemView.findViewById(R.id.image);
        }

        @Override
        protected void clearViews() {
            titleView.setText("");
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBind(int position) {
            super.onBind(position);
            ParticipantsLearners item = mLearners.get(position);
            // Joins first and last name with a space. No text is set when the first name is null.
            if (item.getFirstName() != null) {
                if (item.getLastName() != null)
                    titleView.setText(item.getFirstName() + " " + item.getLastName());
                else
                    titleView.setText(item.getFirstName());
            }
            // A null picture, the text "null" in any case, or an empty string all show the default
            // icon on a black background. Any other value is handed to Glide as the image source.
            if (item.getProfile_pic() == null) {
                Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
            } else if (item.getProfile_pic() != null) {
                if (item.getProfile_pic().equalsIgnoreCase("null")) {
                    Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                } else if (item.getProfile_pic().length() > 0) {
                    Log.d("dev_profilepic", item.getProfile_pic() + "");
                    Glide.with(application).load(item.getProfile_pic()).into(profileImage);
                } else {
                    Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                    profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
                }
            } else {
                Glide.with(application).load(R.drawable.ic_user_profile).into(profileImage);
                profileImage.setBackgroundColor(application.getResources().getColor(R.color.text_color_black));
            }
            //Highlight if already selected
            Log.d("dev_search_selected", userSelecting + "..." + Dataholder.addedSearchLearnersId.size() + "..." + item.get_id());
            // Matching is by case-insensitive id. A matching row is hidden and given 0x0 layout
            // params, so it takes no space in the list.
            if (Dataholder.mInvitiesList.size() > 0) {
                for (int i = 0; i < Dataholder.mInvitiesList.size(); i++) {
                    if (item.get_id().equalsIgnoreCase(Dataholder.mInvitiesList.get(i).get_id())) {
                        itemView.setVisibility(View.GONE);
                        itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    }
                }
            }
            // Only sets items to checked, never clears them, so before the first tap an id in the
            // shared list always shows as selected.
            if (!userSelecting) {
                for (int i = 0; i < Dataholder.addedSearchLearnersId.size(); i++) {
                    Log.d("dev_search_selected1", Dataholder.addedSearchLearnersId.get(i) + "..." + item.get_id());
                    if (item.get_id().equalsIgnoreCase(Dataholder.addedSearchLearnersId.get(i))) {
                        Log.d("dev_search_selected2", Dataholder.addedSearchLearnersId.get(i) + "");
                        item.setChecked(true);
                    }
                }
            }
            // Checked rows get the ok icon, the tick, and the domain colour as a tint and a 10%
            // alpha overlay. Color.parseColor throws IllegalArgumentException if the stored colour
            // string cannot be parsed.
            if (item.getChecked()) {
                item.setChecked(true);
                statusView.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_ok));
                tickView.setVisibility(View.VISIBLE);
                statusView.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                overlayView.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
                overlayView.setAlpha(0.1f);
            } else {
                item.setChecked(false);
                tickView.setVisibility(View.GONE);
                statusView.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_add));
            }

            // Rebound on every bind so the lambda captures the item now at this position.
            mainView.setOnClickListener(view -> toggleSelection(item, view));
        }

        private void toggleSelection(ParticipantsLearners item, View v) {
            // Set before the refresh below; otherwise the rebind would re-check an item from
            // Dataholder.addedSearchLearnersId right after the user unchecked it.
            userSelecting = true;
            // Any failure while hiding the keyboard is swallowed so the toggle still completes.
            try {
                //HIDE THE KEYBOARD
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
            } catch (Exception e) {

            }
            if (item.getChecked()) {
                tickView.setVisibility(View.GONE);
                statusView.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_add));
                item.setChecked(false);
                // Unchecking sets selectedId to an empty string. Checking sets it to the item's
                // id, and contains() keeps the item from being added twice.
                item.setSelectedId("");
                selectedArrayList.remove(item);
            } else {
                item.setChecked(true);
                item.setSelectedId(item.get_id());
                if (!selectedArrayList.contains(item)) {
                    selectedArrayList.add(item);
                }
                statusView.setImageDrawable(application.getResources().getDrawable(R.drawable.ic_invitation_ok));
                tickView.setVisibility(View.VISIBLE);
                statusView.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
            }
            // The listener is told before the refresh; the position comes from getAdapterPosition
            // at tap time.
            listener.onItemClickListener(item, selectedArrayList, Dataholder.addedLearnersId.size(), getAdapterPosition());
            notifyDataSetChanged();
        }
    }

    /**
     * Acts only on the currently shown list, which may be filtered. Each item is marked checked,
     * and items already in the selection are not added again.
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

    /**
     * Replaces the shown list without touching the search snapshot. Already-checked items are
     * added to the selection, and nothing is removed from it.
     */
    public void filterList(ArrayList<ParticipantsLearners> filterdNames) {
        this.mLearners = filterdNames;
        for (int i = 0; i < mLearners.size(); i++) {
            if (mLearners.get(i).getChecked() && !selectedArrayList.contains(mLearners.get(i))) {
                selectedArrayList.add(mLearners.get(i));
            }
        }
        notifyDataSetChanged();
    }
}
