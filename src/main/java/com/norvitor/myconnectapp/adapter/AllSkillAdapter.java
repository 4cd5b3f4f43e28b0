/*
 * Shows a list of AllSkillList entries as rows with an image and a name, and passes the tapped
 * row's item to the onClickListener given at construction. RecyclerView gets the size from
 * getItemCount and creates ViewHolders in onCreateViewHolder. onBindViewHolder passes each
 * position to ViewHolder.onBind, which fills the row and sets up its click.
 */
package com.norvitor.myconnectapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillList;
import com.bumptech.glide.Glide;

import java.util.List;

public class AllSkillAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<AllSkillList> mAllSkillLists;
    MyConnectApplication app;

    private onClickListener listener;

    /**
     * The callback receives the tapped AllSkillList item itself, not its position.
     */
    public interface onClickListener {
        void onItemClickListener(AllSkillList skillList);
    }

    public AllSkillAdapter(List<AllSkillList> allSkillLists, MyConnectApplication myConnectApplication, onClickListener listener) {

        mAllSkillLists = allSkillLists;
        app = myConnectApplication;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (mAllSkillLists != null && mAllSkillLists.size() > 0) {

            return mAllSkillLists.size();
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

        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_skill_list_item, parent, false);

        return new ViewHolder(viewItem);
    }


    public class ViewHolder extends BaseViewHolder {

        TextView titleText,dayText,monthText,dateText,timeText;
        ImageView skillImage;
        RelativeLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            skillImage = itemView.findViewById(R.id.image);
            dayText = itemView.findViewById(R.id.day);
            monthText = itemView.findViewById(R.id.month);
            dateText = itemView.findViewById(R.id.date);
            titleText = itemView.findViewById(R.id.title);
            timeText = itemView.findViewById(R.id.time);
            mainLayout = itemView.findViewById(R.id.llMainView);
        }

        /**
         * Looks the item up with getAdapterPosition when the tap happens, so it uses the row's
         * current place in the adapter rather than the position stored at bind time.
         */
        private void onItemClick(View view) {
            listener.onItemClickListener(mAllSkillLists.get(getAdapterPosition()));
        }

        @Override
        protected void clearViews() {
            dayText.setText("");
            monthText.setText("");
            dateText.setText("");
            timeText.setText("");
            titleText.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            final AllSkillList item = mAllSkillLists.get(position);

            // Both branches pass getImage() to Glide unchanged.
            if (item.getImage() != null) {
                Glide.with(app).load(item.getImage()).into(skillImage);
            } else {
                Glide.with(app).load(item.getImage()).into(skillImage);
            }

            if (item.getName() != null) {
                titleText.setText(item.getName());
            }

            // Set on every bind; a new listener replaces the earlier one on the same layout.
            mainLayout.setOnClickListener(view -> onItemClick(view));

        }

    }
}
