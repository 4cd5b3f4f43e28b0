/*
 * Lists AllSkillList entries as rows with an image and a title, and forwards the tapped row's
 * entry to the onClickListener given at construction. onBindViewHolder delegates to
 * ViewHolder.onBind, which loads the image with Glide using the application object, sets the name
 * and installs the click handler.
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

public class SkillsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<AllSkillList> mAllSkillLists;
    private onClickListener listener;
    MyConnectApplication app;


    public SkillsAdapter(List<AllSkillList> allSkillLists, MyConnectApplication app, onClickListener listener) {
        this.mAllSkillLists = allSkillLists;
        this.app = app;
        this.listener = listener;

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0, so nothing is bound in either case.
        if (mAllSkillLists != null && mAllSkillLists.size() > 0) {
            return mAllSkillLists.size();
        } else return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_list_item, parent, false));
    }


    public interface onClickListener {
        void onItemClickListener(AllSkillList mRecommendList);
    }

    public class ViewHolder extends BaseViewHolder {

        /**
         * The day, month, date and time views are only cleared in clearViews; onBind fills in just
         * the image and the title.
         */
        ImageView image;
        TextView dayText;
        TextView monthText;
        TextView dateText;
        TextView timeText;
        TextView titleText;
        RelativeLayout mainLayout;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            dayText = view.findViewById(R.id.day);
            monthText = view.findViewById(R.id.month);
            dateText = view.findViewById(R.id.date);
            titleText = view.findViewById(R.id.title);
            mainLayout = view.findViewById(R.id.llMainView);
            timeText = view.findViewById(R.id.time);


        }


        /**
         * Reads the entry at getAdapterPosition at the moment of the tap, so a recycled row
         * reports the entry it currently shows.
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

            AllSkillList mCurrentResponse = mAllSkillLists.get(position);

            if (mCurrentResponse.getImage() != null) {
            Glide.with(app).load(mCurrentResponse.getImage()).into(image);
            }else {
                Glide.with(app).load(mCurrentResponse.getImage()).into(image);
            }
            // A null name leaves titleText as it was.
            if (mCurrentResponse.getName() != null) {
                titleText.setText(mCurrentResponse.getName());
            }

            // Reinstalled on every bind; it resolves the entry through onItemClick at tap time
            // instead of capturing the bound position.
            mainLayout.setOnClickListener(v -> {
                onItemClick(v);
            });
        }

    }

}
