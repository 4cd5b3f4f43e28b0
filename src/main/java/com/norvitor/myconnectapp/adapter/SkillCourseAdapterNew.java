/*
 * Shows a list of SkillCourse items as cards and reports taps to the onClickListener given at
 * construction. Each card gets a thumbnail, the course name with tags stripped, a duration and an
 * optional category label. onBindViewHolder hands the position to ViewHolder.onBind, which reads
 * the course from the adapter's list and loads images with Glide using the application object.
 * Clicks are wired on each bind and resolved through the holder's adapter position at tap time, so
 * a tap reports the course the card shows at that moment.
 */
package com.norvitor.myconnectapp.adapter;

import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.skillsDetail.SkillCourse;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SkillCourseAdapterNew extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount then returns 0 and
     * nothing is bound.
     */
    private List<SkillCourse> mRecommendedLists = new ArrayList<>();
    private onClickListener listener;
    MyConnectApplication app;
    private final float mShrinkAmount = 0.15f;
    private final float mShrinkDistance = 0.9f;
    /**
     * Adapter-level field that every ViewHolder.onBind overwrites, so it holds the course bound
     * last, not the course of a given row; clicks read the list instead.
     */
    SkillCourse currentCourse;
    private RecyclerView parentRecycler;

    public SkillCourseAdapterNew(List<SkillCourse> recommendedLists, MyConnectApplication app, onClickListener listener) {
        this.mRecommendedLists = recommendedLists;
        this.app = app;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (mRecommendedLists != null && mRecommendedLists.size() > 0) {
            return mRecommendedLists.size();
        } else return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_course_list_item_new, parent, false));
    }


    public interface onClickListener {
        void onItemClickListener(SkillCourse mCurrentCourse);
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView thumbnail;
        TextView descriptionText;
        TextView durationText;
        View divider;
        TextView courseTypeText;
        TextView courseTypeIcon;
        CardView cardView;
        LinearLayout courseTypeLayout;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
            thumbnail = viewHolder.findViewById(R.id.image);
            cardView = viewHolder.findViewById(R.id.llMainView);
            courseTypeLayout = viewHolder.findViewById(R.id.ll_course_type);
            courseTypeText = viewHolder.findViewById(R.id.course_type);
            descriptionText = viewHolder.findViewById(R.id.description);
            durationText = viewHolder.findViewById(R.id.duration);
            courseTypeIcon = viewHolder.findViewById(R.id.course_type_icon);
            divider = viewHolder.findViewById(R.id.view);
        }

        /**
         * Looks the course up at tap time. NO_POSITION (row being removed or not yet laid out) and
         * positions past the end of the list are ignored, so no callback fires for them.
         */
        private void onCardClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mRecommendedLists.size()) {
                listener.onItemClickListener(mRecommendedLists.get(position));
            }
        }


        @Override
        protected void clearViews() {
            descriptionText.setText("");
            courseTypeText.setText("");
            durationText.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            currentCourse = mRecommendedLists.get(position);

            Log.d("jdoe_called", currentCourse.getName() + "");
            courseTypeLayout.setVisibility(View.VISIBLE);

            // Prefers the mobile thumbnail URL. A null or empty value falls back to getImage();
            // for example, an empty thumbnail with an image set loads the image.
            if (currentCourse.getMobile_thumbnail() != null) {
                if (currentCourse.getMobile_thumbnail().length() > 0) {
                    Glide.with(app).load(currentCourse.getMobile_thumbnail()).into(thumbnail);
                } else {
                    Glide.with(app).load(currentCourse.getImage()).into(thumbnail);
                }
            } else {
                Glide.with(app).load(currentCourse.getImage()).into(thumbnail);
            }
            if (currentCourse.getName() != null
                    ) {
                // Removes each span between angle brackets with a shortest match, so "<b>Java</b>
                // Basics" becomes "Java Basics".
                descriptionText.setText(currentCourse.getName().replaceAll("\\<.*?\\>", ""));
            }
            if (currentCourse.getDuration() != null) {
                durationText.setText(currentCourse.getDuration() + " min");
            }

            //For category image and name

            String courseCategoryName = currentCourse.getCategory() != null ? currentCourse.getCategory().getName() : null;


            // The non-empty check ensures substring(0, 1) has a character to read. Only the first
            // letter is upper-cased and the rest lower-cased, so "dESIGN" is shown as "Design".
            if (courseCategoryName != null && !courseCategoryName.isEmpty()
                    ) {
                SpannableString ss1 = new SpannableString(currentCourse.getCategory().getName().substring(0, 1).toUpperCase() + currentCourse.getCategory().getName().substring(1).toLowerCase());
                courseTypeText.setText(ss1);
                Log.d("jdoe_icon", "" + currentCourse.getCategory().getName());
                courseTypeIcon.setText(IconMapping.IconMapping(currentCourse.getCategory().getImage()));
                divider.setVisibility(View.VISIBLE);
                // The divider width in pixels grows with the category name as (length + 10) * 10,
                // so "Design" (6 letters) gives 160 px. The height is fixed at 3 px, with a 45 px
                // left margin and a 10 px top margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(((currentCourse.getCategory().getName().length() + 10) * 10), 3);
                lp.setMargins(45, 10, 0, 0);
                divider.setLayoutParams(lp);

            } else {
                // Without a category name, the icon text is cleared and the divider is removed
                // from layout.
                courseTypeIcon.setText("");
                divider.setVisibility(View.GONE);
            }

            // The position is read inside onCardClick, not captured here, so a recycled card
            // reports the course it currently shows.
            cardView.setOnClickListener(v -> {
                onCardClick(v);
            });

        }

    }
}
