/*
 * Lists courses as cards in a RecyclerView. Each card shows a thumbnail, the course name with tags
 * stripped, its duration in minutes, and a formatted category label with an icon and an underline
 * sized to the label. onBindViewHolder delegates to the holder's onBind, which reads
 * mRecommendedLists by position. A card tap is forwarded to the caller's onClickListener with the
 * item at the holder's current adapter position, and the category row is hidden at the end of
 * every bind.
 */
package com.norvitor.myconnectapp.adapter;

import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.Recommended.RecommendedList;
import com.norvitor.myconnectapp.utils.IconMapping;
import com.bumptech.glide.Glide;

import java.util.List;

public class LearningHistoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Held by reference and may be null, which getItemCount reports as zero rows.
     */
    private List<RecommendedList> mRecommendedLists;
    MyConnectApplication app;
    private onClickListener listener;

    /**
     * Callback for card taps; it receives the tapped list item.
     */
    public interface onClickListener {
        void onItemClickListener(RecommendedList subgroupList);
    }

    public LearningHistoryAdapter(List<RecommendedList> mRecommendedLists, MyConnectApplication app, onClickListener listener) {
        this.mRecommendedLists = mRecommendedLists;
        this.app = app;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (mRecommendedLists != null && mRecommendedLists.size() > 0) {
            return mRecommendedLists.size();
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
                LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_list_item_new, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView descriptionView, durationView, courseTypeView, courseTypeIcon;
        ImageView thumbnail;
        CardView mainCard;
        LinearLayout courseTypeLayout;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            mainCard = itemView.findViewById(R.id.llMainView);
            courseTypeLayout = itemView.findViewById(R.id.ll_course_type);
            descriptionView = itemView.findViewById(R.id.description);
            durationView = itemView.findViewById(R.id.duration);
            courseTypeView = itemView.findViewById(R.id.course_type);
            courseTypeIcon = itemView.findViewById(R.id.course_type_icon);
            divider = itemView.findViewById(R.id.view);
        }

        /**
         * Alpha runs from 1.0 to 1.0 over 200 ms, so the layout appears at full opacity at once
         * rather than fading in.
         */
        public void showTextSlowly() {
            Log.d("jordan_course", "1");
                courseTypeLayout.setVisibility(View.VISIBLE);
                AlphaAnimation fadeIn = new AlphaAnimation(1.0f, 1.0f);
                fadeIn.setDuration(200);
                courseTypeLayout.startAnimation(fadeIn);
        }

        public void hideTextSlowly() {
            Log.d("jordan_course", "3");
            courseTypeLayout.setVisibility(View.GONE);
        }

        /**
         * getAdapterPosition returns NO_POSITION while the holder is detached, or after its item
         * was removed but before the layout updates. Such taps are dropped, and so are positions
         * past the list end.
         */
        private void onItemClick(View view) {
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < mRecommendedLists.size()) {
                listener.onItemClickListener(mRecommendedLists.get(pos));
            }
        }

        @Override
        protected void clearViews() {
            descriptionView.setText("");
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            final RecommendedList recommendedList = mRecommendedLists.get(position);
            // A non-null, non-empty mobile thumbnail is preferred; in every other case the course
            // image is loaded.
            if (recommendedList.getCourse().getMobile_thumbnail() != null) {
                if (recommendedList.getCourse().getMobile_thumbnail().length() > 0) {
                    Glide.with(app).load(recommendedList.getCourse().getMobile_thumbnail()).into(thumbnail);
                } else {
                    Glide.with(app).load(recommendedList.getCourse().getImage()).into(thumbnail);
                }
            } else {
                Glide.with(app).load(recommendedList.getCourse().getImage()).into(thumbnail);
            }
            if (recommendedList.getCourse().getName() != null) {
                // The non-greedy pattern removes each tag on its own, so "<b>Intro</b> to Java"
                // becomes "Intro to Java". A greedy pattern would also remove the text between
                // tags.
                String text = recommendedList.getCourse().getName().replaceAll("\\<.*?\\>", "");
                descriptionView.setText(text);
            }
            if (recommendedList.getCourse().getDuration() != null) {
                // The duration is shown as given with " min" appended, so 30 gives "30 min".
                durationView.setText(recommendedList.getCourse().getDuration() + " min");
            }
            // A null or empty category name takes the else branch, which clears the icon and hides
            // the underline divider.
            if (recommendedList.getCourse().getCategory().getName() != null && !recommendedList.getCourse().getCategory().getName().isEmpty()) {
                if (recommendedList.getCourse().getCategory().getName().length() > 20) {
                    if (recommendedList.getCourse().getCategory().getName().length() > 15) {
                        // Names over 20 characters keep their first 15 characters, the first
                        // upper-cased and the rest lower-cased, plus "...". For example, "PROJECT
                        // MANAGEMENT BASICS" becomes "Project managem...".
                        SpannableString ss = new SpannableString(recommendedList.getCourse().getCategory().getName().substring(0, 1).toUpperCase() + recommendedList.getCourse().getCategory().getName().substring(1, 15).toLowerCase() + "...");
                        courseTypeView.setText(ss);
                        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth below
                        // returns the label's natural text width before layout has run.
                        courseTypeView.measure(0, 0);       //must call measure!
                        courseTypeIcon.setText(IconMapping.IconMapping(recommendedList.getCourse().getCategory().getImage()));
                    }
                    // The divider takes the label's measured width, a 3 px height and 40 px left
                    // and 10 px top margins, so it sits as an underline beneath the label.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(courseTypeView.getMeasuredWidth(), 3);
                    params.setMargins(40, 10, 0, 0);
                    divider.setLayoutParams(params);
                } else {
                    // Names of 20 characters or fewer are shown whole, with only the first letter
                    // upper-case, so "DESIGN" becomes "Design".
                    SpannableString ss = new SpannableString(recommendedList.getCourse().getCategory().getName().substring(0, 1).toUpperCase() + recommendedList.getCourse().getCategory().getName().substring(1).toLowerCase());
                    courseTypeView.setText(ss);
                    courseTypeView.measure(0, 0);       //must call measure!
                    courseTypeIcon.setText(IconMapping.IconMapping(recommendedList.getCourse().getCategory().getImage()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(courseTypeView.getMeasuredWidth(), 3);
                    params.setMargins(40, 10, 0, 0);
                    divider.setLayoutParams(params);
                }
            } else {
                courseTypeIcon.setText("");
                courseTypeView.setCompoundDrawables(null, null, null, null);
                divider.setVisibility(View.GONE);
            }
            // The listener is set again on every bind. The tapped item is looked up from the
            // adapter position at click time, not from this bind's position.
            mainCard.setOnClickListener(view -> onItemClick(view));
            // Sets the category row to GONE, so it takes no space after each bind.
            hideTextSlowly();
        }
    }
}
